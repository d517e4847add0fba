/*
 * Groups the order module's shared constants into nested static holders. They cover module
 * identity, pager config, request codes, order tab statuses, Bundle and request parameter keys,
 * print scenes and types, page load states, monitoring tags and remote facade operation names.
 * OrderTabAdapter compares the status against ORDER.WAIT_ORDER and the page state against the
 * Value.PAGE_STATE_* values. OrderBroadcastReceiver logs print results with the Monitor values.
 */
package com.lorrezo.android.app.order.constants;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level= "product", Product = ":com-lorrezo-android-app-order")
public class Constants {
    @MpaasClassInfo(ExportJarName = "unknown", Level= "product", Product = ":com-lorrezo-android-app-order")
    public static class Info {
        public static final String PACKAGE_NAME = "com.lorrezo.android.app.order";
        /**
         * Same as PACKAGE_NAME with hyphens in place of dots, matching the Product in each class
         * annotation without its leading colon.
         */
        public static final String BUNDLE_NAME = "com-lorrezo-android-app-order";
        public static final String ANTUI_PACKAGE_NAME = "com.alipay.mobile.antui";
        public static final String BIZ_CODE = "Order";
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level= "product", Product = ":com-lorrezo-android-app-order")
    public static class Config {

        public static final int VIEWPAGE_CACHED_SIZE = 4; //tab里的页面缓存数量
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level= "product", Product = ":com-lorrezo-android-app-order")
    public static class Intent {
        /**
         * Must differ from every other request code the same activity uses, or the shop-selection
         * result can't be told apart from other results.
         */
        public static final int REQUEST_CODE_SELECT_SHOP = 101;
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level= "product", Product = ":com-lorrezo-android-app-order")
    public static class ORDER {
        public static final String WAIT_ORDER = "WAIT_ORDER"; //待接单
        public static final String WAIT_PREPARE_MEAL = "WAIT_PREPARE_MEAL"; //待备餐
        public static final String PREPAREING_MEAL = "PREPAREING_MEAL"; //备餐中
        public static final String WAIT_MEAL = "WAIT_MEAL";//待取餐
        public static final String WAIT_CANCEL = "WAIT_CANCEL";//退款中
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level= "product", Product = ":com-lorrezo-android-app-order")
    public static class ORDER_STATUS {
        public static final String ORDER_OVERTIME = "overtime"; //接单超时
        public static final String ORDER_PRINT_FAIL = "print_fail"; //打印失败
        public static final String ORDER_AUTO_RECEIPT_SUCCESS = "auto_receipt_success"; //自动接单成功
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level= "product", Product = ":com-lorrezo-android-app-order")
    public static class Params {
        //order FacadeId快捷接口参数
        public static final String SHOP_ID = "shopId";
        public static final String USER_ID = "userId";
        public static final String APP_KEY = "appKey";
        public static final String ORDER_STATUS = "orderStatus"; //订单状态
        public static final String ORDER_ID = "orderId"; //订单ID
        public static final String AUTO_RECEIVE = "autoReceive";//是否自动接单
        public static final String REMIND_TIME = "remindTime";//提醒人员 时长


        //keys for bundle
        public static final String SHOP_VO = "shopVo";//从消息进入这个参数自己取
        public static final String SHOP_NAME = "shopName";
        public static final String SPM_ID = "spmId";
        public static final String TAB_ID = "tab";
        public static final String TAB_ITEM = "tabtem";


        //红点Key
        public static final String RED_POINT = "redPoint";
        public static final String TAB_POSITION = "tabPosition";

        public static final String TITLE_MENU_ITEM_URL = "url";
        public static final String MIST_TEMPLATE_ID = "tplId";

        //自动打印场景
        public static final String ORDER_PRINT_SCENE_NORMAL = "PRINT_NORMAL"; //正常打印
        public static final String ORDER_PRINT_SCENE_RECEIPT = "PRINT_RECEIPT";
        public static final String ORDER_PRINT_SCENE_KITCHEN = "PRINT_KITCHEN"; //后厨打印
        public static final String ORDER_PRINT_SCENE_REFUND_FOREGROUND = "PRINT_REFUND_FOREGROUND";
        public static final String ORDER_PRINT_SCENE_REFUND_KITCHEN = "PRINT_REFUND_KITCHEN"; //退款后厨打印
        public static final String ORDER_PRINT_SCENE_REFUND_FOREGROUND_AND_KITCHEN = "PRINT_REFUND_FOREGROUND_AND_KITCHEN";

        //自动打印小票各类型
        public static final String ORDER_PRINT_TYPE_RECEIPT = "RECEIPT"; // 小票
        public static final String ORDER_PRINT_TYPE_KITCHEN = "KITCHEN"; // 后厨
        public static final String ORDER_PRINT_TYPE_KITCHEN_SLICE = "KITCHEN_SLICE";
        public static final String ORDER_PRINT_TYPE_REFUND_KITCHEN = "REFUND_KITCHEN"; // 退款和做已做餐品

