package com.lorrezo.android.app.order;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorrezo.android.app.order.activity.OrderActivity;
import com.lorrezo.android.app.order.widget.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part (signed-in account, the order shop, printer settings, stage data),
 * places a few customers' orders with the backend replacement, launches app 30000037 and prints the
 * order screen. Run with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        // Everything the screen needs is set up before launch, so the first list load already sees
        // these orders and printer settings.
        Host host = new Host();
        host.printer.setPrinterConnected(true);
        host.printer.setOrderReceiveAutoPrintEnabled(true);
        host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        host.placeOrder("李四", "酸菜鱼", 1, "58.00");
        host.placeOrder("王五", "米饭", 3, "2.00");
        OrderActivity screen = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);

        System.out.println("== 订单 (app " + OrderApp.APPID + ") ==");
        System.out.println("title: " + String.join(" ", Host.texts(screen.findViewById(R.id.order_title_bar))));
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) screen.findViewById(R.id.order_switch_tab);
        System.out.println("tabs:  " + String.join(" | ", Host.texts(tabs)));
        ViewPager pager = (ViewPager) screen.findViewById(R.id.order_viewpager);
        // The pager opens on the tab whose key was passed to launch, here WAIT_ORDER.
        System.out.println("tab " + pager.getAdapter().getPageTitle(pager.getCurrentItem()) + ":");
        for (View card : host.cards(screen)) {
            System.out.println("  - " + String.join(" ", Host.texts(card)));
        }
        // Every test here closes its Host when done, as the other tests do in tearDown.
        host.close();
    }
}
