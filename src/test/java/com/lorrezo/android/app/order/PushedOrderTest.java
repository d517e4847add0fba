package com.lorrezo.android.app.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.m.infrastructure.sync.SyncServiceInvoke;
import com.alipay.m.infrastructure.sync.rpc.MessageFeedBackReq;
import com.alipay.m.mpushservice.api.PushExtService;
import com.lorrezo.android.app.order.activity.OrderActivity;
import com.lorrezo.android.app.order.manager.HomeManager;
import com.lorrezo.android.app.order.queue.OrderQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushedOrderTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
        // Sync is made ready before any push in each test. The queue singleton is emptied so
        // orders from one test don't carry into the next.
        Host.syncReady();
        OrderQueue.getInstance().clearAll();
    }

    @After
    public void tearDown() {
        // The pausing test closes the Host itself and sets it to null.
        if (host != null) {
            host.close();
        }
        OrderQueue.getInstance().clearAll();
    }

    @Test
    public void newOrderOfTheShopReachesTheScreenAndIsAcknowledged() {
        OrderActivity screen = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        // Feedbacks live in a singleton that may hold earlier ones, so only the count added after
        // this point is checked.
        int reported = SyncServiceInvoke.getInstance().getReportedFeedbacks().size();

        host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        Host.settle();

        assertEquals("1", redPoint(screen, 0));
        assertTrue(shown(screen).contains("张三"));
        List<MessageFeedBackReq> feedbacks = SyncServiceInvoke.getInstance().getReportedFeedbacks();
        // One pushed order gives exactly one new feedback.
        assertEquals(reported + 1, feedbacks.size());
        MessageFeedBackReq feedback = feedbacks.get(reported);
        assertTrue(feedback.messageId.startsWith("msg-"));
        assertEquals("SUCCESS", feedback.status);
        assertEquals("PUSH_ORDER", feedback.bizScene);
        assertEquals("MOBILE_SYNC", feedback.channelType);
    }

    @Test
    public void unreadBannerCountsTheNewOrdersBelowTheScreenOnReturnToTheTab() {
        // The four old orders load at launch. The six new ones arrive while another tab is
        // selected.
        for (int i = 0; i < 4; i++) {
            host.placeOrder("老顾客" + i, "米饭", 1, "2.00");
        }
        OrderActivity screen = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        tab(screen, 1).performClick();
        Host.settle();
        for (int i = 0; i < 6; i++) {
            host.placeOrder("新顾客" + i, "米饭", 1, "2.00");
        }
        Host.settle();

        tab(screen, 0).performClick();
        Host.settle();

        assertTrue(shown(screen).contains("新顾客0"));
        TextView banner = (TextView) host.currentTab(screen).findViewById(R.id.order_unread_text);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Six orders arrived, but the banner says 4. It counts only the new orders below what the
        // screen shows.
        assertEquals("还有4笔待接单", banner.getText().toString());
    }

    @Test
    public void newOrderEventsFollowTheAutoModes() {
        host.placeOrder("甲", "米饭", 1, "2.00");
        OrderActivity screen = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        View autoView = host.currentTab(screen).findViewById(R.id.order_auto_view);

        // With auto-order on, a new order gets no red point and is not listed, and the auto view
        // appears.
        host.backend.shop(host.shop.getEntityId()).setAutoOrder(true);
        host.placeOrder("乙", "米饭", 1, "2.00");
        Host.settle();
        assertEquals(View.VISIBLE, autoView.getVisibility());
        assertEquals("", redPoint(screen, 0));
        assertFalse(shown(screen).contains("乙"));
        assertTrue(host.shops.isOrderShopAutoOrderMode());

        // A pre order still raises tab 0's red point to 1 while auto-order is on, but it is not
        // listed.
        JSONObject preOrder = order("丙");
        preOrder.put("pre", true);
        host.backend.placeOrder(host.shop.getEntityId(), preOrder);
        Host.settle();
        assertEquals("1", redPoint(screen, 0));
        assertFalse(shown(screen).contains("丙"));

        host.backend.shop(host.shop.getEntityId()).setAutoOrder(false);
        host.placeOrder("丁", "米饭", 1, "2.00");
        Host.settle();
        assertTrue(shown(screen).contains("丁"));
        assertEquals(View.GONE, autoView.getVisibility());
        assertFalse(host.shops.isOrderShopAutoOrderMode());

        host.backend.shop(host.shop.getEntityId()).setAutoOrder(true);
        host.backend.shop(host.shop.getEntityId()).setAutoPreOrder(true);
        host.placeOrder("戊", "米饭", 1, "2.00");
        Host.settle();
        assertFalse(shown(screen).contains("戊"));
        assertTrue(host.shops.isOrderShopAutoPreOrderMode());

        // Auto-order is still on here. Turning off only auto pre-order is enough for the next
        // order to be listed.
        host.backend.shop(host.shop.getEntityId()).setAutoPreOrder(false);
        host.placeOrder("己", "米饭", 1, "2.00");
        Host.settle();
        assertTrue(shown(screen).contains("己"));
        assertFalse(host.shops.isOrderShopAutoPreOrderMode());
    }

    @Test
    public void reservationsAndRefundsMarkTheirTabs() {
        OrderActivity screen = host.launch(host.shop.getEntityId(), "WAIT_PREPARE_MEAL", null);
        View filterPoint = host.currentTab(screen).findViewById(R.id.order_filter_view)
                .findViewWithTag("filter_red_point");
        assertEquals(View.GONE, filterPoint.getVisibility());

        // A reservation on the prepare-meal tab lights the filter bar's point, not tab 1's.
        JSONObject reservation = order("张三");
        reservation.put("reserve", true);
        String orderNo = host.backend.placeOrder(host.shop.getEntityId(), reservation);
        Host.settle();
        assertEquals(View.VISIBLE, filterPoint.getVisibility());
        assertEquals("", redPoint(screen, 1));

        host.backend.requestRefund(orderNo, "不想要了");
        Host.settle();
        // A refund request marks tab 4.
        assertEquals("1", redPoint(screen, 4));
    }

    @Test
    public void messagesForAnotherShopOrUnreadableAreIgnored() {
        host.placeOrder("甲", "米饭", 1, "2.00");
        OrderActivity screen = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        int reported = SyncServiceInvoke.getInstance().getReportedFeedbacks().size();

        // The first message is for a shop other than host.shop; the second is malformed JSON.
        // Together they add only one feedback.
        host.backend.placeOrder("2015060900077000000000000099", order("乙"));
        host.service(PushExtService.class).pushSyncMessage("{not json");
        Host.settle();

        assertEquals(reported + 1, SyncServiceInvoke.getInstance().getReportedFeedbacks().size());
        assertEquals("", redPoint(screen, 0));
        assertEquals(0, HomeManager.getInstance().getRedPoint());
    }

    @Test
    public void pausingTheScreenTellsTheHomeItsRedPoint() {
        final List<Integer> home = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 marks a broadcast that carries no redPoint extra.
                home.add(intent.getIntExtra("redPoint", -1));
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // This action must match the one the order screen broadcasts.
        broadcasts.registerReceiver(receiver, new IntentFilter("com.lorrezo.android.app.order.red.point"));
        host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        host.placeOrder("甲", "米饭", 1, "2.00");
        host.placeOrder("乙", "米饭", 1, "2.00");
        Host.settle();

        // Closing the Host pauses the screen. The receiver stays registered until after this so
        // the pause broadcast is caught.
        host.close();
        host = null;
        broadcasts.unregisterReceiver(receiver);

        // Exactly one broadcast is expected, carrying both pushed orders as 2.
        assertEquals(Collections.singletonList(2), home);
    }

    private JSONObject order(String userName) {
        JSONObject order = new JSONObject();
        // The same name always gives the same userId.
        order.put("userId", "2088" + Math.abs(userName.hashCode()));
        order.put("userName", userName);
        order.put("dinnerType", "FOR_HERE");
        order.put("dishDetails", JSONObject.parseArray("[{\"dishName\":\"米饭\",\"quantity\":1,\"price\":\"2.00\"}]"));
        return order;
    }

    private static View tab(OrderActivity screen, int position) {
        return ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.order_switch_tab)).getChildAt(0)).getChildAt(position);
    }

    /** The red point number shown on a tab, "" when hidden. */
    private static String redPoint(OrderActivity screen, int position) {
        TextView point = (TextView) tab(screen, position).findViewWithTag("tab_red_point");
        // A hidden point reads as "" even if it still holds text.
        return point.getVisibility() == View.VISIBLE ? point.getText().toString() : "";
    }

    private String shown(OrderActivity screen) {
        // The "|" separator keeps two adjacent texts from running into one match for contains().
        return String.join("|", Host.texts(host.currentTab(screen).findViewById(R.id.order_recyclerview)));
    }
}
