/*
 * Checks what OrderActivity shows when launched through Host with a shop id, a tab status and an
 * optional order number to scroll to. Each test creates its own Host; tests that need two setups
 * close the first host and build another, and tearDown closes whichever is current. Assertions
 * read the pager's selected tab, card texts and positions, and whether the activity is finishing.
 */
package com.lorrezo.android.app.order;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorrezo.android.app.order.activity.OrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private Host host;

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void launchShowsWaitingOrders() {
        host = new Host();
        host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        String screen = String.join("|", Host.texts(activity.getWindow().getDecorView()));
        // The message argument prints every screen text joined by | when the check fails.
        assertTrue(screen, screen.contains("湖滨银泰店"));
        assertTrue(screen, screen.contains("张三"));
    }

    @Test
    public void bundleTabIsSelectedForTheOrderShopOnly() {
        host = new Host();
        // WAIT_MEAL selects tab index 3 for the host's own shop, but another shop id stays on
        // index 0.
        assertEquals(3, pager(host.launch(host.shop.getEntityId(), "WAIT_MEAL", null)).getCurrentItem());
        host.close();

        host = new Host();
        assertEquals(0, pager(host.launch("2015060900077000000000000002", "WAIT_MEAL", null)).getCurrentItem());
    }

    @Test
    public void relaunchWithANewBundleSwitchesTabAndScrollsToItsOrder() {
        host = new Host();
        String target = placeTwelveOrders();
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        // Launching again for the same shop reuses the running activity, so the first instance's
        // pager moves to index 3.
        host.launch(host.shop.getEntityId(), "WAIT_MEAL", null);
        assertEquals(3, pager(activity).getCurrentItem());

        assertEquals(activity, host.launch(host.shop.getEntityId(), "WAIT_ORDER", target));
        assertEquals(0, pager(activity).getCurrentItem());
        View card = cardOf(activity, target);
        // An index above 1 rules out a card that was already near the top; a top of 0 then shows
        // the list scrolled the target there.
        assertTrue(host.cards(activity).indexOf(card) > 1);
        assertEquals(0, card.getTop());
    }

    @Test
    public void launchScrollsToTheBundlesOrder() {
        host = new Host();
        String target = placeTwelveOrders();
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", target);
        assertEquals(0, cardOf(activity, target).getTop());
    }

    @Test
    public void noShopFinishesTheScreenOnlyWithoutAShopList() {
        host = new Host();
        // With no order shop but a shop list present, the screen stays open; once the list is null
        // too, it finishes.
        host.shops.setOrderShop(null, false, false);
        assertFalse(host.launch(null, "WAIT_ORDER", null).isFinishing());
        host.close();

        host = new Host();
        host.shops.setOrderShop(null, false, false);
        host.shops.setShops(null);
        assertTrue(host.launch(null, "WAIT_ORDER", null).isFinishing());
    }

    /** Twelve waiting orders, more than a screen holds; returns the fourth one's number. */
    private String placeTwelveOrders() {
        String fourth = null;
        for (int i = 0; i < 12; i++) {
            String orderNo = host.placeOrder("顾客" + i, "米饭", 1, "2.00");
            if (i == 3) {
                fourth = orderNo;
            }
        }
        return fourth;
    }

    private static ViewPager pager(OrderActivity activity) {
        return (ViewPager) activity.findViewById(R.id.order_viewpager);
    }

    /**
     * Returns the first card whose texts include the order number and fails the test when none
     * does.
     */
    private View cardOf(OrderActivity activity, String orderNo) {
        for (View card : host.cards(activity)) {
            if (Host.texts(card).contains(orderNo)) {
                return card;
            }
        }
        throw new AssertionError("no card of " + orderNo);
    }
}
