package com.lorrezo.android.app.order.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.m.common.monitor.MonitorFactory;
import com.alipay.m.framework.laucher.BaseMvpFragment;
import com.alipay.m.store.rpc.vo.model.ShopVO;
import com.alipay.mobile.antui.basic.AUPullLoadingView;
import com.alipay.mobile.antui.basic.AUPullRefreshView;
import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.R;
import com.lorrezo.android.app.order.constants.Constants;
import com.lorrezo.android.app.order.activity.OrderActivity;
import com.lorrezo.android.app.order.adapter.OrderTabAdapter;
import com.lorrezo.android.app.order.fragment.view.OrderAutoView;
import com.lorrezo.android.app.order.fragment.view.OrderEmptyView;
import com.lorrezo.android.app.order.fragment.view.OrderOptimizeView;
import com.lorrezo.android.app.order.fragment.view.OrderTipsView;
import com.lorrezo.android.app.order.manager.PrintManager;
import com.lorrezo.android.app.order.manager.ShopManager;
import com.lorrezo.android.app.order.model.DeskRepertory;
import com.lorrezo.android.app.order.model.FilterItem;
import com.lorrezo.android.app.order.model.HeaderData;
import com.lorrezo.android.app.order.model.TabItem;
import com.lorrezo.android.app.order.rpc.model.response.OrderListResponse;
import com.lorrezo.android.app.order.utils.DateUtils;
import com.lorrezo.android.app.order.utils.SchemeUtils;
import com.lorrezo.android.app.order.widget.FilterView;
import com.lorrezo.android.app.order.widget.LoadMoreRecyclerView;
import com.lorrezo.m.ui.basic.KBErrorPage;
import com.lorrezo.m.ui.basic.KBToast;
import com.lorrezo.m.ui.dialog.KBNoticeDialog;
import com.lorrezo.m.ui.dialog.KBProgressDialog;
import com.lorrezo.m.ui.loading.KBPullRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderTabFragment extends BaseMvpFragment<OrderTabContact.View, OrderTabPresenter> implements OrderTabContact.View {
    private OrderActivity activity;
    private TabItem tabItem;
    private FilterItem filterItem;
    private List<FilterItem> filterItems;
    private DeskRepertory deskRepertory;
    private int orderOvertime;
    private final String tag = "OrderTabFragment";
    private String pendingOrderId = "";
    private boolean viewCreated = false;
    private boolean visibleToUser = false;
    private boolean dataLoaded = false;
    private boolean phoneSetting = false;
    private String cursor = "";
    private int unreadNum = 0;
    private int newOrderCount = 0;
    private int lastVisiblePosition = 0;
    private ShopVO shopVo;

    //view
    private KBErrorPage errorPage;
    private KBPullRefreshView refreshView;
    private LoadMoreRecyclerView recyclerView;
    private OrderTipsView tipsView;
    private FilterView filterView;
    private View filterDividerView;
    private OrderEmptyView emptyView;
    private OrderAutoView autoView;
    private OrderOptimizeView optimizeView;
    private KBProgressDialog progressDialog;
    private TextView unreadText;
    private OrderTabAdapter adapter;
    private LinearLayoutManager layoutManager;


    @Override
    protected OrderTabPresenter createPresenter() {
        return new OrderTabPresenter();
    }

    public static OrderTabFragment newInstance(TabItem tabItem, ShopVO shopVo) {
        OrderTabFragment fragment = new OrderTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tabtem", tabItem);
        bundle.putSerializable("shopVo", shopVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (OrderActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoggerFactory.getTraceLogger().info(tag, "onCreate");
        if (getArguments() != null) {
            tabItem = (TabItem) getArguments().getSerializable("tabtem");
            shopVo = (ShopVO) getArguments().getSerializable("shopVo");
            if (tabItem != null) {
                filterItems = tabItem.getFilterItems();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_order, container, false);
        tipsView = (OrderTipsView) contentView.findViewById(R.id.order_tips_view);
        filterView = (FilterView) contentView.findViewById(R.id.order_filter_view);
        filterDividerView = contentView.findViewById(R.id.order_filter_divider_view);
        if (filterItems != null && filterItems.size() > 0) {
            filterView.init(tabItem.getFilterItems());
            filterView.setFilterClickListener(new FilterView.onFilterClickListener() {
                @Override
                public void onSelect(int position) {
                    if (filterItems != null && position < filterItems.size()) {
                        filterItem = filterItems.get(position);
                        if (filterItem != null && mPresenter != null && tabItem != null && !TextUtils.isEmpty(tabItem.getKey())) {
                            cursor = "";
                            mPresenter.fetchData(tabItem.getKey(), filterItem, tabItem, "", shopVo, Constants.Value.PAGE_STATE_INIT);
                        }
                    }
                }
            });
            filterView.setVisibility(View.VISIBLE);
            filterDividerView.setVisibility(View.VISIBLE);
            filterItem = filterItems.get(0);
        } else {
            filterView.setVisibility(View.GONE);
            filterDividerView.setVisibility(View.GONE);
        }
        refreshView = (KBPullRefreshView) contentView.findViewById(R.id.order_refresh_view);
        refreshView.setEnablePull(true);
        refreshView.setRefreshListener(new AUPullRefreshView.RefreshListener() {
            public void onRefresh() {
                if (mPresenter != null && tabItem != null && !TextUtils.isEmpty(tabItem.getKey())) {
                    cursor = "";
                    mPresenter.fetchData(tabItem.getKey(), filterItem, tabItem, cursor, shopVo, Constants.Value.PAGE_STATE_REFRESH);
                }
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tabItem != null && activity != null && !activity.isFinishing()) {
                            activity.setRedPoint(tabItem.getKey(), 0);
                            if (refreshView != null) {
                                refreshView.refreshFinished();
                            }
                        }
                    }
                }, 500);
            }

            public AUPullLoadingView getOverView() {
                return (AUPullLoadingView) LayoutInflater.from(activity).inflate(com.alipay.mobile.antui.R.layout.au_framework_pullrefresh_overview, null);
            }

            public boolean canRefresh() {
                return adapter != null && adapter.getItemCount() > 0 && isListAtTop();
            }
        });
        recyclerView = (LoadMoreRecyclerView) contentView.findViewById(R.id.order_recyclerview);
        recyclerView.setFooterEnable(false);
        recyclerView.setAutoLoadMoreEnable(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrderTabAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mPresenter != null && tabItem != null && !TextUtils.isEmpty(tabItem.getKey())) {
                    mPresenter.fetchData(tabItem.getKey(), filterItem, tabItem, cursor, shopVo, Constants.Value.PAGE_STATE_LOAD_MORE);
                }
            }
        });
        recyclerView.setLastCompleteVisibleItemListener(new LoadMoreRecyclerView.LastCompleteVisibleItemListener() {
            @Override
            public void onScroll() {
                if (tabItem == null || TextUtils.isEmpty(tabItem.getKey()) || layoutManager == null || layoutManager.findLastCompletelyVisibleItemPosition() < 0) {
                    return;
                }
                int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisible + 1 >= unreadNum) {
                    setUnreadNum(0);
                } else {
                    if (lastVisiblePosition < lastVisible) {
                        lastVisiblePosition = lastVisible;
                        if (TextUtils.equals(tabItem.getKey(), "WAIT_ORDER")) {
                            String text = "还有" + (unreadNum - lastVisiblePosition - 1) + "笔待接单";
                            unreadText.setText(text);
                        } else if (TextUtils.equals(tabItem.getKey(), "WAIT_CANCEL")) {
                            String text = "还有" + (unreadNum - lastVisiblePosition - 1) + "笔待取消";
                            unreadText.setText(text);
                        }
                        unreadText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        unreadText = (TextView) contentView.findViewById(R.id.order_unread_text);

        errorPage = (KBErrorPage) contentView.findViewById(R.id.order_error_view);
        optimizeView = (OrderOptimizeView) contentView.findViewById(R.id.order_optimize_view);
        emptyView = (OrderEmptyView) contentView.findViewById(R.id.order_empty_view);
        autoView = (OrderAutoView) contentView.findViewById(R.id.order_auto_view);

        autoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity != null && !activity.isFinishing()){
                    activity.switchTab("WAIT_MEAL");
                }
            }
        });
        return contentView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoggerFactory.getTraceLogger().info(tag, "onViewCreated");
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LoggerFactory.getTraceLogger().info(tag, "setUserVisibleHint " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleToUser = true;
            lazyLoad();
        } else {
            visibleToUser = false;
            setUnreadNum(0);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (viewCreated && visibleToUser && !dataLoaded) {
            LoggerFactory.getTraceLogger().info(tag, "lazyLoad");
            viewCreated = false;
            visibleToUser = false;
            dataLoaded = true;
            if (mPresenter != null && tabItem != null && !TextUtils.isEmpty(tabItem.getKey()) && shopVo != null) {
                cursor = "";
                mPresenter.fetchData(tabItem.getKey(), filterItem, tabItem, cursor, shopVo, Constants.Value.PAGE_STATE_INIT);
            }
        }
    }

    public void updateData(TabItem tabItem, ShopVO shopVo) {
        LoggerFactory.getTraceLogger().info(tag, "updateData");
        viewCreated = true;
        dataLoaded = false;
        this.tabItem = tabItem;
        this.shopVo = shopVo;
    }

    @Override
    public void prepareData(OrderListResponse response, Map<String, Object> extras, int fetchMode) {
        LoggerFactory.getTraceLogger().info(tag, "prepareData");
        if (adapter != null) {
            adapter.processInWorker(response, extras, fetchMode);
        }
    }

    @Override
    public void bindData(HeaderData headerData, String tabKey, int fetchMode, String newCursor, boolean hasBlocks, boolean hasNext) {
        LoggerFactory.getTraceLogger().info(tag, "bindData:" + fetchMode + " hasMore:" + hasNext);
        if (adapter != null && recyclerView != null) {
            cursor = newCursor;
            if (hasNext) {
                adapter.bindData(headerData, tabKey, fetchMode, hasBlocks, true);
                if (fetchMode == Constants.Value.PAGE_STATE_INIT || fetchMode == Constants.Value.PAGE_STATE_REFRESH) {
                    recyclerView.notifyDataSetChanged();

                    MonitorFactory.behaviorExpose(this, "a736.b6806.c16492_" + (tabItem.getPosition() + 1), null);
                } else {
                    recyclerView.notifyMoreFinish(true);
                }
                recyclerView.setFooterEnable(true);
                recyclerView.setAutoLoadMoreEnable(true);
            } else {
                adapter.bindData(headerData, tabKey, fetchMode, hasBlocks, false);
                recyclerView.notifyMoreFinish(false);
                recyclerView.setFooterEnable(false);
                recyclerView.setAutoLoadMoreEnable(false);
            }
            if (!TextUtils.isEmpty(pendingOrderId)) {
                scrollToOrder(pendingOrderId);
                pendingOrderId = "";
            }
            errorPage.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
            optimizeView.setVisibility(View.INVISIBLE);
            refreshView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getCurrentFilter() {
        if (filterView == null) {
            return "";
        } else {
            int position = filterView.getCurrentPosition();
            if (filterItems != null && position < filterItems.size()) {
                FilterItem filterItem = filterItems.get(position);
                if (filterItem != null) {
                    return filterItem.getKey();
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }
    }

    public void scrollToOrder(String orderId) {
        LoggerFactory.getTraceLogger().info(tag, "scrollToOrder:" + orderId);
        if (!TextUtils.isEmpty(orderId)) {
            if (getItemCount() > 0 && recyclerView != null) {
                int position = adapter.getOrderPosition(orderId);
                if (position >= 0) {
                    recyclerView.scrollToPosition(position);
                }
            } else {
                pendingOrderId = orderId;
            }
        }
    }

    @Override
    public void refreshData() {
        if (dataLoaded) {
            LoggerFactory.getTraceLogger().info(tag, "refreshData");
            if (mPresenter != null && tabItem != null && !TextUtils.isEmpty(tabItem.getKey())) {
                cursor = "";
                mPresenter.fetchData(tabItem.getKey(), filterItem, tabItem, cursor, shopVo, Constants.Value.PAGE_STATE_REFRESH);
            }
        }
    }

    @Override
    public void initUnreadView(int fetchMode) {
        if (fetchMode != Constants.Value.PAGE_STATE_LOAD_MORE) {
            unreadNum += newOrderCount;
            newOrderCount = 0;
            if (tabItem != null && !TextUtils.isEmpty(tabItem.getKey()) && layoutManager != null) {
                int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisible + 1 < unreadNum && lastVisiblePosition < lastVisible) {
                    lastVisiblePosition = lastVisible;
                    if (TextUtils.equals(tabItem.getKey(), "WAIT_ORDER")) {
                        String text = "还有" + (unreadNum - lastVisiblePosition - 1) + "笔待接单";
                        unreadText.setText(text);
                    } else if (TextUtils.equals(tabItem.getKey(), "WAIT_CANCEL")) {
                        String text = "还有" + (unreadNum - lastVisiblePosition - 1) + "笔待取消";
                        unreadText.setText(text);
                    }
                    unreadText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setUnreadNum(int num) {
        unreadNum = num;
        if (unreadNum == 0) {
            if (unreadText != null) {
                unreadText.setVisibility(View.GONE);
            }
            lastVisiblePosition = 0;
        }
    }

    @Override
    public void addUnreadNum() {
        newOrderCount++;
        if (getItemCount() > 0) {
            if (visibleToUser) {
            }
        } else if (unreadText != null) {
            unreadText.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshAutoNum() {
        if (mPresenter != null) {
            mPresenter.loadAutoOrderData(shopVo, DateUtils.getTodayDate());
        }
    }

    @Override
    public void setOrderOvertime(int overtimeCount) {
        orderOvertime = overtimeCount;
    }

    @Override
    public void setDeskRepertory(DeskRepertory deskRepertory) {
        this.deskRepertory = deskRepertory;
    }

    @Override
    public void setPhoneSetting(boolean phoneSetting) {
        this.phoneSetting = phoneSetting;
    }

    @Override
    public void acceptOrder(String orderId, String userId, String tableNo) {
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(userId) && mPresenter != null) {
            mPresenter.acceptOrder(orderId, userId, tableNo);
        }
    }

    @Override
    public void changeTable(String orderId, String userId, String tableNo) {
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(userId) && mPresenter != null) {
            mPresenter.changeTable(orderId, userId, tableNo);
        }
    }

    @Override
    public void orderCooking(String orderId, String userId) {
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(userId)) {
            if (!PrintManager.getInstance().isKitchenEnable()) {
                showToast(0, "已开始备餐");
            } else {
                if (mPresenter != null) {
                    mPresenter.orderPrint(orderId, userId, "PRINT_KITCHEN");
                }
                showToast(0, "已开始备餐");
            }
        }
    }

    @Override
    public void orderDeliver(String orderId, String userId) {
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(userId) && mPresenter != null) {
            mPresenter.orderDeliver(orderId, userId);
        }
    }

    @Override
    public void orderPrint(String orderId, String userId, String printType) {
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(userId) && mPresenter != null) {
            mPresenter.orderPrint(orderId, userId, printType);
        }
    }

    public void changeAutoMode() {
        LoggerFactory.getTraceLogger().info(tag, "changeAutoMode");
        if (tabItem != null && mPresenter != null && TextUtils.equals(tabItem.getKey(), "WAIT_ORDER")) {
            mPresenter.loadAutoOrderData(shopVo, DateUtils.getTodayDate());
        }
    }

    @Override
    public void parseTabSum(String tabSum) {
        if(activity != null && !activity.isFinishing()){
            activity.parseTabSum(tabSum);
        }
    }

    @Override
    public void setFilterTitle(String key, int sum) {
        if (filterItems != null && filterItems.size() != 0 && filterView != null) {
            for (int i = 0; i < filterItems.size(); i++) {
                FilterItem filterItem = filterItems.get(i);
                if (TextUtils.equals(filterItem.getKey(), key)) {
                    if (filterItem.isOrderCount()) {
                        if (sum < 1) {
                            String title = filterItems.get(i).getName();
                            filterView.setText(i, title);
                        } else if (sum < 100) {
                            String title = filterItems.get(i).getName() + "(" + sum + ")";
                            filterView.setText(i, title);
                        } else {
                            String title = filterItems.get(i).getName() + "(99+)";
                            filterView.setText(i, title);
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void showFilterRedPoint(String key) {
        if (filterItems != null && filterItems.size() != 0 && filterView != null) {
            for (int i = 0; i < filterItems.size(); i++) {
                if (TextUtils.equals(filterItems.get(i).getKey(), key)) {
                    filterView.showRedPoint(i);
                    break;
                }
            }
        }
    }

    @Override
    public void hideFilterRedPoint(String key) {
        if (filterItems != null && filterItems.size() != 0 && filterView != null) {
            for (int i = 0; i < filterItems.size(); i++) {
                if (TextUtils.equals(filterItems.get(i).getKey(), key)) {
                    filterView.hideRedPoint(i);
                    break;
                }
            }
        }
    }

    @Override
    public void setTipsView(int visibility, String tips, String scheme, int showMode) {
        if (tipsView != null && tabItem != null) {
            tipsView.setTips(tabItem.getKey(), visibility, tips, scheme, showMode);
        }
    }

    @Override
    public void showAutoView(Map<String, Integer> sums, String tip, boolean hasOrders, String schemeUrl) {
        LoggerFactory.getTraceLogger().info(tag, "showAutoView");
        if (sums == null) {
            sums = new HashMap<>();
        }
        sums.put("overtime", orderOvertime);
        autoView.setAutoView(sums, deskRepertory, tip, hasOrders, phoneSetting, schemeUrl);
        autoView.setVisibility(View.VISIBLE);
        errorPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        optimizeView.setVisibility(View.GONE);
    }

    @Override
    public void showOptimizeView(Map<String, Integer> sums) {
        if (sums == null) {
            sums = new HashMap<>();
        }
        sums.put("overtime", orderOvertime);
        optimizeView.setData(sums, deskRepertory, phoneSetting);
        optimizeView.setVisibility(View.VISIBLE);
        errorPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        autoView.setVisibility(View.GONE);
        setUnreadNum(0);
        clearItem();
    }

    @Override
    public void refreshEmptyView(Map<String, Integer> sums) {
        if (emptyView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (sums == null) {
            sums = new HashMap<>();
        }
        sums.put("overtime", orderOvertime);
        if (emptyView.isIgnore(sums, deskRepertory)) {
            showErrorView(KBErrorPage.TYPE.EMPTY, getResString(R.string.error_view_no_order_tips), "", "", null);
        } else {
                emptyView.show(sums, deskRepertory, phoneSetting);
        }

    }

    @Override
    public void showEmptyView() {
        optimizeView.setVisibility(View.GONE);
        errorPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        autoView.setVisibility(View.GONE);
        emptyView.show(null, deskRepertory, phoneSetting);
        setUnreadNum(0);
        clearItem();
    }


    @Override
    public void hideAutoView() {
        autoView.setVisibility(View.GONE);
    }

    @Override
    public void showNetErrorView() {
        LoggerFactory.getTraceLogger().info(tag, "showNetErrorView");
        errorPage.setPageType(KBErrorPage.TYPE.NETWORK_BUSY);
        errorPage.setTips(getString(R.string.error_view_network_busy_tips));
        errorPage.setSubTips(getString(R.string.error_view_network_busy_subtips));
        errorPage.setAction(getString(R.string.error_view_network_busy_action), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null && tabItem != null && !TextUtils.isEmpty(tabItem.getKey()) && shopVo != null) {
                    cursor = "";
                    mPresenter.fetchData(tabItem.getKey(), filterItem, tabItem, cursor, shopVo, Constants.Value.PAGE_STATE_REFRESH);
                }

            }
        });
        errorPage.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        tipsView.setVisibility(View.GONE);
        autoView.setVisibility(View.GONE);
        optimizeView.setVisibility(View.GONE);
        setUnreadNum(0);
        clearItem();
    }

    @Override
    public void showErrorView(KBErrorPage.TYPE type, String tips, String subTips, String action, final String scheme) {
        LoggerFactory.getTraceLogger().info(tag, "showErrorView");
        errorPage.setPageType(type);
        errorPage.setTips(tips);
        errorPage.setSubTips(subTips);
        errorPage.setAction(action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtils.jumpSheme(scheme);
            }
        });
        errorPage.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        autoView.setVisibility(View.GONE);
        optimizeView.setVisibility(View.GONE);
        setUnreadNum(0);
        clearItem();
    }

    @Override
    public void showToast(int type, String text) {
        if(activity == null || activity.isFinishing()){
            return;
        }
        if (type == 0) {
            KBToast.makeToast(activity, com.alipay.mobile.antui.R.drawable.toast_ok, text, Toast.LENGTH_SHORT).show();
        } else if (type == 1) {
            KBToast.makeToast(activity, com.alipay.mobile.antui.R.drawable.toast_false, text, Toast.LENGTH_SHORT).show();
        } else if (type == 2) {
            KBToast.makeToast(activity, com.alipay.mobile.antui.R.drawable.toast_warn, "掌柜很忙\n请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoadingView() {
        if(activity == null || activity.isFinishing()){
            return;
        }
        if (progressDialog == null) {
            progressDialog = new KBProgressDialog(activity);
            progressDialog.setMessage("加载中");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    public void hideLoadingView() {
        if(activity == null || activity.isFinishing()){
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showSettingDialog() {
        if(activity == null || activity.isFinishing()){
            return;
        }
        KBNoticeDialog dialog = new KBNoticeDialog(activity, "未连接打印机", "请检查蓝牙开关和打印机设置", "去查看", "取消", true);
        dialog.setPositiveListener(new AUNoticeDialog.OnClickPositiveListener() {
            @Override
            public void onClick() {
                SchemeUtils.startApp("30000040", null);
            }
        });
        dialog.show();
    }

    @Override
    public String getResString(int resId) {
        return getString(resId);
    }

    @Override
    public int getItemCount() {
        return adapter != null ? adapter.getItemCount() : 0;
    }

    @Override
    public void removeItem(String orderNo) {
        if (adapter != null && recyclerView != null) {
            adapter.removeItem(orderNo);
            recyclerView.notifyItemRemoved();
            if (!adapter.hasOrder()) {
                if (ShopManager.getInstance().isAutoPreOrderMode() || ShopManager.getInstance().isAutoOrderMode()) {
                    clearItem();
                    if (mPresenter != null) {
                        mPresenter.loadAutoOrderData(shopVo, DateUtils.getTodayDate());
                    }
                } else {
                    showEmptyView();
                    if (mPresenter != null) {
                        mPresenter.refreshEmptyData(shopVo, DateUtils.getTodayDate());
                    }
                }
            }
        }
    }

    @Override
    public void clearItem() {
        if (adapter != null) {
            adapter.clearItem();
        }
        if (recyclerView != null) {
            recyclerView.reset();
        }
        if (refreshView != null) {
            refreshView.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isListAtTop() {
        return layoutManager != null && recyclerView != null && layoutManager.findFirstVisibleItemPosition() == 0 && recyclerView.getChildCount() > 0 && recyclerView.getChildAt(0) != null && recyclerView.getChildAt(0).getY() == 0.0f;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.onDestroy();
            adapter = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
