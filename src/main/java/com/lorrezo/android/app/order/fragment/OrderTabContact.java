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

        void prepareData(OrderListResponse response, Map<String, Object> params, int pageIndex);

        void acceptOrder(String orderId, String shopId, String deliverMode);//接单

        void orderCooking(String orderId, String shopId);//备餐

        void orderDeliver(String orderId, String shopId);//派单

        void orderPrint(String orderId, String shopId, String printType);//打印

        void changeTable(String orderId, String shopId, String checkCode);//改台

        void refreshData();

        void showToast(int resId, String xToastType);

        void setOrderOvertime(int enable);

        void setDeskRepertory(DeskRepertory deskRepertory);

        void setPhoneSetting(boolean needOpen);

        void parseTabSum(String tabSum);

        void clearItem();

        String getCurrentFilter();//获取当前所选的filterItem

        void setFilterTitle(String filter, int visible);//显示筛选条件名称

        void removeItem(String orderId);//移除某个订单

        int getItemCount();

        void setTipsView(int height, String param1, String param2, int visible);

        String getResString(int errorCode);

        void bindData(HeaderData headerData, String content, int visible, String voice, boolean isVoiceOpen, boolean newSend);

        void refreshAutoNum();

        void showErrorView(KBErrorPage.TYPE type, String errorTitle, String errorMessage, String errorCode, String errorType);

        void showFilterRedPoint(String tabKey);

        void hideFilterRedPoint(String tabKey);

        void showLoadingView();

        void hideLoadingView();

        void showEmptyView();

        void showNetErrorView();

        void initUnreadView(int unReadCount);

        void addUnreadNum();

        void setUnreadNum(int num);

        void showAutoView(Map<String,Integer> batchId, String shopId, boolean deviceCheck, String checkCode);

        void hideAutoView();

        void  refreshEmptyView(Map<String, Integer> statusMap);
        void  showOptimizeView(Map<String, Integer> statusMap);
        void showSettingDialog();
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    interface Presenter {

        void fetchData(String status, FilterItem filterItem, TabItem tabItem, String searchName, ShopVO currentShop, int isRefresh);

        void acceptOrder(String orderId, String shopId, String deliverMode);//接单

        void orderCooking(String orderId, String shopId);//备餐

        void orderDeliver(String orderId, String shopId);//派单

        void orderPrint(String orderId, String shopId, String printType);//打印

        void changeTable(String tableId, String checkCode, String shopId);//改台

        void refreshEmptyData(final ShopVO shopVO, String shopId);

        void loadAutoOrderData(final ShopVO shopVO, final String shopId);
    }
}
