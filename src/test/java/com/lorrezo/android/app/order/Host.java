package com.lorrezo.android.app.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.m.mpushservice.api.PushExtService;
import com.alipay.m.printservice.PrintService;
import com.alipay.m.store.rpc.vo.model.ShopVO;
import com.alipay.m.store.service.ShopExtService;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.lorrezo.android.app.order.activity.OrderActivity;
import com.lorrezo.android.app.order.adapter.OrderAdapter;
import com.lorrezo.android.app.order.rpc.model.request.BaseRequest;
import com.lorrezo.android.app.order.queue.OrderExecutor;
import com.lorrezo.android.app.order.queue.OrderTask;
import com.lorrezo.android.app.order.service.OrderProcessService;
import com.lorrezo.android.app.order.rpc.service.OrderRpcService;
import com.lorrezo.android.bizcommon.basedatamng.service.BaseDataAccessService;
import com.lorrezo.android.bizcommon.basedatamng.service.GlobalCommonDataService;
import com.lorrezo.android.bizcommon.basedatamng.service.model.BaseStageAppVO;
import com.lorrezo.android.bizcommon.basedatamng.service.model.BaseUserClientConfigVO;
import com.lorrezo.backend.order.OrderBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the start example and the tests: sets the state the merchant host would hold
 * (account, order shop, printer, stage data, backend), launches app 30000037 and reads the screen.
 */
public class Host {
    /**
     * Root category id given to every shop these tests build; Host.shop passes it through as is.
     */
    public static final String CATERING = "2015050700000000";

    /**
     * Every service below is found in this one context, so state set on them outlives a single
     * test unless a test resets it.
     */
    public final MicroApplicationContext context = AlipayMerchantApplication.getInstance().getMicroApplicationContext();
    public final OrderBackend backend = new OrderBackend();
    public final ShopExtService shops = service(ShopExtService.class);
    public final PrintService printer = service(PrintService.class);
    public final GlobalCommonDataService account = service(GlobalCommonDataService.class);
    public final BaseDataAccessService stages = service(BaseDataAccessService.class);
    public final PushExtService push = service(PushExtService.class);
    public ShopVO shop;
    private ActivityController<Activity> home;
    private ActivityController<OrderActivity> screen;

    /**
     * Order matters: the app and the RPC backend are registered before any launch, and the account
     * and order shop are set before the app reads them.
     */
    public Host() {
        context.registerApp(OrderApp.APPID, OrderApp.class);
        // Callbacks registered by an earlier test would still take pushed orders; syncReady
        // registers the app's callback again.
        push.getSyncBillOrderCallBacks().clear();
        service(RpcService.class).setBackend(OrderRpcService.class, backend);
        account.setCurrentUserIdentifyId("2088000000000001");
        shop = shop("2015060900077000000000000001", "湖滨银泰店", CATERING);
        shops.setShops(new ArrayList<>(Collections.singletonList(shop)));
        shops.setOrderShop(shop, false, false);
        backend.shop(shop.getEntityId()).setName(shop.getEntityName());
        backend.shop(shop.getEntityId()).setOrderService(true);
        // With no printer and no auto print, orders placed here never start a print.
        printer.setPrinterConnected(false);
        printer.setOrderReceiveAutoPrintEnabled(false);
        // Both stage lists start empty; setTabs replaces stage_order_v2 later.
        stages.setDataByBizType("biztype_of_stage", "stage_order_v2", new ArrayList<>());
        stages.setDataByBizType("biztype_of_stage", "stage_order_menu", new ArrayList<>());
    }

    /**
     * Looks the service up by the interface's fully qualified name.
     */
    public <T> T service(Class<T> type) {
        return context.findServiceByInterface(type.getName());
    }

    public static ShopVO shop(String id, String name, String category) {
        ShopVO shop = new ShopVO();
        shop.setEntityId(id);
        shop.setEntityName(name);
        shop.setRootCategoryId(category);
        return shop;
    }

    /** A customer's order of one dish, placed with the backend (which pushes its message). */
    public String placeOrder(String userName, String dish, int quantity, String price) {
        return backend.placeOrder(shop.getEntityId(), order(userName, dish, quantity, price));
    }

    private static JSONObject order(String userName, String dish, int quantity, String price) {
        JSONObject order = new JSONObject();
        // The id comes from the name's hash, so the same name always gives the same userId and
        // desk() can read it back.
        order.put("userId", "2088" + Math.abs(userName.hashCode()));
        order.put("userName", userName);
        order.put("phoneNumber", "13800000000");
        order.put("dinnerType", "FOR_HERE");
        JSONObject item = new JSONObject();
        item.put("dishName", dish);
        item.put("quantity", quantity);
        item.put("price", price);
        JSONArray dishes = new JSONArray();
        dishes.add(item);
        order.put("dishDetails", dishes);
        return order;
    }

    /** The host starts app 30000037 from its own screen, as a tap on the order entry does. */
    public OrderActivity launch(String shopId, String tab, String orderId) {
        // The home activity is built once; startApp starts the order screen from it, and its
        // shadow yields the started intent.
        if (home == null) {
            home = Robolectric.buildActivity(Activity.class).setup();
        }
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("tab", tab);
        bundle.putString("orderId", orderId);
        context.startApp("20000001", OrderApp.APPID, bundle);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // The first launch builds the screen; later launches deliver onNewIntent to the same
        // instance, which the relaunch test relies on.
        if (screen == null) {
            screen = Robolectric.buildActivity(OrderActivity.class, intent).setup();
        } else {
            screen.newIntent(intent);
        }
        settle();
        return screen.get();
    }

