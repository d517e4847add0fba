/*
 * Defines the contract between the order-tab screen and its presenter. Presenter receives fetch
 * requests and the five order actions, each mirrored by a same-named View method with the same
 * parameters. View exposes everything a presenter needs to push results back: list data, counts,
 * filter state, tips, and loading, empty or error views.
 */
package com.lorrezo.android.app.order.fragment;

import com.alipay.m.store.rpc.vo.model.ShopVO;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.model.DeskRepertory;
import com.lorrezo.android.app.order.model.FilterItem;
import com.lorrezo.android.app.order.model.HeaderData;
import com.lorrezo.android.app.order.model.TabItem;
import com.lorrezo.android.app.order.rpc.model.response.OrderListResponse;
import com.lorrezo.m.ui.basic.KBErrorPage;

import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public interface OrderTabContact {

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    interface View {

        /**
         * Takes the same int fetchMode that fetchData, bindData and initUnreadView also take.
         */
        void prepareData(OrderListResponse response, Map<String, Object> params, int fetchMode);

        void acceptOrder(String orderId, String userId, String tableNo);//接单

        void orderCooking(String orderId, String userId);//备餐

        void orderDeliver(String orderId, String userId);//派单

        void orderPrint(String orderId, String userId, String printType);//打印

        void changeTable(String orderId, String userId, String tableNo);//改台

        void refreshData();

        void showToast(int type, String text);

        void setOrderOvertime(int overtimeCount);

        void setDeskRepertory(DeskRepertory deskRepertory);

        void setPhoneSetting(boolean hasPhone);

        /**
         * Receives the tab totals as one String; parsing it is left to the implementation.
         */
        void parseTabSum(String tabSum);

        void clearItem();

        String getCurrentFilter();//获取当前所选的filterItem

        /**
         * Takes a filter key, the same String form that getCurrentFilter returns.
         */
        void setFilterTitle(String filterKey, int count);//显示筛选条件名称

        void removeItem(String orderId);//移除某个订单

        int getItemCount();

        void setTipsView(int visibility, String tips, String scheme, int showMode);

        String getResString(int resId);

        /**
         * newCursor is a String like the cursor argument of Presenter.fetchData.
         */
        void bindData(HeaderData headerData, String tabKey, int fetchMode, String newCursor, boolean hasBlocks, boolean hasNext);

        void refreshAutoNum();

        void showErrorView(KBErrorPage.TYPE type, String tips, String subTips, String action, String scheme);

        void showFilterRedPoint(String filterKey);

        void hideFilterRedPoint(String filterKey);

        void showLoadingView();

        void hideLoadingView();

        void showEmptyView();

        void showNetErrorView();

        void initUnreadView(int fetchMode);

        void addUnreadNum();

        void setUnreadNum(int num);

        /**
         * sums, like the maps of refreshEmptyView and showOptimizeView, has the status-to-count
         * shape that LocalDataRepository.loadOrderNum returns.
         */
        void showAutoView(Map<String,Integer> sums, String tip, boolean hasOrders, String schemeUrl);

        void hideAutoView();

        void  refreshEmptyView(Map<String, Integer> statusMap);
        void  showOptimizeView(Map<String, Integer> statusMap);
        void showSettingDialog();
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    interface Presenter {

        /**
         * All inputs for one request come in a single call: status, filter, tab, cursor, shop and
         * mode.
         */
        void fetchData(String status, FilterItem filterItem, TabItem tabItem, String cursor, ShopVO currentShop, int fetchMode);

        void acceptOrder(String orderId, String userId, String tableNo);//接单

        void orderCooking(String orderId, String userId);//备餐

        void orderDeliver(String orderId, String userId);//派单

        void orderPrint(String orderId, String userId, String printType);//打印

        void changeTable(String orderId, String userId, String tableNo);//改台

        /**
         * final on these interface parameters does not bind implementers, which may declare them
         * without it.
         */
        void refreshEmptyData(final ShopVO shopVO, String orderDate);

        void loadAutoOrderData(final ShopVO shopVO, final String orderDate);
    }
}
