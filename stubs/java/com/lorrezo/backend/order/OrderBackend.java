/*
 * Replacement for the order server (the kbcateringorderprod / kborderaccept facades behind the
 * host's RPC gateway), which can't be had here: a small in-process working replacement. It holds
 * the orders of each shop in memory and answers every OrderRpcService call from that state.
 * Nothing is preset: the start example / tests set each shop's settings (shop(id).setXxx), the
 * reasons (setReasons), place orders (placeOrder) and ask refunds (requestRefund); placing and
 * refund requests push the order message through the host's PushExtService.
 * Reached through the RpcService stand-in: rpcService.setBackend(OrderRpcService.class, backend).
 *
 * States (= tab keys; the card data's logisticsStatus):
 *   WAIT_ORDER --accept--> PREPAREING_MEAL, or WAIT_PREPARE_MEAL for a pre-order
 *   WAIT_ORDER --refuse, or not accepted within the shop's accept time--> TRADE_CLOSED
 *   WAIT_PREPARE_MEAL --cooking / prepare--> PREPAREING_MEAL --deliver--> WAIT_MEAL
 *   accepted (WAIT_PREPARE_MEAL, PREPAREING_MEAL, WAIT_MEAL) --requestRefund--> WAIT_CANCEL
 *   WAIT_CANCEL --agree refund--> HAS_REFUND, --reject refund--> the state before the request
 *   accepted or WAIT_CANCEL --merchant refund--> HAS_REFUND
 *   change table: accepted orders. Any other operation answers success false + errorCode/message.
 * List of tab K: the shop's orders in state K (tab TRADE_CLOSED also lists HAS_REFUND), newest
 * first, PAGE_SIZE a page; lastOrderDate is the page's last order time (ms) and the next page's
 * cursor. Filters (subTabKey), by book time (pre-orders) or order time: ENABLE_PREPARE (within
 * 30 minutes), TODAY, TOMORROW, MORE (later).
 *
 * extInfo "tabSum" is the JSON text of the counts of the shop's orders keyed by tab key and by
 * filter key (filter counts count the WAIT_PREPARE_MEAL orders), e.g.
 *   {"WAIT_ORDER":2,"WAIT_PREPARE_MEAL":1,"PREPAREING_MEAL":0,"WAIT_MEAL":0,"WAIT_CANCEL":0,
 *    "TRADE_CLOSED":0,"HAS_REFUND":0,"ENABLE_PREPARE":0,"TODAY":1,"TOMORROW":0,"MORE":0}
 *
 * placeOrder(shopId, order): the order as the customer submitted it; keys read here: orderNo
 * (made when missing), userId, userName, phoneNumber, dinnerType (FOR_HERE / TO_GO), dinerNum,
 * remark, tableNo, takeNo, pre (pre-order), reserve (reservation: needs no accept), bookTime (ms),
 * orderTime (ms, default now: distinct per order), dishDetails [{dishName, quantity, price (unit price), specName,
 * practiceInfo, type, memo [texts], subDishList [{name, count, type}]}]. Every key stays on the
 * card data; the backend adds logisticsStatus, orderTime (text), orderStartTime, orderCloseTime,
 * tokenMealTime, totalAmount per dish, orderAmount, dishDigestMemo and the wait card's
 * genericMemo / genericSpecification / subDishWithOutSideList.
 */
