/*
 * Turns server order-print responses into JSON ticket objects for an external print service, and
 * hands those tickets to that service. A single instance is created lazily and looks up the print
 * service once. Every method that uses printService first checks that the service was found, and
 * the config queries read on/off flags from it. getTicketInfo maps one response to one ticket
 * whose "type" and fields depend on the print type, while getTicketArrayInfo splits a
 * KITCHEN_SLICE response into one ticket per dish. printOrder passes one ticket, or each ticket of
 * an array, to startPrint and reports each result to an IPrintListener; insertPrintData separately
 * stores a print record through DataRepository and then posts an OrderEvent on the event bus.
 */
package com.lorrezo.android.app.order.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.m.printservice.PrintResultInfo;
import com.alipay.m.printservice.PrintService;
import com.alipay.m.printservice.PrintServiceCallback;
import com.alipay.m.store.rpc.vo.model.ShopVO;
import com.alipay.mobile.beehive.eventbus.EventBusManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.data.DataRepository;
import com.lorrezo.android.app.order.model.OrderEvent;
import com.lorrezo.android.app.order.model.PrintData;
import com.lorrezo.android.app.order.rpc.model.response.OrderDishDetail;
import com.lorrezo.android.app.order.rpc.model.response.OrderPrintResponse;
import com.lorrezo.android.app.order.utils.DateUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 打印管理器
 *
 */
@MpaasClassInfo(ExportJarName = "unknown",Level = "product",Product = ":com-lorrezo-android-app-order")
public class PrintManager {

    /**
     * Tag for the trace logger entries written by insertPrintData.
     */
    private static final String LOG_TAG= "PrintManager";

    /**
     * Shared instance, created on the first getInstance call and reused by every later call.
     */
    private static PrintManager instance;

    /**
     * 打印服务
     */
    private PrintService printService;

    /**
     * Looks up the print service by the fully qualified name of its interface in the
     * microapplication context. The result may be null, which is why each method that touches
     * printService tests it first and either returns false or does nothing.
     */
    private PrintManager() {
        printService = AlipayMerchantApplication.getInstance().getMicroApplicationContext().getExtServiceByInterface(PrintService.class.getName());
    }

    /**
     * Creates the instance lazily on first call and returns the same object afterwards, so the
     * service lookup in the constructor runs only once; a service that was absent at that moment
     * stays null for this instance.
     */
    public static PrintManager getInstance() {
        if (null == instance) {
            instance = new PrintManager();
        }
        return instance;
    }

    /**
     * 是否已连接打印机
     */
    public boolean isEnable() {
        // Without a print service this reports "not connected" rather than calling into it.
        return printService == null ? false : printService.isPrinterConnected();
    }

    /**
     * 是否开启自动打印
     */
    public boolean isAuto() {
        // Reports false when no service was found; otherwise returns the service's own auto-print
        // flag unchanged.
        return printService == null ? false : printService.isOrderReceiveAutoPrintEnabled();
    }

    /**
     * 是否已开启小票打印
     */
    public boolean isReceiveEnable() {
        // Reads the value stored under config key "order_receive" and unboxes it to boolean.
        // insertPrintData checks this flag and does nothing while it is false.
        return printService == null ? false : (boolean) printService.getConfig("order_receive");
    }

    /**
     * 是否已开启退单打印
     */
    public boolean isRefundEnable() {
        // Same pattern as isReceiveEnable, reading config key "order_refund".
        return printService == null ? false : (boolean) printService.getConfig("order_refund");
    }

    /**
     * 是否已开启厨打
     */
    public boolean isKitchenEnable() {
        // Same pattern, reading config key "order_kitchen".
        return printService == null ? false : (boolean) printService.getConfig("order_kitchen");
    }

    /**
     * Reads config key "order_kitchen_one_to_one" and returns false when there is no print
     * service.
     */
    public boolean isKitchenSliceEnable() {
        return printService == null ? false : (boolean) printService.getConfig("order_kitchen_one_to_one");
    }

