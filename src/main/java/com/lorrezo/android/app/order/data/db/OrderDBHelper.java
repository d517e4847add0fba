/*
 * Opens, through ORMLite, the per-user SQLite database that holds the order and print tables, with
 * one helper shared across the process. The file name is a fixed prefix plus the user id passed to
 * the first getHelper call, so user 42 gives order_data_42.db. Later calls get the same helper
 * whatever id they pass, until reset clears it. DAOs are cached by simple class name so that
 * OrderDao and PrintDao reuse them. A schema version change drops both tables and recreates them.
 */
package com.lorrezo.android.app.order.data.db;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import android.database.sqlite.SQLiteDatabase;
import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.m.infrastructure.log.LogCatLog;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.model.OrderData;
import com.lorrezo.android.app.order.model.PrintData;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderDBHelper extends OrmLiteSqliteOpenHelper {

    private static final String dbPrefix = "order_data";
    /**
     * Raising this makes onUpgrade run, which throws away every stored row.
     */
    private static final int dbVersion = 2;
    private static OrderDBHelper instance;
    /**
     * 以table 类名为key，缓存下各个table 的dao
     */
    private Map<String, Dao> daoCache = new HashMap<>();

    private OrderDBHelper(String userId) {
        super(AlipayMerchantApplication.getInstance().getApplicationContext(), dbPrefix + "_" + userId + ".db",
                null, dbVersion);
    }
    /**
     * Clears only the static reference and leaves the open helper as it is; the DAO reset methods
     * call close right after this.
     */
    public void reset(){
        instance = null;
    }

    public static synchronized OrderDBHelper getHelper(String userId) {
        if (instance == null) {
            synchronized (OrderDBHelper.class) {
                if (instance == null)
                    instance = new OrderDBHelper( userId);
            }
        }
        return instance;
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daoCache.put(className, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        super.close();

        if (daoCache != null)
            daoCache.clear();
    }

    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, OrderData.class);
            // If creating the first table fails, this line is skipped and the error is only
            // logged.
            TableUtils.createTable(connectionSource, PrintData.class);
        } catch (SQLException e) {
            LogCatLog.e("OrderDBHelper", e.toString());
        }
    }

    /**
     * The version numbers are not inspected: any upgrade drops both tables (ignoring absent ones)
     * and rebuilds them empty through onCreate.
     */
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, OrderData.class, true);
            TableUtils.dropTable(connectionSource, PrintData.class, true);

            onCreate(database, connectionSource);
        } catch (SQLException e) {
            LogCatLog.e("OrderDBHelper", e.toString());
        }
    }

    public void onConfigure(SQLiteDatabase database) {
    }
}
