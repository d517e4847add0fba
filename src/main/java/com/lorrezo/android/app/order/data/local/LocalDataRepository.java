/*
 * Keeps one shared instance that builds the default order-tab configuration and reads or writes
 * locally stored order and print records for the signed-in account. Each storage method first gets
 * a fresh OrderDao or PrintDao bound to the account's identify id. With no id, inserts return -1
 * and counts fall back to 0 or are left out. The storage methods are synchronized on the single
 * instance, so calls made through it run one at a time. getDefaultTabStage rebuilds and returns
 * the same list object on every call.
 */
package com.lorrezo.android.app.order.data.local;

import android.text.TextUtils;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.data.db.OrderDao;
import com.lorrezo.android.app.order.data.db.PrintDao;
import com.lorrezo.android.app.order.manager.AccountManager;
import com.lorrezo.android.app.order.model.FilterItem;
import com.lorrezo.android.app.order.model.OrderData;
import com.lorrezo.android.app.order.model.PrintData;
import com.lorrezo.android.app.order.model.TabItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class LocalDataRepository {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static LocalDataRepository instance = new LocalDataRepository();
    /**
     * Shared by every getDefaultTabStage call; callers receive this very list, so a later call
     * empties and refills any list they still hold.
     */
    private ArrayList<TabItem> tabItems = new ArrayList<TabItem>();

    public static LocalDataRepository getInstance() {
        return instance;
    }

    public ArrayList<TabItem> getDefaultTabStage() {
        if (tabItems == null) {
            tabItems = new ArrayList<TabItem>();
        }
        // Without clearing, a second call would append five more tabs and leave ten.
        tabItems.clear();

        TabItem pendingItem = new TabItem();
        pendingItem.setKey("WAIT_ORDER");
        pendingItem.setName("待接单");
        pendingItem.setPosition(0);
        pendingItem.setRedPoint(true);
        pendingItem.setTimeHeader(false);
        pendingItem.setUnreadTips(true);
        pendingItem.setSpmId("a736.b6806.c16488.d29247");

        TabItem waitPrepareItem = new TabItem();
        waitPrepareItem.setKey("WAIT_PREPARE_MEAL");
        waitPrepareItem.setName("待备餐");
        waitPrepareItem.setPosition(1);
        waitPrepareItem.setRedPoint(true);
        waitPrepareItem.setTimeHeader(false);
        waitPrepareItem.setUnreadTips(false);
        // Only this tab gets filter items; MORE is the one built with false where the other three
        // pass true.
        List<FilterItem> filterItemList = new ArrayList<FilterItem>();
        filterItemList.add(new FilterItem("ENABLE_PREPARE", "30分钟", true, ""));
        filterItemList.add(new FilterItem("TODAY", "今日", true, ""));
        filterItemList.add(new FilterItem("TOMORROW", "明天", true, ""));
        filterItemList.add(new FilterItem("MORE", "更多", false, ""));
        waitPrepareItem.setFilterItems(filterItemList);
        waitPrepareItem.setSpmId("a736.b6806.c16488.d29248");

        TabItem preparingItem = new TabItem();
        preparingItem.setKey("PREPAREING_MEAL");
        preparingItem.setName("备餐中");
        preparingItem.setPosition(2);
        preparingItem.setRedPoint(false);
        preparingItem.setTimeHeader(false);
        preparingItem.setUnreadTips(false);
        preparingItem.setSpmId("a736.b6806.c16488.d29250");

        TabItem waitMealItem = new TabItem();
        waitMealItem.setKey("WAIT_MEAL");
        waitMealItem.setName("待取餐");
        waitMealItem.setPosition(3);
        waitMealItem.setRedPoint(false);
        waitMealItem.setTimeHeader(false);
        waitMealItem.setUnreadTips(false);

        TabItem cancelItem = new TabItem();
        cancelItem.setKey("WAIT_CANCEL");
        cancelItem.setName("待取消");
        cancelItem.setPosition(4);
        cancelItem.setRedPoint(true);
        // The cancel tab is the only one of the five with a time header.
        cancelItem.setTimeHeader(true);
        cancelItem.setUnreadTips(true);
        cancelItem.setSpmId("a736.b6806.c16488.d29250");

        tabItems.add(pendingItem);
        tabItems.add(waitPrepareItem);
        tabItems.add(preparingItem);
        tabItems.add(waitMealItem);
        tabItems.add(cancelItem);

        return tabItems;
    }

    /**
     * Returns -1 when no account id is set, otherwise whatever OrderDao.insert returns.
     */
    public synchronized int insertAutoOrder(OrderData orderData) {
        OrderDao orderDao = createOrderDao();
        if (orderDao == null)
            return -1;

        return orderDao.insert(orderData);
    }

    public synchronized int insertPrintData(PrintData printData) {
        PrintDao printDao = createPrintDao();
        if (printDao == null)
            return -1;

        return printDao.insert(printData);
    }

    /**
     * A blank shop id or date gives 0 without opening storage, the same value as a missing
     * account, so 0 alone cannot tell these cases apart.
     */
    public synchronized int loadAutoOrderNum(String shopId, String date) {
        if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(date)) {
            return 0;
        }
        OrderDao orderDao = createOrderDao();
        if (orderDao == null)
            return 0;
        return orderDao.getOrderNum(shopId, date);
    }

    /**
     * Returns null on blank input but an empty map when no account is set. Only
     * auto_receipt_success and print_fail are counted; other statuses are skipped, and a repeated
     * status just overwrites its key. Example: [auto_receipt_success, x, print_fail] yields two
     * entries.
     */
    public synchronized Map<String, Integer> loadOrderNum(String shopId, String date, List<String> orderStatus) {
        if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(date) || orderStatus == null) {
            return null;
        }

        Map<String, Integer> numMap = new HashMap<String, Integer>();
        for (String status : orderStatus) {
            if (TextUtils.equals(status, "auto_receipt_success")) {
                OrderDao orderDao = createOrderDao();
                if (orderDao == null)
                    continue;
                numMap.put(status, orderDao.getOrderNum(shopId, date));
            } else if (TextUtils.equals(status, "print_fail")) {
                PrintDao printDao = createPrintDao();
                if (printDao == null)
                    continue;
                numMap.put(status, printDao.getOrderNum(shopId, date));
            }
        }

        return numMap;
    }

    /**
     * A new DAO per call ties storage to whoever is signed in at that moment; an empty id yields
     * null, which every caller checks.
     */
    private OrderDao createOrderDao() {
        String userPin = AccountManager.getInstance().getIdentifyId();
        if (TextUtils.isEmpty(userPin))
            return null;
        return new OrderDao(userPin);
    }

    private PrintDao createPrintDao() {
        String userPin = AccountManager.getInstance().getIdentifyId();
        if (TextUtils.isEmpty(userPin))
            return null;
        return new PrintDao(userPin);
    }
}
