/*
 * Drives the order module through broadcasts and sync pushes against a Host fixture and checks
 * what they change. Each test builds a fresh Host, marks sync ready and empties the shared
 * OrderQueue singleton. Tests then place orders, fire Intents with Host.broadcast and run any
 * started service with Host.runStartedService. Assertions read backend order status, local record
 * counts, played voice clips or the queue. tearDown closes the host and resets the queue, the
 * global shop and the order_receive printer flag, because these singletons outlive the test
 * instance and would carry into later tests.
 */
package com.lorrezo.android.app.order;

import android.content.Intent;

import com.alipay.m.common.tts.voice.VoiceBizConfigTable;
import com.alipay.m.common.tts.voice.VoicePlayExtService;
import com.alipay.m.infrastructure.sync.SyncServiceInvoke;
import com.alipay.m.store.rpc.vo.model.ShopVO;
import com.lorrezo.android.app.order.activity.OrderActivity;
import com.lorrezo.android.app.order.data.local.LocalDataRepository;
import com.lorrezo.android.app.order.manager.HomeManager;
import com.lorrezo.android.app.order.queue.OrderQueue;
import com.lorrezo.android.app.order.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HostBroadcastTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
        // syncReady comes after the host exists so that orders placed by each test reach a
        // registered push callback; the first test shows that without one no feedback is reported.
        Host.syncReady();
        // The queue is a singleton, so it is emptied before each test as well as after.
        OrderQueue.getInstance().clearAll();
    }

    @After
    public void tearDown() {
        host.close();
        OrderQueue.getInstance().clearAll();
        host.shops.setGlobalShop(null);
        host.printer.setConfig("order_receive", false);
    }

    @Test
    public void syncReadyRegistersTheCallbackThatTakesPushedOrders() {
        // With the callbacks cleared, the next order arrives with no listener, so the feedback
        // count must stay at its baseline.
        host.push.getSyncBillOrderCallBacks().clear();
        int reported = SyncServiceInvoke.getInstance().getReportedFeedbacks().size();
        host.placeOrder("李四", "米饭", 1, "2.00");
        assertEquals(reported, SyncServiceInvoke.getInstance().getReportedFeedbacks().size());

        // Calling syncReady again registers the callback anew, so the second order is reported
        // once (reported + 1) and sets the home red point to 1.
        Host.syncReady();
        host.placeOrder("张三", "宫保鸡丁", 2, "28.00");

        assertEquals(reported + 1, SyncServiceInvoke.getInstance().getReportedFeedbacks().size());
        assertEquals(1, HomeManager.getInstance().getRedPoint());
    }

    @Test
    public void logoutClearsTheQueuedAutoAccepts() {
        // Auto order with a 3000 ms accept delay queues each order; running the started service
        // for the same 3000 ms lets that delay pass.
        host.backend.shop(host.shop.getEntityId()).setAutoOrder(true);
        host.backend.shop(host.shop.getEntityId()).setAutoAcceptDelay(3000);

        String loggedOut = host.placeOrder("张三", "米饭", 1, "2.00");
        // Logging out, and below a failed password-less login, must drop the queued accept before
        // the delay runs out, so both orders stay WAIT_ORDER.
        Host.broadcast(new Intent("LOOUT_MESSAGE_ACTION_KEY"));
        Host.runStartedService(Duration.ofMillis(3000));
        String loginFailed = host.placeOrder("李四", "米饭", 1, "2.00");
        Host.broadcast(new Intent("LOGIN_FAIL_WITHOUT_PASSWORD_ACTION"));
        Host.runStartedService(Duration.ofMillis(3000));
        String loggedIn = host.placeOrder("王五", "米饭", 1, "2.00");
        // A login broadcast keeps the queue, so this third order is accepted once the delay passes
        // and moves to PREPAREING_MEAL.
        Host.broadcast(new Intent("LOGIN_MESSAGE_ACTION_KEY"));
        Host.runStartedService(Duration.ofMillis(3000));

        assertEquals("WAIT_ORDER", host.backend.getStatus(loggedOut));
        assertEquals("WAIT_ORDER", host.backend.getStatus(loginFailed));
        assertEquals("PREPAREING_MEAL", host.backend.getStatus(loggedIn));
    }

    @Test
    public void globalShopChangeSwitchesTheOrderShop() {
        ShopVO global = Host.shop("2015060900077000000000000002", "西湖店", Host.CATERING);
        // The second shop is made global and given the order service in the backend before the
        // change broadcast fires.
        host.shops.setGlobalShop(global);
        host.backend.shop(global.getEntityId()).setOrderService(true);

        Host.broadcast(new Intent("GOLBAL_SHOP_CHANGED"));

        // After the broadcast the order shop is the very same object as the global shop, and a
        // launched screen titles itself with that shop's name.
        assertSame(global, host.shops.getOrderShop());
        OrderActivity screen = host.launch(global.getEntityId(), "WAIT_ORDER", null);
        assertTrue(Host.texts(screen.findViewById(R.id.order_title_bar)).contains("西湖店"));
    }

    @Test
    public void printResultRunsItsTaskOnlyForOrders() {
        // With order_receive on, one failed order print result is expected to add one auto
        // receipt, one print failure and one voice clip.
        host.printer.setConfig("order_receive", true);
        List<String> played = host.service(VoicePlayExtService.class).getPlayed();
        int playedBefore = played.size();
        // Counters are read first because the repository and voice service keep records across
        // tests; each assertion compares against these baselines.
        int recorded = count("auto_receipt_success");
        int failures = count("print_fail");

        Host.broadcast(printResult("order", "2015060900077000000000000001-7", false));
        // Duration.ZERO runs the started service without waiting out any delay.
        Host.runStartedService(Duration.ZERO);

        assertEquals(recorded + 1, count("auto_receipt_success"));
        // The failure count is polled for up to 5000 ms instead of being checked at once, so a
        // count written after the service run is still seen; on timeout the next assertion fails.
        long deadline = System.currentTimeMillis() + 5000;
        while (count("print_fail") == failures && System.currentTimeMillis() < deadline) {
            Thread.yield();
        }
        assertEquals(failures + 1, count("print_fail"));
        // Exactly one clip, the bluetooth print-fail one, must have played since the baseline.
        assertEquals(Collections.singletonList(VoiceBizConfigTable.NEW_ORDER_AUTO_MODE_FOR_BLUETOOCH_PRINT_FAIL_VOICE.getBizType()),
                played.subList(playedBefore, played.size()));

        // A member result, even a successful one, must start no service and add nothing to the
        // order queue.
        Host.broadcast(printResult("member", "2015060900077000000000000001-8", true));

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(OrderQueue.getInstance().isHasMore());
    }

    /**
     * Builds the print-result broadcast with the business type, the order number as outBizId, the
     * host shop's id and the success flag.
     */
    private Intent printResult(String bizType, String orderNo, boolean success) {
        Intent intent = new Intent("com.lorrezo.printbiz.print.task.execute.result");
        intent.putExtra("bizType", bizType);
        intent.putExtra("outBizId", orderNo);
        intent.putExtra("shopId", host.shop.getEntityId());
        intent.putExtra("success", success);
        return intent;
    }

    /**
     * Today's count of one record kind for the host shop; get(kind) is unboxed to int, so a kind
     * missing from the map would throw NullPointerException.
     */
    private int count(String kind) {
        return LocalDataRepository.getInstance().loadOrderNum(host.shop.getEntityId(), DateUtils.getTodayDate(),
                Collections.singletonList(kind)).get(kind);
    }
}
