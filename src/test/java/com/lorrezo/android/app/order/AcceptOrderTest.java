/*
 * Robolectric tests of the manual accept action on the waiting-for-order tab. Each test places
 * orders through Host's backend, opens the order screen on WAIT_ORDER, clicks the accept button of
 * the card that shows the order number, and then checks the toast, the card, the backend status,
 * the printed tickets and today's print-failure count in the local repository. Printed tickets and
 * failures are compared with a count read before the action, not with zero. setUp selects the old
 * accept operation with receipt printing configured, and tests opt into the new operation through
 * Host.setNewOrderOperations.
 */
package com.lorrezo.android.app.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.app.order.activity.OrderActivity;
import com.lorrezo.android.app.order.data.local.LocalDataRepository;
import com.lorrezo.android.app.order.utils.DateUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AcceptOrderTest {
    /**
     * A fresh Host is built for each test and closed in tearDown, so the activities it launched
     * are destroyed between tests.
     */
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
        host.setNewOrderOperations(false);
        // Turns the "order_receive" print setting on, so an accept tries to print the order
        // receipt.
        host.printer.setConfig("order_receive", true);
        // Cleared so that getLatestAlertDialog can only see dialogs raised by this test.
        ShadowAlertDialog.reset();
        // the app's database writes run at once, so a second write for an order is counted too
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        host.close();
        // Restores the default schedulers, so the trampoline handler set in setUp does not carry
        // over to other test classes.
        RxJavaPlugins.reset();
    }

    @Test
    public void acceptRemovesTheCardAndPrintsTheReceipt() {
        host.printer.setPrinterConnected(true);
        host.printer.setOrderReceiveAutoPrintEnabled(true);
        // The printed list may already hold tickets, so only the entries after this index belong
        // to this test.
        int printed = host.printer.getPrinted().size();
        String orderNo = host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);

        tapAccept(activity, orderNo);

        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertNull(host.card(activity, orderNo));
        assertEquals("PREPAREING_MEAL", host.backend.getStatus(orderNo));
        List<JSONObject> tickets = host.printer.getPrinted();
        // Exactly one new ticket, found at the old size as its index.
        assertEquals(printed + 1, tickets.size());
        String ticket = tickets.get(printed).toJSONString();
        // Passing the ticket as the message puts the whole ticket JSON in the failure report.
        assertTrue(ticket, ticket.contains("****点菜单****") && ticket.contains(orderNo));
    }

    @Test
    public void newAcceptOperationWhenTheClientConfigEnablesIt() {
        host.setNewOrderOperations(true);
        host.printer.setPrinterConnected(true);
        host.printer.setOrderReceiveAutoPrintEnabled(true);
        int printed = host.printer.getPrinted().size();
        String orderNo = host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);

        tapAccept(activity, orderNo);

        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertNull(host.card(activity, orderNo));
        assertEquals("PREPAREING_MEAL", host.backend.getStatus(orderNo));
        // the new operation prints nothing on the device, which tells it from the old one
        assertEquals(printed, host.printer.getPrinted().size());
    }

    @Test
    public void printFailuresAreRecordedAndAMissingPrinterAsksForItsSettings() {
        host.printer.setPrinterConnected(true);
        String first = host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        String second = host.placeOrder("李四", "酸菜鱼", 1, "58.00");
        String third = host.placeOrder("王五", "米饭", 1, "2.00");
        String fourth = host.placeOrder("赵六", "米饭", 1, "2.00");
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        // The baseline for today's print_fail count; each of the four accepts below must raise it
        // by exactly one.
        int failures = printFailures();

        tapAccept(activity, first);
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        // The printer is connected but auto print is off, as Host sets it, yet the accept still
        // records one failure and raises no dialog.
        assertEquals(failures + 1, awaitPrintFailures(failures + 1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(host.card(activity, first));

        // With no printer, the accept still goes through, and the screen also asks about the
        // missing printer in a dialog.
        host.printer.setPrinterConnected(false);
        tapAccept(activity, second);
        assertEquals("PREPAREING_MEAL", host.backend.getStatus(second));
        assertEquals(failures + 2, awaitPrintFailures(failures + 2));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未连接打印机", shadowOf(dialog).getTitle().toString());
        // The positive button starts another app; settle lets that start run before the last
        // started app id is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        List<String> apps = host.context.getStartedApps();
        assertEquals("30000040", apps.get(apps.size() - 1));

        // with auto print on, a missing printer is still one failure for the order
        host.printer.setOrderReceiveAutoPrintEnabled(true);
        tapAccept(activity, third);
        assertEquals(failures + 3, awaitPrintFailures(failures + 3));

        // a desk picked on an H5 page accepts through the tab, with auto print off: one failure too
        host.printer.setOrderReceiveAutoPrintEnabled(false);
        // The desk notification is sent as a local broadcast, the way the H5 page sends it,
        // instead of tapping the card.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(host.desk("select", fourth, "A08"));
        Host.settle();
        assertEquals("PREPAREING_MEAL", host.backend.getStatus(fourth));
        assertEquals(failures + 4, awaitPrintFailures(failures + 4));
    }

    @Test
    public void refusalByTheBackendShowsItsMessageAndKeepsTheCard() {
        String orderNo = host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        // The backend refuses the order first, as another device of the shop would, while the
        // screen still shows it as waiting.
        host.backend.orderRefuse(Host.request(orderNo));

        tapAccept(activity, orderNo);
        assertEquals("订单状态已变更，不能进行此操作", ShadowToast.getTextOfLatestToast());
        assertNotNull(host.card(activity, orderNo));

        // The same stale card is tried again with the new operation; the toast is reset first so
        // the text checked below comes from this second tap.
        host.setNewOrderOperations(true);
        ShadowToast.reset();
        tapAccept(activity, orderNo);
        assertEquals("订单状态已变更，不能进行此操作", ShadowToast.getTextOfLatestToast());
        // Neither attempt changed the refused order's backend status.
        assertEquals("TRADE_CLOSED", host.backend.getStatus(orderNo));
    }

    private void tapAccept(OrderActivity activity, String orderNo) {
        // Finds the card by its visible order number and clicks the view tagged
        // "order_accept_button"; this throws if the card is not on the current tab.
        host.card(activity, orderNo).findViewWithTag("order_accept_button").performClick();
        Host.settle();
    }

    private int printFailures() {
        Integer count = LocalDataRepository.getInstance().loadOrderNum(host.shop.getEntityId(), DateUtils.getTodayDate(),
                Collections.singletonList("print_fail")).get("print_fail");
        // A null count means no print_fail entry exists for today, which counts as 0.
        return count == null ? 0 : count;
    }

    /** The print failures of today, once the app's database writer has written `expected` (or after 5 s). */
    private int awaitPrintFailures(int expected) {
        // The failure is written by the app's database writer, which can land after settle
        // returns, so the count is polled for up to 5 s. On timeout the lower count is returned
        // and the caller's assertEquals fails.
        long deadline = System.currentTimeMillis() + 5000;
        int count = printFailures();
        while (count < expected && System.currentTimeMillis() < deadline) {
            Thread.yield();
            count = printFailures();
        }
        // Settling afterwards runs any main-looper work the write queued.
        Host.settle();
        return count;
    }
}
