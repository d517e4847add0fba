/*
 * Runs the order list screen: a title bar with a pop-up menu, and a tab strip bound to a view
 * pager whose pages are per-status OrderTabFragment instances kept in a map by tab key. The
 * presenter feeds tabs, title, menu and counts in through the View interface. Most of those
 * methods look up the fragment for a tab key and forward the call, returning quietly when the key
 * is empty or the fragment is absent or detached. Event bus events and local broadcasts from H5
 * pages drive refreshes, unread counts and red points. Red points are stored per tab and shop in
 * RedPointManager and summed into HomeManager. The launch extras shopId, tab and orderId pick the
 * starting tab and order, and are cleared whenever shopId differs from the current shop.
 */
package com.lorrezo.android.app.order.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alipay.m.common.monitor.MonitorFactory;
import com.alipay.m.common.performance.mainlink.MainLinkRecorder;
import com.alipay.m.framework.laucher.BaseMvpActivity;
import com.alipay.m.store.rpc.vo.model.ShopVO;
import com.alipay.mobile.beehive.eventbus.EventBusManager;
import com.alipay.mobile.beehive.eventbus.Subscribe;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.OrderApp;
import com.lorrezo.android.app.order.R;
import com.lorrezo.android.app.order.activity.view.OrderTitleView;
import com.lorrezo.android.app.order.activity.view.UserGuideView;
import com.lorrezo.android.app.order.adapter.OrderAdapter;
import com.lorrezo.android.app.order.constants.Constants;
import com.lorrezo.android.app.order.fragment.OrderTabFragment;
import com.lorrezo.android.app.order.manager.HomeManager;
import com.lorrezo.android.app.order.manager.RedPointManager;
import com.lorrezo.android.app.order.manager.ShopManager;
import com.lorrezo.android.app.order.model.OrderEvent;
import com.lorrezo.android.app.order.model.TabItem;
import com.lorrezo.android.app.order.timer.TimerManager;
import com.lorrezo.android.app.order.utils.SchemeUtils;
import com.lorrezo.android.app.order.utils.DimUtils;
import com.lorrezo.android.app.order.widget.PagerSlidingTabStrip;
import com.lorrezo.android.app.order.widget.ScrollViewPager;
import com.lorrezo.android.bizcommon.basedatamng.common.helper.MerchantMiHelper;
import com.lorrezo.m.ui.xiaomi.MerchantMiCustomizer;
import com.lorrezo.m.ui.xiaomi.MerchantMiTitleBar;
import com.lorrezo.android.app.order.fragment.view.OrderMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表页
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderActivity extends BaseMvpActivity<OrderContact.View, OrderPresenter> implements OrderContact.View {

    /**
     * Tag for every trace log line written by this screen.
     */
    private final static String TAG = "OrderActivity";
    /** 页面spm */
    private final static String SPM_ID = "a736.b6806";

    /**
     * Right button of the title bar; it stays invisible until setTitleMenu receives a non-empty
     * menu list.
     */
    private RelativeLayout rightButton;
    private MerchantMiTitleBar titleBar;
    private OrderTitleView titleView;
    private PagerSlidingTabStrip tabStrip;
    private ScrollViewPager viewPager;
    private OrderAdapter orderAdapter;
    /**
     * Fragments keyed by TabItem key; buildFragments reuses entries here, so a tab keeps its
     * fragment across repeated setSwitchTab calls, and every forwarding method reads from this
     * map.
     */
    private Map<String, OrderTabFragment> fragments = new HashMap<>();

    /**
     * Assigned only in setSwitchTab; its order matches the adapter pages and tab strip indices, so
     * element i describes page i.
     */
    private ArrayList<TabItem> tabItems;

    /**
     * Pager position chosen from the tab extra; refreshRedPoints clears counts for this index, and
     * resetState puts it back to 0.
     */
    private int currentTabIndex = 0;
    /**
     * Last non-empty menu list from setTitleMenu; the right button click and the first-focus user
     * guide both read it.
     */
    private ArrayList<PopMenuItem> menuItems;
    private ShopVO shop;

    /**
     * Lets the user guide appear at most once per activity instance, on the first window focus.
     */
    private boolean showGuide = true;

    /**
     * Shop id from the launching intent; compared with the current shop's entity id to decide
     * whether tab and orderId may be used.
     */
    private String shopId;

    /**
     * Key of the tab to open, matched against TabItem keys in setSwitchTab and onNewIntent.
     */
    private String tab;

    /**
     * Order to scroll to once its tab's fragment exists.
     */
    private String orderId;

    /**
     * 接收H5页面发来的通知
     */
    private BroadcastReceiver nebulaReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both startup phases of the order link are opened before any layout work, so their
        // timings include inflation and view setup.
        MainLinkRecorder.getInstance().startLinkRecordPhase("LINK_ORDER_STARTUP", "PHASE_ORDER_BEFORE_RPC");
        MainLinkRecorder.getInstance().startLinkRecordPhase("LINK_ORDER_STARTUP", "PHASE_ORDER_VIEWAPPEAR");
        setContentView(R.layout.acitvity_order);
        setPageSpmid(SPM_ID);
        initTitleBar();
        initTabStrip();
        initViewPager();
        // Registration makes onEvent receive OrderEvent posts; it is undone in onDestroy together
        // with the broadcast receiver.
        EventBusManager.getInstance().register(this);
        addNebulaBroadcastReceiver();
        // Extras are read before the shop check because that check compares shopId with the
        // current shop.
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shopId");
            tab    = getIntent().getStringExtra("tab");
            orderId = getIntent().getStringExtra("orderId");
        } else {
            resetState();
        }
        shop = ShopManager.getInstance().getShop();
        List<ShopVO> shopList = ShopManager.getInstance().getOrderShopList();
        // Example: extras carry shopId A while the current shop is B, so resetState clears tab and
        // orderId and the first tab opens with no scroll.
        if (shop != null) {
            //当前店铺id和跳转传入的shopId不一致时重置状态
            if (!TextUtils.equals(shopId, shop.getEntityId())) {
                resetState();
            }
            // Tabs are requested only when a current shop exists; the menu is requested in both
            // branches below unless the screen closes.
            mPresenter.loadTabStage();
        } else {
            resetState();
            // With no current shop and no order shop list the screen closes before loading the
            // menu; with a list it stays open with cleared state.
            if (shopList == null) {
                finish();
                return;
            }
        }
        mPresenter.loadMenuStage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LoggerFactory.getTraceLogger().info(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // New extras are handled only after the first setup produced a shop and a pager; otherwise
        // the intent is just logged.
        if ((intent != null) && (shop != null) && (viewPager != null)) {
            shopId = intent.getStringExtra("shopId");
            // A different shop clears all stored extras and leaves the visible tab as it is.
            if (!TextUtils.equals(shopId, shop.getEntityId())) {
                resetState();
                return;
            }
            tab = intent.getStringExtra("tab");
            orderId = intent.getStringExtra("orderId");
            // Without tabs there is nothing to select, so the stored state is cleared instead.
            if ((tabItems == null) || (tabItems.size() == 0)) {
                resetState();
                return;
            }
            // The loop does not stop at the first match, so with duplicate keys the last matching
            // index wins.
            for (int i = 0; i < tabItems.size(); i++) {
                if (TextUtils.equals(tab, tabItems.get(i).getKey())) {
                    // getChildCount counts page views the pager currently holds rather than
                    // adapter pages, so a tab whose page has not been created yet is not selected.
                    if (viewPager.getChildCount() > i) {
                        currentTabIndex = i;
                        viewPager.setCurrentItem(currentTabIndex);
                        // Scrolling happens after the page switch so the target tab's fragment is
                        // the one asked to show orderId.
                        scrollToOrder(currentTabIndex, orderId);
                    }
                }
            }
        }
    }

    /**
     * Builds the title bar: exposure logging, colours and icons, a right button that opens the
     * menu, a centred OrderTitleView and the assistant menu customizer.
     */
    private void initTitleBar() {
        //标题栏曝光埋点
        MonitorFactory.behaviorExpose(this, SPM_ID + ".c16489", null);
        titleBar = (MerchantMiTitleBar) findViewById(R.id.order_title_bar);
        titleBar.setBackgroundColor(Color.parseColor("#F24E3E"));
        titleBar.setRightButtonIcon(getResources().getDrawable(R.drawable.click_more));
        titleBar.getBackButton().setImageResource(R.drawable.back_icon);
        rightButton = titleBar.getRightButton();
        // The click reads menuItems at click time, so a menu delivered after setup is still used.
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(menuItems);
            }
        });
        //先隐藏
        rightButton.setVisibility(View.INVISIBLE);
        // The custom title view is centred in the container through a CENTER_IN_PARENT rule with
        // wrap-content size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new OrderTitleView(this);
        titleView.setLayoutParams(layoutParams);
        RelativeLayout titleContainer = titleBar.getTitleContainer();
        // Clearing the container first leaves OrderTitleView as its only child.
        titleContainer.removeAllViews();
        titleContainer.addView(titleView);
        // Whether the assistant menu shows and which URL it opens are both decided by
        // MerchantMiHelper from the app id and this page's spm.
        titleBar.setMerchantMiCustomizer(
            new MerchantMiCustomizer(OrderApp.APPID, SPM_ID) {
                @Override
                public boolean showMiMenu() {
                    return MerchantMiHelper.getInstance().judgeMiShow(OrderApp.APPID, SPM_ID);
                }

                @Override
                public String getMiUrlWhenClick() {
                    return MerchantMiHelper.getInstance().getMiOpenUrl(OrderApp.APPID, SPM_ID);
                }
            });
    }

    /**
     * Styles the tab strip and installs the page listener; the strip relays page changes from the
     * pager once setSwitchTab binds them.
     */
    private void initTabStrip() {
        //状态切换菜单埋点
        MonitorFactory.behaviorExpose(this, SPM_ID + ".c16488", null);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.order_switch_tab);
        tabStrip.setTextSize(16);
        tabStrip.setSelectedTextColorResource(R.color.white);
        tabStrip.setTextColorResource(R.color.white);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // On each selection the new tab's fragment reloads, its red point is cleared with
            // count 0, and a click is logged with the tab's spm id.
            @Override
            public void onPageSelected(int position) {
                // Page events can arrive before setSwitchTab has stored the tabs.
                if ((tabItems == null) || (tabItems.size() == 0)) {
                    return;
                }
                refreshTab(tabItems.get(position).getKey());
                setRedPoint(tabItems.get(position).getKey(), 0);
                //状态tab切换的behavior都走这个
                MonitorFactory.behaviorClick(this, tabItems.get(position).getSpmId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The offscreen limit sets how many neighbouring pages stay created, which in turn decides
     * what getChildCount reports in onNewIntent and switchTab.
     */
    private void initViewPager() {
        viewPager = (ScrollViewPager) findViewById(R.id.order_viewpager);
        // 屏幕外保留的页面数
        viewPager.setOffscreenPageLimit(Constants.Config.VIEWPAGE_CACHED_SIZE);
    }

    /**
     * Returns fragments in the same order as tabs: a key seen before gets its stored fragment
     * updated with the tab and current shop, while a new key gets a new fragment stored in the
     * map. Null or empty input yields an empty list, and entries for keys no longer present stay
     * in the map.
     */
    private List<Fragment> buildFragments(List<TabItem> tabs) {
        List<Fragment> fragmentList;
        if ((tabs != null) && (tabs.size() != 0)) {
            fragmentList = new ArrayList<>();
            for (int i = 0; i < tabs.size(); i++) {
                OrderTabFragment fragment = fragments.get(tabs.get(i).getKey());
                if (fragment == null) {
                    fragment = OrderTabFragment.newInstance(tabs.get(i), shop);
                    fragments.put(tabs.get(i).getKey(), fragment);
                } else {
                    fragment.updateData(tabs.get(i), shop);
                }
                fragmentList.add(fragment);
            }
        } else {
            fragmentList = new ArrayList<>();
        }
        return fragmentList;
    }

    @Override
    public void setTitle(ShopVO shop) {
        titleView.setTitle(shop);
    }

    /**
     * An empty or null list hides the right button but keeps the previous menuItems; the assistant
     * menu is added on every call.
     */
    @Override
    public void setTitleMenu(ArrayList<PopMenuItem> items) {
        LoggerFactory.getTraceLogger().info(TAG, "setTitleMenu");
        if ((items != null) && (items.size() != 0)) {
            this.menuItems = items;
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.INVISIBLE);
        }
        //增加小蜜按钮
        titleBar.addMiMenu(MerchantMiTitleBar.STYLE_WHITE, MerchantMiTitleBar.POSITION_LEFT);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The guide needs menuItems to be set when focus first arrives; if the menu comes later
        // the flag is already false and no guide appears.
        if (showGuide && hasFocus) {
            showGuide = false;
            if ((menuItems != null) && (menuItems.size() != 0)) {
                UserGuideView.show(this, titleBar.getRightButton());
            }
        }
    }

    @Override
    public void setSwitchTab(String[] tabs, ArrayList<TabItem> items) {
        LoggerFactory.getTraceLogger().info(TAG, "setSwitchTab");
        if ((tabs == null) || (tabs.length == 0) || (items == null) || (items.size() == 0) || (tabStrip == null) || (viewPager == null)) {
            return;
        }
        tabItems = items;
        // A new adapter is built on every call, while the fragments inside it come from the reuse
        // map.
        orderAdapter = new OrderAdapter(buildFragments(items), tabs, getSupportFragmentManager());
        viewPager.setAdapter(orderAdapter);
        viewPager.setVisibility(View.VISIBLE);
        // With no tab extra, or no matching key, the previous currentTabIndex is kept; with
        // several matches the last one wins.
        if (!TextUtils.isEmpty(tab)) {
            for (int i = 0; i < tabItems.size(); i++) {
                if (TextUtils.equals(tab, tabItems.get(i).getKey())) {
                    currentTabIndex = i;
                }
            }
        }
        viewPager.setCurrentItem(currentTabIndex);
        scrollToOrder(currentTabIndex, orderId);
        tabStrip.setVisibility(View.VISIBLE);
        // The strip is bound only after the pager has its adapter and current item, so its initial
        // position matches the chosen tab.
        tabStrip.setViewPager(viewPager);

        // Red points are restored last, after currentTabIndex is final, so the current tab is the
        // one whose count gets cleared.
        refreshRedPoints();
    }

    @Override
    public String getCurrentTab() {
        String currentTab = "";
        if (tabStrip == null) {
            return currentTab;
        }
        int currentItem = tabStrip.getCurrentPosition();
        if ((tabItems != null) && (currentItem < tabItems.size())) {
            TabItem tabItem = tabItems.get(currentItem);
            if (tabItem != null) {
                currentTab = tabItem.getKey();
            }
        }
        return currentTab;
    }

    @Override
    public String getCurrentFilter(String tab) {
        LoggerFactory.getTraceLogger().info(TAG, "getCurrentFilter:" + tab);
        String filter = "";
        if ((fragments == null) || (fragments.size() == 0)) {
            return filter;
        }
        OrderTabFragment fragment = fragments.get(tab);
        if ((fragment == null) || fragment.isDetached()) {
            return filter;
        }
        return fragment.getCurrentFilter();
    }

    @Override
    public void switchTab(String tab) {
        if ((tabItems == null) || (tabItems.size() == 0)) {
            return;
        }
        for (int i = 0; i < tabItems.size(); i++) {
            if (TextUtils.equals(tab, tabItems.get(i).getKey())) {
                if (viewPager != null) {
                    if (viewPager.getChildCount() > i) {
                        currentTabIndex = i;
                        viewPager.setCurrentItem(currentTabIndex);
                    }
                }
            }
        }
    }

    /**
     * For each tab that shows a red point, the current tab's unread number and red point are set
     * to 0, and every other tab gets its stored count for this shop. Example: a stored count of 3
     * shows 3, and a count of 0 or below shows and stores 0.
     */
    private void refreshRedPoints() {
        if (tabItems == null) {
            return;
        }
        for (int i = 0; i < tabItems.size(); i++) {
            TabItem item = tabItems.get(i);
            if ((item == null) || !item.hasRedPoint()) {
                continue;
            }
            //如果是当前状态，则清除数目
            if (currentTabIndex == i) {
                setUnreadNum(item.getKey(), 0);
                setRedPoint(item.getKey(), 0);
            } else {
                int count = RedPointManager.getInstance().get(item.getKey(), shop);
                if (count > 0) {
                    setUnreadNum(item.getKey(), count);
                    setRedPoint(item.getKey(), count);
                } else {
                    setUnreadNum(item.getKey(), 0);
                    setRedPoint(item.getKey(), 0);
                }
            }
        }
    }

    /**
     * Hands the raw tab-sum result, current tab key and tab list to the presenter; an empty result
     * is ignored.
     */
    public void parseTabSum(String queryResult) {
        if (TextUtils.isEmpty(queryResult)) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.parseTabSum(queryResult, getCurrentTab(), tabItems);
        }
    }

    @Override
    public void setTabTitle(String tab, int count) {
        if ((tabItems == null) || (orderAdapter == null)) {
            return;
        }
        for (int i = 0; i < tabItems.size(); i++) {
            TabItem item = tabItems.get(i);
            if (!TextUtils.equals(item.getKey(), tab)) {
                continue;
            }
            if (!item.isOrderCount()) {
                return;
            }
            if (count < 1) {
                String text = tabItems.get(i).getName();
                tabStrip.setText(i, text);
            } else if (count < 100) {
                String text = tabItems.get(i).getName() + "(" + count + ")";
                tabStrip.setText(i, text);
            } else {
                String text = tabItems.get(i).getName() + "(99+)";
                tabStrip.setText(i, text);
            }
            return;
        }
    }

    @Override
    public void setFilterTitle(String tab, String filterName, int count) {
        LoggerFactory.getTraceLogger().info(TAG, "setFilterTitle:" + tab);
        if (TextUtils.isEmpty(tab) || (fragments == null) || (fragments.size() == 0)) {
            return;
        }
        OrderTabFragment fragment = fragments.get(tab);
        if ((fragment == null) || fragment.isDetached()) {
            return;
        }
        fragment.setFilterTitle(filterName, count);
    }

    /**
     * tabIndex is checked against tabItems, and the key at that index picks the fragment that
     * scrolls to orderId.
     */
    public void scrollToOrder(int tabIndex, String orderId) {
        LoggerFactory.getTraceLogger().info(TAG, "scrollToOrder:" + tabIndex + " orderId:" + orderId);
        if ((fragments == null) || (fragments.size() == 0) || (tabIndex < 0) || (tabIndex >= tabItems.size())) {
            return;
        }
        String tab = tabItems.get(tabIndex).getKey();
        OrderTabFragment fragment = fragments.get(tab);
        if ((fragment == null) || fragment.isDetached()) {
            return;
        }
        fragment.scrollToOrder(orderId);
    }

    //刷新状态页
    @Override
    public void refreshTab(String tab) {
        // Reached from page selection, OrderEvent handling and H5 broadcasts; an empty key or an
        // absent or detached fragment means no reload.
        LoggerFactory.getTraceLogger().info(TAG, "refreshTab:" + tab);
        if (TextUtils.isEmpty(tab)) {
            return;
        }
        if ((fragments == null) || (fragments.size() == 0)) {
            return;
        }
        OrderTabFragment fragment = fragments.get(tab);
        if ((fragment == null) || fragment.isDetached()) {
            return;
        }
        fragment.refreshData();
    }

    @Override
    public int getTabItemCount(String tab) {
        LoggerFactory.getTraceLogger().info(TAG, "getTabItemCount:" + tab);
        if (TextUtils.isEmpty(tab)) {
            return 0;
        }
        if ((fragments == null) || (fragments.size() == 0)) {
            return 0;
        }
        OrderTabFragment fragment = fragments.get(tab);
        if ((fragment == null) || fragment.isDetached()) {
            return 0;
        }
        return fragment.getItemCount();
    }

    @Override
    public void removeOrder(String tab, String orderId) {
        LoggerFactory.getTraceLogger().info(TAG, "removeOrder:" + tab + " orderId:" + orderId);
        if (TextUtils.isEmpty(tab) || (fragments == null) || (fragments.size() == 0)) {
            return;
        }
        OrderTabFragment fragment = fragments.get(tab);
        if ((fragment == null) || fragment.isDetached()) {
            return;
        }
        fragment.removeItem(orderId);
    }

    @Override
    public void changeAutoMode(String tab) {
        LoggerFactory.getTraceLogger().info(TAG, "changeAutoMode:" + tab);
        if (TextUtils.isEmpty(tab) || (fragments == null) || (fragments.size() == 0)) {
            return;
        }
        OrderTabFragment fragment = fragments.get(tab);
        if ((fragment == null) || fragment.isDetached()) {
            return;
        }
        fragment.changeAutoMode();
    }

    @Override
    public void setRedPoint(String tab, int count) {
        LoggerFactory.getTraceLogger().info(TAG, "setRedPoint:" + tab);
        if ((tabItems == null) || (tabStrip == null)) {
            return;
        }
        for (int i = 0; i < tabItems.size(); i++) {
            TabItem item = tabItems.get(i);
            if ((item == null) || !item.hasRedPoint() || !TextUtils.equals(item.getKey(), tab)) {
                continue;
            }
            if (count > 0) {
                // While WAIT_PREPARE_MEAL is the open tab, the count marks the fragment's
                // ENABLE_PREPARE filter instead of badging the tab, yet it is still stored below.
                if ((TextUtils.equals(tab, "WAIT_PREPARE_MEAL")) && (TextUtils.equals(tab, getCurrentTab()))) {
                    showFilterRedPoint(tab, "ENABLE_PREPARE");
                } else {
                    tabStrip.showRedPoint(i, count);
                    tabStrip.showAnimator(i);
                }
                RedPointManager.getInstance().set(tab, shop, count);
            } else {
                tabStrip.hideRedPoint(i);
                RedPointManager.getInstance().clear(tab, shop);
            }
        }
        // Example: red-point tabs with stored counts 2 and 3 send a total of 5 to HomeManager.
        int total = 0;
        for (int index = 0; index < tabItems.size(); index++) {
            TabItem item = tabItems.get(index);
            if (item == null) {
                continue;
            }
            if (!item.hasRedPoint()) {
                continue;
            }
            total += RedPointManager.getInstance().get(item.getKey(), shop);
        }
        HomeManager.getInstance().setRedPoint(total);
    }

    /**
     * Asks the tab fragment to mark the given filter with a red point.
     */
    private void showFilterRedPoint(String tab, String filter) {
        LoggerFactory.getTraceLogger().info(TAG, "showFilterRedPoint:" + tab);
        if (TextUtils.isEmpty(tab) || (fragments == null) || (fragments.size() == 0)) {
            return;
        }
        OrderTabFragment fragment = fragments.get(tab);
        if ((fragment == null) || fragment.isDetached()) {
            return;
        }
        fragment.showFilterRedPoint(filter);
    }

    @Override
    public void setUnreadNum(String tab, int count) {
        LoggerFactory.getTraceLogger().info(TAG, "setUnreadNum:" + tab);
        if (TextUtils.isEmpty(tab) || (fragments == null) || (fragments.size() == 0)) {
            return;
        }
        OrderTabFragment fragment = fragments.get(tab);
        if ((fragment == null) || fragment.isDetached()) {
            return;
        }
        fragment.setUnreadNum(count);
    }

    @Override
    public void addUnreadNum(String tab) {
        LoggerFactory.getTraceLogger().info(TAG, "addUnreadNum:" + tab);
        if (TextUtils.isEmpty(tab) || (fragments == null) || (fragments.size() == 0)) {
            return;
        }
        OrderTabFragment fragment = fragments.get(tab);
        if ((fragment == null) || fragment.isDetached()) {
            return;
        }
        fragment.addUnreadNum();
    }

    @Override
    public void refreshAutoNum(String tab) {
        LoggerFactory.getTraceLogger().info(TAG, "refreshAutoNum:" + tab);
        if (TextUtils.isEmpty(tab) || (fragments == null) || (fragments.size() == 0)) {
            return;
        }
        OrderTabFragment fragment = fragments.get(tab);
        if ((fragment == null) || fragment.isDetached()) {
            return;
        }
        fragment.refreshAutoNum();
    }

    @Override
    public void acceptOrder(String tab, String orderId, String userId, String tableNo) {
        LoggerFactory.getTraceLogger().info(TAG, "acceptOrder:" + tab);
        if (TextUtils.isEmpty(tab) || (fragments == null) || (fragments.size() == 0)) {
            return;
        }
        OrderTabFragment fragment = fragments.get(tab);
        if ((fragment == null) || fragment.isDetached()) {
            return;
        }
        fragment.acceptOrder(orderId, userId, tableNo);
    }

    @Override
    public void changeTable(String tab, String orderId, String userId, String tableNo) {
        LoggerFactory.getTraceLogger().info(TAG, "changeTable:" + tab);
        if (TextUtils.isEmpty(tab) || (fragments == null) || (fragments.size() == 0)) {
            return;
        }
        OrderTabFragment fragment = fragments.get(tab);
        if ((fragment == null) || fragment.isDetached()) {
            return;
        }
        fragment.changeTable(orderId, userId, tableNo);
    }

    @Override
    public void orderCooking(String tab, String orderId, String userId) {
        LoggerFactory.getTraceLogger().info(TAG, "orderCooking:" + tab);
        if (TextUtils.isEmpty(tab) || (fragments == null) || (fragments.size() == 0)) {
            return;
        }
        OrderTabFragment fragment = fragments.get(tab);
        if ((fragment == null) || fragment.isDetached()) {
            return;
        }
        fragment.orderCooking(orderId, userId);
    }

    @Override
    public void orderDeliver(String tab, String orderId, String userId) {
        LoggerFactory.getTraceLogger().info(TAG, "orderDeliver:" + tab);
        if (TextUtils.isEmpty(tab) || (fragments == null) || (fragments.size() == 0)) {
            return;
        }
        OrderTabFragment fragment = fragments.get(tab);
        if ((fragment == null) || fragment.isDetached()) {
            return;
        }
        fragment.orderDeliver(orderId, userId);
    }

    @Override
    protected OrderPresenter createPresenter() {
        return OrderPresenter.getInstance();
    }

    /**
     * Runs on the UI thread; each event type is tested separately, and the type decides which tab
     * key is touched.
     */
    @Subscribe(threadMode = "ui")
    public void onEvent(OrderEvent event) {
        if (event == null) {
            return;
        }
        //刷新tab
        if (TextUtils.equals(event.getType(), "order_refresh")) {
            refreshTab(event.getAppKey());
        }
        //移除订单
        if (TextUtils.equals(event.getType(), "order_remove")) {
            removeOrder(event.getAppKey(), event.getOrderId());
        }
        //退款
        if (TextUtils.equals(event.getType(), "order_refund")) {
            // A refund raises the WAIT_CANCEL unread number and stores one more red point; for
            // example a stored 2 becomes 3.
            addUnreadNum("WAIT_CANCEL");
            setRedPoint("WAIT_CANCEL", RedPointManager.getInstance().get("WAIT_CANCEL", shop) + 1);
        }
        //新订单
        if (TextUtils.equals(event.getType(), "order_new")) {
            // With both shop auto modes on, the list is reloaded or switched to auto mode. With
            // only one shop mode on, or none, an auto-flagged event switches auto mode, and a
            // non-auto-mode event also bumps the unread count and red point.
            if (ShopManager.getInstance().isAutoOrderMode() || (ShopManager.getInstance().isAutoPreOrderMode())) {
                if (ShopManager.getInstance().isAutoOrderMode() && ShopManager.getInstance().isAutoPreOrderMode()) {
                    if (event.isAutoOrder() && event.isAutoPreOrder()) {
                        if (event.isAutoMode()) {
                            changeAutoMode("WAIT_ORDER");
                        } else {
                            refreshTab("WAIT_ORDER");
                        }
                    } else {
                        refreshTab("WAIT_ORDER");
                    }
                } else if (event.isAutoOrder() || event.isAutoPreOrder()) {
                    changeAutoMode("WAIT_ORDER");
                    if (!event.isAutoMode()) {
                        addUnreadNum("WAIT_ORDER");
                        setRedPoint("WAIT_ORDER", RedPointManager.getInstance().get("WAIT_ORDER", shop) + 1);
                    }
                } else {
                    refreshTab("WAIT_ORDER");
                }
            } else {
                if (event.isAutoOrder() || event.isAutoPreOrder()) {
                    changeAutoMode("WAIT_ORDER");
                    if (!event.isAutoMode()) {
                        addUnreadNum("WAIT_ORDER");
                        setRedPoint("WAIT_ORDER", RedPointManager.getInstance().get("WAIT_ORDER", shop) + 1);
                    }
                } else {
                    // A new order with no auto flags and no shop auto mode only bumps counts,
                    // reloading the list when the fragment reports no items.
                    addUnreadNum("WAIT_ORDER");
                    setRedPoint("WAIT_ORDER", RedPointManager.getInstance().get("WAIT_ORDER", shop) + 1);
                    //列表为空时刷新
                    if (getTabItemCount("WAIT_ORDER") == 0) {
                        refreshTab("WAIT_ORDER");
                    }
                }
            }
            // The shop's auto flags are updated after the branches above, so the next event is
            // judged against the modes this event carried.
            ShopManager.getInstance().updateShop(shop, event.isAutoOrder(), event.isAutoPreOrder());
        }
        //预订单
        if (TextUtils.equals(event.getType(), "order_reserve")) {
            // A reservation adds one to the stored WAIT_PREPARE_MEAL count; setRedPoint puts it on
            // the filter instead when that tab is open.
            setRedPoint("WAIT_PREPARE_MEAL", RedPointManager.getInstance().get("WAIT_PREPARE_MEAL", shop) + 1);
        }
        //自动接单红点
        if (TextUtils.equals(event.getType(), "order_auto")) {
            refreshAutoNum(event.getAppKey());
        }
        //自动接单或预接单打印失败
        if (TextUtils.equals(event.getType(), "order_print_fail")) {
            // Print failures refresh the auto-accept number only while a shop auto mode is on.
            if (ShopManager.getInstance().isAutoOrderMode() || (ShopManager.getInstance().isAutoPreOrderMode())) {
                refreshAutoNum(event.getAppKey());
            }
        }
    }

    /**
     * Listens through LocalBroadcastManager for two H5 notifications; the receiver is kept in a
     * field so onDestroy can unregister it.
     */
    public void addNebulaBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("NEBULANOTIFY_DESK_NUMBER_EVENT");
        filter.addAction("NEBULANOTIFY_kMerchantVerifyResultNotification");
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(this);
        nebulaReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                LoggerFactory.getTraceLogger().debug(TAG, "选择桌码成功通知");
                if (intent == null) {
                    return;
                }
                // Intents without extras are dropped before the action is checked.
                if (intent.getExtras() == null) {
                    return;
                }
                if (TextUtils.equals(intent.getAction(), "NEBULANOTIFY_DESK_NUMBER_EVENT")) {
                    // Only the B2C scene is handled: select accepts the order in WAIT_ORDER and
                    // change moves the table in WAIT_MEAL, both using tableCurrent as the table
                    // number.
                    if (TextUtils.equals("B2C", intent.getStringExtra("sceneCode"))) {
                        if (TextUtils.equals("select", intent.getStringExtra("actionCode"))) {
                            String orderId = intent.getStringExtra("orderId");
                            String userId = intent.getStringExtra("userId");
                            String tableNo = intent.getStringExtra("tableCurrent");
                            acceptOrder("WAIT_ORDER", orderId, userId, tableNo);
                        } else if (TextUtils.equals("change", intent.getStringExtra("actionCode"))) {
                            String orderId = intent.getStringExtra("orderId");
                            String userId = intent.getStringExtra("userId");
                            String tableNo = intent.getStringExtra("tableCurrent");
                            changeTable("WAIT_MEAL", orderId, userId, tableNo);
                        }
                    }
                } else if (TextUtils.equals(intent.getAction(), "NEBULANOTIFY_kMerchantVerifyResultNotification")) {
                    boolean isLorrezoReserve = "KB_RESERVATION".equals(intent.getStringExtra("orderProduct"));
                    boolean isNewReserve = "true".equals(intent.getStringExtra("isNewReservation"));//是否是新版预约单
                    String orderId = intent.getStringExtra("mocOrderId");
                    String buyerUserId = intent.getStringExtra("buyerUserId");
                    String businessType = intent.getStringExtra("businessType");
                    String dinnerTypeCode = intent.getStringExtra("dinnerTypeCode");
                    // Cooking is triggered only for new-style reservations eaten in and not of
                    // SNACK type, and it targets whichever tab is open; the open tab is then
                    // reloaded for every verify result.
                    if (!TextUtils.equals(businessType, "SNACK") && isLorrezoReserve && TextUtils.equals(dinnerTypeCode, "FOR_HERE") && isNewReserve) {
                        orderCooking(getCurrentTab(), orderId, buyerUserId);
                    }
                    refreshTab(getCurrentTab());//刷新当前tab
                }
            }
        };
        localBroadcast.registerReceiver(nebulaReceiver, filter);
    }

    /**
     * Shows the menu below the right button, shifted 75 dp left, and opens an item's url through
     * SchemeUtils.
     */
    private void showMenu(final ArrayList<PopMenuItem> itemList) {
        OrderMoreView popMenu = new OrderMoreView(this, itemList, null);
        popMenu.showAsDropDown(titleBar.getRightButton(), -DimUtils.dp2Px(this, 75), 0);
        popMenu.setOnItemClickListener(new OrderMoreView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is checked against the list captured when the menu opened.
                if ((itemList == null) || (itemList.size() == 0) || (position < 0) || (position >= itemList.size())) {
                    return;
                }
                PopMenuItem item = itemList.get(position);
                // Items without extra params or with an empty url do nothing.
                if (item.getExternParam() != null) {
                    String url = (String) item.getExternParam().get("url");
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    //右上角跳转菜单埋点
                    MonitorFactory.behaviorClick(this, (String) item.getExternParam().get("spmId"));
                    if (shop != null) {
                        url += (url.contains("?") ? "&" : "?") + "shopId=" + shop.getEntityId() + "&shopName=" + Uri.encode(shop.getEntityName());
                    }
                    SchemeUtils.jumpSheme(url);
                }

            }
        });
    }

    /**
     * Clears the launch extras and the tab index while keeping the tabs and fragments.
     */
    private void resetState() {
        shopId = "";
        tab    = "";
        orderId = "";
        currentTabIndex = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On each pause the red point total held by HomeManager is broadcast.
        HomeManager.getInstance().sendBroadcast(HomeManager.getInstance().getRedPoint());
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate and shuts down the shared TimerManager.
        super.onDestroy();
        resetState();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(nebulaReceiver);
        EventBusManager.getInstance().unregister(this);
        TimerManager.getInstance().onDestroy();
    }
}
