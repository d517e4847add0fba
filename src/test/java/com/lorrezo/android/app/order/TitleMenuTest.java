/*
 * Robolectric tests of the order screen's title bar. Each test builds a Host, registers menu
 * entries through menu(), launches OrderActivity and then drives the right button and its popup
 * list, the guide popup shown on first focus, and the assistant button. It checks the URIs
 * recorded by the MSchemeService that the host hands out. Popups are read back through
 * Robolectric's latest-popup shadow, so each check refers to the most recently shown window.
 * tearDown closes whatever host the test left in the field and resets the MerchantMiHelper
 * singleton.
 */
package com.lorrezo.android.app.order;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alipay.m.infrastructure.service.MSchemeService;
import com.lorrezo.android.app.order.activity.OrderActivity;
import com.lorrezo.android.bizcommon.basedatamng.common.helper.MerchantMiHelper;
import com.lorrezo.android.bizcommon.basedatamng.service.model.BaseStageAppVO;
import com.lorrezo.m.ui.xiaomi.MerchantMiTitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TitleMenuTest {
    /**
     * Expected shopId in the opened URL; the test relies on host.shop reporting this entity id.
     */
    private static final String SHOP_ID = "2015060900077000000000000001";
    /**
     * Reassigned per launch; a test that opens a second host closes the first itself, and tearDown
     * closes the last one.
     */
    private Host host;

    @After
    public void tearDown() {
        // MerchantMiHelper is a process-wide singleton, so the assistant flags set by one test
        // would otherwise carry into the next.
        MerchantMiHelper.getInstance().setMiShow(false);
        MerchantMiHelper.getInstance().setMiOpenUrl(null);
        host.close();
    }

    @Test
    public void pickingAMenuItemOpensItsUrlForTheShop() {
        host = new Host();
        // The name holds a space and an ampersand, so the check on the opened URL also proves the
        // name is percent-encoded rather than appended raw.
        host.shop.setEntityName("湖滨 & 银泰店");
        menu(item("桌码管理", "https://render.example/desk"),
                item("订单设置", "https://render.example/settings?from=order"));
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        View rightButton = titleBar(activity).getRightButton();
        assertEquals(View.VISIBLE, rightButton.getVisibility());

        rightButton.performClick();
        PopupWindow popup = latestPopup();
        assertEquals(Arrays.asList("桌码管理", "订单设置"), Host.texts(popup.getContentView()));
        ((ViewGroup) popup.getContentView().findViewById(R.id.listView)).getChildAt(2).performClick();
        Host.settle();
        Uri uri = last(processedUris());
        // A menu item is not opened directly: its page URL travels wrapped in the url query
        // parameter of an openurl scheme URI.
        assertEquals("alipaym://platformapi/openurl", uri.getScheme() + "://" + uri.getHost() + uri.getPath());
        // The settings URL already has a query, so shopId and shopName are joined with an
        // ampersand. Uri.encode turns the name's space and ampersand into escapes so they stay
        // inside one parameter.
        assertEquals("https://render.example/settings?from=order&shopId=" + SHOP_ID + "&shopName=" + Uri.encode("湖滨 & 银泰店"),
                uri.getQueryParameter("url"));

        rightButton.performClick();
        ((ViewGroup) latestPopup().getContentView().findViewById(R.id.listView)).getChildAt(0).performClick();
        Host.settle();
        // Reopening the popup must work a second time, and a URL without a query still gets the
        // shop name, which decodes back to the original text.
        Uri desk = Uri.parse(last(processedUris()).getQueryParameter("url"));
        assertEquals("/desk", desk.getPath());
        assertEquals("湖滨 & 银泰店", desk.getQueryParameter("shopName"));
    }

    @Test
    public void rightButtonStaysHiddenWithoutItemsHavingAUrl() {
        host = new Host();
        menu(item("空", null));
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        // An entry with a null URL does not count, so the button is INVISIBLE (keeps its space)
        // rather than GONE.
        assertEquals(View.INVISIBLE, titleBar(activity).getRightButton().getVisibility());
    }

    @Test
    public void userGuideShowsOnceOnFirstFocus() {
        host = new Host();
        menu(item("订单设置", "https://render.example/settings?from=order"));
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        // Launching alone shows no popup; the guide waits for window focus.
        assertNull(latestPopup());
        activity.onWindowFocusChanged(true);
        PopupWindow guide = latestPopup();
        assertTrue(guide.isShowing());
        assertEquals(Collections.singletonList("点击这里，查看更多订单功能"), Host.texts(guide.getContentView()));

        // Clicking the guide dismisses it, which the not-showing check at the end confirms.
        guide.getContentView().performClick();
        activity.onWindowFocusChanged(false);
        activity.onWindowFocusChanged(true);
        // Losing and regaining focus shows no new popup, since the latest one is still the same
        // guide.
        assertSame(guide, latestPopup());
        host.close();

        host = new Host();
        menu(item("订单设置", "https://render.example/settings?from=order"));
        OrderActivity second = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        assertNotSame(activity, second);
        second.onWindowFocusChanged(true);
        // A new activity under a new host still shows no new guide, so the shown-once state
        // outlives both the activity and the host.
        assertSame(guide, latestPopup());
        assertFalse(guide.isShowing());
    }

    @Test
    public void assistantButtonShowsWhenTheHostSaysSoAndOpensItsUrl() {
        host = new Host();
        MerchantMiHelper.getInstance().setMiShow(false);
        // With the flag off, the assistant view is not added at all, not merely hidden.
        assertNull(titleBar(host.launch(host.shop.getEntityId(), "WAIT_ORDER", null)).findViewWithTag("mi_menu"));
        host.close();

        host = new Host();
        MerchantMiHelper.getInstance().setMiShow(true);
        MerchantMiHelper.getInstance().setMiOpenUrl("alipaym://platformapi/startApp?appId=20001234&source=order");
        View mi = titleBar(host.launch(host.shop.getEntityId(), "WAIT_ORDER", null)).findViewWithTag("mi_menu");
        assertEquals(View.VISIBLE, mi.getVisibility());
        mi.performClick();
        // Unlike menu items, the assistant opens its configured URI as is, without the openurl
        // wrapper.
        assertEquals(Uri.parse("alipaym://platformapi/startApp?appId=20001234&source=order"), last(processedUris()));
    }

    private void menu(BaseStageAppVO... items) {
        host.stages.setDataByBizType("biztype_of_stage", "stage_order_menu", Arrays.asList(items));
    }

    private static BaseStageAppVO item(String name, String url) {
        BaseStageAppVO item = new BaseStageAppVO();
        item.setAppName(name);
        item.setUrl(url);
        item.setSpmId("a736.b6806.c16489.d1");
        return item;
    }

    private static MerchantMiTitleBar titleBar(OrderActivity activity) {
        return (MerchantMiTitleBar) activity.findViewById(R.id.order_title_bar);
    }

    private static PopupWindow latestPopup() {
        // Gives null when no popup has been shown yet, which the guide test relies on before
        // focus.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private List<Uri> processedUris() {
        return host.service(MSchemeService.class).getProcessedUris();
    }

    private static Uri last(List<Uri> uris) {
        // Throws on an empty list, so a click that opened nothing fails here.
        return uris.get(uris.size() - 1);
    }
}
