/*
 * Tests the tabbed order lists of OrderActivity: which cards and texts each tab shows,
 * pull-to-refresh, paging with a loading and an end footer, date group titles across pages, and
 * the reservation filter bar. Orders are created through the Host backend and moved between states
 * with accept, refuse, refund and refund requests before launch. Booking and order times are set
 * relative to local midnight or to now. Helpers drive the UI with real clicks, touch events and
 * scrolls, and Host.settle is called after each before assertions read the views.
 */
package com.lorrezo.android.app.order;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.app.order.activity.OrderActivity;
import com.lorrezo.android.app.order.rpc.model.request.OrderRefundRequest;
import com.lorrezo.android.app.order.widget.FilterView;
import com.lorrezo.android.app.order.widget.PagerSlidingTabStrip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    /**
     * One hour in milliseconds, for offsets such as HOUR / 6 (ten minutes) and 84 * HOUR.
     */
    private static final long HOUR = 3600 * 1000L;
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
    public void eachTabShowsTheCardsOfItsBlocks() {
        // Three tabs are configured, so tab indexes 1 and 2 below are 待备餐 and 已关闭.
        host.setTabs("WAIT_ORDER", "待接单", "WAIT_PREPARE_MEAL", "待备餐", "TRADE_CLOSED", "已关闭");
        String waiting = host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        JSONObject reserve = new JSONObject();
        reserve.put("reserve", true);
        // A reserve order shows on tab 1, where its card texts are FOR_HERE, its number, the name
        // and the backend's orderTime.
        String reserved = host.placeOrder("李四", reserve);
        String closed = host.placeOrder("王五", "米饭", 3, "2.00");
        // One order is refused into 交易关闭 and another accepted, then refunded with a reason into
        // 已退款; both show on the closed tab.
        host.backend.orderRefuse(Host.request(closed));
        String refunded = host.placeOrder("赵六", "酸菜鱼", 1, "58.00");
        host.backend.orderAccept(Host.request(refunded));
        OrderRefundRequest refund = new OrderRefundRequest();
        refund.setMocOrderId(refunded);
        refund.setRefundReason("顾客不要了");
        host.backend.orderRefund(refund);
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);

        // The full waiting card ends with the refuse and accept buttons; its header container
        // holds only the first four texts.
        assertEquals(Arrays.asList("堂食", waiting, "电话", "张三", "菜品明细(1)", "宫保鸡丁x2", "实付 ", "56.00", "拒单", "接单"),
                Host.texts(host.card(activity, waiting)));
        assertEquals(Arrays.asList("堂食", waiting, "电话", "张三"), Host.texts(host.card(activity, waiting).findViewWithTag("order_header_container")));
        tapTab(activity, 1);
        assertEquals(Arrays.asList("FOR_HERE", reserved, "李四", host.backend.getOrder(reserved).getString("orderTime")),
                Host.texts(host.card(activity, reserved)));
        tapTab(activity, 2);
        assertEquals(Arrays.asList(closed, "交易关闭", "电话", "王五", "尽快取餐", "原菜品明细(1)"),
                Host.texts(host.card(activity, closed)));
        assertEquals(Arrays.asList(closed, "交易关闭", "电话", "王五", "尽快取餐"), Host.texts(host.card(activity, closed).findViewWithTag("order_header_container")));
        assertEquals(Arrays.asList(refunded, "已退款", "取消原因：", "顾客不要了", "电话", "赵六", "原菜品明细(1)", "退款金额", "58.00"),
                Host.texts(host.card(activity, refunded)));
    }

    @Test
    public void pullingTheListDownReloadsIt() {
        String first = host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        // An order placed after launch is not shown until the list reloads.
        String second = host.placeOrder("李四", "酸菜鱼", 1, "58.00");
        assertNull(host.card(activity, second));

        View list = pull(activity);

        assertNotNull(host.card(activity, first));
        assertNotNull(host.card(activity, second));
        // 500 ms after the pull, the list's offset must be back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, list.getTranslationY(), 0f);
    }

    @Test
    public void moreOrdersLoadPageByPageUntilTheEndFooter() {
        // With eleven orders the first page shows 10 cards and a 加载中… footer; scrolling to the
        // bottom loads the 11th and swaps the footer for 没有更多订单了.
        for (int i = 0; i < 11; i++) {
            host.placeOrder("客" + i, "米饭", 1, "2.00");
        }
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        assertEquals(10, orderCards(activity).size());
        assertEquals(Collections.singletonList("加载中…"), Host.texts(last(host.cards(activity))));

        host.currentTab(activity).findViewById(R.id.order_recyclerview).scrollBy(0, 100000);
        Host.settle();

        assertEquals(11, orderCards(activity).size());
        assertEquals(Collections.singletonList("没有更多订单了"), Host.texts(last(host.cards(activity))));
    }

    @Test
    public void timeHeaderTabTitlesEachDateOnceAcrossPagesAndAfterARefresh() {
        // Eleven refund requests today, at noon minus i minutes, and one yesterday at noon; only
        // the first card of each date carries a group title.
        for (int i = 0; i < 11; i++) {
            refundAsked("今" + i, midnight() + 12 * HOUR - i * 60000L);
        }
        refundAsked("昨", midnight() - 12 * HOUR);
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_CANCEL", null);
        List<String> firstPage = new ArrayList<>(Collections.nCopies(10, ""));
        firstPage.set(0, "今天");
        // First page: 今天 on card 0 and blank titles on the other nine.
        assertEquals(firstPage, groupTitles(activity));

        host.currentTab(activity).findViewById(R.id.order_recyclerview).scrollBy(0, 100000);
        Host.settle();
        // After the second page, today's 11th card repeats no title and yesterday's card, at index
        // 11, gets 昨天.
        List<String> bothPages = new ArrayList<>(Collections.nCopies(12, ""));
        bothPages.set(0, "今天");
        bothPages.set(11, "昨天");
        assertEquals(bothPages, groupTitles(activity));

        // Scrolling back up and pulling reloads the first page, whose titles must match the first
        // page again.
        host.currentTab(activity).findViewById(R.id.order_recyclerview).scrollBy(0, -100000);
        pull(activity);
        assertEquals(firstPage, groupTitles(activity));
    }

    @Test
    public void filterBarReloadsTheListAndHidesItsRedPoint() {
        // One booking ten minutes from now and one at noon three days ahead (midnight + 84 h); the
        // default filter shows only the near one.
        String soon = reservation("张三", System.currentTimeMillis() + HOUR / 6);
        String later = reservation("李四", midnight() + 84 * HOUR);
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_PREPARE_MEAL", null);
        FilterView filters = (FilterView) host.currentTab(activity).findViewById(R.id.order_filter_view);
        assertNotNull(host.card(activity, soon));
        assertNull(host.card(activity, later));

        // The fourth filter switches the list to the later booking.
        filters.getChildAt(3).performClick();
        Host.settle();
        assertNull(host.card(activity, soon));
        assertNotNull(host.card(activity, later));

        // With sync ready, a pushed booking 15 minutes ahead lights the red point on the first
        // filter while the fourth is selected; tapping the first filter hides it and lists the
        // near bookings again.
        Host.syncReady();
        String pushed = reservation("王五", System.currentTimeMillis() + HOUR / 4);
        Host.settle();
        View redPoint = filters.getChildAt(0).findViewWithTag("filter_red_point");
        assertEquals(View.VISIBLE, redPoint.getVisibility());

        filters.getChildAt(0).performClick();
        Host.settle();
        assertEquals(View.GONE, redPoint.getVisibility());
        assertNotNull(host.card(activity, soon));
        assertNotNull(host.card(activity, pushed));
        assertNull(host.card(activity, later));
    }

    /** A real touch drag down the selected tab's pull-to-refresh view; returns the list it moved. */
    private View pull(OrderActivity activity) {
        View refreshView = host.currentTab(activity).findViewById(R.id.order_refresh_view);
        long down = SystemClock.uptimeMillis();
        // Y grows from 40 to 320 with 20 ms between events: the first is ACTION_DOWN, the last
        // ACTION_UP and the middle ones ACTION_MOVE, a 280-pixel drag down at x = 100.
        float[] ys = {40, 80, 160, 320};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 20, action, 100, ys[i], 0);
            refreshView.dispatchTouchEvent(event);
            event.recycle();
        }
        Host.settle();
        return host.currentTab(activity).findViewById(R.id.order_recyclerview);
    }

    private void tapTab(OrderActivity activity, int index) {
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) activity.findViewById(R.id.order_switch_tab);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(index).performClick();
        Host.settle();
    }

    private List<View> orderCards(OrderActivity activity) {
        List<View> cards = new ArrayList<>();
        for (View card : host.cards(activity)) {
            // Only views with an orderNo tag count as order cards, which leaves out the paging
            // footer.
            if (card.findViewWithTag("orderNo") != null) {
                cards.add(card);
            }
        }
        return cards;
    }

    private List<String> groupTitles(OrderActivity activity) {
        List<String> titles = new ArrayList<>();
        for (View card : orderCards(activity)) {
            titles.add(((TextView) card.findViewWithTag("groupTitle")).getText().toString());
        }
        return titles;
    }

    private static View last(List<View> views) {
        return views.get(views.size() - 1);
    }

    private String reservation(String userName, long bookTime) {
        JSONObject more = new JSONObject();
        more.put("reserve", true);
        more.put("bookTime", bookTime);
        return host.placeOrder(userName, more);
    }

    /**
     * Reserve orders with a given orderTime, each then given a refund request; the test lists them
     * on the WAIT_CANCEL tab.
     */
    private void refundAsked(String userName, long orderTime) {
        JSONObject more = new JSONObject();
        more.put("reserve", true);
        more.put("orderTime", orderTime);
        host.backend.requestRefund(host.placeOrder(userName, more), "不想要了");
    }

    /**
     * Today at 00:00:00.000 in the default time zone, the base for the relative times above.
     */
    private static long midnight() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }
}