package com.lorrezo.backend.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.m.mpushservice.api.PushExtService;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvocationHandler;
import com.lorrezo.android.app.order.resolver.OrderClosedResolver;
import com.lorrezo.android.app.order.resolver.OrderWaitResolver;
import com.lorrezo.android.app.order.rpc.model.Block;
import com.lorrezo.android.app.order.rpc.model.request.BaseRequest;
import com.lorrezo.android.app.order.rpc.model.request.OrderAgreeRefundRequest;
import com.lorrezo.android.app.order.rpc.model.request.OrderAutoPrintRequest;
import com.lorrezo.android.app.order.rpc.model.request.OrderListRequest;
import com.lorrezo.android.app.order.rpc.model.request.OrderRefundRequest;
import com.lorrezo.android.app.order.rpc.model.response.BaseResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderListResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderRefundResponse;
import com.lorrezo.android.app.order.rpc.service.OrderRpcService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderBackend implements OrderRpcService {
    public static final int PAGE_SIZE = 10;

    private static final String WAIT_ORDER = "WAIT_ORDER";
    private static final String WAIT_PREPARE_MEAL = "WAIT_PREPARE_MEAL";
    private static final String PREPAREING_MEAL = "PREPAREING_MEAL";
    private static final String WAIT_MEAL = "WAIT_MEAL";
    private static final String WAIT_CANCEL = "WAIT_CANCEL";
    private static final String TRADE_CLOSED = "TRADE_CLOSED";
    private static final String HAS_REFUND = "HAS_REFUND";
    private static final String[] TABS = {WAIT_ORDER, WAIT_PREPARE_MEAL, PREPAREING_MEAL, WAIT_MEAL, WAIT_CANCEL,
            TRADE_CLOSED, HAS_REFUND};
    private static final String[] FILTERS = {"ENABLE_PREPARE", "TODAY", "TOMORROW", "MORE"};
    private static final String NOT_EXIST = "ORDER_NOT_EXIST";
    private static final String STATUS_ERROR = "ORDER_STATUS_ERROR";

    /** The settings of one shop at the order server, set by the start example / tests. */
    public static class Shop {
        private String name;
        private boolean orderService;
        private boolean autoOrder;
        private boolean autoPreOrder;
        private boolean cloudPrint;
        private boolean kitchenPrint;
        private String notifyMobileNo;
        private String inventoryUniqueId;
        private String inventoryAlertInfo;
        private String shopOrder;
        private long acceptSeconds = 900;
        private long autoAcceptDelay;

        public void setName(String name) {
            this.name = name;
        }

        /** The order service is enabled for the shop (isOrderServiceSwitch). */
        public void setOrderService(boolean orderService) {
            this.orderService = orderService;
        }

        public void setAutoOrder(boolean autoOrder) {
            this.autoOrder = autoOrder;
        }

        public void setAutoPreOrder(boolean autoPreOrder) {
            this.autoPreOrder = autoPreOrder;
        }

        /** Cloud printing of the accepted orders (orderAutoPrint answers success). */
        public void setCloudPrint(boolean cloudPrint) {
            this.cloudPrint = cloudPrint;
        }

        /** The shop's orders need their kitchen ticket (kitchenPrint of the pushed message). */
        public void setKitchenPrint(boolean kitchenPrint) {
            this.kitchenPrint = kitchenPrint;
        }

        public void setNotifyMobileNo(String notifyMobileNo) {
            this.notifyMobileNo = notifyMobileNo;
        }

        /** Desk inventory alert: alertInfo is the JSON array text of {timeGap, tableType, stockNum}. */
        public void setInventory(String uniqueId, String alertInfo) {
            this.inventoryUniqueId = uniqueId;
            this.inventoryAlertInfo = alertInfo;
        }

        /** The shop's order modes: JSON array text of {payType, bizMode} (extInfo shop_order). */
        public void setShopOrder(String shopOrder) {
            this.shopOrder = shopOrder;
        }

        /** Time to accept a new order before the server closes it (default 900 s). */
        public void setAcceptSeconds(long acceptSeconds) {
            this.acceptSeconds = acceptSeconds;
        }

        /** Delay before an auto mode order is accepted by the app (randomReceiveTime, ms). */
        public void setAutoAcceptDelay(long autoAcceptDelay) {
            this.autoAcceptDelay = autoAcceptDelay;
        }
    }

    private static class Order {
        String shopId;
        String status;
        String statusBeforeRefund;
        long time;
        long bookTime;
        long closeTime;
        boolean pre;
        boolean overtime;
        JSONObject data;
    }

    private final Map<String, Shop> shops = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> reasons = new HashMap<>();
    private final List<String> cloudPrinted = new ArrayList<>();
    private int seq;
    private long lastTime;

    public synchronized Shop shop(String shopId) {
        Shop shop = shops.get(shopId);
        if (shop == null) {
            shop = new Shop();
            shops.put(shopId, shop);
        }
        return shop;
    }

    /** Reasons of a type (REJECT, REFUND, REJECT_REFUND): code -> text. */
    public synchronized void setReasons(String reasonType, Map<String, String> codeToText) {
        reasons.put(reasonType, codeToText);
    }

    public synchronized String getStatus(String orderNo) {
        expire();
        Order o = orders.get(orderNo);
        return o == null ? null : o.status;
    }

    /** A copy of the order's data (tableNo, cancelReason, refundAmount, applyRefundId, ...). */
    public synchronized JSONObject getOrder(String orderNo) {
        Order o = orders.get(orderNo);
        return o == null ? null : o.data.clone();
    }

    /** The order numbers printed by the cloud printer (orderAutoPrint). */
    public synchronized List<String> getCloudPrinted() {
        return new ArrayList<>(cloudPrinted);
    }

    /** Stores a customer's order and pushes its message; returns its orderNo. */
    public String placeOrder(String shopId, JSONObject order) {
        JSONObject message;
        String orderNo;
        synchronized (this) {
            Shop shop = shop(shopId);
            long now = System.currentTimeMillis();
            Order o = new Order();
            JSONObject d = JSON.parseObject(order.toJSONString());
            o.shopId = shopId;
            o.data = d;
            boolean reserve = d.getBooleanValue("reserve");
            o.pre = d.getBooleanValue("pre") || reserve;
            // orders placed in the same millisecond get distinct, increasing times (the paging key)
            o.time = d.containsKey("orderTime") ? d.getLongValue("orderTime") : Math.max(now, lastTime + 1);
            lastTime = Math.max(lastTime, o.time);
            o.bookTime = d.containsKey("bookTime") ? d.getLongValue("bookTime") : o.time;
            o.closeTime = now + shop.acceptSeconds * 1000;
            orderNo = d.containsKey("orderNo") ? d.getString("orderNo") : shopId + "-" + (++seq);
            d.put("orderNo", orderNo);
            d.put("shopId", shopId);
            d.put("pre", o.pre);
            d.put("orderTime", format(o.time, "yyyy-MM-dd HH:mm:ss"));
            d.put("orderStartTime", now);
            d.put("orderCloseTime", o.closeTime);
            if (o.pre) {
                d.put("tokenMealTime", o.bookTime);
            }
            BigDecimal total = BigDecimal.ZERO;
            List<String> digest = new ArrayList<>();
            JSONArray dishes = d.getJSONArray("dishDetails");
            for (int i = 0; dishes != null && i < dishes.size(); i++) {
                JSONObject dish = dishes.getJSONObject(i);
                String price = dish.getString("price");
                BigDecimal amount = new BigDecimal(price == null ? "0" : price)
                        .multiply(BigDecimal.valueOf(dish.getIntValue("quantity"))).setScale(2, RoundingMode.HALF_UP);
                dish.put("totalAmount", amount.toPlainString());
                total = total.add(amount);
                digest.add(dish.getString("dishName") + "x" + dish.getIntValue("quantity"));
                JSONArray memo = dish.getJSONArray("memo");
                if (memo != null) {
                    dish.put("genericMemo", TextUtils.join("、", memo));
                }
                if (!TextUtils.isEmpty(dish.getString("specName"))) {
                    JSONArray spec = new JSONArray();
                    spec.add(dish.getString("specName"));
                    dish.put("genericSpecification", spec);
                }
                JSONArray subDishes = dish.getJSONArray("subDishList");
                JSONArray withoutSide = new JSONArray();
                for (int j = 0; subDishes != null && j < subDishes.size(); j++) {
                    if (!"SIDE".equals(subDishes.getJSONObject(j).getString("type"))) {
                        withoutSide.add(subDishes.getJSONObject(j));
                    }
                }
                dish.put("subDishWithOutSideList", withoutSide);
            }
            d.put("orderAmount", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
            d.put("dishDigestMemo", TextUtils.join("、", digest));
            setStatus(o, reserve ? WAIT_PREPARE_MEAL : WAIT_ORDER);
            orders.put(orderNo, o);
            message = message(o, reserve ? "order_reserve" : "order_new");
        }
        push(message);
        return orderNo;
    }

    /** The customer asks to refund an accepted order (full amount); pushes the refund message. */
    public boolean requestRefund(String orderNo, String reason) {
        JSONObject message;
        synchronized (this) {
            expire();
            Order o = orders.get(orderNo);
            String before = o == null ? null : o.status;
            if (move(o, WAIT_CANCEL, WAIT_PREPARE_MEAL, PREPAREING_MEAL, WAIT_MEAL) != null) {
                return false;
            }
            o.statusBeforeRefund = before;
            o.data.put("applyRefundId", orderNo + "-refund-" + (++seq));
            o.data.put("refundAmount", o.data.getString("orderAmount"));
            o.data.put("cancelReason", reason);
            message = message(o, "order_refund");
        }
        push(message);
        return true;
    }

    @Override
    public synchronized OrderListResponse queryOrderList(OrderListRequest request) {
        expire();
        Shop shop = shop(request.shopId);
        List<Order> list = new ArrayList<>();
        JSONObject tabSum = new JSONObject(new LinkedHashMap<String, Object>());
        for (String tab : TABS) {
            tabSum.put(tab, 0);
        }
        for (String filter : FILTERS) {
            tabSum.put(filter, 0);
        }
        int overtime = 0;
        for (Order o : orders.values()) {
            if (!TextUtils.equals(o.shopId, request.shopId)) {
                continue;
            }
            for (String tab : TABS) {
                if (inTab(o, tab)) {
                    tabSum.put(tab, tabSum.getIntValue(tab) + 1);
                }
            }
            for (String filter : FILTERS) {
                if (WAIT_PREPARE_MEAL.equals(o.status) && inFilter(o, filter)) {
                    tabSum.put(filter, tabSum.getIntValue(filter) + 1);
                }
            }
            if (o.overtime) {
                overtime++;
            }
            if (inTab(o, request.appKey) && inFilter(o, request.subTabKey)) {
                list.add(o);
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        int from = 0;
        if (!TextUtils.isEmpty(request.lastOrderDate)) {
            long cursor = Long.parseLong(request.lastOrderDate);
            while (from < list.size() && list.get(from).time >= cursor) {
                from++;
            }
        }
        int to = Math.min(from + PAGE_SIZE, list.size());
        while (to > from && to < list.size() && list.get(to).time == list.get(to - 1).time) {
            to++;
        }
        OrderListResponse response = new OrderListResponse();
        response.blocks = new ArrayList<>();
        for (int i = from; i < to; i++) {
            response.blocks.add(block(list.get(i)));
        }
        response.hasNextPage = to < list.size();
        response.lastOrderDate = to > from ? String.valueOf(list.get(to - 1).time) : request.lastOrderDate;
        Map<String, Object> ext = new HashMap<>();
        ext.put("tabSum", tabSum.toJSONString());
        ext.put("isOrderServiceSwitch", shop.orderService);
        ext.put("autoOrderSwitch", shop.autoOrder);
        ext.put("autoPreOrderSwitch", shop.autoPreOrder);
        ext.put("systemOvertimeOrderNum", overtime);
        if (shop.notifyMobileNo != null) {
            ext.put("notifyMobileNo", shop.notifyMobileNo);
        }
        if (shop.inventoryUniqueId != null) {
            ext.put("inventoryUniqueId", shop.inventoryUniqueId);
            ext.put("inventoryAlertInfo", shop.inventoryAlertInfo);
        }
        if (shop.shopOrder != null) {
            ext.put("shop_order", shop.shopOrder);
        }
        response.extInfo = ext;
        return response;
    }

    @Override
    public synchronized BaseResponse orderAccept(BaseRequest request) {
        return answer(accept(request), "errorMessage");
    }

    @Override
    public synchronized BaseResponse orderAcceptNew(BaseRequest request) {
        return answer(accept(request), "errorMsg");
    }

    @Override
    public synchronized BaseResponse orderRefuse(BaseRequest request) {
        return answer(refuse(request), "errorMessage");
    }

    @Override
    public synchronized BaseResponse orderRefuseNew(BaseRequest request) {
        return answer(refuse(request), "errorMsg");
    }

    @Override
    public synchronized BaseResponse orderCooking(BaseRequest request) {
        return answer(move(order(request), PREPAREING_MEAL, WAIT_PREPARE_MEAL), "errorMessage");
    }

    @Override
    public synchronized BaseResponse orderPrepare(BaseRequest request) {
        return answer(move(order(request), PREPAREING_MEAL, WAIT_PREPARE_MEAL), "errorMessage");
    }

    @Override
    public synchronized BaseResponse orderDeliver(BaseRequest request) {
        return answer(move(order(request), WAIT_MEAL, PREPAREING_MEAL), "errorMessage");
    }

    @Override
    public synchronized BaseResponse orderChangeTable(BaseRequest request) {
        Order o = order(request);
        String error = move(o, o == null ? null : o.status, WAIT_PREPARE_MEAL, PREPAREING_MEAL, WAIT_MEAL);
        if (error == null) {
            o.data.put("tableNo", item(request).getString("tableNo"));
        }
        return answer(error, "errorMessage");
    }

    @Override
    public synchronized BaseResponse orderRejectRefund(BaseRequest request) {
        Order o = order(request);
        return answer(move(o, o == null ? null : o.statusBeforeRefund, WAIT_CANCEL), "errorMessage");
    }

    @Override
    public synchronized OrderRefundResponse orderAgreeRefund(OrderAgreeRefundRequest request) {
        expire();
        String error = move(orders.get(request.getMocOrderId()), HAS_REFUND, WAIT_CANCEL);
        if (error != null) {
            throw new RpcException(RpcInvocationHandler.BACKEND_ERROR, errorMessage(error));
        }
        return new OrderRefundResponse();
    }

    @Override
    public synchronized OrderRefundResponse orderRefund(OrderRefundRequest request) {
        expire();
        Order o = orders.get(request.getMocOrderId());
        String error = move(o, HAS_REFUND, WAIT_PREPARE_MEAL, PREPAREING_MEAL, WAIT_MEAL, WAIT_CANCEL);
        if (error != null) {
            throw new RpcException(RpcInvocationHandler.BACKEND_ERROR, errorMessage(error));
        }
        o.data.put("refundAmount", o.data.getString("orderAmount"));
        o.data.put("cancelReason", reasonText("REFUND", request.getRefundReason()));
        return new OrderRefundResponse();
    }

    @Override
    public synchronized BaseResponse<String> orderPrint(BaseRequest request) {
        Order o = order(request);
        if (o == null) {
            return answer(NOT_EXIST, "errorMessage");
        }
        JSONObject d = o.data;
        String printType = item(request).getString("printType");
        JSONObject r = new JSONObject();
        r.put("success", true);
        r.put("printType", TextUtils.isEmpty(printType) ? "RECEIPT" : printType);
        if (o.pre) {
            r.put("takeStyle", "TO_GO".equals(d.getString("dinnerType")) ? "NO_BOOK" : "TABLE_BOOK");
        }
        r.put("dinnerType", d.getString("dinnerType"));
        r.put("bookTime", format(o.pre ? o.bookTime : o.time, "MM/dd HH:mm"));
        r.put("takeNo", d.containsKey("takeNo") ? d.getString("takeNo") : d.getString("tableNo"));
        r.put("tableName", d.getString("tableNo"));
        r.put("peopleNum", d.getString("dinerNum"));
        r.put("customerInfo", d.getString("userName"));
        r.put("customerNotice", d.getString("remark"));
        r.put("orderSum", d.getString("orderAmount"));
        r.put("realPayAmount", d.getString("orderAmount"));
        r.put("orderNumber", d.getString("orderNo"));
        r.put("shopInfo", shop(o.shopId).name);
        JSONArray dishes = new JSONArray();
        JSONArray orderDishes = d.getJSONArray("dishDetails");
        for (int i = 0; orderDishes != null && i < orderDishes.size(); i++) {
            dishes.add(printDish(orderDishes.getJSONObject(i), "dishName", "quantity"));
        }
        r.put("cateringOrderDishDetailPrintForMerchantResultList", dishes);
        return wrap(r);
    }

    @Override
    public synchronized BaseResponse orderQueryReason(BaseRequest request) {
        Map<String, String> reasonRes = reasons.get(item(request).getString("reasonType"));
        JSONObject r = new JSONObject();
        r.put("success", true);
        r.put("reasonRes", reasonRes == null ? new HashMap<String, String>() : reasonRes);
        return wrap(r);
    }

    @Override
    public synchronized BaseResponse<String> orderAutoPrint(OrderAutoPrintRequest request) {
        Order o = orders.get(request.getMocOrderId());
        BaseResponse<String> response = new BaseResponse<>();
        if (o != null && shop(o.shopId).cloudPrint) {
            cloudPrinted.add(request.getMocOrderId());
            response.setStatus("1");
        } else {
            response.setStatus("0");
        }
        return response;
    }

    private String accept(BaseRequest request) {
        Order o = order(request);
        String error = move(o, o != null && o.pre ? WAIT_PREPARE_MEAL : PREPAREING_MEAL, WAIT_ORDER);
        String tableNo = item(request).getString("tableNo");
        if (error == null && !TextUtils.isEmpty(tableNo)) {
            o.data.put("tableNo", tableNo);
        }
        return error;
    }

    private String refuse(BaseRequest request) {
        Order o = order(request);
        String error = move(o, TRADE_CLOSED, WAIT_ORDER);
        if (error == null) {
            o.data.put("cancelReason", reasonText("REJECT", item(request).getString("reason")));
        }
        return error;
    }

    /** Moves the order to state `to` when it is in one of `from`: null, else the error code. */
    private String move(Order o, String to, String... from) {
        if (o == null) {
            return NOT_EXIST;
        }
        for (String state : from) {
            if (state.equals(o.status)) {
                setStatus(o, to);
                return null;
            }
        }
        return STATUS_ERROR;
    }

    private static void setStatus(Order o, String status) {
        o.status = status;
        o.data.put("logisticsStatus", status);
    }

    /** Closes the waiting orders not accepted in time. */
    private void expire() {
        long now = System.currentTimeMillis();
        for (Order o : orders.values()) {
            if (WAIT_ORDER.equals(o.status) && now >= o.closeTime) {
                setStatus(o, TRADE_CLOSED);
                o.overtime = true;
            }
        }
    }

    private static JSONObject item(BaseRequest request) {
        return JSON.parseArray(request.requestData).getJSONObject(0);
    }

    private Order order(BaseRequest request) {
        expire();
        return orders.get(item(request).getString("mocOrderId"));
    }

    private static boolean inTab(Order o, String tab) {
        return TextUtils.equals(o.status, tab) || (TRADE_CLOSED.equals(tab) && HAS_REFUND.equals(o.status));
    }

    private static boolean inFilter(Order o, String filter) {
        if (TextUtils.isEmpty(filter)) {
            return true;
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long day = Math.floorDiv(o.bookTime - today.getTimeInMillis(), 24 * 3600 * 1000L);
        switch (filter) {
            case "ENABLE_PREPARE":
                return o.bookTime - System.currentTimeMillis() <= 30 * 60 * 1000L;
            case "TODAY":
                return day == 0;
            case "TOMORROW":
                return day == 1;
            case "MORE":
                return day > 1;
            default:
                return true;
        }
    }

    private Block block(Order o) {
        String tplId = "order_taken_tab";
        String resolver = null;
        String footer = null;
        if (WAIT_ORDER.equals(o.status)) {
            tplId = "order_wait_tab";
            resolver = OrderWaitResolver.class.getName();
            footer = "order_wait_footer";
        } else if (TRADE_CLOSED.equals(o.status) || HAS_REFUND.equals(o.status)) {
            tplId = "order_closed_tab";
            resolver = OrderClosedResolver.class.getName();
            footer = "order_closed_footer";
        }
        JSONObject data = o.data.clone();
        JSONObject template = new JSONObject();
        template.put("tplId", tplId);
        if (resolver != null) {
            template.put("resolver", resolver);
            JSONObject config = new JSONObject();
            config.put("orderHeader", "order_header");
            config.put("orderFood", "order_food");
            config.put("orderAmount", "order_amount");
            config.put("orderFooter", footer);
            config.put("foodItem", "food_item");
            config.put("foodDetailItem", "food_detail_item");
            data.put("_config", config);
        }
        Block block = new Block();
        block.blockId = tplId;
        block.templateId = tplId;
        block.templateJson = template.toJSONString();
        block.data = data;
        return block;
    }

    private static JSONObject printDish(JSONObject dish, String nameKey, String countKey) {
        JSONObject p = new JSONObject();
        p.put("dishName", dish.getString(nameKey));
        p.put("title", dish.getString(nameKey));
        p.put("count", dish.getIntValue(countKey));
        p.put("price", dish.getString("totalAmount"));
        p.put("specName", dish.getString("specName"));
        p.put("practiceInfo", dish.getString("practiceInfo"));
        p.put("type", dish.getString("type"));
        JSONArray subDishes = dish.getJSONArray("subDishList");
        if (subDishes != null) {
            JSONArray subs = new JSONArray();
            for (int i = 0; i < subDishes.size(); i++) {
                subs.add(printDish(subDishes.getJSONObject(i), "name", "count"));
            }
            p.put("cateringOrderDishDetailPrintForMerchantResultList", subs);
        }
        return p;
    }

    private String reasonText(String reasonType, String code) {
        Map<String, String> texts = reasons.get(reasonType);
        return texts != null && texts.containsKey(code) ? texts.get(code) : code;
    }

    private static String errorMessage(String errorCode) {
        return NOT_EXIST.equals(errorCode) ? "订单不存在" : "订单状态已变更，不能进行此操作";
    }

    /** An OrderBaseResponse (errorMessage) or new-facade response (errorMsg) as the gateway's data. */
    private static BaseResponse<String> answer(String errorCode, String messageKey) {
        JSONObject r = new JSONObject();
        r.put("success", errorCode == null);
        if (errorCode != null) {
            r.put("errorCode", errorCode);
            r.put(messageKey, errorMessage(errorCode));
        }
        return wrap(r);
    }

    private static BaseResponse<String> wrap(JSONObject result) {
        BaseResponse<String> response = new BaseResponse<>();
        response.setStatus("1");
        response.setData(result.toJSONString());
        return response;
    }

    private JSONObject message(Order o, String type) {
        Shop shop = shop(o.shopId);
        JSONObject m = new JSONObject();
        m.put("msgId", "msg-" + (++seq));
        m.put("shopId", o.shopId);
        m.put("orderId", o.data.getString("orderNo"));
        m.put("userId", o.data.getString("userId"));
        m.put("type", type);
        m.put("autoOrder", shop.autoOrder);
        m.put("autoPreOrder", shop.autoPreOrder);
        m.put("autoMode", "order_new".equals(type) && (o.pre ? shop.autoPreOrder : shop.autoOrder));
        m.put("preOrder", o.pre);
        m.put("randomReceiveTime", shop.autoAcceptDelay);
        m.put("kitchenPrint", shop.kitchenPrint);
        return m;
    }

    private static void push(JSONObject message) {
        PushExtService pushService = AlipayMerchantApplication.getInstance().getMicroApplicationContext()
                .getExtServiceByInterface(PushExtService.class.getName());
        pushService.pushSyncMessage(message.toJSONString());
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
