/*
 * Exercises single order cards on OrderActivity: the countdown of waiting cards, dialing the
 * customer, and the dish list that expands, folds and opens the order detail page. Each test
 * places orders through a fresh Host, launches a tab and finds cards by order number and their
 * parts by view tag. Time is moved with the main Looper's idleFor, and dialogs are read through
 * ShadowAlertDialog, which setUp resets so the latest dialog is this test's own. Opened pages are
 * read from the MSchemeService record of processed URIs.
 */
package com.lorrezo.android.app.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.m.infrastructure.service.MSchemeService;
import com.lorrezo.android.app.order.activity.OrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The waiting card's countdown, the call to the customer and the dish details of the cards. */
@RunWith(RobolectricTestRunner.class)
public class OrderCardTest {
    /**
     * Detail page put into each order built by details(); tests expect it wrapped, encoded, in an
     * openurl scheme URI.
     */
    private static final String DETAIL_URL = "https://render.example.com/order-detail.html?orderNo=1";
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
        ShadowAlertDialog.reset();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void waitingCardCountsDownItsLastFiveMinutesAndLeavesAtZero() {
        String calm = host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        // Only orders placed after this call use a 120-second accept window, so calm keeps the
        // default and shows no countdown while urgent shows at most 120 seconds.
        host.backend.shop(host.shop.getEntityId()).setAcceptSeconds(120);
        String urgent = host.placeOrder("李四", "酸菜鱼", 1, "58.00");
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);

        assertEquals(View.GONE, host.card(activity, calm).findViewWithTag("order_remain_time").getVisibility());
        int remain = seconds(host.card(activity, urgent));
        // Some time passes between placing and rendering, so any value above 100 up to 120 is
        // accepted.
        assertTrue("remain " + remain, remain > 100 && remain <= 120);
        // The bar holds the same number as the seconds left, e.g. 118 seconds shows 01:58 and
        // progress 118.
        assertEquals(remain, progress(host.card(activity, urgent)));

        // Idling the main looper 60 seconds runs the card's timer; text and bar must both drop by
        // exactly 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(remain - 60, seconds(host.card(activity, urgent)));
        assertEquals(remain - 60, progress(host.card(activity, urgent)));

