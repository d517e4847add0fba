/*
 * Checks the screen's title and tab strip: the shop name, tab titles with counts, tabs defined by
 * stage data, filter chips, loading a tab only when it is shown, and red points. Tab views are
 * read through the strip's first child, which holds one view per tab, and their title and
 * red-point text views are found by the tags "tab_title" and "tab_red_point". backend() installs
 * an OrderBackend subclass that records or rewrites list responses, and it enables the order
 * service for the shop on it first. Each test shows by example how counts are drawn into tab and
 * filter titles.
 */
package com.lorrezo.android.app.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.service.common.RpcService;
import com.lorrezo.android.app.order.activity.OrderActivity;
import com.lorrezo.android.app.order.manager.RedPointManager;
import com.lorrezo.android.app.order.rpc.model.request.OrderListRequest;
import com.lorrezo.android.app.order.rpc.model.response.OrderListResponse;
import com.lorrezo.android.app.order.rpc.service.OrderRpcService;
import com.lorrezo.android.bizcommon.basedatamng.service.model.BaseStageAppVO;
import com.lorrezo.backend.order.OrderBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private Host host;

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Both orders wait in WAIT_ORDER, giving "(2)". Tabs with no orders show no count at all, not
     * "(0)".
     */
    @Test
    public void titleShowsTheShopAndDefaultTabsShowTheirCounts() {
        host = new Host();
        host.placeOrder("张三", "宫保鸡丁", 2, "28.00");
        host.placeOrder("李四", "酸菜鱼", 1, "58.00");
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        assertEquals("湖滨银泰店", title(activity));
        assertEquals(Arrays.asList("待接单(2)", "待备餐", "备餐中", "待取餐", "待取消"), tabTitles(activity));
    }

    @Test
    public void titleWithoutShopNameShowsTheDefaultText() {
        host = new Host();
        host.shop.setEntityName(null);
        // With no shop name, the title falls back to the default text.
        assertEquals("请选择门店", title(host.launch(host.shop.getEntityId(), "WAIT_ORDER", null)));
    }

    @Test
    public void tabsComeFromTheTabStageData() {
        host = new Host();
        // The first order is placed with a zero-second accept window, so it is already overdue and
        // the WAIT_ORDER count is 1, not 2.
        host.backend.shop(host.shop.getEntityId()).setAcceptSeconds(0);
        host.placeOrder("张三", "宫保鸡丁", 1, "28.00");
        host.backend.shop(host.shop.getEntityId()).setAcceptSeconds(900);
        host.placeOrder("李四", "酸菜鱼", 1, "58.00");
        JSONObject reservation = new JSONObject();
        reservation.put("userName", "王五");
        reservation.put("reserve", true);
        reservation.put("bookTime", System.currentTimeMillis());
        host.backend.placeOrder(host.shop.getEntityId(), reservation);
        // The filters come from the stage's "filters" extInfo. Both are counted, but "以后" has no
        // orders, so only "今天" gets a count.
        JSONArray filters = JSONArray.parseArray("[{\"key\":\"TODAY\",\"name\":\"今天\",\"orderCount\":true},"
                + "{\"key\":\"MORE\",\"name\":\"以后\",\"orderCount\":true}]");
        // The stage with a null app id gets no tab, and TRADE_CLOSED has orderCount "false", so
        // its title carries no count.
        host.stages.setDataByBizType("biztype_of_stage", "stage_order_v2", Arrays.asList(
                stage("WAIT_ORDER", "新订单", Collections.singletonMap("redPoint", "true")),
                stage(null, "无效", null),
                stage("WAIT_PREPARE_MEAL", "预订单", Collections.singletonMap("filters", filters.toJSONString())),
                stage("TRADE_CLOSED", "已关闭", Collections.singletonMap("orderCount", "false"))));

        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_PREPARE_MEAL", null);
        assertEquals(Arrays.asList("新订单(1)", "预订单(1)", "已关闭"), tabTitles(activity));
        assertEquals(Arrays.asList("今天(1)", "以后"), Host.texts(host.currentTab(activity).findViewById(R.id.order_filter_view)));
    }

    @Test
    public void tabAndFilterTitlesFollowTheCountRules() {
        host = new Host();
        // Counts fed to the titles: 100 shows as "99+", 99 shows as "(99)", 1 shows as "(1)", and
        // 0 shows no count. ENABLE_PREPARE's 120 becomes "30分钟(99+)" and TODAY's 5 becomes
        // "今日(5)". TOMORROW's 0 and MORE's 7 both show bare, so the default MORE filter does not
        // display its count.
        final String tabSum = "{\"WAIT_ORDER\":100,\"WAIT_PREPARE_MEAL\":99,\"PREPAREING_MEAL\":0,\"WAIT_MEAL\":1,"
                + "\"WAIT_CANCEL\":0,\"ENABLE_PREPARE\":120,\"TODAY\":5,\"TOMORROW\":0,\"MORE\":7}";
        backend(new OrderBackend() {
            @Override
            public synchronized OrderListResponse queryOrderList(OrderListRequest request) {
                // The real list response is kept and only its tabSum is replaced, so the counts
                // above override whatever the backend counted.
                OrderListResponse response = super.queryOrderList(request);
                response.extInfo.put("tabSum", tabSum);
                return response;
            }
        });
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_PREPARE_MEAL", null);
        assertEquals(Arrays.asList("待接单(99+)", "待备餐(99)", "备餐中", "待取餐(1)", "待取消"), tabTitles(activity));
        assertEquals(Arrays.asList("30分钟(99+)", "今日(5)", "明天", "更多"),
                Host.texts(host.currentTab(activity).findViewById(R.id.order_filter_view)));
    }

    @Test
    public void aTabLoadsItsListOnlyWhenShown() {
        host = new Host();
        final List<String> loaded = Collections.synchronizedList(new ArrayList<String>());
        backend(new OrderBackend() {
            @Override
            public synchronized OrderListResponse queryOrderList(OrderListRequest request) {
                // appKey is the key of the tab that asked for the list.
                loaded.add(request.appKey);
                return super.queryOrderList(request);
            }
        });
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        assertEquals(Collections.singletonList("WAIT_ORDER"), loaded);

        // Position 3 is 待取餐, whose key is WAIT_MEAL. Before the click, only WAIT_ORDER had loaded.
        tab(activity, 3).performClick();
        Host.settle();
        // distinct removes repeated loads and sorts the keys, so the check holds however often or
        // in what order the tabs reload.
        assertEquals(Arrays.asList("WAIT_MEAL", "WAIT_ORDER"), distinct(loaded));
    }

    @Test
    public void selectingATabClearsItsRedPoint() {
        host = new Host();
        // Position 4 is 待取消, WAIT_CANCEL. A stored count of 2 shows as a red point reading "2".
        RedPointManager.getInstance().set("WAIT_CANCEL", host.shop, 2);
        OrderActivity activity = host.launch(host.shop.getEntityId(), "WAIT_ORDER", null);
        TextView redPoint = (TextView) tab(activity, 4).findViewWithTag("tab_red_point");
        assertEquals(View.VISIBLE, redPoint.getVisibility());
        assertEquals("2", redPoint.getText().toString());

        tab(activity, 4).performClick();
        Host.settle();
        assertEquals(View.GONE, redPoint.getVisibility());
        // Selecting the tab hides the red point and clears the stored count to 0.
        assertEquals(0, RedPointManager.getInstance().get("WAIT_CANCEL", host.shop));
    }

    private void backend(OrderBackend backend) {
        backend.shop(host.shop.getEntityId()).setOrderService(true);
        host.service(RpcService.class).setBackend(OrderRpcService.class, backend);
    }

    /**
     * A non-null extInfo is copied into a new HashMap. A null stays null, so the stage has no
     * extInfo at all.
     */
    private static BaseStageAppVO stage(String appId, String name, Map<String, String> extInfo) {
        BaseStageAppVO stage = new BaseStageAppVO();
        stage.setAppId(appId);
        stage.setAppName(name);
        stage.setExtInfo(extInfo == null ? null : new HashMap<>(extInfo));
        return stage;
    }

    private static String title(OrderActivity activity) {
        return ((TextView) activity.findViewById(R.id.title_center_text)).getText().toString();
    }

    private static View tab(OrderActivity activity, int position) {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.order_switch_tab)).getChildAt(0)).getChildAt(position);
    }

    private static List<String> tabTitles(OrderActivity activity) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.order_switch_tab)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i).findViewWithTag("tab_title")).getText().toString());
        }
        return titles;
    }

    /**
     * Keeps the first occurrence of each key, then sorts. For example, [WAIT_ORDER, WAIT_MEAL,
     * WAIT_ORDER] becomes [WAIT_MEAL, WAIT_ORDER].
     */
    private static List<String> distinct(List<String> keys) {
        List<String> out = new ArrayList<>();
        for (String key : keys) {
            if (!out.contains(key)) {
                out.add(key);
            }
        }
        Collections.sort(out);
        return out;
    }
}
