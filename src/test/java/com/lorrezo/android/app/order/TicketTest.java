/*
 * Builds printer tickets from the print info the backend returns for an order and sends them to
 * the host printer. printInfo runs OrderPrintRpc to fetch that info, which is a RECEIPT by
 * default. Tests then change its print type or header and ask PrintManager for one ticket or a
 * list of tickets, checking the JSON each form carries. listener records each print outcome as
 * "success" or "fail" in outcomes, so a test can see how many prints finished and how. order()
 * builds a dine-in table order: one dish with a size, a practice note and two sub dishes, plus a
 * plain second dish.
 */
package com.lorrezo.android.app.order;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;
import com.lorrezo.android.app.order.manager.PrintManager;
import com.lorrezo.android.app.order.rpc.OrderPrintRpc;
import com.lorrezo.android.app.order.rpc.model.response.OrderPrintResponse;
import com.lorrezo.m.basedatacore.core.schedule.RpcManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TicketTest {
    private Host host;
    /**
     * Print outcomes in call order, filled by listener().
     */
    private final List<String> outcomes = new ArrayList<>();

    @Before
    public void setUp() {
        host = new Host();
        // Every test starts with a connected printer. The take-away test disconnects it to check
        // the failure path.
        host.printer.setPrinterConnected(true);
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void receiptTicketFromTheBackendsPrintInfoGoesToThePrinter() {
        String orderNo = host.backend.placeOrder(host.shop.getEntityId(), order());
        int printed = host.printer.getPrinted().size();

        JSONObject ticket = PrintManager.getInstance().getTicketInfo(printInfo(orderNo));
        print(ticket);

        assertEquals("[success]", outcomes.toString());
        // The printer receives the very ticket object that was built, not a copy.
        assertSame(ticket, host.printer.getPrinted().get(printed));
        assertEquals("orderReceive", ticket.getString("type"));
        JSONObject data = ticket.getJSONObject("data");
        assertEquals("****点菜单****", data.getString("header"));
        // The title joins the dinner type and the table number from order().
        assertEquals("口碑点餐-堂食-桌号A08", data.getString("title"));
        assertEquals("湖滨银泰店", data.getString("subtitle"));
        assertEquals("张三(用餐2人)", data.getString("customerInfo"));
        assertEquals("少辣", data.getString("customerNotice"));
        assertTrue(data.getString("takeTime").endsWith("下单 立即备餐"));
        // The order sum is 1 x 28.00 plus 2 x 2.00, which is 32.00. The rice line shows its own
        // total, 2 x 2.00 = 4.00.
        assertEquals("32.00元", data.getString("orderSum"));
        JSONArray products = data.getJSONArray("productList");
        assertEquals("[大份]宫保鸡丁(微辣)", products.getJSONObject(0).getString("title"));
        assertEquals("x1", products.getJSONObject(0).getString("count"));
        assertEquals("28.00元", products.getJSONObject(0).getString("price"));
        // The SIDE sub dish, count 2, becomes a "+加饭x2" note on its dish. The DRINK sub dish is
        // listed as a "-可乐" detail row.
        assertEquals("+加饭x2", products.getJSONObject(0).getString("productSubNotice"));
        assertEquals("-可乐", products.getJSONObject(0).getJSONArray("detail").getJSONObject(0).getString("title"));
        assertEquals("米饭", products.getJSONObject(1).getString("title"));
        assertEquals("4.00元", products.getJSONObject(1).getString("price"));
    }

    @Test
    public void eachTicketTypeHasItsForm() {
        OrderPrintResponse info = printInfo(host.backend.placeOrder(host.shop.getEntityId(), order()));
        PrintManager printManager = PrintManager.getInstance();

        // The same info object is changed in place and reused for every ticket type below.
        info.setPrintType("VERIFY");
        JSONObject verify = printManager.getTicketInfo(info);
        assertEquals("OrderFood", verify.getString("type"));
        assertEquals("口碑点餐-堂食", verify.getJSONObject("data").getString("orderFoodType"));
        assertEquals("桌位-A08", verify.getJSONObject("data").getString("takeFoodNumber"));
        assertEquals("宫保鸡丁", verify.getJSONObject("data").getJSONArray("productList").getJSONObject(0).getString("title"));

        info.setPrintType("KITCHEN");
        JSONObject kitchen = printManager.getTicketInfo(info);
        assertEquals("kitchenDishes", kitchen.getString("type"));
        assertNull(kitchen.getJSONObject("data").getString("header"));
        assertEquals("桌位-A08", kitchen.getJSONObject("data").getString("takeNumberInfo"));
        assertEquals("[大份]宫保鸡丁", kitchen.getJSONObject("data").getJSONArray("productList").getJSONObject(0).getString("title"));
        // On a kitchen ticket, the size stays in the title and the practice note moves to
        // productNotice, where the receipt put it in brackets in the title.
        assertEquals("微辣", kitchen.getJSONObject("data").getJSONArray("productList").getJSONObject(0).getString("productNotice"));
        // A plain KITCHEN type builds only a single ticket, so the list form is null.
        assertNull(printManager.getTicketArrayInfo(info));

        info.setPrintType("REFUND_KITCHEN");
        info.setHeader("退菜单");
        JSONObject refund = printManager.getTicketInfo(info);
        assertEquals("kitchenDishes", refund.getString("type"));
        // The header set on the info is wrapped in asterisks on the ticket.
        assertEquals("****退菜单****", refund.getJSONObject("data").getString("header"));
        assertEquals(2, refund.getJSONObject("data").getJSONArray("productList").size());

        info.setPrintType("KITCHEN_SLICE");
        // KITCHEN_SLICE works the other way round: only the list form exists, with one ticket per
        // dish.
        JSONArray slices = printManager.getTicketArrayInfo(info);
        assertNull(printManager.getTicketInfo(info));
        assertEquals(2, slices.size());
        assertEquals("[大份]宫保鸡丁", slices.getJSONObject(0).getJSONObject("data").getJSONArray("productList").getJSONObject(0).getString("title"));
        assertEquals("米饭", slices.getJSONObject(1).getJSONObject("data").getJSONArray("productList").getJSONObject(0).getString("title"));
        int printed = host.printer.getPrinted().size();
        printManager.printOrder(slices, listener());
        Host.settle();
        // Printing the list sends each of its two tickets to the printer.
        assertEquals(printed + 2, host.printer.getPrinted().size());
    }

    @Test
    public void takeAwayReservationTicketAndAnOfflinePrinter() {
        JSONObject order = order();
        // A pre-order for take-away with pickup number 12 changes the header, the title and the
        // take-time text on both the receipt and the kitchen ticket.
        order.put("pre", true);
        order.put("dinnerType", "TO_GO");
        order.put("takeNo", "12");
        OrderPrintResponse info = printInfo(host.backend.placeOrder(host.shop.getEntityId(), order));

        JSONObject receipt = PrintManager.getInstance().getTicketInfo(info);
        info.setPrintType("KITCHEN");
        JSONObject kitchen = PrintManager.getInstance().getTicketInfo(info);

        assertEquals("orderReserve", receipt.getString("type"));
        assertEquals("****预订单****", receipt.getJSONObject("data").getString("header"));
        assertEquals("口碑预点餐-自提-取餐号12", receipt.getJSONObject("data").getString("title"));
        assertTrue(receipt.getJSONObject("data").getString("takeTime").endsWith(" 顾客到店"));
        assertEquals("****预订单****", kitchen.getJSONObject("data").getString("header"));
        // The kitchen title drops the pickup number, which moves to takeNumberInfo instead.
        assertEquals("口碑预点餐-自提", kitchen.getJSONObject("data").getString("title"));
        assertEquals("取餐号12", kitchen.getJSONObject("data").getString("takeNumberInfo"));

        // With the printer disconnected, the listener reports fail and nothing is added to the
        // printer log.
        host.printer.setPrinterConnected(false);
        int printed = host.printer.getPrinted().size();
        print(receipt);
        assertEquals("[fail]", outcomes.toString());
        assertEquals(printed, host.printer.getPrinted().size());
    }

    private static JSONObject order() {
        JSONObject order = new JSONObject();
        order.put("userId", "2088000000000009");
        order.put("userName", "张三");
        order.put("dinnerType", "FOR_HERE");
        order.put("tableNo", "A08");
        order.put("dinerNum", 2);
        order.put("remark", "少辣");
        order.put("dishDetails", JSONArray.parseArray("[{\"dishName\":\"宫保鸡丁\",\"quantity\":1,\"price\":\"28.00\","
                + "\"specName\":\"大份\",\"practiceInfo\":\"微辣\",\"subDishList\":[{\"name\":\"可乐\",\"count\":1,\"type\":\"DRINK\"},"
                + "{\"name\":\"加饭\",\"count\":2,\"type\":\"SIDE\"}]},{\"dishName\":\"米饭\",\"quantity\":2,\"price\":\"2.00\"}]"));
        return order;
    }

    /** The print info the app asks the backend for (OrderPrintRpc, as the tab presenter runs it). */
    private OrderPrintResponse printInfo(String orderNo) {
        // Only onSuccess adds a result. If the call fails, results stays empty and get(0) below
        // throws.
        final List<OrderPrintResponse> results = new ArrayList<>();
        new OrderPrintRpc(orderNo, "2088000000000009", "").execute(new RpcManager.RpcResponseListener<OrderPrintResponse>() {
            @Override
            public void onSuccess(OrderPrintResponse result) {
                results.add(result);
            }

            @Override
            public void onFail(RpcException e) {
            }

            @Override
            public void onFatal(Throwable e) {
            }
        });
        // Lets the RPC complete before the result is read.
        Host.settle();
        // The backend answers with the receipt type. Tests that need other forms change it
        // afterwards.
        assertEquals("RECEIPT", results.get(0).getPrintType());
        return results.get(0);
    }

    private void print(JSONObject ticket) {
        // Outcomes reach the shared list through listener(), and settle lets the print finish
        // before any asserts.
        PrintManager.getInstance().printOrder(ticket, listener());
        Host.settle();
    }

    private PrintManager.IPrintListener listener() {
        return new PrintManager.IPrintListener() {
            @Override
            public void onSuccess() {
                outcomes.add("success");
            }

            @Override
            public void onFail() {
                outcomes.add("fail");
            }
        };
    }
}
