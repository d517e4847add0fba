package com.lorrezo.android.app.order;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.alipay.m.common.rsa.extservice.RsaExtService;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;
import com.alipay.mobile.framework.service.common.RpcService;
import com.lorrezo.android.app.order.fragment.view.OrderMoreView;
import com.lorrezo.android.app.order.rpc.OrderAcceptNewRpc;
import com.lorrezo.android.app.order.rpc.OrderAcceptRpc;
import com.lorrezo.android.app.order.rpc.OrderAgreeRefundRpc;
import com.lorrezo.android.app.order.rpc.OrderAutoPrintRpc;
import com.lorrezo.android.app.order.rpc.OrderChangeTableRpc;
import com.lorrezo.android.app.order.rpc.OrderCookingRpc;
import com.lorrezo.android.app.order.rpc.OrderDeliverRpc;
import com.lorrezo.android.app.order.rpc.OrderPrepareRpc;
import com.lorrezo.android.app.order.rpc.OrderPrintRpc;
import com.lorrezo.android.app.order.rpc.OrderQueryReasonRpc;
import com.lorrezo.android.app.order.rpc.OrderRefundRpc;
import com.lorrezo.android.app.order.rpc.OrderRefuseNewRpc;
import com.lorrezo.android.app.order.rpc.OrderRefuseRpc;
import com.lorrezo.android.app.order.rpc.OrderRejectRefundRpc;
import com.lorrezo.android.app.order.rpc.model.response.BaseResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderBaseResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderRefundResponse;
import com.lorrezo.android.app.order.rpc.service.OrderRpcService;
import com.lorrezo.android.app.order.utils.EncryptUtils;
import com.lorrezo.m.basedatacore.core.schedule.RpcManager;
import com.lorrezo.m.basedatacore.core.schedule.RpcWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RpcEncryptionAndMenuTest {
    /**
     * The user id passed to every RPC in this class.
     */
    private static final String USER = "2088000000000009";

    private Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void refundCallsAnswerFromTheBackend() {
        host.backend.setReasons("REFUND", Collections.singletonMap("SOLD_OUT", "菜品售罄"));
        String asked = reservation();
        String refunded = reservation();
        host.backend.requestRefund(asked, "不想要了");
        // The refund id is read after the request. Reject and agree both need it.
        String applyId = host.backend.getOrder(asked).getString("applyRefundId");

        OrderBaseResponse rejected = (OrderBaseResponse) call(new OrderRejectRefundRpc(asked, USER, "已出餐", applyId));
        assertTrue(rejected.isSuccess());
        // Rejecting the refund returns the order to WAIT_PREPARE_MEAL.
        assertEquals("WAIT_PREPARE_MEAL", host.backend.getStatus(asked));

        // The reject ended the first request, so a second one is made. The apply id read earlier
        // is reused.
        host.backend.requestRefund(asked, "不想要了");
        assertTrue(call(new OrderAgreeRefundRpc(asked, USER, "cipher", applyId)) instanceof OrderRefundResponse);
        assertEquals("HAS_REFUND", host.backend.getStatus(asked));

        assertTrue(call(new OrderRefundRpc(refunded, USER, "SOLD_OUT", "cipher")) instanceof OrderRefundResponse);
        assertEquals("HAS_REFUND", host.backend.getStatus(refunded));
        assertEquals("菜品售罄", host.backend.getOrder(refunded).getString("cancelReason"));
    }

    @Test
    public void prepareAndAutoPrintAnswerFromTheBackendAndRefusalsComeBack() {
        String orderNo = reservation();
        String waiting = host.placeOrder("张三", "米饭", 1, "2.00");

        assertTrue(((OrderBaseResponse) call(new OrderPrepareRpc(orderNo, USER))).isSuccess());
        assertEquals("PREPAREING_MEAL", host.backend.getStatus(orderNo));
        OrderBaseResponse again = (OrderBaseResponse) call(new OrderPrepareRpc(orderNo, USER));
        // A second prepare on an order already in PREPAREING_MEAL comes back as an unsuccessful
        // response.
        assertFalse(again.isSuccess());
        assertEquals("订单状态已变更，不能进行此操作", again.getErrorMessage());
        // A refund on a waiting order fails differently: through onFail, as an RpcException
        // carrying the message.
        Object refused = call(new OrderRefundRpc(waiting, USER, "SOLD_OUT", "cipher"));
        assertEquals("订单状态已变更，不能进行此操作", ((RpcException) refused).getMsg());
        assertEquals("WAIT_ORDER", host.backend.getStatus(waiting));

        // Auto print fails until cloud print is switched on for the shop.
        assertFalse(((BaseResponse) call(new OrderAutoPrintRpc(orderNo, USER, "RECEIPT"))).isSuccess());
        host.backend.shop(host.shop.getEntityId()).setCloudPrint(true);
        assertTrue(((BaseResponse) call(new OrderAutoPrintRpc(orderNo, USER, "RECEIPT"))).isSuccess());
        assertEquals(Collections.singletonList(orderNo), host.backend.getCloudPrinted());
    }

    @Test
    public void callsThatCannotReachTheBackendFailWithItsError() {
        // With no backend, every RPC below must answer an RpcException.
        host.service(RpcService.class).setBackend(OrderRpcService.class, null);
        List<RpcWorker<OrderRpcService, ?>> calls = Arrays.asList(new OrderAcceptRpc("1", USER), new OrderAcceptNewRpc("1", USER),
                new OrderRefuseRpc("1", USER, "SOLD_OUT"), new OrderRefuseNewRpc("1", USER, "SOLD_OUT"), new OrderQueryReasonRpc("REJECT"),
                new OrderPrintRpc("1", USER), new OrderCookingRpc("1", USER), new OrderDeliverRpc("1", USER), new OrderPrepareRpc("1", USER),
                new OrderChangeTableRpc("1", USER, "A08"), new OrderRejectRefundRpc("1", USER, "已出餐", "1"));
        for (RpcWorker<OrderRpcService, ?> rpc : calls) {
            // The class name is the failure message, to tell which RPC did not fail.
            assertTrue(rpc.getClass().getSimpleName(), call(rpc) instanceof RpcException);
        }
    }

    @Test
    public void encryptUtilsEncryptsThroughTheRsaService() throws Exception {
        final List<String> encrypted = new ArrayList<>();

        // The result only arrives through the listener, so it is read after settle.
        EncryptUtils.encrypt("135790", new EncryptUtils.onEncryptListener() {
            @Override
            public void complete(String str) {
                encrypted.add(str);
            }
        });
        Host.settle();

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // RSA with PKCS#1 padding, using the private half of the service's key pair. The Base64
        // result must decrypt back to the input.
        cipher.init(Cipher.DECRYPT_MODE, host.service(RsaExtService.class).getKeyPair().getPrivate());
        assertEquals("135790", new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.get(0))), StandardCharsets.UTF_8));
    }

    @Test
    public void popupMenuListsItsItemsAndReportsThePickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> picked = new ArrayList<>();
        ArrayList<PopMenuItem> items = new ArrayList<>(Arrays.asList(new PopMenuItem("桌码管理"), new PopMenuItem("营业设置")));
        OrderMoreView menu = new OrderMoreView(activity, items);
        int height = menu.getHeight();
        // Refreshing with the same items must leave the height unchanged.
        menu.refreshPopMenu(items);
        assertEquals(height, menu.getHeight());
        menu.setOnItemClickListener(new OrderMoreView.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                picked.add(index);
            }
        });

        menu.showAsDropDown(activity.getWindow().getDecorView());
        PopupWindow window = menu.getPopWindow();
        ViewGroup list = (ViewGroup) window.getContentView().findViewById(R.id.listView);
        assertTrue(window.isShowing());
        assertEquals(Arrays.asList("桌码管理", "营业设置"), Host.texts(list));
        // The item views are children 0 and 2. getListItemViews leaves out child 1.
        assertEquals(Arrays.asList(list.getChildAt(0), list.getChildAt(2)), menu.getListItemViews());

        // Each item is tagged with its index, so tag 1 is the second item.
        list.findViewWithTag(1).performClick();

        assertEquals(Collections.singletonList(1), picked);
        // Picking an item dismisses the window.
        assertFalse(window.isShowing());
    }

    private String reservation() {
        JSONObject order = new JSONObject();
        order.put("userId", USER);
        order.put("userName", "李四");
        order.put("dinnerType", "FOR_HERE");
        order.put("reserve", true);
        order.put("dishDetails", JSONObject.parseArray("[{\"dishName\":\"米饭\",\"quantity\":1,\"price\":\"2.00\"}]"));
        return host.backend.placeOrder(host.shop.getEntityId(), order);
    }

    /** Runs an RPC as the app does and answers its result, or the exception it failed with. */
    private <R> Object call(RpcWorker<OrderRpcService, R> rpc) {
        final List<Object> answers = new ArrayList<>();
        // Success, failure and fatal outcomes all land in one list, so callers test the answer's
        // type.
        rpc.execute(new RpcManager.RpcResponseListener<R>() {
            @Override
            public void onSuccess(R result) {
                answers.add(result);
            }

            @Override
            public void onFail(RpcException e) {
                answers.add(e);
            }

            @Override
            public void onFatal(Throwable e) {
                answers.add(e);
            }
        });
        Host.settle();
        // Throws if no callback ran during settle. Only the first answer is returned.
        return answers.get(0);
    }
}