    /** Runs the main looper and the host's worker pool until both are idle. */
    public static void settle() {
        // Main-looper work can hand tasks to the pool and pool tasks can post back, so this
        // repeats until both are idle at once. It gives up silently after 50 rounds.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each wait for the pool is capped at 5 s of wall time.
            long deadline = System.currentTimeMillis() + 5000;
            while (!TaskScheduleService.isIdle() && System.currentTimeMillis() < deadline) {
                Thread.yield();
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (TaskScheduleService.isIdle() && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
    }

    /**
     * Screen before home, and both nulled so the next launch builds fresh activities; settle
     * drains work queued by destroy.
     */
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
            screen = null;
        }
        if (home != null) {
            home.pause().stop().destroy();
            home = null;
        }
        settle();
    }

    /** The content view of the selected tab's page. */
    public View currentTab(OrderActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.order_viewpager);
        return ((OrderAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The cards of the selected tab's list, header and footer included. */
    public List<View> cards(OrderActivity activity) {
        return children(currentTab(activity).findViewById(R.id.order_recyclerview));
    }

    /**
     * Throws ClassCastException if the view is not a ViewGroup.
     */
    public static List<View> children(View view) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            out.add(((ViewGroup) view).getChildAt(i));
        }
        return out;
    }

    /** The texts shown under a view, in order (visible views only). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * An invisible or gone view hides its whole subtree. Texts come depth first, parent before
     * children; empty texts are skipped.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** placeOrder with more keys of the customer's order (reserve, bookTime, orderTime, remark, orderDetailUrl, ...). */
    public String placeOrder(String userName, JSONObject more) {
        // Starts from one 米饭 x1 at 2.00; keys in `more` overwrite it, so a dishDetails there
        // replaces the rice list.
        JSONObject order = order(userName, "米饭", 1, "2.00");
        order.putAll(more);
        return backend.placeOrder(shop.getEntityId(), order);
    }

    /** The request of a backend operation on one order, as another device of the shop sends it. */
    public static BaseRequest request(String orderNo) {
        BaseRequest request = new BaseRequest();
        // orderNo goes in unescaped, so it must hold no quote or backslash.
        request.requestData = "[{\"mocOrderId\":\"" + orderNo + "\"}]";
        return request;
    }

    /** The host's client config switch of the new accept / refuse operations. */
    public void setNewOrderOperations(boolean enabled) {
        BaseUserClientConfigVO config = new BaseUserClientConfigVO();
        // The switch value is a JSON string; `enabled` prints as the literal true or false.
        config.configs = Collections.singletonMap("CATERING_ORDER_GRAY_CONFIG",
                "{\"order_actions_switch\":{\"order_manual_receive_switch\":" + enabled + "}}");
        // Replaces the whole client_user_config list.
        stages.setDataByBizType("biztype_of_stage", "client_user_config", Collections.singletonList(config));
    }

    /** The card of the selected tab that shows the order number, or null. */
    public View card(OrderActivity activity, String orderNo) {
        // contains() matches a whole text, so the order number must be shown as its own TextView.
        for (View card : cards(activity)) {
            if (texts(card).contains(orderNo)) {
                return card;
            }
        }
        return null;
    }

    /** The host's tab stage data (stage_order_v2): one tab per key and name pair. */
    public void setTabs(String... keysAndNames) {
        List<BaseStageAppVO> tabs = new ArrayList<>();
        // Arguments pair up as key, name; an odd count throws on the last key.
        // setTabs("TRADE_CLOSED", "已关闭") gives one tab.
        for (int i = 0; i < keysAndNames.length; i += 2) {
            BaseStageAppVO tab = new BaseStageAppVO();
            tab.setAppId(keysAndNames[i]);
            tab.setAppName(keysAndNames[i + 1]);
            tabs.add(tab);
        }
        stages.setDataByBizType("biztype_of_stage", "stage_order_v2", tabs);
    }

    /** The H5 desk page's notification of a desk picked ("select") or changed ("change") for the order. */
    public Intent desk(String action, String orderNo, String table) {
        Intent intent = new Intent("NEBULANOTIFY_DESK_NUMBER_EVENT");
        intent.putExtra("sceneCode", "B2C");
        intent.putExtra("actionCode", action);
        intent.putExtra("orderId", orderNo);
        // The order must already be placed with the backend, since its userId is read from there.
        intent.putExtra("userId", backend.getOrder(orderNo).getString("userId"));
        intent.putExtra("tableCurrent", table);
        return intent;
    }

    /** A host broadcast, received by the app's manifest receiver (OrderBroadcastReceiver). */
    public static void broadcast(Intent intent) {
        // settle runs the receiver and any work it starts before returning.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        settle();
    }

    /** The host's sync channel is ready: the app registers its sync callback with the push service. */
    public static void syncReady() {
        broadcast(new Intent("com.alipay.m.protal.sync.bill.order.ready"));
    }

    /** Runs the OrderProcessService the app started, as Android would, for `time` of clock time. */
    public static void runStartedService(Duration time) {
        // The app's start request is consumed here, so a second call sees only services started
        // after it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(OrderProcessService.class, intent).create().startCommand(0, 1);
        // Advances the looper clock by `time`, so delayed posts of the service run.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        awaitOrderExecutor();
        settle();
    }

    /** Waits until OrderExecutor's thread has run the tasks handed to it so far. */
    public static void awaitOrderExecutor() {
        // A marker task: when it runs, the tasks handed to OrderExecutor before it have run, given
        // its single thread.
        final CountDownLatch done = new CountDownLatch(1);
        OrderExecutor.process(new OrderTask("", "") {
            @Override
            public void run() {
                done.countDown();
            }
        });
        try {
            // Waits at most 10 s and does not fail on timeout.
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
