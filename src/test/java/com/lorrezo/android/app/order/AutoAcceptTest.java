/*
 * Robolectric tests of automatic accept. The backend shop is set to accept on its own after 3000
 * ms and orders are pushed through the ready sync channel. Host.runStartedService then runs
 * OrderProcessService for a given clock time, and each test checks the backend status, the printed
 * tickets, today's auto-order count, the voice prompts played and the local notifications. The
 * service lists are held in fields with their sizes taken in setUp, so assertions only look at
 * entries this test added. Cloud printing, kitchen printing and the client config are switched per
 * test and reset in tearDown together with the order queue.
 */
package com.lorrezo.android.app.order;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.m.common.tts.voice.VoiceBizConfigTable;
import com.alipay.m.common.tts.voice.VoicePlayExtService;
import com.alipay.m.mpushservice.api.PushExtService;
import com.alipay.m.mpushservice.api.model.LocalPushNotification;
import com.lorrezo.android.app.order.data.local.LocalDataRepository;
import com.lorrezo.android.app.order.queue.OrderQueue;
import com.lorrezo.android.app.order.rpc.model.request.BaseRequest;
import com.lorrezo.android.app.order.utils.DateUtils;
import com.lorrezo.android.bizcommon.basedatamng.service.model.BaseUserClientConfigVO;
import com.lorrezo.backend.order.OrderBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoAcceptTest {
    /**
     * The bizType of the print-success voice prompt; the played list holds bizTypes, so the test
     * compares against it directly.
     */
    private static final String SUCCESS = VoiceBizConfigTable.NEW_ORDER_AUTO_MODE_FOR_BLUETOOCH_PRINT_SUCCESS_VOICE.getBizType();
    private static final String FAIL = VoiceBizConfigTable.NEW_ORDER_AUTO_MODE_FOR_BLUETOOCH_PRINT_FAIL_VOICE.getBizType();

    private Host host;
    private OrderBackend.Shop settings;
    /**
     * Held once here and read again after each action; the tests expect them to grow as the
     * services print, play and notify.
     */
    private List<JSONObject> printed;
    private List<String> played;
    private List<LocalPushNotification> notified;
    private int printedBefore;
    private int playedBefore;
    private int notifiedBefore;

    @Before
    public void setUp() {
        host = new Host();
        // Host's constructor clears the sync callbacks, so the ready broadcast must be sent to
        // make the app register again before orders are pushed.
        Host.syncReady();
        // Clears the queue so that orders left by another test are not processed during this one.
        OrderQueue.getInstance().clearAll();
        settings = host.backend.shop(host.shop.getEntityId());
        settings.setAutoOrder(true);
        // The 3000 ms delay is what the first test splits into 2999 ms plus 1 ms.
        settings.setAutoAcceptDelay(3000);
        host.printer.setPrinterConnected(true);
        host.printer.setOrderReceiveAutoPrintEnabled(true);
        printed = host.printer.getPrinted();
        played = host.service(VoicePlayExtService.class).getPlayed();
        notified = host.service(PushExtService.class).getNotifications();
        printedBefore = printed.size();
        playedBefore = played.size();
        notifiedBefore = notified.size();
    }

    @After
    public void tearDown() {
        host.close();
        OrderQueue.getInstance().clearAll();
        // A null client config removes what cloudPrintConfig stored, turning cloud printing back
        // off.
        host.stages.setDataByBizType("biztype_of_stage", "client_user_config", null);
        host.printer.setConfig("order_receive", false);
        host.printer.setConfig("order_kitchen", false);
        host.printer.setConfig("order_kitchen_one_to_one", false);
    }

    @Test
    public void pushedOrderIsAcceptedAfterItsDelayPrintedRecordedAndAnnounced() {
        int recorded = autoOrders();

        String orderNo = host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        // 2999 ms is one millisecond short of the delay, so the order must still be waiting.
        Host.runStartedService(Duration.ofMillis(2999));
        assertEquals("WAIT_ORDER", host.backend.getStatus(orderNo));
        // The last millisecond reaches 3000 ms, and passTime then waits for the order executor and
        // settles before the checks.
        passTime(Duration.ofMillis(1));

        assertEquals("PREPAREING_MEAL", host.backend.getStatus(orderNo));
        assertEquals(printedBefore + 1, printed.size());
        JSONObject ticket = printed.get(printedBefore);
        assertEquals("orderReceive", ticket.getString("type"));
        assertEquals("****点菜单****", ticket.getJSONObject("data").getString("header"));
        assertEquals("宫保鸡丁", ticket.getJSONObject("data").getJSONArray("productList").getJSONObject(0).getString("title"));
        assertEquals(recorded + 1, autoOrders());
        // Exactly one prompt was played, the success one.
        assertEquals(Collections.singletonList(SUCCESS), played.subList(playedBefore, played.size()));
        assertEquals(notifiedBefore + 1, notified.size());
        LocalPushNotification notification = notified.get(notifiedBefore);
        assertEquals("自动接单提醒", notification.getTitle());
        assertEquals("口碑已经自动为你接了一笔新订单", notification.getContent());
        // The notification deep-links into the order app on the WAIT_MEAL tab with this order and
        // shop.
        assertEquals("alipaym://platformapi/startApp?appId=30000037&shopId=" + host.shop.getEntityId()
                + "&tab=WAIT_MEAL&orderId=" + orderNo, notification.getSchemeUrl());
    }

    @Test
    public void cloudPrintedOrderIsRecordedWhenThePrintResultComes() {
        // Cloud printing needs both the client config switch and the shop setting. The ticket then
        // goes to the backend's cloud list instead of the device printer, and recording and
        // announcing wait for the print result.
        cloudPrintConfig(true);
        settings.setCloudPrint(true);
        int recorded = autoOrders();

        String orderNo = host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        Host.runStartedService(Duration.ofMillis(3000));

        assertEquals("PREPAREING_MEAL", host.backend.getStatus(orderNo));
        assertEquals(Collections.singletonList(orderNo), host.backend.getCloudPrinted());
        assertEquals(printedBefore, printed.size());
        assertEquals(recorded, autoOrders());
        assertEquals(playedBefore, played.size());

        // The result arrives as a host broadcast, and that starts the service again; Duration.ZERO
        // runs it without moving the clock.
        Host.broadcast(printResult(orderNo, true));
        Host.runStartedService(Duration.ZERO);

        assertEquals(recorded + 1, autoOrders());
        assertEquals(Collections.singletonList(SUCCESS), played.subList(playedBefore, played.size()));
        assertEquals(notifiedBefore + 1, notified.size());
    }

    @Test
    public void printerNotConnectedRecordsAPrintFailureAndAnnouncesIt() {
        // The printer is disconnected while receipt printing is configured, so the auto accept
        // still happens but the print fails.
        host.printer.setPrinterConnected(false);
        host.printer.setConfig("order_receive", true);
        int recorded = autoOrders();
        int failures = printFailures();

        String orderNo = host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        Host.runStartedService(Duration.ofMillis(3000));

        assertEquals("PREPAREING_MEAL", host.backend.getStatus(orderNo));
        assertEquals(printedBefore, printed.size());
        assertEquals(recorded + 1, autoOrders());
        // The failure is written asynchronously, so it is polled instead of read once.
        await(() -> printFailures() == failures + 1);
        assertEquals(Collections.singletonList(FAIL), played.subList(playedBefore, played.size()));
        assertEquals("有一笔口碑点餐订单已为你接单成功；打印失败，请检查打印机设置", notified.get(notifiedBefore).getContent());
    }

    @Test
    public void refusedCloudPrintFallsBackToTheLocalTicketAndAnOrderTakenMeanwhileIsLeftAlone() {
        // Only the config switch is on and the shop setting is not, so cloud printing is refused
        // and the order falls back to a device ticket.
        cloudPrintConfig(true);
        String cloudRefused = host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        Host.runStartedService(Duration.ofMillis(3000));
        assertEquals("PREPAREING_MEAL", host.backend.getStatus(cloudRefused));
        assertEquals(printedBefore + 1, printed.size());

        int recorded = autoOrders();
        String taken = host.placeOrder("李四", "米饭", 1, "2.00");
        // Another device accepts the second order before its delay runs out, so the delayed auto
        // accept must leave it alone.
        host.backend.orderAccept(request(taken));
        Host.runStartedService(Duration.ofMillis(3000));

        // No second ticket, no new auto-order record and no second prompt: the played list still
        // holds only the first order's success prompt.
        assertEquals(printedBefore + 1, printed.size());
        assertEquals(recorded, autoOrders());
        assertEquals(Collections.singletonList(SUCCESS), played.subList(playedBefore, played.size()));
    }

    @Test
    public void ordersNeedingTheKitchenGetOneKitchenTicketPerDishWhenSliced() {
        settings.setKitchenPrint(true);
        host.printer.setConfig("order_kitchen", true);
        // With one-to-one kitchen printing, each dish gets its own kitchen ticket after the
        // receipt.
        host.printer.setConfig("order_kitchen_one_to_one", true);
        JSONObject order = new JSONObject();
        order.put("userId", "2088000000000009");
        order.put("userName", "张三");
        order.put("dinnerType", "FOR_HERE");
        // Two dishes give 1 receipt plus 2 kitchen tickets, 3 tickets in all, and the rice
        // quantity of 2 shows as "x2".
        order.put("dishDetails", JSONArray.parseArray("[{\"dishName\":\"宫保鸡丁\",\"quantity\":1,\"price\":\"28.00\"},"
                + "{\"dishName\":\"米饭\",\"quantity\":2,\"price\":\"2.00\"}]"));

        host.backend.placeOrder(host.shop.getEntityId(), order);
        Host.runStartedService(Duration.ofMillis(3000));

        assertEquals(printedBefore + 3, printed.size());
        assertEquals("orderReceive", printed.get(printedBefore).getString("type"));
        assertEquals("kitchenDishes", printed.get(printedBefore + 1).getString("type"));
        assertEquals("宫保鸡丁", dish(printed.get(printedBefore + 1)));
        assertEquals("米饭", dish(printed.get(printedBefore + 2)));
        assertEquals("x2", printed.get(printedBefore + 2).getJSONObject("data").getJSONArray("productList").getJSONObject(0).getString("count"));
    }

    private static String dish(JSONObject ticket) {
        return ticket.getJSONObject("data").getJSONArray("productList").getJSONObject(0).getString("title");
    }

    private int autoOrders() {
        return LocalDataRepository.getInstance().loadAutoOrderNum(host.shop.getEntityId(), DateUtils.getTodayDate());
    }

    private int printFailures() {
        return LocalDataRepository.getInstance().loadOrderNum(host.shop.getEntityId(), DateUtils.getTodayDate(),
                Collections.singletonList("print_fail")).get("print_fail");
    }

    private void cloudPrintConfig(boolean on) {
        BaseUserClientConfigVO config = new BaseUserClientConfigVO();
        config.configs = new HashMap<>();
        // Built by concatenation, so on = true gives
        // {"order_print_switch":{"order_auto_print_switch":true}} under
        // CATERING_ORDER_GRAY_CONFIG.
        config.configs.put("CATERING_ORDER_GRAY_CONFIG", "{\"order_print_switch\":{\"order_auto_print_switch\":" + on + "}}");
        host.stages.setDataByBizType("biztype_of_stage", "client_user_config", Collections.singletonList(config));
    }

    private Intent printResult(String orderNo, boolean success) {
        // The print result broadcast; its extras name the order business, the order id, the shop
        // and whether printing succeeded.
        Intent intent = new Intent("com.lorrezo.printbiz.print.task.execute.result");
        intent.putExtra("bizType", "order");
        intent.putExtra("outBizId", orderNo);
        intent.putExtra("shopId", host.shop.getEntityId());
        intent.putExtra("success", success);
        return intent;
    }

    private static BaseRequest request(String orderNo) {
        BaseRequest request = new BaseRequest();
        // A JSON array with one object that holds the order id, the shape the backend's order
        // operations read.
        request.requestData = "[{\"mocOrderId\":\"" + orderNo + "\"}]";
        return request;
    }

    private static void passTime(Duration time) {
        // idleFor moves the main looper clock forward and runs the tasks that come due.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        Host.awaitOrderExecutor();
        Host.settle();
    }

    /**
     * Polls for up to 5 s and then asserts, so a condition that never becomes true fails the test.
     */
    private static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.yield();
        }
        assertTrue(condition.getAsBoolean());
    }
}
