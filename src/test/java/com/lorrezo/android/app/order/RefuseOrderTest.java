package com.lorrezo.android.app.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvocationHandler;
import com.alipay.mobile.framework.service.common.RpcService;
import com.lorrezo.android.app.order.activity.OrderActivity;
import com.lorrezo.android.app.order.rpc.service.OrderRpcService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefuseOrderTest {
    private static final String PERMISSION = "offline_shop_refund";
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
        // Tests start with the old operations. Those needing the new refuse RPC turn it on.
        host.setNewOrderOperations(false);
        host.account.grantPermission(PERMISSION);
        // LinkedHashMap keeps the reasons in the order they are put.
        Map<String, String> reasons = new LinkedHashMap<>();
        reasons.put("SOLD_OUT", "菜品已售完");
        reasons.put("TOO_BUSY", "店铺太忙");
        host.backend.setReasons("REJECT", reasons);
        // Without this reset, getLatestAlertDialog could return a dialog left from an earlier
        // test.
        ShadowAlertDialog.reset();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void refuseWithAPickedReasonClosesTheOrder() {
        String orderNo = host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);

        View popup = openReasons(activity, orderNo);
        // Confirming before a reason is picked only shows a toast and leaves the popup open.
        popup.findViewById(R.id.title_ok).performClick();
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        reason(popup, "店铺太忙").performClick();
        popup.findViewById(R.id.title_ok).performClick();
        Host.settle();

        assertEquals("拒绝成功", ShadowToast.getTextOfLatestToast());
        assertNull(host.card(activity, orderNo));
        assertEquals("TRADE_CLOSED", host.backend.getStatus(orderNo));
        assertEquals("店铺太忙", host.backend.getOrder(orderNo).getString("cancelReason"));
    }

    @Test
    public void withoutPermissionOnlyThePermissionDialogShows() {
        host.account.revokePermission(PERMISSION);
        String orderNo = host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);

        host.card(activity, orderNo).findViewWithTag("order_refuse_button").performClick();
        Host.settle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("没有退款/拒单/取消订单权限", shadowOf(dialog).getTitle().toString());
        assertEquals("WAIT_ORDER", host.backend.getStatus(orderNo));
    }

    @Test
    public void newRefuseOperationWhenEnabledAndTheBackendRefusalMessage() {
        host.setNewOrderOperations(true);
        String first = host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        String second = host.placeOrder("李四", "酸菜鱼", 1, "58.00");
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);

        View popup = openReasons(activity, first);
        reason(popup, "菜品已售完").performClick();
        popup.findViewById(R.id.title_ok).performClick();
        Host.settle();
        assertEquals("拒绝成功", ShadowToast.getTextOfLatestToast());
        assertEquals("菜品已售完", host.backend.getOrder(first).getString("cancelReason"));

        // The order is accepted behind the screen's back. Its card still offers refuse, and the
        // backend answers with the state-changed message.
        host.backend.orderAccept(Host.request(second));
        popup = openReasons(activity, second);
        reason(popup, "店铺太忙").performClick();
        popup.findViewById(R.id.title_ok).performClick();
        Host.settle();
        assertEquals("订单状态已变更，不能进行此操作", ShadowToast.getTextOfLatestToast());
        assertNotNull(host.card(activity, second));
        assertEquals("PREPAREING_MEAL", host.backend.getStatus(second));
    }

    @Test
    public void aFailingNewRefuseFallsBackToTheOldOneWhileTheLoadingDialogShows() throws InterruptedException {
        host.setNewOrderOperations(true);
        String orderNo = host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        final CountDownLatch oldRefuseCalled = new CountDownLatch(1);
        final CountDownLatch answer = new CountDownLatch(1);
        // orderRefuseNew fails as if offline, so the old orderRefuse is used. That call blocks
        // until `answer` opens, which lets the loading dialog be checked mid-call. Every other
        // call goes to host.backend.
        host.service(RpcService.class).setBackend(OrderRpcService.class, (OrderRpcService) Proxy.newProxyInstance(
                OrderRpcService.class.getClassLoader(), new Class<?>[]{OrderRpcService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("orderRefuseNew")) {
                        throw new RpcException(RpcInvocationHandler.NO_BACKEND, "offline");
                    }
                    if (method.getName().equals("orderRefuse")) {
                        oldRefuseCalled.countDown();
                        // The timeout keeps a broken test from hanging forever.
                        answer.await(10, TimeUnit.SECONDS);
                    }
                    return method.invoke(host.backend, args);
                }));

        View popup = openReasons(activity, orderNo);
        reason(popup, "店铺太忙").performClick();
        popup.findViewById(R.id.title_ok).performClick();
        // The RPC runs off the main thread. The main looper is pumped in 10 ms steps until the old
        // refuse is reached, so the UI keeps processing.
        while (!oldRefuseCalled.await(10, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answer.countDown();
        Host.settle();

        assertEquals("拒绝成功", ShadowToast.getTextOfLatestToast());
        assertEquals("TRADE_CLOSED", host.backend.getStatus(orderNo));
    }

    @Test
    public void withoutReasonsFromTheBackendTheMerchantIsAskedToTryAgain() {
        // An empty map means the backend offers no reasons.
        host.backend.setReasons("REJECT", new LinkedHashMap<String, String>());
        String orderNo = host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);

        host.card(activity, orderNo).findViewWithTag("order_refuse_button").performClick();
        Host.settle();
        // As in openReasons, the negative button is the one that goes on to the reasons.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();

        assertEquals("掌柜很忙\n请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("WAIT_ORDER", host.backend.getStatus(orderNo));
    }

    /** Taps 拒单 on the order's card, confirms the warning and returns the reason popup's content. */
    private View openReasons(OrderActivity activity, String orderNo) {
        host.card(activity, orderNo).findViewWithTag("order_refuse_button").performClick();
        Host.settle();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拒单会损害顾客体验", shadowOf(warning).getTitle().toString());
        // The negative button continues the refusal rather than cancelling it.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static View reason(View popup, String text) {
        LinearLayout list = (LinearLayout) popup.findViewById(R.id.list_view);
        for (View row : Host.children(list)) {
            if (Host.texts(row).contains(text)) {
                return row;
            }
        }
        // The error lists the reasons that were offered, to show what was there.
        throw new AssertionError("no reason " + text + " in " + Host.texts(list));
    }
}