    /**
     * 插入打印任务
     */
    public void insertPrintData(final String orderId) {
        // When receipt printing is off, nothing is stored and no event is posted, so callers need
        // not check the flag themselves.
        if (isReceiveEnable()) {
            // Record that describes one order waiting to be printed: the order number, the shop if
            // known and today's date.
            PrintData printData =  new PrintData();
            printData.setOrderNo(orderId);
            // The shop id is set only when ShopManager currently holds a shop; otherwise the
            // record is stored without a shop id set here.
            ShopVO shopVO = ShopManager.getInstance().getShop();
            if (shopVO != null) {
                printData.setShopId(shopVO.getEntityId());
            }
            // Date stamp from DateUtils at the moment of insertion, not the order's own time.
            printData.setDate(DateUtils.getTodayDate());
            try {
                // The insert is subscribed on the io scheduler and no observeOn follows, so the
                // consumer below runs on whatever thread emits the result, not on the main thread.
                DataRepository.getInstance().insertPrintData(printData).subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) {
                                // integer is the value emitted by DataRepository.insertPrintData;
                                // it is only logged here and does not change what follows.
                                LoggerFactory.getTraceLogger().info(LOG_TAG, "result: " + integer);
                                // After each emitted result an event with app key "WAIT_ORDER",
                                // this order id and type "order_print_fail" is posted, whatever
                                // the logged value was.
                                OrderEvent orderEvent = new OrderEvent();
                                orderEvent.setAppKey("WAIT_ORDER");
                                orderEvent.setOrderId(orderId);
                                orderEvent.setType("order_print_fail");
                                //订单打印失败，通知更新数据
                                EventBusManager.getInstance().post(orderEvent);
                            }
                        });
            } catch (Exception e) {
                // Catches exceptions thrown on the calling thread while the record is built and
                // the subscription is set up; the insert itself runs later on the io scheduler.
                LoggerFactory.getTraceLogger().error(LOG_TAG, e);
            }
        }

    }

    /**
     * 打印单个订单
     */
    public void printOrder( JSONObject printJSON,final IPrintListener printListener) {
        // Without a print service the call returns silently and the listener is never called, so a
        // caller waiting on the listener gets no answer.
        if (printService != null) {
            // Hands the ticket to the service with the application context; the outcome arrives
            // later through the callback below.
            printService.startPrint(AlipayMerchantApplication.getInstance().getApplicationContext(),printJSON, new PrintServiceCallback() {
                @Override
                public void onResult(PrintResultInfo printResultInfo) {
                    // No callback reaches the listener when the service reports a null result or
                    // when no listener was given.
                    if (printResultInfo != null && printListener != null) {
                        // Only print status 1 counts as success; every other value, for example 0
                        // or -1, is reported through onFail.
                        if (printResultInfo.getPrintStatus() == 1) {
                            printListener.onSuccess();
                        } else {
                            printListener.onFail();
                        }
                    }
                }
            });
        }
    }


    /**
     * 打印多单
     */
    public void printOrder(JSONArray printArray, final IPrintListener printListener) {
        // A null or empty array returns before anything is printed and without any listener call.
        if (printArray == null || printArray.size() == 0) {
            return;
        }
        if (printService != null) {
            // Starts one print job per element in array order and shares one listener across all
            // of them. With three tickets where the second fails, the listener receives two
            // onSuccess calls and one onFail, in whatever order the service reports them.
            for (int i = 0; i < printArray.size(); i++) {
                // Each element is read as a JSONObject and passed to startPrint as is, just like
                // the single-ticket overload.
                JSONObject printJSON = printArray.getJSONObject(i);
                printService.startPrint(AlipayMerchantApplication.getInstance().getApplicationContext(),printJSON, new PrintServiceCallback() {
                    @Override
                    public void onResult(PrintResultInfo printResultInfo) {
                        // Same rule as the single-ticket overload: null result or null listener
                        // means no callback for that job.
                        if (printResultInfo != null && printListener != null) {
                            if (printResultInfo.getPrintStatus() == 1) {
                                printListener.onSuccess();
                            } else {
                                printListener.onFail();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取打印小票json
     */
    public JSONObject getTicketInfo(OrderPrintResponse orderPrintResponse) {
        // A null response gives null; so does any print type not matched by the four branches
        // below, because ticket is never assigned.
        if (orderPrintResponse == null) {
            return null;
        }
        JSONObject ticket = null;
        JSONObject data = null;
        boolean isReserve = false;
        // Take style "NO_BOOK" or "TABLE_BOOK" marks a reserved order; any other value, including
        // null, leaves isReserve false. TextUtils.equals accepts null on either side.
        if (TextUtils.equals(orderPrintResponse.getTakeStyle(), "NO_BOOK")
            || TextUtils.equals(orderPrintResponse.getTakeStyle(), "TABLE_BOOK")) {
            isReserve = true;
        }

        // Only dinner type exactly "TO_GO" counts as take-away; every other value is handled as
        // dine-in in all branches.
        boolean isToGo = TextUtils.equals(orderPrintResponse.getDinnerType(), "TO_GO");

        // VERIFY branch: builds a ticket of type "OrderFood" with the order mode, the take or
        // table number, money fields, a product list and account details.
        if (TextUtils.equals(orderPrintResponse.getPrintType(), "VERIFY")) {

            ticket = new JSONObject();
            ticket.put("type", "OrderFood");

            data = new JSONObject();
            if (!TextUtils.isEmpty(orderPrintResponse.getHeader())) {
                // A non-empty header is framed with four asterisks on each side, e.g. "ABC"
                // becomes "****ABC****"; an empty header leaves the key out.
                data.put("header", "****" + orderPrintResponse.getHeader() + "****");
            }
            // orderFoodType is one of four fixed labels chosen by the reserved and to-go flags,
            // giving reserved/not reserved times to-go/dine-in.
            if (isReserve) {
                if (isToGo) {
                    data.put("orderFoodType", "口碑预点餐-自提");
                } else {
                    data.put("orderFoodType", "口碑预点餐-堂食");
                }
            } else {
                if (isToGo) {
                    data.put("orderFoodType", "口碑点餐-自提");
                } else {
                    data.put("orderFoodType", "口碑点餐-堂食");
                }
            }
            // To-go prints the take number after its label; dine-in prefers takeNo and only falls
            // back to the table name when takeNo is empty.
            if (isToGo) {
                data.put("takeFoodNumber", "取餐号" + orderPrintResponse.getTakeNo());
            } else {
                if (!TextUtils.isEmpty(orderPrintResponse.getTakeNo())) {
                    data.put("takeFoodNumber", "桌位-" + orderPrintResponse.getTakeNo());
                } else {
                    data.put("takeFoodNumber", "桌位-" + orderPrintResponse.getTableName());
                }

            }

            // Each money field is added only when non-empty and gets "元" appended to the server's
            // string unchanged, e.g. "25.00" becomes "25.00元".
            if (!TextUtils.isEmpty(orderPrintResponse.getOrderSum())) {
                data.put("orderSum", orderPrintResponse.getOrderSum() + "元");
            }
            if (!TextUtils.isEmpty(orderPrintResponse.getShopsDiscounts())) {
                data.put("shopsDiscounts", orderPrintResponse.getShopsDiscounts() + "元");
            }
            if (!TextUtils.isEmpty(orderPrintResponse.getShopsRealTake())) {
                data.put("shopsRealTake", orderPrintResponse.getShopsRealTake() + "元");
            }
            if (!TextUtils.isEmpty(orderPrintResponse.getLorrezoDiscounts())) {
                data.put("lorrezoDiscounts", orderPrintResponse.getLorrezoDiscounts() + "元");
            }
            if (!TextUtils.isEmpty(orderPrintResponse.getRealPayAmount())) {
                data.put("realPayAmount", orderPrintResponse.getRealPayAmount() + "元");
            }

            // productList is present only when the response has at least one dish; with none the
            // key is missing.
            if (orderPrintResponse.getOrderDish() != null && orderPrintResponse.getOrderDish().size() > 0) {
                JSONArray productArray = new JSONArray();
                for (int i = 0; i < orderPrintResponse.getOrderDish().size(); i++) {
                    // Null dish entries are skipped without leaving a gap in productArray.
                    OrderDishDetail orderDishDetail = orderPrintResponse.getOrderDish().get(i);
                    if (orderDishDetail != null) {
                        JSONObject product = new JSONObject();
                        // VERIFY rows use getTitle rather than the dish name, keep SIDE entries
                        // and go only one level into sub-dishes.
                        product.put("title", orderDishDetail.getTitle());
                        // Count is printed with an "x" prefix, so a count of 2 becomes "x2".
                        product.put("count", "x" + orderDishDetail.getCount());
                        if (!TextUtils.isEmpty(orderDishDetail.getPrice())) {
                            product.put("price", orderDishDetail.getPrice() + "元");
                        }
                        // Sub-dishes become "detail" rows with title and count only; null
                        // sub-entries are skipped, and "detail" is set only when the sub-list is
                        // non-empty.
                        if (orderDishDetail.getOrderDish() != null && orderDishDetail.getOrderDish().size() > 0) {
                            JSONArray detailArray = new JSONArray();
                            for (int j = 0; j < orderDishDetail.getOrderDish().size(); j++) {
                                OrderDishDetail subDish = orderDishDetail.getOrderDish().get(j);
                                if (subDish != null) {
                                    JSONObject detail = new JSONObject();
                                    detail.put("title", subDish.getTitle());
                                    detail.put("count", "x" + subDish.getCount());
                                    detailArray.add(detail);
                                }
                            }
                            product.put("detail", detailArray);
                        }
                        productArray.add(product);
                    }
                }
                data.put("productList", productArray);
            }

            // These six keys are put every time, whether or not the response holds a value for
            // them.
            data.put("shopName", orderPrintResponse.getShopInfo());
            data.put("employeeAccount", orderPrintResponse.getVerifyOperator());
            data.put("userAccount", orderPrintResponse.getCustomerInfo());
            data.put("billNumber", orderPrintResponse.getBillNumber());
            data.put("orderNumber", orderPrintResponse.getOrderNumber());
            data.put("takeFoodTimeDesc", orderPrintResponse.getTakeFoodTimeDesc());
            ticket.put("data", data);
        } else if (TextUtils.equals(orderPrintResponse.getPrintType(), "RECEIPT")) {

            // RECEIPT branch: ticket type "orderReserve" for reserved orders and "orderReceive"
            // otherwise.
            ticket = new JSONObject();
            if (isReserve) {
                ticket.put("type", "orderReserve");
            } else {
                ticket.put("type", "orderReceive");
            }
            data = new JSONObject();
            if (!TextUtils.isEmpty(orderPrintResponse.getHeader())) {
                // The response header wins; when it is empty a fixed framed header is chosen by
                // the reserved flag instead.
                data.put("header", "****" + orderPrintResponse.getHeader() + "****");
            } else {
                if (isReserve) {
                    data.put("header", "****预订单****");
                } else {
                    data.put("header", "****点菜单****");
                }
            }
            // Title joins the order mode with the take number. Unlike VERIFY, dine-in here always
            // uses takeNo with no fall back to the table name.
            if (isReserve) {
                if (isToGo) {
                    data.put("title", "口碑预点餐-自提-取餐号" + orderPrintResponse.getTakeNo());
                } else {
                    data.put("title", "口碑预点餐-堂食-桌号" + orderPrintResponse.getTakeNo());
                }
            } else {
                if (isToGo) {
                    data.put("title", "口碑点餐-自提-取餐号" + orderPrintResponse.getTakeNo());
                } else {
                    data.put("title", "口碑点餐-堂食-桌号" + orderPrintResponse.getTakeNo());
                }
            }
            // subtitle holds the shop info string as given.
            data.put("subtitle", orderPrintResponse.getShopInfo());
            // Reserved orders pick takeTime in this order: empty reserveTime or business type
            // "SNACK" gives arrival text, then to-go gives pickup text, else arrival plus hold
            // time. With bookTime "12:00", reserveTime "12:30", dine-in and not SNACK the value is
            // "12:00 顾客到店  留桌至12:30".
            if (isReserve) {
                if (TextUtils.isEmpty(orderPrintResponse.getReserveTime())) {
                    data.put("takeTime", orderPrintResponse.getBookTime() + " 顾客到店");
                } else if (TextUtils.equals(orderPrintResponse.getBusinessType(), "SNACK")) {
                    data.put("takeTime", orderPrintResponse.getBookTime() + " 顾客到店");
                } else {
                    if (isToGo) {
                        data.put("takeTime", orderPrintResponse.getBookTime() + " 取餐");
                    } else {
                        data.put("takeTime", orderPrintResponse.getBookTime() + " 顾客到店  留桌至" + orderPrintResponse.getReserveTime());
                    }
                }
            } else {
                // Orders that are not reserved always get bookTime followed by the fixed "order
                // placed, prepare now" text, whatever the other fields hold.
                data.put("takeTime", orderPrintResponse.getBookTime() + "下单 立即备餐");
            }

            // Customer info is joined with the party size, e.g. info "A" and 2 people gives
            // "A(用餐2人)".
            data.put("customerInfo", orderPrintResponse.getCustomerInfo() + "(用餐" + orderPrintResponse.getPeopleNum() + "人)");
            data.put("customerNotice", orderPrintResponse.getCustomerNotice());

            if (orderPrintResponse.getOrderDish() != null && orderPrintResponse.getOrderDish().size() > 0) {
                JSONArray productArray = new JSONArray();
                for (int i = 0; i < orderPrintResponse.getOrderDish().size(); i++) {
                    OrderDishDetail orderDishDetail = orderPrintResponse.getOrderDish().get(i);
                    if (orderDishDetail != null) {
                        JSONObject product = new JSONObject();
                        // Top-level SIDE entries are dropped from the list; side items reach the
                        // receipt only when nested under a main dish, through productSubNotice.
                        if ("SIDE".equals(orderDishDetail.getType())) {
                            continue;
                        }
                        // Title layout: spec in brackets before the name and practice in
                        // parentheses after it, each only when non-empty. Spec "L", name "Tea",
                        // practice "Hot" gives "[L]Tea(Hot)"; with neither it is just "Tea".
                        if (TextUtils.isEmpty(orderDishDetail.getSpecName())) {
                            if (TextUtils.isEmpty(orderDishDetail.getPracticeInfo())) {
                                product.put("title", orderDishDetail.getDishName());
                            } else {
                                product.put("title", orderDishDetail.getDishName() + "(" + orderDishDetail.getPracticeInfo() + ")");
                            }
                        } else {
                            if (TextUtils.isEmpty(orderDishDetail.getPracticeInfo())) {
                                product.put("title", "[" + orderDishDetail.getSpecName() + "]" + orderDishDetail.getDishName());
                            } else {
                                product.put("title", "[" + orderDishDetail.getSpecName() + "]" + orderDishDetail.getDishName() + "(" + orderDishDetail.getPracticeInfo() + ")");
                            }
                        }
                        // A to-go line with count below 1 is read as the delivery fee: its price
                        // goes to data "deliveryFee" and the line is left out of productList, and
                        // a later such line overwrites an earlier one. A dine-in line with count 0
                        // is still listed as "x0".
                        if (orderDishDetail.getCount() < 1 && isToGo) {
                            data.put("deliveryFee", orderDishDetail.getPrice() + "元");
                        } else {
                            product.put("count", "x" + orderDishDetail.getCount());
                            if (!TextUtils.isEmpty(orderDishDetail.getPrice())) {
                                product.put("price", orderDishDetail.getPrice() + "元");
                            }
                            // Gathers the nested SIDE items of this dish into one line of text
                            // kept on the product row.
                            String productSubNotice = "";
                            if (orderDishDetail.getOrderDish() != null && orderDishDetail.getOrderDish().size() > 0) {
                                JSONArray detailArray = new JSONArray();
                                for (int j = 0; j < orderDishDetail.getOrderDish().size(); j++) {
                                    OrderDishDetail subDish = orderDishDetail.getOrderDish().get(j);
                                    if (subDish != null) {
                                        JSONObject detail = new JSONObject();
                                        if ("SIDE".equals(subDish.getType())) {
                                            // Side items with count above 1 show the count, others
                                            // only the name. Sides "A" x2 then "B" x1 give
                                            // "+Ax2、+B".
                                            if (subDish.getCount() > 1) {
                                                productSubNotice += "+" + subDish.getDishName() + "x" + subDish.getCount();
                                            } else {
                                                productSubNotice += "+" + subDish.getDishName();
                                            }
                                            // The separator depends on the position in the whole
                                            // sub-list, not among SIDE items only, so a SIDE item
                                            // followed by a non-SIDE item as the last entry leaves
                                            // "+A、".
                                            if (j != orderDishDetail.getOrderDish().size() - 1) {
                                                productSubNotice += "、";
                                            }
                                        } else {
                                            // A non-SIDE sub-dish becomes its own detail row. The
                                            // "-" prefix is used only when there is no spec; with
                                            // a spec the bracketed spec takes its place.
                                            if (TextUtils.isEmpty(subDish.getSpecName())) {
                                                if (TextUtils.isEmpty(subDish.getPracticeInfo())) {
                                                    detail.put("title", "-" + subDish.getDishName());
                                                } else {
                                                    detail.put("title", "-" + subDish.getDishName() + "(" + subDish.getPracticeInfo() + ")");
                                                }
                                            } else {
                                                if (TextUtils.isEmpty(subDish.getPracticeInfo())) {
                                                    detail.put("title", "[" + subDish.getSpecName() + "]" + subDish.getDishName());
                                                } else {
                                                    detail.put("title", "[" + subDish.getSpecName() + "]" + subDish.getDishName() + "(" + subDish.getPracticeInfo() + ")");
                                                }
                                            }
                                            detail.put("count", "x" + subDish.getCount());
                                            // Third-level entries are joined into the detail row's
                                            // own productSubNotice with the same "+name", "xcount"
                                            // and separator rules; null entries add nothing, but
                                            // the separator still follows the index.
                                            if (subDish.getOrderDish() != null && subDish.getOrderDish().size() > 0) {
                                                String customerPracticeInfo = "";
                                                for (int k = 0; k < subDish.getOrderDish().size(); k++) {
                                                    OrderDishDetail practiceDish = subDish.getOrderDish().get(k);
                                                    if (practiceDish != null) {
                                                        if (practiceDish.getCount() > 1) {
                                                            customerPracticeInfo += "+" + practiceDish.getDishName() + "x" + practiceDish.getCount();
                                                        } else {
                                                            customerPracticeInfo += "+" + practiceDish.getDishName();
                                                        }
                                                        if (k != subDish.getOrderDish().size() - 1) {
                                                            customerPracticeInfo += "、";
                                                        }
                                                    }
                                                }
                                                if (!TextUtils.isEmpty(customerPracticeInfo)) {
                                                    detail.put("productSubNotice", customerPracticeInfo);
                                                }
                                            }
                                            // Only non-SIDE sub-dishes reach detailArray, so
                                            // "detail" can be an empty array when every sub-dish
                                            // was a SIDE item.
                                            detailArray.add(detail);
                                        }
                                    }
                                }
                                product.put("detail", detailArray);
                            }
                            // The side-item text is attached only when at least one nested SIDE
                            // item produced text.
                            if (!TextUtils.isEmpty(productSubNotice)) {
                                product.put("productSubNotice", productSubNotice);
                            }
                            productArray.add(product);
                        }
                    }
                }
                data.put("productList", productArray);
            }
            // Totals follow the products; RECEIPT carries order sum, shop discounts and shop
            // takings, but not the two extra amounts VERIFY adds.
            if (!TextUtils.isEmpty(orderPrintResponse.getOrderSum())) {
                data.put("orderSum", orderPrintResponse.getOrderSum() + "元");
            }
            if (!TextUtils.isEmpty(orderPrintResponse.getShopsDiscounts())) {
                data.put("shopsDiscounts", orderPrintResponse.getShopsDiscounts() + "元");
            }

            if (!TextUtils.isEmpty(orderPrintResponse.getShopsRealTake())) {
                data.put("shopsRealTake", orderPrintResponse.getShopsRealTake() + "元");
            }
            data.put("billNumber", orderPrintResponse.getBillNumber());
            data.put("orderNumber", orderPrintResponse.getOrderNumber());
            data.put("takeFoodTimeDesc", orderPrintResponse.getTakeFoodTimeDesc());
            // Print time is taken from DateUtils when the ticket is built, not when the printer
            // runs it.
            data.put("printTimeDesc", DateUtils.getPrintTime());
            ticket.put("data", data);
        } else if (TextUtils.equals(orderPrintResponse.getPrintType(), "REFUND_KITCHEN")) {
            // REFUND_KITCHEN branch: same "kitchenDishes" layout as KITCHEN, except that the
            // header comes from the response and is left out when empty.
            ticket = new JSONObject();
            ticket.put("type", "kitchenDishes");
            data = new JSONObject();
            if (!TextUtils.isEmpty(orderPrintResponse.getHeader())) {
                data.put("header", "****" + orderPrintResponse.getHeader() + "****");
            }

            // Title is one of four fixed labels chosen by the reserved and to-go flags, without
            // the take number that RECEIPT adds.
            if (isReserve) {
                if (isToGo) {
                    data.put("title", "口碑预点餐-自提");
                } else {
                    data.put("title", "口碑预点餐-堂食");
                }
            } else {
                if (isToGo) {
                    data.put("title", "口碑点餐-自提");
                } else {
                    data.put("title", "口碑点餐-堂食");
                }
            }
            // Same take-number choice as VERIFY: take number for to-go, else takeNo, else table
            // name.
            if (isToGo) {
                data.put("takeNumberInfo", "取餐号" + orderPrintResponse.getTakeNo());
            } else if (!TextUtils.isEmpty(orderPrintResponse.getTakeNo())) {
                data.put("takeNumberInfo", "桌位-" + orderPrintResponse.getTakeNo());
            } else {
                data.put("takeNumberInfo", "桌位-" + orderPrintResponse.getTableName());
            }
            // All three time keys are always set, some to empty strings. Reserved SNACK or
            // reserved to-go with bookTime "12:00" and reserveTime "11:45" gives takeTime
            // "12:00取餐" and prepareTimeNotice "11:45前出餐"; reserved dine-in only gets "prepare
            // now"; unreserved orders get bookTime plus that text.
            if (isReserve) {
                if (TextUtils.equals(orderPrintResponse.getBusinessType(), "SNACK")) {
                    data.put("takeTime", orderPrintResponse.getBookTime() + "取餐");
                    data.put("orderTimeNotice", "");
                    data.put("prepareTimeNotice", orderPrintResponse.getReserveTime() + "前出餐");
                } else {
                    if (isToGo) {
                        data.put("takeTime", orderPrintResponse.getBookTime() + "取餐");
                        data.put("orderTimeNotice", "");
                        data.put("prepareTimeNotice", orderPrintResponse.getReserveTime() + "前出餐");
                    } else {
                        data.put("takeTime", "");
                        data.put("orderTimeNotice", "立即备餐");
                        data.put("prepareTimeNotice", "");
                    }
                }
            } else {
                data.put("takeTime", "");
                data.put("orderTimeNotice", orderPrintResponse.getBookTime() + "下单 立即备餐");
                data.put("prepareTimeNotice", "");
            }

            // Customer notice is added only when non-empty, unlike RECEIPT, which puts it every
            // time.
            if (!TextUtils.isEmpty(orderPrintResponse.getCustomerNotice())) {
                data.put("customerNotice", orderPrintResponse.getCustomerNotice());
            }
            if (orderPrintResponse.getOrderDish() != null && orderPrintResponse.getOrderDish().size() > 0) {
                JSONArray productArray = new JSONArray();
                for (int i = 0; i < orderPrintResponse.getOrderDish().size(); i++) {
                    OrderDishDetail orderDishDetail = orderPrintResponse.getOrderDish().get(i);
                    if (orderDishDetail != null) {
                        JSONObject product = new JSONObject();
                        // Top-level SIDE entries are skipped here too, matching RECEIPT.
                        if ("SIDE".equals(orderDishDetail.getType())) {
                            continue;
                        }
                        // Kitchen titles carry only spec and name; practice info goes to a
                        // separate "productNotice" key, put even when it is empty.
                        if (TextUtils.isEmpty(orderDishDetail.getSpecName())) {
                            product.put("title", orderDishDetail.getDishName());
                        } else {
                            product.put("title", "[" + orderDishDetail.getSpecName() + "]" + orderDishDetail.getDishName());
                        }
                        // Same delivery-fee rule as RECEIPT: to-go lines with count below 1 become
                        // "deliveryFee" and are not listed.
                        if (orderDishDetail.getCount() < 1 && isToGo) {
                            data.put("deliveryFee", orderDishDetail.getPrice() + "元");
                        } else {
                            product.put("count", "x" + orderDishDetail.getCount());
                            if (!TextUtils.isEmpty(orderDishDetail.getPrice())) {
                                product.put("price", orderDishDetail.getPrice() + "元");
                            }
                            product.put("productNotice", orderDishDetail.getPracticeInfo());
                            String productSubNotice = "";
                            if (orderDishDetail.getOrderDish() != null && orderDishDetail.getOrderDish().size() > 0) {
                                JSONArray detailArray = new JSONArray();
                                for (int j = 0; j < orderDishDetail.getOrderDish().size(); j++) {
                                    OrderDishDetail subDish = orderDishDetail.getOrderDish().get(j);
                                    if (subDish != null) {
                                        JSONObject detail = new JSONObject();
                                        // Nested SIDE items follow the same joining rules as in
                                        // RECEIPT, including the index-based separator.
                                        if ("SIDE".equals(subDish.getType())) {
                                            if (subDish.getCount() > 1) {
                                                productSubNotice += "+" + subDish.getDishName() + "x" + subDish.getCount();
                                            } else {
                                                productSubNotice += "+" + subDish.getDishName();
                                            }
                                            if (j != orderDishDetail.getOrderDish().size() - 1) {
                                                productSubNotice += "、";
                                            }
                                        } else {
                                            // Detail titles keep the "-" or bracketed-spec form,
                                            // with practice info in "productNotice" rather than in
                                            // parentheses.
                                            if (TextUtils.isEmpty(subDish.getSpecName())) {
                                                detail.put("title", "-" + subDish.getDishName());
                                            } else {
                                                detail.put("title", "[" + subDish.getSpecName() + "]" + subDish.getDishName());
                                            }
                                            detail.put("count", "x" + subDish.getCount());
                                            detail.put("productNotice", subDish.getPracticeInfo());
                                            // Third-level entries are joined into the detail row's
                                            // productSubNotice exactly as in RECEIPT.
                                            if (subDish.getOrderDish() != null && subDish.getOrderDish().size() > 0) {
                                                String customerPracticeInfo = "";
                                                for (int k = 0; k < subDish.getOrderDish().size(); k++) {
                                                    OrderDishDetail practiceDish = subDish.getOrderDish().get(k);
                                                    if (practiceDish != null) {
                                                        if (practiceDish.getCount() > 1) {
                                                            customerPracticeInfo += "+" + practiceDish.getDishName() + "x" + practiceDish.getCount();
                                                        } else {
                                                            customerPracticeInfo += "+" + practiceDish.getDishName();
                                                        }
                                                        if (k != subDish.getOrderDish().size() - 1) {
                                                            customerPracticeInfo += "、";
                                                        }
                                                    }
                                                }
                                                if (!TextUtils.isEmpty(customerPracticeInfo)) {
                                                    detail.put("productSubNotice", customerPracticeInfo);
                                                }
                                            }
                                            detailArray.add(detail);
                                        }
                                    }
                                }
                                // Here the side-item text is attached inside the sub-list check,
                                // which gives the same result because it can only be non-empty
                                // when a sub-list exists.
                                if (!TextUtils.isEmpty(productSubNotice)) {
                                    product.put("productSubNotice", productSubNotice);
                                }
                                product.put("detail", detailArray);
                            }
                            productArray.add(product);
                        }
                    }
                }
                data.put("productList", productArray);
            }
            // Kitchen tickets carry a print time but no money totals.
            data.put("printTimeDesc", DateUtils.getPrintTime());
            ticket.put("data", data);
        } else if (TextUtils.equals(orderPrintResponse.getPrintType(), "KITCHEN")) {
            // KITCHEN branch: same data as REFUND_KITCHEN except the header, which is a fixed
            // framed text for reserved orders only and ignores the response header.
            ticket = new JSONObject();
            ticket.put("type", "kitchenDishes");
            data = new JSONObject();
            if (isReserve) {
                data.put("header", "****预订单****");
            }

            if (isReserve) {
                if (isToGo) {
                    data.put("title", "口碑预点餐-自提");
                } else {
                    data.put("title", "口碑预点餐-堂食");
                }
            } else {
                if (isToGo) {
                    data.put("title", "口碑点餐-自提");
                } else {
                    data.put("title", "口碑点餐-堂食");
                }
            }
            // Take-number choice matches VERIFY and REFUND_KITCHEN.
            if (isToGo) {
                data.put("takeNumberInfo", "取餐号" + orderPrintResponse.getTakeNo());
            } else if (!TextUtils.isEmpty(orderPrintResponse.getTakeNo())) {
                data.put("takeNumberInfo", "桌位-" + orderPrintResponse.getTakeNo());
            } else {
                data.put("takeNumberInfo", "桌位-" + orderPrintResponse.getTableName());
            }

            // Time keys follow the same rules as REFUND_KITCHEN, so both kitchen branches print
            // the same timing for one order.
            if (isReserve) {
                if (TextUtils.equals(orderPrintResponse.getBusinessType(), "SNACK")) {
                    data.put("takeTime", orderPrintResponse.getBookTime() + "取餐");
                    data.put("orderTimeNotice", "");
                    data.put("prepareTimeNotice", orderPrintResponse.getReserveTime() + "前出餐");
                } else {
                    if (isToGo) {
                        data.put("takeTime", orderPrintResponse.getBookTime() + "取餐");
                        data.put("orderTimeNotice", "");
                        data.put("prepareTimeNotice", orderPrintResponse.getReserveTime() + "前出餐");
                    } else {
                        data.put("takeTime", "");
                        data.put("orderTimeNotice", "立即备餐");
                        data.put("prepareTimeNotice", "");
                    }
                }
            } else {
                data.put("takeTime", "");
                data.put("orderTimeNotice", orderPrintResponse.getBookTime() + "下单 立即备餐");
                data.put("prepareTimeNotice", "");
            }

            if (!TextUtils.isEmpty(orderPrintResponse.getCustomerNotice())) {
                data.put("customerNotice", orderPrintResponse.getCustomerNotice());
            }
            // The dish loop is the same as in REFUND_KITCHEN: SIDE entries skipped, delivery fee
            // split out, practice info in productNotice, nested sides in productSubNotice.
            if (orderPrintResponse.getOrderDish() != null && orderPrintResponse.getOrderDish().size() > 0) {
                JSONArray productArray = new JSONArray();
                for (int i = 0; i < orderPrintResponse.getOrderDish().size(); i++) {
                    OrderDishDetail orderDishDetail = orderPrintResponse.getOrderDish().get(i);
                    if (orderDishDetail != null) {
                        JSONObject product = new JSONObject();
                        if ("SIDE".equals(orderDishDetail.getType())) {
                            continue;
                        }
                        if (TextUtils.isEmpty(orderDishDetail.getSpecName())) {
                            product.put("title", orderDishDetail.getDishName());
                        } else {
                            product.put("title", "[" + orderDishDetail.getSpecName() + "]" + orderDishDetail.getDishName());
                        }
                        if (orderDishDetail.getCount() < 1 && isToGo) {
                            data.put("deliveryFee", orderDishDetail.getPrice() + "元");
                        } else {
                            product.put("count", "x" + orderDishDetail.getCount());
                            if (!TextUtils.isEmpty(orderDishDetail.getPrice())) {
                                product.put("price", orderDishDetail.getPrice() + "元");
                            }
                            product.put("productNotice", orderDishDetail.getPracticeInfo());

                            String productSubNotice = "";
                            if (orderDishDetail.getOrderDish() != null && orderDishDetail.getOrderDish().size() > 0) {
                                JSONArray detailArray = new JSONArray();
                                for (int j = 0; j < orderDishDetail.getOrderDish().size(); j++) {
                                    OrderDishDetail subDish = orderDishDetail.getOrderDish().get(j);
                                    if (subDish != null) {
                                        JSONObject detail = new JSONObject();
                                        if ("SIDE".equals(subDish.getType())) {
                                            if (subDish.getCount() > 1) {
                                                productSubNotice += "+" + subDish.getDishName() + "x" + subDish.getCount();
                                            } else {
                                                productSubNotice += "+" + subDish.getDishName();
                                            }
                                            if (j != orderDishDetail.getOrderDish().size() - 1) {
                                                productSubNotice += "、";
                                            }
                                        } else {
                                            if (TextUtils.isEmpty(subDish.getSpecName())) {
                                                detail.put("title", "-" + subDish.getDishName());
                                            } else {
                                                detail.put("title", "[" + subDish.getSpecName() + "]" + subDish.getDishName());
                                            }
                                            detail.put("count", "x" + subDish.getCount());
                                            detail.put("productNotice", subDish.getPracticeInfo());
                                            if (subDish.getOrderDish() != null && subDish.getOrderDish().size() > 0) {
                                                String customerPracticeInfo = "";
                                                for (int k = 0; k < subDish.getOrderDish().size(); k++) {
                                                    OrderDishDetail practiceDish = subDish.getOrderDish().get(k);
                                                    if (practiceDish != null) {
                                                        if (practiceDish.getCount() > 1) {
                                                            customerPracticeInfo += "+" + practiceDish.getDishName() + "x" + practiceDish.getCount();
                                                        } else {
                                                            customerPracticeInfo += "+" + practiceDish.getDishName();
                                                        }
                                                        if (k != subDish.getOrderDish().size() - 1) {
                                                            customerPracticeInfo += "、";
                                                        }
                                                    }
                                                }
                                                if (!TextUtils.isEmpty(customerPracticeInfo)) {
                                                    detail.put("productSubNotice", customerPracticeInfo);
                                                }
                                            }
                                            detailArray.add(detail);
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(productSubNotice)) {
                                    product.put("productSubNotice", productSubNotice);
                                }
                                product.put("detail", detailArray);
                            }
                            productArray.add(product);
                        }
                    }
                }
                data.put("productList", productArray);
            }
            // Print time is taken when the ticket is built, as in the other kitchen branch.
            data.put("printTimeDesc", DateUtils.getPrintTime());
            ticket.put("data", data);
        }
        // Holds the ticket from the matched branch, or null when the print type matched none of
        // VERIFY, RECEIPT, REFUND_KITCHEN or KITCHEN.
        return ticket;
    }

    /**
     * 厨房分单打印
     */
    public JSONArray getTicketArrayInfo(OrderPrintResponse orderPrintResponse) {
        // A null response gives null before any field is read.
        if (orderPrintResponse == null) {
            return null;
        }
        JSONArray ticketArray = null;
        JSONObject data;
        // Same reserved and to-go rules as getTicketInfo.
        boolean isReserve = false;
        if (TextUtils.equals(orderPrintResponse.getTakeStyle(), "NO_BOOK")
                || TextUtils.equals(orderPrintResponse.getTakeStyle(), "TABLE_BOOK")) {
            isReserve = true;
        }

        boolean isToGo = TextUtils.equals(orderPrintResponse.getDinnerType(), "TO_GO");
        // Only print type "KITCHEN_SLICE" is handled; every other type returns null here,
        // including the four that getTicketInfo accepts.
        if (!TextUtils.equals(orderPrintResponse.getPrintType(), "KITCHEN_SLICE")) {
            return null;
        }
        // No dishes gives null instead of an empty array.
        if (orderPrintResponse.getOrderDish() == null || orderPrintResponse.getOrderDish().size() == 0) {
            return null;
        }
        ticketArray = new JSONArray();
        // Builds one "kitchenDishes" ticket per top-level dish, repeating the order-level fields
        // on each, so three dishes give up to three tickets with the same header, title, number
        // and time lines.
        for (int i = 0; i < orderPrintResponse.getOrderDish().size(); i++) {
            JSONObject ticket = new JSONObject();
            ticket.put("type", "kitchenDishes");
            data = new JSONObject();
            // Header, title, take-number and time fields follow the KITCHEN branch of
            // getTicketInfo exactly.
            if (isReserve) {
                data.put("header", "****预订单****");
            }

            if (isReserve) {
                if (isToGo) {
                    data.put("title", "口碑预点餐-自提");
                } else {
                    data.put("title", "口碑预点餐-堂食");
                }
            } else {
                if (isToGo) {
                    data.put("title", "口碑点餐-自提");
                } else {
                    data.put("title", "口碑点餐-堂食");
                }
            }
            if (isToGo) {
                data.put("takeNumberInfo", "取餐号" + orderPrintResponse.getTakeNo());
            } else if (!TextUtils.isEmpty(orderPrintResponse.getTakeNo())) {
                data.put("takeNumberInfo", "桌位-" + orderPrintResponse.getTakeNo());
            } else {
                data.put("takeNumberInfo", "桌位-" + orderPrintResponse.getTableName());
            }

            if (isReserve) {
                if (TextUtils.equals(orderPrintResponse.getBusinessType(), "SNACK")) {
                    data.put("takeTime", orderPrintResponse.getBookTime() + "取餐");
                    data.put("orderTimeNotice", "");
                    data.put("prepareTimeNotice", orderPrintResponse.getReserveTime() + "前出餐");
                } else {
                    if (isToGo) {
                        data.put("takeTime", orderPrintResponse.getBookTime() + "取餐");
                        data.put("orderTimeNotice", "");
                        data.put("prepareTimeNotice", orderPrintResponse.getReserveTime() + "前出餐");
                    } else {
                        data.put("takeTime", "");
                        data.put("orderTimeNotice", "立即备餐");
                        data.put("prepareTimeNotice", "");
                    }
                }
            } else {
                data.put("takeTime", "");
                data.put("orderTimeNotice", orderPrintResponse.getBookTime() + "下单 立即备餐");
                data.put("prepareTimeNotice", "");
            }

            if (!TextUtils.isEmpty(orderPrintResponse.getCustomerNotice())) {
                data.put("customerNotice", orderPrintResponse.getCustomerNotice());
            }

            // Each ticket's productList holds exactly one product, the dish at index i.
            JSONArray productArray = new JSONArray();
            OrderDishDetail orderDishDetail = orderPrintResponse.getOrderDish().get(i);
            // A null dish entry produces no ticket, so the array can be shorter than the dish
            // list.
            if (orderDishDetail != null) {
                JSONObject product = new JSONObject();
                // Title uses the kitchen form: bracketed spec, when present, before the dish name.
                if (TextUtils.isEmpty(orderDishDetail.getSpecName())) {
                    product.put("title", orderDishDetail.getDishName());
                } else {
                    product.put("title", "[" + orderDishDetail.getSpecName() + "]" + orderDishDetail.getDishName());
                }
                // A dish with count exactly 0 gets no ticket. Unlike getTicketInfo there is no
                // SIDE check and no delivery-fee split, so those lines print as ordinary dishes.
                // Dishes [A x1, B x0, null] give one ticket, for A.
                if (orderDishDetail.getCount() == 0) {
                    continue;
                }
                product.put("count", "x" + orderDishDetail.getCount());
                if (!TextUtils.isEmpty(orderDishDetail.getPrice())) {
                    product.put("price", orderDishDetail.getPrice() + "元");
                }
                product.put("productNotice", orderDishDetail.getPracticeInfo());

                // Nested SIDE items become this dish's productSubNotice by the same rules as
                // getTicketInfo.
                String productSubNotice = "";
                if (orderDishDetail.getOrderDish() != null && orderDishDetail.getOrderDish().size() > 0) {
                    JSONArray detailArray = new JSONArray();
                    for (int j = 0; j < orderDishDetail.getOrderDish().size(); j++) {
                        OrderDishDetail subDish = orderDishDetail.getOrderDish().get(j);
                        if (subDish != null) {
                            JSONObject detail = new JSONObject();
                            if ("SIDE".equals(subDish.getType())) {
                                if (subDish.getCount() > 1) {
                                    productSubNotice += "+" + subDish.getDishName() + "x" + subDish.getCount();
                                } else {
                                    productSubNotice += "+" + subDish.getDishName();
                                }
                                if (j != orderDishDetail.getOrderDish().size() - 1) {
                                    productSubNotice += "、";
                                }
                            } else {
                                if (TextUtils.isEmpty(subDish.getSpecName())) {
                                    detail.put("title", "-" + subDish.getDishName());
                                } else {
                                    detail.put("title", "[" + subDish.getSpecName() + "]" + subDish.getDishName());
                                }
                                detail.put("count", "x" + subDish.getCount());
                                detail.put("productNotice", subDish.getPracticeInfo());
                                // Third-level entries become the detail row's productSubNotice, as
                                // in the kitchen branches.
                                if (subDish.getOrderDish() != null && subDish.getOrderDish().size() > 0) {
                                    String customerPracticeInfo = "";
                                    for (int k = 0; k < subDish.getOrderDish().size(); k++) {
                                        OrderDishDetail practiceDish = subDish.getOrderDish().get(k);
                                        if (practiceDish != null) {
                                            if (practiceDish.getCount() > 1) {
                                                customerPracticeInfo += "+" + practiceDish.getDishName() + "x" + practiceDish.getCount();
                                            } else {
                                                customerPracticeInfo += "+" + practiceDish.getDishName();
                                            }
                                            if (k != subDish.getOrderDish().size() - 1) {
                                                customerPracticeInfo += "、";
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(customerPracticeInfo)) {
                                        detail.put("productSubNotice", customerPracticeInfo);
                                    }
                                }
                                detailArray.add(detail);
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(productSubNotice)) {
                        product.put("productSubNotice", productSubNotice);
                    }
                    product.put("detail", detailArray);
                }
                productArray.add(product);

                // The ticket gets its data and is appended only after the product is complete, so
                // skipped dishes leave no partial ticket behind.
                data.put("productList", productArray);
                data.put("printTimeDesc", DateUtils.getPrintTime());
                ticket.put("data", data);
                ticketArray.add(ticket);
            }
        }
        // May be an empty array when every dish was null or had count 0.
        return ticketArray;
    }

    /**
     * 打印回调
     */
    @MpaasClassInfo(ExportJarName = "unknown",Level = "product",Product = ":com-lorrezo-android-app-order")
    public interface IPrintListener {
        /**
         * Called once for each started print job whose result has status 1.
         */
        void onSuccess();

        /**
         * Called once for each print job whose result has any status other than 1; jobs with a
         * null result call neither method.
         */
        void onFail();
    }
}
