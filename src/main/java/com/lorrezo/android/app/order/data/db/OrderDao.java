/*
 * Wraps the ORMLite DAO for OrderData rows in the per-user database and turns each SQLException
 * into a log entry plus a fallback value instead of throwing. Failures return -1 for insert,
 * delete and update, 0 for counts, null for a single-order lookup, and an empty list for the full
 * query. The DAO comes from OrderDBHelper's shared cache, so every OrderDao for the same helper
 * uses the same DAO object.
 */
package com.lorrezo.android.app.order.data.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.alipay.m.infrastructure.log.LogCatLog;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.model.OrderData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderDao {

    private static final String logTag = OrderDao.class.getName();
    private Dao<OrderData, Integer> dao;
    private OrderDBHelper dbHelper;

    /**
     * The userId picks the database only when no helper exists yet; otherwise the existing helper
     * is reused whatever the id.
     */
    public OrderDao( String userId) {
        try {
            dbHelper = OrderDBHelper.getHelper(  userId);
            dao = (Dao<OrderData, Integer>) dbHelper.getDao(OrderData.class);
        } catch (SQLException e) {
            LogCatLog.e(logTag, e.toString());
        }
    }
    /**
     * Drops the shared helper reference first and then closes it, so the next DAO created opens a
     * fresh helper. Any PrintDao holding that helper loses its connection too.
     */
    public void reset() {
        try {
            if (dbHelper != null) {
                dbHelper.reset();
                dbHelper.close();
            }
        } catch (Exception e) {
            LogCatLog.e(logTag, e.toString());
        }
    }

    public int insert(OrderData value) {
        int count = -1;
        try {
            // ORMLite's create returns the number of rows inserted, normally 1.
            count = dao.create(value);
        } catch (SQLException e) {
            LogCatLog.e(logTag, e.toString());
        }
        return count;
    }
    public void createOrUpdate(OrderData value){
        try { dao.createOrUpdate(value);
        } catch (SQLException e) { LogCatLog.e(logTag,  e.toString());}
    }

    /**
     * Loads every row matching both shopId and date and counts them in memory; returns 0 when none
     * match or the query fails.
     */
    public int getOrderNum(String shopId, String date) {
        int size = 0;
        try {
            List<OrderData> result = dao.queryBuilder().where()
                    .eq("shopId", shopId).and().eq("date", date).query();
            if (null != result) {
                size = result.size();
            }
        } catch (SQLException e) {
            LogCatLog.e(logTag, e.toString());
        }
        return size;
    }

    public OrderData getOrder( String orderNo) {
        OrderData result = null;
        try {
            // If several rows share the order number, only the first one returned is used.
            List<OrderData> list = dao.queryBuilder().where().eq("orderNo", orderNo).query();
            if (list != null && list.size() > 0) {
                result = list.get(0);
            }
        } catch (SQLException e) {
            LogCatLog.e(logTag, e.toString());
        }
        return result;
    }

    public int delete(OrderData data) {
        int count = -1;
        try {
            count = dao.delete(data);
        } catch (SQLException e) {
            LogCatLog.e(logTag, e.toString());
        }
        return count;
    }
    public int deleteByorderNo(String orderNo) {
        int count = -1;
        try {
            DeleteBuilder<OrderData, Integer> deleteBuilder = dao.deleteBuilder();
                deleteBuilder.where()
                        .eq("orderNo", orderNo);
            // Returns the number of rows removed, which is 0 when no row has that order number.
            count = deleteBuilder.delete();
        } catch (SQLException e) {
            LogCatLog.e(logTag, e.toString());
        }
        return count;
    }
    public void deleteAll() {
        try {
            // Raw SQL bypasses the DAO mapping, so this depends on the table being named
            // tb_order_data.
            dao.executeRaw("delete from tb_order_data");
        } catch (SQLException e) {
            LogCatLog.e(logTag,  e.toString());
        }
    }

    public int update(OrderData value) {
        int count = -1;
        try {
            // ORMLite's update matches on the entity's id field, so value must carry the id it was
            // stored with.
            count =dao.update(value);
        } catch (SQLException e) {
            LogCatLog.e(logTag, e.toString());
        }
        return count;
    }

    public long size() {
        long count = 0;
        try {
            // countOf runs a COUNT query instead of loading the rows.
            count = dao.queryBuilder().countOf();
        } catch (SQLException e) {
            LogCatLog.e(logTag, e.toString());
            count = 0;
        }
        return count;
    }

    public List<OrderData> queryForAll() {
        List<OrderData> dataList = new ArrayList<>();
        try {
            LogCatLog.e(logTag, "start query from local database");
            // Replaces the empty default only on success, so a failed query returns an empty list
            // rather than null.
            dataList = dao.queryBuilder().query();
        } catch (SQLException e) {
            LogCatLog.e(logTag,  e.toString());
        }
        return dataList;
    }

}
