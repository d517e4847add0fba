/*
 * A single shared presenter feeds the order list screen its status tabs, its title popup menu and
 * the per-tab and per-filter order counts. loadTabStage turns the tab stage list into TabItems
 * through parseTabItems and parseFilterItems, falls back to the repository's default tabs when
 * none qualify, then hands the names and items to the view through showTabs. loadMenuStage builds
 * one PopMenuItem for each stage that has a URL. parseTabSum is called with a JSON object of
 * counts and pushes each count to the view. The view is attached through BasePresenter, and the
 * two async callbacks check for it before use.
 */
package com.lorrezo.android.app.order.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.m.framework.interceptor.InterceptorObserver;
import com.alipay.m.framework.laucher.BasePresenter;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.data.DataRepository;
import com.lorrezo.android.app.order.manager.ShopManager;
import com.lorrezo.android.app.order.model.FilterItem;
import com.lorrezo.android.app.order.model.TabItem;
import com.lorrezo.android.bizcommon.basedatamng.service.model.BaseStageAppVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表页：状态tab、右上角菜单和各状态订单数
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderPresenter extends BasePresenter<OrderContact.View> implements OrderContact.Presenter {
    /**
     * Created lazily by getInstance; the shown code never clears it, so one presenter serves every
     * screen that asks for it.
     */
    private static OrderPresenter instance;

    /**
     * Synchronized so that two threads making the first call at the same moment still get the same
     * instance.
     */
    public static synchronized OrderPresenter getInstance() {
        if (instance == null) {
            instance = new OrderPresenter();
        }
        return instance;
    }

    @Override
    public void loadTabStage() {
        // The observer overrides only onSuccess, so this method does nothing with a failed query.
        addSubscription(DataRepository.getInstance().queryTabStage(), new InterceptorObserver<List<BaseStageAppVO>>() {
            @Override
            protected void onSuccess(List<BaseStageAppVO> stages) {
                ArrayList<TabItem> tabItems = parseTabItems(stages);
                // The list is empty when the query returns no stages or when every stage lacks an
                // appId.
                if (tabItems.size() == 0) {
                    tabItems = DataRepository.getInstance().getDefaultTabItem();
                }
                showTabs(tabItems);
            }
        });
    }

    @Override
    public void loadMenuStage() {
        addSubscription(DataRepository.getInstance().queryMenuStage(), new InterceptorObserver<List<BaseStageAppVO>>() {
            @Override
            protected void onSuccess(List<BaseStageAppVO> stages) {
                ArrayList<PopMenuItem> menuItems = new ArrayList<>();
                // A menu entry without a URL would have nothing to open, so those stages are
                // dropped rather than shown.
                for (BaseStageAppVO stage : stages) {
                    if (TextUtils.isEmpty(stage.getUrl())) {
                        continue;
                    }
                    PopMenuItem item = new PopMenuItem(stage.getAppName());
                    // The URL and spmId travel with the item under the keys "url" and "spmId", so
                    // whatever handles the tap can read them back from the item.
                    HashMap<String, Object> externParam = new HashMap<>();
                    externParam.put("url", stage.getUrl());
                    externParam.put("spmId", stage.getSpmId());
                    item.setExternParam(externParam);
                    menuItems.add(item);
                }
                // The response can arrive after the view has gone, and the menu is then dropped
                // instead of dereferencing null.
                if (getView() != null) {
                    getView().setTitleMenu(menuItems);
                }
            }
        });
    }

    @Override
    public void parseTabSum(String tabSum, String currentTab, List<TabItem> tabItems) {
        // The counts come as one flat JSON object keyed by tab key and by filter key. getIntValue
        // yields 0 for a missing key, so with {"WAIT_ORDER":3} and the tabs WAIT_ORDER and
        // WAIT_MEAL the titles get 3 and 0.
        JSONObject sums = JSON.parseObject(tabSum);
        for (TabItem tabItem : tabItems) {
            getView().setTabTitle(tabItem.getKey(), sums.getIntValue(tabItem.getKey()));
            //当前tab的筛选项
            if (TextUtils.equals(tabItem.getKey(), currentTab) && tabItem.getFilterItems() != null) {
                // Only the current tab's filters are updated. Their counts are read from the same
                // flat object, so filter keys share one key space with tab keys.
                for (FilterItem filterItem : tabItem.getFilterItems()) {
                    getView().setFilterTitle(tabItem.getKey(), filterItem.getKey(), sums.getIntValue(filterItem.getKey()));
                }
            }
        }
    }

    private void showTabs(ArrayList<TabItem> tabItems) {
        if (getView() == null) {
            return;
        }
        // The names are kept in the same order as the items, so name i labels tab item i.
        String[] names = new String[tabItems.size()];
        for (int i = 0; i < tabItems.size(); i++) {
            names[i] = tabItems.get(i).getName();
        }
        getView().setTitle(ShopManager.getInstance().getShop());
        getView().setSwitchTab(names, tabItems);
    }

    /**
     * 状态tab配置：appId为tab的key，appName为名称，extInfo中为红点、时间分组、计数、提示和筛选项
     */
    private ArrayList<TabItem> parseTabItems(List<BaseStageAppVO> stages) {
        // Position is the index among the tabs that were kept, so skipped stages leave no gaps:
        // the stages [A, no appId, B] give A position 0 and B position 1.
        ArrayList<TabItem> tabItems = new ArrayList<>();
        for (BaseStageAppVO stage : stages) {
            if (TextUtils.isEmpty(stage.getAppId())) {
                continue;
            }
            Map<String, String> extInfo = stage.getExtInfo();
            // A missing extInfo is treated as an empty map, so every flag below falls back to its
            // default instead of failing.
            if (extInfo == null) {
                extInfo = new HashMap<>();
            }
            TabItem tabItem = new TabItem();
            tabItem.setKey(stage.getAppId());
            tabItem.setName(stage.getAppName());
            tabItem.setSpmId(stage.getSpmId());
            tabItem.setPosition(tabItems.size());
            // parseBoolean is true only for "true" in any case, so an absent or misspelled
            // redPoint or timeHeader means false.
            tabItem.setRedPoint(Boolean.parseBoolean(extInfo.get("redPoint")));
            tabItem.setTimeHeader(Boolean.parseBoolean(extInfo.get("timeHeader")));
            // Unlike the two flags above, orderCount defaults to on: only the exact string "false"
            // turns it off, and an absent value keeps it on.
            tabItem.setOrderCount(!"false".equals(extInfo.get("orderCount")));
            tabItem.setTips(extInfo.get("tips"));
            tabItem.setFilterItems(parseFilterItems(extInfo.get("filters")));
            tabItems.add(tabItem);
        }
        return tabItems;
    }

    private List<FilterItem> parseFilterItems(String filters) {
        // No filters gives null rather than an empty list, and parseTabSum checks for that null
        // before reading filter counts.
        if (TextUtils.isEmpty(filters)) {
            return null;
        }
        List<FilterItem> filterItems = new ArrayList<>();
        // Each element is an object with key, name and spmId. getBooleanValue makes an absent
        // orderCount or timeHeader false.
        JSONArray array = JSON.parseArray(filters);
        for (int i = 0; i < array.size(); i++) {
            JSONObject filter = array.getJSONObject(i);
            FilterItem filterItem = new FilterItem(filter.getString("key"), filter.getString("name"),
                    filter.getBooleanValue("orderCount"), filter.getString("spmId"));
            filterItem.setTimeHeader(filter.getBooleanValue("timeHeader"));
            filterItems.add(filterItem);
        }
        return filterItems;
    }
}
