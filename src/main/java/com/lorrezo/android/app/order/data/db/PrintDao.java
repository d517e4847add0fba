/*
 * Wraps the ORMLite DAO for PrintData rows in the same per-user database as the order DAO, sharing
 * its helper and DAO cache. Every SQLException is logged and turned into a fallback: -1 for
 * insert, delete and update, 0 for counts, null for a lookup, and an empty list for the full
 * query. Creating a PrintDao opens the helper if needed, and reset closes it for every DAO that
 * shares it.
 */
package com.lorrezo.android.app.order.data.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.alipay.m.infrastructure.log.LogCatLog;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.model.PrintData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class PrintDao {

    private static final String logTag = PrintDao.class.getName();
    private Dao<PrintData, Integer> dao;
    private OrderDBHelper dbHelper;

    /**
     * Reuses the existing helper when there is one, so userId matters only for the first DAO
     * created after a reset.
     */
    public PrintDao( String userId) {
        try {
            dbHelper = OrderDBHelper.getHelper(  userId);
            dao = (Dao<PrintData, Integer>) dbHelper.getDao(PrintData.class);
        } catch (SQLException e) {
            LogCatLog.e(logTag, e.toString());
        }
    }
    /**
     * Clearing the static reference before closing means the next getHelper call builds a new
     * helper rather than returning the closed one.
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

    public int insert(PrintData value) {
        int count = -1;
        try {
            // Returns the number of rows created, normally 1, or -1 if the insert throws.
            count = dao.create(value);
        } catch (SQLException e) {
            LogCatLog.e(logTag, e.toString());
        }
        return count;
    }
    public void createOrUpdate(PrintData value){
        // Inserts when no row has this id and updates otherwise; a failure is only logged and not
        // reported to the caller.
        try { dao.createOrUpdate(value);
        } catch (SQLException e) { LogCatLog.e(logTag,  e.toString());}
    }

    /**
     * Counts PrintData rows for the shop and date by loading them and taking the list size;
     * returns 0 when nothing matches or the query fails.
     */
    public int getOrderNum(String shopId, String date) {
        int size = 0;
        try {
            List<PrintData> result = dao.queryBuilder().where()
                    .eq("shopId", shopId).and().eq("date", date).query();
            if (null != result) {
                size = result.size();
            }
        } catch (SQLException e) {
            LogCatLog.e(logTag, e.toString());
        }
        return size;
    }

    /**
     * Returns the first PrintData row with this order number, or null when none matches or the
     * query fails.
     */
    public PrintData getOrder( String orderNo) {
        PrintData result = null;
        try {
            List<PrintData> list = dao.queryBuilder().where()
                    .eq("orderNo", orderNo).query();
            if (list != null && list.size() > 0) {
                result = list.get(0);
            }
        } catch (SQLException e) {
            LogCatLog.e(logTag, e.toString());
        }
        return result;
    }

    public int delete(PrintData data) {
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
            DeleteBuilder<PrintData, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where()
                        .eq("orderNo", orderNo);
            // Returns the number of print rows removed for the order number; returns -1 only when
            // the delete throws.
            count = deleteBuilder.delete();
        } catch (SQLException e) {
            LogCatLog.e(logTag, e.toString());
        }
        return count;
    }
    public void deleteAll() {
        try {
            // Raw SQL depends on the print table being named tb_print_data, and it removes every
            // row for this user's database.
            dao.executeRaw("delete from tb_print_data");
        } catch (SQLException e) {
            LogCatLog.e(logTag,  e.toString());
        }
    }

    public int update(PrintData value) {
        int count = -1;
        try {
            // Matches on the id field, so a PrintData without its stored id updates nothing and
            // returns 0.
            count =dao.update(value);
        } catch (SQLException e) {
            LogCatLog.e(logTag, e.toString());
        }
        return count;
    }

    public long size() {
        long count = 0;
        try {
            // Uses a COUNT query over the whole table; on failure the count is reset to 0.
            count = dao.queryBuilder().countOf();
        } catch (SQLException e) {
            LogCatLog.e(logTag, e.toString());
            count = 0;
        }
        return count;
    }

    public List<PrintData> queryForAll() {
        List<PrintData> dataList = new ArrayList<>();
        try {
            LogCatLog.e(logTag, "start query from local database");
            // On failure the empty list created above is returned, so callers never receive null
            // from this method.
            dataList = dao.queryBuilder().query();
        } catch (SQLException e) {
            LogCatLog.e(logTag,  e.toString());
        }
        return dataList;
    }

}