        // Idling the remaining seconds brings the countdown to zero; after settle the urgent card
        // is gone while the calm one stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(remain - 60));
        Host.settle();
        assertNull(host.card(activity, urgent));
        assertNotNull(host.card(activity, calm));
    }

    @Test
    public void phoneIconDialsTheCustomer() {
        String orderNo = host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);

        // The phone icon opens a confirm dialog showing the customer's number; its positive button
        // then starts an ACTION_DIAL intent with a tel: URI for that number.
        host.card(activity, orderNo).findViewWithTag("order_user_phone").performClick();
        Host.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("13800000000", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void waitingCardDishListExpandsFoldsAndOpensTheOrderDetail() {
        // Orders from details() carry two dishes, 2 x 28.00 and 1 x 2.00, plus the remark and the
        // detail page.
        String orderNo = host.placeOrder("张三", details("不要辣"));
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        View card = host.card(activity, orderNo);
        View title = card.findViewWithTag("order_food_title_layout");
        View items = card.findViewWithTag("order_food_item_container");
        TextView summary = (TextView) card.findViewWithTag("order_food_detail");
        assertEquals(View.GONE, items.getVisibility());
        // Folded, the summary shows the remark line above one dish line, each dish as name x
        // quantity joined by 、.
        assertEquals("整单备注:不要辣\n宫保鸡丁x2、米饭x1", summary.getText().toString());

        title.performClick();
        assertEquals(View.VISIBLE, items.getVisibility());
        // Expanded, each dish shows name, quantity and line total, 2 x 28.00 giving 56.00, and the
        // summary keeps only the remark.
        assertEquals(Arrays.asList("宫保鸡丁", "x2", "56.00", "米饭", "x1", "2.00"), Host.texts(items));
        assertEquals("整单备注:不要辣", summary.getText().toString());
        // Tapping the item list is the first of three taps that must each open the detail page.
        items.performClick();

        title.performClick();
        assertEquals(View.GONE, items.getVisibility());
        assertEquals("整单备注:不要辣\n宫保鸡丁x2、米饭x1", summary.getText().toString());
        // The order title and the first child of the amount row are the other two taps; all three
        // must open the same URI.
        card.findViewWithTag("order_title_layout").performClick();
        ((ViewGroup) card.findViewWithTag("order_amount_container")).getChildAt(0).performClick();

        Uri detail = Uri.parse("alipaym://platformapi/openurl?url=" + Uri.encode(DETAIL_URL));
        assertEquals(Collections.nCopies(3, detail), lastOpened(3));
    }

    @Test
    public void closedCardBuildsItsDishListOnExpandAndClearsItOnFold() {
        // Only the TRADE_CLOSED tab is set up, and refusing the order puts it there.
        host.setTabs("TRADE_CLOSED", "已关闭");
        JSONObject more = details(null);
        // The first dish gets a memo JSON array; expanded, the texts show 少辣 after that dish and
        // nothing for the empty entry.
        more.getJSONArray("dishDetails").getJSONObject(0).put("memo", "[\"少辣\",\"\"]");
        String orderNo = host.placeOrder("张三", more);
        host.backend.orderRefuse(Host.request(orderNo));
        OrderActivity activity = host.launch(host.shop.getEntityId(), "TRADE_CLOSED", null);
        View card = host.card(activity, orderNo);
        ViewGroup items = (ViewGroup) card.findViewWithTag("order_food_item_container");
        // A closed card starts with no item views at all, unlike the waiting card, whose list is
        // only hidden.
        assertEquals(0, items.getChildCount());

        card.findViewWithTag("order_food_title_layout").performClick();
        assertEquals(Arrays.asList("宫保鸡丁", "x2", "56.00", "少辣", "米饭", "x1", "2.00"), Host.texts(items));
        items.performClick();
        assertEquals(Collections.singletonList(Uri.parse("alipaym://platformapi/openurl?url=" + Uri.encode(DETAIL_URL))),
                lastOpened(1));

        card.findViewWithTag("order_food_title_layout").performClick();
        assertEquals(View.GONE, items.getVisibility());
        // Folding both hides the list and removes its views again.
        assertEquals(0, items.getChildCount());
    }

    /** Seconds left shown by the card ("剩余mm:ss"). */
    private static int seconds(View card) {
        TextView remain = (TextView) card.findViewWithTag("order_remain_time");
        assertEquals(View.VISIBLE, remain.getVisibility());
        String text = remain.getText().toString();
        assertTrue(text, text.matches("剩余\\d\\d:\\d\\d"));
        // For text such as 剩余02:05, characters 2 to 3 are minutes and 5 to 6 seconds: 2 * 60 + 5 =
        // 125.
        return Integer.parseInt(text.substring(2, 4)) * 60 + Integer.parseInt(text.substring(5, 7));
    }

    /** The card's countdown bar, full (300) until its last five minutes. */
    private static int progress(View card) {
        return ((ProgressBar) card.findViewWithTag("order_remain_progress_bar")).getProgress();
    }

    /**
     * A null remark leaves the remark key out of the extra data.
     */
    private static JSONObject details(String remark) {
        JSONArray dishes = new JSONArray();
        dishes.add(dish("宫保鸡丁", 2, "28.00"));
        dishes.add(dish("米饭", 1, "2.00"));
        JSONObject more = new JSONObject();
        more.put("dishDetails", dishes);
        more.put("orderDetailUrl", DETAIL_URL);
        if (remark != null) {
            more.put("remark", remark);
        }
        return more;
    }

    private static JSONObject dish(String name, int quantity, String price) {
        JSONObject dish = new JSONObject();
        dish.put("dishName", name);
        dish.put("quantity", quantity);
        dish.put("price", price);
        return dish;
    }

    /**
     * Returns up to the last count processed URIs; Math.max keeps the start at 0 when fewer exist.
     */
    private List<Uri> lastOpened(int count) {
        List<Uri> uris = host.service(MSchemeService.class).getProcessedUris();
        return uris.subList(Math.max(0, uris.size() - count), uris.size());
    }
}
