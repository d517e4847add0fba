/*
 * Robolectric tests of how the order screen handles notifications from H5 pages, sent as local
 * broadcasts and settled by the h5 helper. A desk pick accepts the order with its table, and a
 * desk change updates the table and reloads the list. A verification result starts cooking and
 * prints a reservation kitchen ticket only for a new for-here dinner reservation; any other result
 * only reloads the tab, and desk events from another scene are ignored. Reservations are placed
 * straight on the backend with the table A08.
 */
package com.lorrezo.android.app.order;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.app.order.activity.OrderActivity;
import com.lorrezo.android.app.order.rpc.model.request.BaseRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class H5NotificationTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.close();
        // Two of the tests turn kitchen printing on, so it is switched off again here for later
        // tests.
        host.printer.setConfig("order_kitchen", false);
    }

    @Test
    public void deskSelectedAcceptsTheOrderWithTheDesk() {
        String orderNo = host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        OrderActivity screen = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        // The order's card is shown before the notification arrives.
        assertTrue(shown(screen).contains("张三"));

        h5(screen, host.desk("select", orderNo, "A08"));

        assertEquals("PREPAREING_MEAL", host.backend.getStatus(orderNo));
        // The table from the notification is stored with the order on the backend.
        assertEquals("A08", host.backend.getOrder(orderNo).getString("tableNo"));
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deskChangedChangesTheTableAndRefreshes() {
        String orderNo = host.backend.placeOrder(host.shop.getEntityId(), reservation("张三"));
        String other = host.backend.placeOrder(host.shop.getEntityId(), reservation("李四"));
        // The first order is served before the screen opens and the second only afterwards, so the
        // second appears on WAIT_MEAL only if the desk change reloads the list.
        serve(orderNo);
        OrderActivity screen = host.launch(host.shop.getEntityId(), "WAIT_MEAL", null);
        assertFalse(shown(screen).contains("李四"));
        serve(other);

        h5(screen, host.desk("change", orderNo, "B12"));

        assertEquals("B12", host.backend.getOrder(orderNo).getString("tableNo"));
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(screen).contains("李四"));
    }

    @Test
    public void verifiedNewForHereReservationStartsCookingWithItsKitchenTicket() {
        host.printer.setPrinterConnected(true);
        host.printer.setConfig("order_kitchen", true);
        String orderNo = host.backend.placeOrder(host.shop.getEntityId(), reservation("张三"));
        OrderActivity screen = host.launch(host.shop.getEntityId(), "WAIT_PREPARE_MEAL", null);
        int printed = host.printer.getPrinted().size();

        // The single combination that starts cooking: DINNER, FOR_HERE, isNewReservation "true"
        // and KB_RESERVATION.
        h5(screen, verified(orderNo, "DINNER", "FOR_HERE", "true", "KB_RESERVATION"));

        assertEquals("已开始备餐", ShadowToast.getTextOfLatestToast());
        assertEquals(printed + 1, host.printer.getPrinted().size());
        JSONObject ticket = host.printer.getPrinted().get(printed);
        assertEquals("kitchenDishes", ticket.getString("type"));
        assertEquals("****预订单****", ticket.getJSONObject("data").getString("header"));
        // The kitchen ticket carries the reservation's table A08 as its take-number text.
        assertEquals("桌位-A08", ticket.getJSONObject("data").getString("takeNumberInfo"));
        assertEquals("宫保鸡丁", ticket.getJSONObject("data").getJSONArray("productList").getJSONObject(0).getString("title"));
    }

    @Test
    public void otherVerificationResultsOnlyRefreshTheTabAndOtherDeskScenesAreIgnored() {
        host.printer.setPrinterConnected(true);
        host.printer.setConfig("order_kitchen", true);
        String orderNo = host.backend.placeOrder(host.shop.getEntityId(), reservation("张三"));
        String waiting = host.placeOrder("李四", "米饭", 1, "2.00");
        OrderActivity screen = host.launch(host.shop.getEntityId(), "WAIT_PREPARE_MEAL", null);
        // The backend moves the order on before the notifications, so its card disappears once the
        // tab reloads; the absence checked below shows that a reload happened.
        host.backend.orderCooking(request(orderNo));
        int printed = host.printer.getPrinted().size();

        // Each of the four results changes exactly one field of the combination that starts
        // cooking.
        h5(screen, verified(orderNo, "SNACK", "FOR_HERE", "true", "KB_RESERVATION"));
        h5(screen, verified(orderNo, "DINNER", "TO_GO", "true", "KB_RESERVATION"));
        h5(screen, verified(orderNo, "DINNER", "FOR_HERE", "false", "KB_RESERVATION"));
        h5(screen, verified(orderNo, "DINNER", "FOR_HERE", "true", "KB_ORDER"));
        Intent otherScene = host.desk("select", waiting, "A08");
        // Only the scene code differs from a desk pick that would accept the order.
        otherScene.putExtra("sceneCode", "B2B");
        h5(screen, otherScene);

        // None of the five notifications showed a toast or printed a ticket.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(printed, host.printer.getPrinted().size());
        assertFalse(shown(screen).contains("张三"));
        assertEquals("WAIT_ORDER", host.backend.getStatus(waiting));
    }

    private void h5(OrderActivity screen, Intent intent) {
        LocalBroadcastManager.getInstance(screen).sendBroadcast(intent);
        Host.settle();
    }

    private Intent verified(String orderNo, String businessType, String dinnerType, String isNew, String product) {
        Intent intent = new Intent("NEBULANOTIFY_kMerchantVerifyResultNotification");
        intent.putExtra("orderProduct", product);
        intent.putExtra("isNewReservation", isNew);
        intent.putExtra("mocOrderId", orderNo);
        // The buyer id is read from the backend's order, so it matches the order the notification
        // names.
        intent.putExtra("buyerUserId", host.backend.getOrder(orderNo).getString("userId"));
        intent.putExtra("businessType", businessType);
        intent.putExtra("dinnerTypeCode", dinnerType);
        return intent;
    }

    private static JSONObject reservation(String userName) {
        JSONObject order = new JSONObject();
        // The user id is derived from the name's hash, so the same name always gives the same id.
        order.put("userId", "2088" + Math.abs(userName.hashCode()));
        order.put("userName", userName);
        order.put("dinnerType", "FOR_HERE");
        order.put("tableNo", "A08");
        order.put("reserve", true);
        order.put("dishDetails", JSONObject.parseArray("[{\"dishName\":\"宫保鸡丁\",\"quantity\":1,\"price\":\"28.00\"}]"));
        return order;
    }

    /** The merchant cooks and serves the order on another device. */
    private void serve(String orderNo) {
        host.backend.orderCooking(request(orderNo));
        host.backend.orderDeliver(request(orderNo));
    }

    private static BaseRequest request(String orderNo) {
        BaseRequest request = new BaseRequest();
        request.requestData = "[{\"mocOrderId\":\"" + orderNo + "\"}]";
        return request;
    }

    private String shown(OrderActivity screen) {
        // The visible texts under the current tab's list, joined with "|", so a contains check
        // finds a name on any card.
        return String.join("|", Host.texts(host.currentTab(screen).findViewById(R.id.order_recyclerview)));
    }
}