        public static final String ORDER_PRINT_TYPE_VERIFY = "VERIFY"; // 核销
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level= "product", Product = ":com-lorrezo-android-app-order")
    public static class Value {
        public static final String KOA_KEY = "x-mgs-ldc-uid";
        public static final String ORDER_SETTING_APPID = "40000531"; //订单设置appid
        public static final String ORDER_SIGN_APPID = "20000525"; //智能订单签约appid
        public static final String ORDER_ACCEPT_SETTING_APPID = "40000824"; //订单接收设置
        /**
         * Equals the bizType literal OrderBroadcastReceiver checks before handling a print result.
         */
        public static final String ORDER_AUTO_PRINT_BIZ_TYPE = "order"; //自动打印反馈类型
        /**
         * Same string as Params.ORDER_PRINT_TYPE_RECEIPT.
         */
        public static final String ORDER_AUTO_PRINT_TYPE_RECEIPT = "RECEIPT"; //自动打印反馈类型

        //用于区分数据加载分多种情况，决定数据绑定的方式
        public static final int PAGE_STATE_INIT = 0; //页面初始化
        public static final int PAGE_STATE_REFRESH = 1; //刷新数据对数据全覆盖
        public static final int PAGE_STATE_LOAD_MORE = 2; //在原数据list的基础上（onScrolled）新增数据

        //用于区分自动打印结果成功还是失败
        public static final int NETWORK_SUCCESS = 0;
        public static final int NETWORK_FAIL = 1;
        public static final int NETWORK_ERROR = 2;
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level= "product", Product = ":com-lorrezo-android-app-order")
    public static class Monitor {
        //自动打印
        public static final String SOURCE_AUTO = "auto";
        /**
         * For each print result, OrderBroadcastReceiver passes PRINT_TYPE_RECEIPT, ACTION_RESULT
         * and then RESULT_SUCCESS or RESULT_FAIL to MonitorUtils.autoPrint.
         */
        public static final String PRINT_TYPE_RECEIPT = "receipt";
        public static final String ACTION_RESULT = "result";
        public static final String RESULT_SUCCESS = "success";
        public static final String RESULT_FAIL = "fail";
        public static final String RESULT_ERROR = "error";

        public static final String SOURCE_ORDER = "order";
        public static final String SOURCE_BILL = "bill";
        public static final String ACTION_REQUEST = "request";
        public static final String ACTION_RESPONSE = "response";
        public static final String PRINT_STATUS_AUTO = "auto";
        public static final String PRINT_STATUS_MANUAL = "manual";
        public static final String PRINT_STATUS_UNCONNECT = "unconnect";
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level= "product", Product = ":com-lorrezo-android-app-order")
    public static class Debug {
        public static final String HOST = "";

    }

    @MpaasClassInfo(ExportJarName = "unknown", Level= "product", Product = ":com-lorrezo-android-app-order")
    public static class BIZ_TYPE {
        public static final String ORDER_QUERY_REASON = "kbcateringorderprod.CateringOrderQueryForMerchantFacade.queryManageReason";

        public static final String ORDER_COOKING = "kbcateringorderprod.cateringOrderForMerchantFacade.cooking";
        public static final String ORDER_DELIVER = "kbcateringorderprod.cateringOrderForMerchantFacade.deliver";
        public static final String ORDER_PREPARE = "kbcateringorderprod.CateringOrderForMerchantFacade.prepare";
        public static final String ORDER_REFUSE = "kbcateringorderprod.CateringOrderForMerchantFacade.reject";//拒单
        /**
         * The reject operation on kborderaccept.orderAcceptFacade, alongside ORDER_REFUSE on the
         * older catering facade.
         */
        public static final String ORDER_REFUSE_NEW = "kborderaccept.orderAcceptFacade.reject";//拒单
        public static final String ORDER_PRINT = "kbcateringorderprod.CateringOrderQueryForMerchantFacade.queryOrderPrintInfo";//订单打印信息
        public static final String ORDER_ACCEPT = "kbcateringorderprod.CateringOrderForMerchantFacade.receipt";//接单
        /**
         * The accept operation on kborderaccept.orderAcceptFacade, alongside ORDER_ACCEPT on the
         * older catering facade.
         */
        public static final String ORDER_ACCEPT_NEW = "kborderaccept.orderAcceptFacade.accept";//接单

        public static final String ORDER_CHANGE_TABLE = "kbcateringorderprod.cateringOrderForMerchantFacade.changeTable";//换桌
        public static final String ORDER_REJECT_REFUND = "kbcateringorderprod.CateringOrderForMerchantFacade.merchantRejectRefund";//拒绝退款
    }

}
