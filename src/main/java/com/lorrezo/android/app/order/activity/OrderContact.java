/*
 * Declares the contract between the order screen and its presenter. The Presenter loads the
 * status-tab and top-right menu configuration and parses per-tab order counts. The View receives
 * that configuration through setTitle, setTitleMenu and setSwitchTab. It also exposes per-tab
 * operations for counts, red points, unread numbers, list refresh, order removal and order
 * actions. Most View methods take the tab string, so tabs are addressed by that identifier rather
 * than by position.
 */
package com.lorrezo.android.app.order.activity;

import com.alipay.m.store.rpc.vo.model.ShopVO;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.model.TabItem;

import java.util.ArrayList;
import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public interface OrderContact {

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    interface View {

        void setTitle(ShopVO shop);//标题店铺名

        void setTitleMenu(ArrayList<PopMenuItem> items);//右上角菜单

        void setSwitchTab(String[] tabs, ArrayList<TabItem> items);//状态tab

        String getCurrentTab();

        /**
         * Takes a tab argument, so the selected filter is kept per tab rather than once for the
         * whole screen.
         */
        String getCurrentFilter(String tab);

        void switchTab(String tab);

        void setTabTitle(String tab, int count);

        void setFilterTitle(String tab, String filterName, int count);

        void refreshTab(String tab);

        int getTabItemCount(String tab);

        void removeOrder(String tab, String orderId);

        void changeAutoMode(String tab);

        void setRedPoint(String tab, int count);

        void setUnreadNum(String tab, int count);

        void addUnreadNum(String tab);

        void refreshAutoNum(String tab);

        void acceptOrder(String tab, String orderId, String userId, String tableNo);//接单

        void changeTable(String tab, String orderId, String userId, String tableNo);//改台

        void orderCooking(String tab, String orderId, String userId);//备餐

        void orderDeliver(String tab, String orderId, String userId);//派单
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    interface Presenter {

        void loadTabStage();//加载状态tab配置

        void loadMenuStage();//加载右上角菜单配置

        void parseTabSum(String tabSum, String currentTab, List<TabItem> tabItems);//解析各状态订单数
    }
}
