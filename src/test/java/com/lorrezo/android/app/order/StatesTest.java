/*
 * Drives the order screen into each of its non-list states and checks the texts shown and where
 * their buttons lead: category and unset error pages, the empty waiting tab's reminders, the
 * auto-accept banners, load failures and tip bars. Each test builds a fresh Host, sets up the
 * shop, backend, stage data or local records, then launches the screen on one tab and reads views
 * from that tab. Local print and auto-order records are stored per signed-in account through
 * PrintDao, so tests that depend on them reset them first and tearDown resets them again. Links
 * opened by buttons are read back from the scheme service's processed URIs, where the last entry
 * is the latest click.
 */
package com.lorrezo.android.app.order;

import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.m.infrastructure.service.MSchemeService;
import com.alipay.mobile.framework.service.common.RpcService;
import com.lorrezo.android.app.order.activity.OrderActivity;
import com.lorrezo.android.app.order.data.db.PrintDao;
import com.lorrezo.android.app.order.data.local.LocalDataRepository;
import com.lorrezo.android.app.order.model.OrderData;
import com.lorrezo.android.app.order.model.PrintData;
import com.lorrezo.android.app.order.rpc.model.request.OrderListRequest;
import com.lorrezo.android.app.order.rpc.model.response.OrderListResponse;
import com.lorrezo.android.app.order.rpc.service.OrderRpcService;
import com.lorrezo.android.app.order.utils.DateUtils;
import com.lorrezo.android.bizcommon.basedatamng.service.model.BaseStageAppVO;
import com.lorrezo.backend.order.OrderBackend;
import com.lorrezo.m.ui.basic.KBErrorPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatesTest {
    /**
     * The shop id every test launches with and configures on the backend; the local record order
     * numbers below reuse it with a dash suffix.
     */
    private static final String SHOP_ID = "2015060900077000000000000001";
    /**
     * The query tail the settings links are expected to end with; Uri.encode percent-encodes the
     * shop name so the expected text matches the escaped link the screen builds.
     */
    private static final String SHOP_QUERY = "&shopId=" + SHOP_ID + "&shopName=" + Uri.encode("湖滨银泰店");
    /**
     * Every test must assign this first, because tearDown calls close on it.
     */
    private Host host;

    /**
     * Runs after every test so that print-failure and auto-order rows inserted by one test do not
     * show up as reminders or counts in the next.
     */
    @After
    public void tearDown() {
        host.close();
        freshLocalRecords();
    }

    /**
     * The root category set here is not treated as catering, so the tab shows the category error
     * page rather than loading orders.
     */
    @Test
    public void nonCateringShopShowsTheCategoryError() {
        host = new Host();
        host.shop.setRootCategoryId("2015050700000099");
        KBErrorPage error = errorPage(host.launch(SHOP_ID, "WAIT_ORDER", null));
        assertEquals(Arrays.asList("当前门店不是餐饮门店", "点餐订单仅支持餐饮类目的门店"), Host.texts(error));
    }

    @Test
    public void orderServiceNotEnabledShowsTheUnsetErrorWhoseActionOpensTheSettings() {
        host = new Host();
        // A name containing " & " proves the link encodes shopName, since a raw "&" would end the
        // parameter early and split the name.
        host.shop.setEntityName("湖滨 & 银泰店");
        host.backend.shop(SHOP_ID).setOrderService(false);
        KBErrorPage error = errorPage(host.launch(SHOP_ID, "WAIT_ORDER", null));
        assertEquals(Arrays.asList("未开通点餐服务", "开通点餐服务后，顾客即可下单", "去开通"), Host.texts(error));

        // The error page's action button opens the settings link, and the expected shopName is the
        // encoded form of the renamed shop.
        error.getActionButton().performClick();
        assertEquals("alipaym://platformapi/startApp?appId=40000531&version=*&offlineTag=YES&url=/www/settings.html"
                + "&shopId=" + SHOP_ID + "&shopName=" + Uri.encode("湖滨 & 银泰店"), lastOpened());
    }

    /**
     * placeOrder puts the order in WAIT_ORDER, so WAIT_MEAL has nothing and shows the generic
     * empty page, not the waiting tab's reminder view.
     */
    @Test
    public void emptyTabShowsNoOrders() {
        host = new Host();
        host.placeOrder("张三", "宫保鸡丁", 1, "28.00");
        assertEquals(Collections.singletonList("暂无订单"), Host.texts(errorPage(host.launch(SHOP_ID, "WAIT_MEAL", null))));
    }

    /**
     * Each reminder row comes from one setup step: the timed-out order, the print failure, zero
     * stock, and the printer and phone settings left unset. The next test sets a phone number and
     * connects the printer, and there the "去设置" and "去连接" rows are gone.
     */
    @Test
    public void emptyWaitingTabShowsItsReminders() {
        host = new Host();
        freshLocalRecords();
        // One print record dated today for this shop produces the "1笔打印失败" row.
        recordPrintFailure("2015060900077000000000000001-900");
        // With a zero-second accept window, the order placed next is already overdue, so the
        // waiting list is empty and the reminder reads "1笔超时未接单".
        host.backend.shop(SHOP_ID).setAcceptSeconds(0);
        host.placeOrder("张三", "宫保鸡丁", 1, "28.00");
        host.backend.shop(SHOP_ID).setInventory("inventory-1",
                "[{\"timeGap\":\"18:00-20:00\",\"tableType\":\"4人桌\",\"stockNum\":0}]");
        OrderActivity activity = host.launch(SHOP_ID, "WAIT_ORDER", null);
        View empty = host.currentTab(activity).findViewById(R.id.order_empty_view);
        assertEquals(Arrays.asList("暂无待接单订单", "1笔超时未接单", "查看原因", "1笔打印失败", "检查打印机",
                "桌位库存不足", "忽略", "18:00-20:00", "4人桌", "无库存", "接单提醒优化", "今日忽略",
                "新订单语音提醒", "去检查", "新订单电话提醒", "去设置", "连接打印机自动打印小票", "去连接"), Host.texts(empty));

        // The phone reminder opens the phone edit page with the shop id passed as the shopid
        // parameter.
        empty.findViewById(R.id.order_phone_button).performClick();
        assertEquals("alipaym://platformapi/startApp?appId=40000824&offlineTag=YES&url=https://render.alipay.com/p/h5/"
                + "b2c-receiving-order-settings/www/edit-phone.html?shopid=" + SHOP_ID, lastOpened());
        // The print reminder starts another app instead of opening a URI, so the check reads the
        // host context's list of started apps and takes the last one.
        empty.findViewById(R.id.order_print_button).performClick();
        List<String> apps = host.context.getStartedApps();
        assertEquals("30000040", apps.get(apps.size() - 1));
    }

    @Test
    public void remindersIgnoredLeaveTheWaitingTabWithNoOrders() {
        host = new Host();
        freshLocalRecords();
        // A stock of 2 shows as "剩余2", where the previous test's 0 showed "无库存".
        host.backend.shop(SHOP_ID).setInventory("inventory-1",
                "[{\"timeGap\":\"18:00-20:00\",\"tableType\":\"4人桌\",\"stockNum\":2}]");
        host.backend.shop(SHOP_ID).setNotifyMobileNo("13800000000");
        host.printer.setPrinterConnected(true);
        OrderActivity activity = host.launch(SHOP_ID, "WAIT_ORDER", null);
        View empty = host.currentTab(activity).findViewById(R.id.order_empty_view);
        assertEquals(Arrays.asList("暂无待接单订单", "桌位库存不足", "忽略", "18:00-20:00", "4人桌", "剩余2",
                "接单提醒优化", "今日忽略", "新订单语音提醒", "去检查"), Host.texts(empty));

        // Once both reminders are ignored, only the headline is left. After the tab is selected
        // again, the empty view is hidden entirely and the generic empty page shows, so the
        // dismissals outlast the reload.
        empty.findViewById(R.id.order_repertory_ignore_button).performClick();
        empty.findViewById(R.id.order_optimize_ignore_button).performClick();
        assertEquals(Collections.singletonList("暂无待接单订单"), Host.texts(empty));
        reselectFirstTab(activity);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(Collections.singletonList("暂无订单"), Host.texts(errorPage(activity)));
    }

    @Test
    public void autoModesShowTodaysAutoAcceptedCountInTheAutoOrOptimizeView() {
        host = new Host();
        freshLocalRecords();
        // Two auto-accepted orders recorded today make the banner count "2".
        recordAutoOrder("2015060900077000000000000001-901");
        recordAutoOrder("2015060900077000000000000001-902");
        host.backend.shop(SHOP_ID).setAutoOrder(true);
        OrderActivity activity = host.launch(SHOP_ID, "WAIT_ORDER", null);
        // The auto view is looked up once here and checked again after the reload below. Its
        // turning GONE shows the tab keeps the same view objects across reselection.
        View auto = host.currentTab(activity).findViewById(R.id.order_auto_view);
        assertEquals(View.VISIBLE, auto.getVisibility());
        assertEquals("2", text(auto, R.id.order_auto_num));
        assertEquals("预点单未开启自动接单，需手动接单", text(auto, R.id.order_auto_tips));
        auto.findViewById(R.id.order_auto_tips_action).performClick();
        assertEquals("alipaym://platformapi/startApp?appId=40000824&version=*&offlineTag=YES"
                + "&url=/www/receiving-order.html" + SHOP_QUERY, lastOpened());

        // With pre-orders also auto-accepted, the reload swaps the auto view for the optimize
        // view, which shows the same count of 2.
        host.backend.shop(SHOP_ID).setAutoPreOrder(true);
        reselectFirstTab(activity);
        View optimize = host.currentTab(activity).findViewById(R.id.order_optimize_view);
        assertEquals(View.GONE, auto.getVisibility());
        assertEquals(View.VISIBLE, optimize.getVisibility());
        assertEquals("2", text(optimize, R.id.order_auto_num));
    }

    @Test
    public void firstLoadFailingShowsTheNetworkErrorWhoseActionRetries() {
        host = new Host();
        // A null backend for the order service makes the first list request fail, which gives the
        // NETWORK_BUSY error page.
        rpc().setBackend(OrderRpcService.class, null);
        host.placeOrder("张三", "宫保鸡丁", 1, "28.00");
        OrderActivity activity = host.launch(SHOP_ID, "WAIT_ORDER", null);
        KBErrorPage error = errorPage(activity);
        assertEquals(KBErrorPage.TYPE.NETWORK_BUSY, error.getPageType());
        assertEquals(Arrays.asList("网络不给力", "请检查网络后再试", "重新加载"), Host.texts(error));

        // Once the backend is restored, the retry button reloads the tab. The page then hides and
        // the placed order appears among the cards.
        rpc().setBackend(OrderRpcService.class, host.backend);
        error.getActionButton().performClick();
        // Waits for the retried request and its callbacks to finish before the asserts.
        Host.settle();
        assertTrue(error.getVisibility() != View.VISIBLE);
        assertTrue(Host.texts(host.cards(activity).get(1)).contains("张三"));
    }

    @Test
    public void refreshFailingShowsTheBusyToastAndKeepsTheList() {
        host = new Host();
        JSONObject reservation = new JSONObject();
        reservation.put("userName", "王五");
        reservation.put("reserve", true);
        reservation.put("bookTime", System.currentTimeMillis());
        // A reservation booked for now is placed in WAIT_PREPARE_MEAL, the tab launched next, so
        // the list has loaded before the failure is set up.
        host.backend.placeOrder(SHOP_ID, reservation);
        OrderActivity activity = host.launch(SHOP_ID, "WAIT_PREPARE_MEAL", null);
        // From here on, only list queries fail. Because a list was already shown, a failed refresh
        // gives a toast and keeps the cards, and does not replace them with the error page.
        rpc().setBackend(OrderRpcService.class, new OrderBackend() {
            @Override
            public synchronized OrderListResponse queryOrderList(OrderListRequest request) {
                throw new IllegalStateException("order server down");
            }
        });
        pullToRefresh(host.currentTab(activity).findViewById(R.id.order_refresh_view));
        Host.settle();
        assertEquals("掌柜很忙\n请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(errorPage(activity).getVisibility() != View.VISIBLE);
        assertTrue(Host.texts(host.cards(activity).get(0)).contains("王五"));
    }

    @Test
    public void unsetTipsBarOpensTheSettings() {
        host = new Host();
        host.backend.shop(SHOP_ID).setOrderService(false);
        host.placeOrder("张三", "宫保鸡丁", 1, "28.00");
        // Unlike the unset error page test, this tab has an order, and the disabled service is
        // shown as a tip bar in the tab.
        View tips = host.currentTab(host.launch(SHOP_ID, "WAIT_ORDER", null)).findViewById(R.id.order_tips_view);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(Arrays.asList("去开通", "点餐服务未开通，顾客暂时无法下单"), Host.texts(tips));

        tips.findViewById(R.id.tips_view).performClick();
        // The shop keeps its default name here, so the link ends with SHOP_QUERY.
        assertEquals("alipaym://platformapi/startApp?appId=40000531&version=*&offlineTag=YES&url=/www/settings.html"
                + SHOP_QUERY, lastOpened());
    }

    @Test
    public void onceADayTipsStayDismissedForTheDay() {
        host = new Host();
        // The WAIT_ORDER stage carries its tip text in extInfo under "tips". WAIT_MEAL is given
        // none, so stage() leaves its map empty.
        host.stages.setDataByBizType("biztype_of_stage", "stage_order_v2", Arrays.asList(
                stage("WAIT_ORDER", "待接单", "先付后取订单请及时出餐"), stage("WAIT_MEAL", "待取餐", null)));
        host.backend.shop(SHOP_ID).setShopOrder("[{\"payType\":\"PAY_BEFORE_PICK\",\"bizMode\":\"REGULAR\"}]");
        host.placeOrder("张三", "宫保鸡丁", 1, "28.00");
        OrderActivity activity = host.launch(SHOP_ID, "WAIT_ORDER", null);
        View tips = host.currentTab(activity).findViewById(R.id.order_tips_view);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(Collections.singletonList("先付后取订单请及时出餐"), Host.texts(tips));

        tips.findViewById(R.id.tips_view).performClick();
        // Clicking the tip hides it. It stays hidden after the tab reloads, so the dismissal is
        // stored and is not just a view change.
        assertEquals(View.GONE, tips.getVisibility());
        reselectFirstTab(activity);
        assertEquals(View.GONE, tips.getVisibility());
    }

    private void freshLocalRecords() {
        // Clears the local record store of the current signed-in account.
        new PrintDao(host.account.getCurrentUserIdentifyId()).reset();
    }

    /**
     * Inserts a print record for SHOP_ID dated today. The waiting tab counts these rows as print
     * failures.
     */
    private void recordPrintFailure(String orderNo) {
        PrintData data = new PrintData();
        data.setOrderNo(orderNo);
        data.setShopId(SHOP_ID);
        data.setDate(DateUtils.getTodayDate());
        LocalDataRepository.getInstance().insertPrintData(data);
    }

    /**
     * Inserts an auto-accepted order for SHOP_ID dated today. The auto and optimize views show how
     * many there are.
     */
    private void recordAutoOrder(String orderNo) {
        OrderData data = new OrderData();
        data.setOrderNo(orderNo);
        data.setShopId(SHOP_ID);
        data.setDate(DateUtils.getTodayDate());
        LocalDataRepository.getInstance().insertAutoOrder(data);
    }

    /**
     * extInfo is always a non-null map, and "tips" is added only when tip text is given.
     */
    private static BaseStageAppVO stage(String key, String name, String tips) {
        BaseStageAppVO stage = new BaseStageAppVO();
        stage.setAppId(key);
        stage.setAppName(name);
        HashMap<String, String> extInfo = new HashMap<>();
        if (tips != null) {
            extInfo.put("tips", tips);
        }
        stage.setExtInfo(extInfo);
        return stage;
    }

    /**
     * setBackend on this service swaps the object that answers OrderRpcService calls. Passing null
     * makes those calls fail.
     */
    private RpcService rpc() {
        return host.service(RpcService.class);
    }

    /**
     * The strip's first child holds one view per tab. Clicking tab 1 and then tab 0 selects the
     * first tab again, which the calling tests rely on to reload it. Each settle lets the switch
     * and its load finish.
     */
    private static void reselectFirstTab(OrderActivity activity) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.order_switch_tab)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        Host.settle();
        tabs.getChildAt(0).performClick();
        Host.settle();
    }

    /**
     * Simulates a downward drag: down at y=10, a move to 60, a move to 400, then up at 400. x
     * stays at 100 and each event comes 10 ms after the previous one, a pull of 390 pixels in all.
     * Each event is recycled once it has been dispatched.
     */
    private static void pullToRefresh(View view) {
        long time = SystemClock.uptimeMillis();
        float[] ys = {10, 60, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + 10 * i, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The error page view of the currently selected tab.
     */
    private KBErrorPage errorPage(OrderActivity activity) {
        return (KBErrorPage) host.currentTab(activity).findViewById(R.id.order_error_view);
    }

    /**
     * The most recent URI the scheme service processed. If nothing has been opened yet, get
     * throws.
     */
    private String lastOpened() {
        List<Uri> uris = host.service(MSchemeService.class).getProcessedUris();
        return uris.get(uris.size() - 1).toString();
    }
}
