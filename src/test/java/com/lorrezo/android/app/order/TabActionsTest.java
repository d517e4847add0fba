/*
 * Each test places reservations through the host backend, launches the screen on the tab that
 * holds them, calls one action directly, and after Host.settle() checks the toast, the backend's
 * order state, the tab's cards and any new printer tickets. setUp connects the printer, turns
 * kitchen printing off, and records the ticket count so far. newTickets returns only the tickets
 * after that mark, and a test that changes the print config resets the mark before counting.
 * Repeating an action on an order whose status has already moved gives the "订单状态已变更" toast.
 */
package com.lorrezo.android.app.order;

import android.app.Dialog;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.app.order.activity.OrderActivity;
import com.lorrezo.android.app.order.adapter.OrderAdapter;
import com.lorrezo.android.app.order.fragment.OrderTabFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The actions the screen offers its tabs (OrderActivity / OrderTabFragment), as H5 pages and the tabs call them. */
@RunWith(RobolectricTestRunner.class)
public class TabActionsTest {
    private Host host;
    /**
     * Ticket count at the mark; newTickets returns everything printed after this index.
     */
    private int printed;

    @Before
    public void setUp() {
        host = new Host();
        host.printer.setPrinterConnected(true);
        // With both kitchen options off, cooking and kitchen print requests print nothing until a
        // test turns them on.
        host.printer.setConfig("order_kitchen", false);
        host.printer.setConfig("order_kitchen_one_to_one", false);
        printed = host.printer.getPrinted().size();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void deliverMovesTheOrderAndRefreshesTheTab() {
        String orderNo = reserved("张三");
        // Cooking the reservation on the backend moves it into PREPAREING_MEAL before launch, so
        // its card is on the tab launched next.
        host.backend.orderCooking(Host.request(orderNo));
        OrderActivity activity = host.launch(host.shop.getEntityId(), "PREPAREING_MEAL", null);
        assertNotNull(host.card(activity, orderNo));

        activity.orderDeliver("PREPAREING_MEAL", orderNo, userId(orderNo));
        Host.settle();

        assertEquals("取餐成功", ShadowToast.getTextOfLatestToast());
        assertEquals("WAIT_MEAL", host.backend.getStatus(orderNo));
        assertNull(host.card(activity, orderNo));

        // The order is now WAIT_MEAL, so delivering it from PREPAREING_MEAL again is refused.
        activity.orderDeliver("PREPAREING_MEAL", orderNo, userId(orderNo));
        Host.settle();
        assertEquals("订单状态已变更，不能进行此操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWhileAnActionRunsClosesItsLoadingDialog() {
        String orderNo = reserved("张三");
        host.backend.orderCooking(Host.request(orderNo));
        OrderActivity activity = host.launch(host.shop.getEntityId(), "PREPAREING_MEAL", null);

        // The loading dialog is already showing before settle, so it is up while the request is
        // still pending.
        activity.orderDeliver("PREPAREING_MEAL", orderNo, userId(orderNo));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        activity.finish();
        host.close();

        assertFalse(loading.isShowing());
    }

    @Test
    public void changeTableUpdatesTheOrderAndRefreshesTheTab() {
        String orderNo = reserved("张三");
        String closed = host.placeOrder("李四", "米饭", 1, "2.00");
        // A refused order is closed. Changing its table below is refused and its tableNo stays
        // null.
        host.backend.orderRefuse(Host.request(closed));
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_PREPARE_MEAL", null);
        // This order is placed after the tab loaded. Its card appears only because a successful
        // table change refreshes the tab.
        String later = reserved("王五");

        activity.changeTable("WAIT_PREPARE_MEAL", orderNo, userId(orderNo), "A08");
        Host.settle();
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("A08", host.backend.getOrder(orderNo).getString("tableNo"));
        assertNotNull(host.card(activity, later));

        activity.changeTable("WAIT_PREPARE_MEAL", closed, userId(closed), "A09");
        Host.settle();
        assertEquals("订单状态已变更，不能进行此操作", ShadowToast.getTextOfLatestToast());
        assertNull(host.backend.getOrder(closed).getString("tableNo"));
    }

    @Test
    public void cookingShowsItsToastAndPrintsTheKitchenTicketWhenEnabled() {
        String orderNo = reserved("张三");
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_PREPARE_MEAL", null);

        activity.orderCooking("WAIT_PREPARE_MEAL", orderNo, userId(orderNo));
        Host.settle();
        assertEquals("已开始备餐", ShadowToast.getTextOfLatestToast());
        // With kitchen printing off, the printer log does not grow.
        assertEquals(printed, host.printer.getPrinted().size());

        host.printer.setConfig("order_kitchen", true);
        activity.orderCooking("WAIT_PREPARE_MEAL", orderNo, userId(orderNo));
        Host.settle();
        List<JSONObject> tickets = newTickets();
        // Once kitchen printing is on, the same action prints one kitchenDishes ticket that lists
        // both dishes.
        assertEquals(1, tickets.size());
        assertEquals("kitchenDishes", tickets.get(0).getString("type"));
        assertTrue(tickets.get(0).toJSONString().contains("宫保鸡丁"));
        assertTrue(tickets.get(0).toJSONString().contains("米饭"));
    }

    @Test
    public void orderPrintPrintsTheReceiptOrOneKitchenTicketPerDish() {
        String orderNo = reserved("张三");
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_PREPARE_MEAL", null);
        // Adapter position 1 is the second default tab, 待备餐, which holds the WAIT_PREPARE_MEAL
        // reservation.
        OrderTabFragment tab = (OrderTabFragment) ((OrderAdapter) ((ViewPager) activity.findViewById(R.id.order_viewpager))
                .getAdapter()).getItem(1);

        tab.orderPrint(orderNo, userId(orderNo), "PRINT_KITCHEN");
        Host.settle();
        // A kitchen print request prints nothing while kitchen printing is off.
        assertEquals(0, newTickets().size());

        tab.orderPrint(orderNo, userId(orderNo), "PRINT_RECEIPT");
        Host.settle();
        List<JSONObject> tickets = newTickets();
        assertEquals(1, tickets.size());
        assertEquals("orderReserve", tickets.get(0).getString("type"));
        assertEquals(orderNo, tickets.get(0).getJSONObject("data").getString("orderNumber"));

        host.printer.setConfig("order_kitchen", true);
        host.printer.setConfig("order_kitchen_one_to_one", true);
        // Moves the mark so that the count below covers only the one-to-one kitchen print.
        printed = host.printer.getPrinted().size();
        tab.orderPrint(orderNo, userId(orderNo), "PRINT_KITCHEN");
        Host.settle();
        tickets = newTickets();
        // In one-to-one mode, each of the two dishes gets its own kitchen ticket, and neither
        // ticket names the other dish.
        assertEquals(2, tickets.size());
        assertTrue(tickets.get(0).toJSONString().contains("宫保鸡丁") && !tickets.get(0).toJSONString().contains("米饭"));
        assertTrue(tickets.get(1).toJSONString().contains("米饭") && !tickets.get(1).toJSONString().contains("宫保鸡丁"));
    }

    /** A reservation of two dishes: it needs no accept and waits in WAIT_PREPARE_MEAL. */
    private String reserved(String userName) {
        JSONArray dishes = new JSONArray();
        dishes.add(dish("宫保鸡丁", 2, "28.00"));
        dishes.add(dish("米饭", 1, "2.00"));
        JSONObject more = new JSONObject();
        more.put("reserve", true);
        more.put("dishDetails", dishes);
        // The extra fields mark the order as a reservation and give it the two dishes that the
        // one-to-one kitchen test splits into two tickets.
        return host.placeOrder(userName, more);
    }

    private static JSONObject dish(String name, int quantity, String price) {
        JSONObject dish = new JSONObject();
        dish.put("dishName", name);
        dish.put("quantity", quantity);
        dish.put("price", price);
        return dish;
    }

    /**
     * Actions take the user id as well as the order number. It is read back from the order the
     * backend stored.
     */
    private String userId(String orderNo) {
        return host.backend.getOrder(orderNo).getString("userId");
    }

    private List<JSONObject> newTickets() {
        // A view of the printer log from the mark onward. The mark must not exceed the log size.
        List<JSONObject> all = host.printer.getPrinted();
        return all.subList(printed, all.size());
    }
}
