package com.lorrezo.android.app.order;

import com.lorrezo.android.app.order.activity.OrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        System.out.println(screen);
        assertTrue(screen, screen.contains("湖滨银泰店"));
        assertTrue(screen, screen.contains("张三"));
    }
}
