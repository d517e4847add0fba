package com.lorrezo.android.app.order.resolver;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.AppUtils;
import com.alipay.m.common.monitor.MonitorFactory;
import com.alipay.m.common.util.StringUtil;
import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.alipay.mobile.beehive.eventbus.EventBusManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.fragment.view.OrderReasonView;
import com.lorrezo.android.app.order.manager.AccountManager;
import com.lorrezo.android.app.order.manager.ConfigManager;
import com.lorrezo.android.app.order.manager.PrintManager;
import com.lorrezo.android.app.order.model.OrderEvent;
import com.lorrezo.android.app.order.model.PopupItem;
import com.lorrezo.android.app.order.rpc.OrderAcceptNewRpc;
import com.lorrezo.android.app.order.rpc.OrderAcceptRpc;
import com.lorrezo.android.app.order.rpc.OrderPrintRpc;
import com.lorrezo.android.app.order.rpc.OrderQueryReasonRpc;
import com.lorrezo.android.app.order.rpc.OrderRefuseNewRpc;
import com.lorrezo.android.app.order.rpc.OrderRefuseRpc;
import com.lorrezo.android.app.order.rpc.model.response.OrderAcceptNewResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderBaseResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderPrintResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderQueryReasonResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderRefuseNewResponse;
import com.lorrezo.android.app.order.timer.CountTimer;
import com.lorrezo.android.app.order.timer.TimerManager;
import com.lorrezo.android.app.order.utils.DimUtils;
import com.lorrezo.android.app.order.utils.MonitorUtils;
import com.lorrezo.android.app.order.utils.PhoneUtils;
import com.lorrezo.android.app.order.utils.SchemeUtils;
import com.lorrezo.android.mist.api.IResolver;
import com.lorrezo.android.mist.api.TemplateContext;
import com.lorrezo.android.mist.core.Actor;
import com.lorrezo.android.mist.core.MistLayoutInflater;
import com.lorrezo.android.mist.core.MistViewBinder;
import com.lorrezo.m.basedatacore.core.schedule.RpcManager;
import com.lorrezo.m.ui.basic.KBToast;
import com.lorrezo.m.ui.dialog.KBNoticeDialog;
import com.lorrezo.m.ui.dialog.KBProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderWaitResolver implements IResolver {

    private Context context;

    private final static String headerTag = "orderHeader";
    private final static String foodTag = "orderFood";
    private final static String amountTag = "orderAmount";
    private final static String footerTag = "orderFooter";
    private final static String foodItemTag = "foodItem";
    private final static String foodDetailItemTag = "foodDetailItem";

    private TemplateContext templateContext;

    private KBProgressDialog loadingDialog;

    private String appKey;
    private String shopId;
    private String shopName;
    private String tabPosition;

    public ResolverHolder prepare(View view, Object config) {
        return new OrderWaitHolder(view);
    }


    public Object getConfig() {
        return null;
    }

    public boolean resolve(TemplateContext tplContext, ResolverHolder resolverHolder) {
        OrderWaitHolder holder = (OrderWaitHolder) resolverHolder;
        JSONObject orderData = (JSONObject) tplContext.data;
        if (orderData == null) {
            return true;
        }
        this.templateContext = tplContext;

        if (tplContext.rootView != null) {
            context = tplContext.rootView.getContext();
        }
        appKey = orderData.getString("appKey");
        shopId = orderData.getString("shopId");
        shopName = orderData.getString("shopName");
        tabPosition = orderData.getString("tabPosition");
        holder.mHeaderContainer.removeAllViews();
        holder.mFoodContainer.removeAllViews();
        holder.mAmountContainer.removeAllViews();
        holder.mFooterContainer.removeAllViews();
        bindHeader(tplContext, orderData, holder.mHeaderContainer, headerTag);
        bindFood(tplContext, orderData, holder.mFoodContainer, foodTag);
        bindAmount(tplContext, orderData, holder.mAmountContainer, amountTag);
        bindFooter(tplContext, orderData, holder.mFooterContainer, footerTag);
        return false;
    }

    public boolean resolve(View view, ResolverHolder holder, Object data) {
        return false;
    }


    private void bindHeader(final TemplateContext tplContext, final JSONObject orderData, LinearLayout containerView, String key) {
        View orderHeader = inflateView(tplContext, key);
        //bindView
        RelativeLayout titleLayout = (RelativeLayout) orderHeader.findViewWithTag("order_title_layout");
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String detailUrl = orderData.getString("orderDetailUrl");
                SchemeUtils.jumpSheme(detailUrl);
            }
        });
        //设置就餐类型
        TextView typeView = (TextView) orderHeader.findViewWithTag("order_dinner_type_icon");
        if (StringUtil.equals(orderData.getString("dinnerType"), "FOR_HERE")) {
            typeView.setText("堂食");
            typeView.setTextColor(Color.parseColor("#FF6F00"));
            int bgRes = context.getResources().getIdentifier("order_here_icon_bg", "drawable", "com.lorrezo.android.app.order");
            typeView.setBackgroundResource(bgRes);
        } else {
            typeView.setText("自提");
            typeView.setTextColor(Color.parseColor("#3CBE9D"));
            int bgRes = context.getResources().getIdentifier("order_take_icon_bg", "drawable", "com.lorrezo.android.app.order");
            typeView.setBackgroundResource(bgRes);
        }
        //库存锁定说明
        TextView statusView = (TextView) orderHeader.findViewWithTag("order_status");
        String lockDesc = orderData.getString("inventoryLockDesc");
        if (TextUtils.isEmpty(lockDesc)) {
            statusView.setVisibility(View.GONE);
        } else {
            statusView.setText(lockDesc);
            statusView.setTextSize(13);
            statusView.setVisibility(View.VISIBLE);
        }
        //取消原因
        LinearLayout reasonLayout = (LinearLayout) orderHeader.findViewWithTag("order_reason_layout");
        if (TextUtils.isEmpty(orderData.getString("cancelReason"))) {
            reasonLayout.setVisibility(View.GONE);
        } else {
            reasonLayout.setVisibility(View.VISIBLE);
        }
        //用户名和用餐人数
        TextView nameView = (TextView) orderHeader.findViewWithTag("order_user_name");
        if (orderData.containsKey("dinerNum")) {
            nameView.setText(orderData.getString("userName") + "(用餐" + orderData.getString("dinerNum") + "人)");
        } else {
            nameView.setText(orderData.getString("userName"));
        }
        //距离,用户消费次数
        LinearLayout infoLayout = (LinearLayout) orderHeader.findViewWithTag("order_user_info_layout");
        TextView distanceTextView = (TextView) orderHeader.findViewWithTag("order_user_distance");
        distanceTextView.setTextColor(Color.parseColor("#FF5800"));
        View dividerView = orderHeader.findViewWithTag("order_user_info_divider");
        TextView useTextView = (TextView) orderHeader.findViewWithTag("order_user_used");
        useTextView.setTextColor(Color.parseColor("#FF5800"));
        String distance = orderData.getString("distance");
        String boughtNum = orderData.getString("boughtOrderNum");
        if (TextUtils.isEmpty(distance) && TextUtils.isEmpty(boughtNum)) {
            infoLayout.setVisibility(View.GONE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(distance) && !TextUtils.isEmpty(boughtNum)) {
                distanceTextView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                useTextView.setText(boughtNum);
                useTextView.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(distance) && TextUtils.isEmpty(boughtNum)) {
                distanceTextView.setText(distance);
                distanceTextView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
                useTextView.setVisibility(View.GONE);
            } else {
                distanceTextView.setText(distance);
                distanceTextView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                useTextView.setText(boughtNum);
                useTextView.setVisibility(View.VISIBLE);
            }
        }
        //电话
        ImageView phoneView = (ImageView) orderHeader.findViewWithTag("order_user_phone");
        final String userPhone = orderData.getString("phoneNumber");
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String spm = "a736.b6806.c16492_N1.d29258_N2".replace("N1", tabPosition).replace("N2", orderData.getString("position"));
                MonitorFactory.behaviorClick(tplContext.rootView.getRootView(), spm);
                showPhoneDialog(userPhone);
            }
        });
        containerView.addView(orderHeader);
        //数据绑定
        MistViewBinder.from().bind(tplContext.env, tplContext.model, orderData, orderHeader, new Actor());
    }

    private void bindFood(final TemplateContext tplContext, final JSONObject orderData, LinearLayout containerView, String key) {
        View orderFood = inflateView(tplContext, key);
        //bindView
        RelativeLayout titleLayout = (RelativeLayout) orderFood.findViewWithTag("order_food_title_layout");
        TextView titleText = (TextView) orderFood.findViewWithTag("order_food_title");
        final ImageView foodButton = (ImageView) orderFood.findViewWithTag("food_button");
        final TextView foodDetail = (TextView) orderFood.findViewWithTag("order_food_detail");
        final LinearLayout foodItemContainer = (LinearLayout) orderFood.findViewWithTag("order_food_item_container");
        JSONArray dishDetails = orderData.getJSONArray("dishDetails");
        String foodDetailStr = "";
        String foodRemark = "";

        if (dishDetails == null || dishDetails.size() == 0) {
            titleText.setText("菜品明细");
            foodButton.setVisibility(View.GONE);
            foodItemContainer.setVisibility(View.GONE);
        } else {
            titleText.setText("菜品明细" + "(" + dishDetails.size() + ")");
            final Context context = tplContext.rootView.getContext();
            final int upRes = context.getResources().getIdentifier("order_detail_unfold", "drawable", "com.lorrezo.android.app.order");
            final int downRes = context.getResources().getIdentifier("order_detail_fold", "drawable", "com.lorrezo.android.app.order");
            foodButton.setImageResource(upRes);
            foodItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String detailUrl = orderData.getString("orderDetailUrl");
                    SchemeUtils.jumpSheme(detailUrl);
                }
            });

            if (!TextUtils.isEmpty(orderData.getString("dishDigestMemo"))) {
                foodDetailStr = orderData.getString("dishDigestMemo");
            }
            if (!TextUtils.isEmpty(orderData.getString("remark"))) {
                foodRemark = "整单备注:" + orderData.getString("remark");
            }
            for (int index = 0; index < dishDetails.size(); index++) {
                JSONObject dish = (JSONObject) dishDetails.get(index);
                if (dish == null || TextUtils.isEmpty(dish.getString("dishName"))) {
                    continue;
                }
                View foodItem = inflateView(tplContext, foodItemTag);
                TextView foodNameView = (TextView) foodItem.findViewWithTag("food_name");
                String foodName = dish.getString("dishName");
                JSONArray dishSpecs = dish.getJSONArray("genericSpecification");
                if (dishSpecs == null || dishSpecs.size() == 0) {
                    foodNameView.setText(foodName);
                } else {
                    String descFood = "";
                    for (int i = 0; i < dishSpecs.size(); i++) {
                        descFood = descFood + dishSpecs.get(i);
                        if (i < dishSpecs.size() - 1) {
                            descFood = descFood + "、";
                        }
                    }
                    foodNameView.setText("[" + descFood + "]" + foodName);
                }
                TextView foodCountView = (TextView) foodItem.findViewWithTag("food_count");
                if (dish.containsKey("quantity")) {
                    foodCountView.setText("x" + dish.getIntValue("quantity"));
                }
                TextView foodAmountView = (TextView) foodItem.findViewWithTag("food_amount");
                foodAmountView.setText(dish.getString("totalAmount"));
                TextView foodRemarkView = (TextView) foodItem.findViewWithTag("food_remark");

                String remark = dish.getString("genericMemo");
                if (TextUtils.isEmpty(remark)) {
                    foodRemarkView.setVisibility(View.GONE);
                } else {
                    foodRemarkView.setText(remark);
                    foodRemarkView.setVisibility(View.VISIBLE);
                }
                LinearLayout foodDetailItemContainer = (LinearLayout) foodItem.findViewWithTag("food_detail_container");
                JSONArray subDishList = dish.getJSONArray("subDishWithOutSideList");
                if (subDishList != null && subDishList.size() != 0) {
                    for (int i = 0; i < subDishList.size(); i++) {
                        JSONObject subDish = (JSONObject) subDishList.get(i);
                        if (subDish == null || TextUtils.isEmpty(subDish.getString("name"))) {
                            continue;
                        }
                        View foodDetailItem = inflateView(tplContext, foodDetailItemTag);
                        TextView foodDetailNameView = (TextView) foodDetailItem.findViewWithTag("food_detail_name");
                        String subDishName = subDish.getString("name");
                        JSONArray subDishSpecs = subDish.getJSONArray("skuSpecList");
                        if (subDishSpecs == null || subDishSpecs.size() == 0) {
                            foodDetailNameView.setText("－" + subDishName);
                        } else {
                            String descDish = "";
                            for (int j = 0; j < subDishSpecs.size(); j++) {
                                descDish = descDish + subDishSpecs.get(j);
                                if (j < subDishSpecs.size() - 1) {
                                    descDish = descDish + "、";
                                }
                            }
                            foodDetailNameView.setText("－[" + descDish + "]" + subDishName);
                        }
                        TextView foodDetailCountView = (TextView) foodDetailItem.findViewWithTag("food_detail_count");
                        foodDetailCountView.setText("x" + subDish.getString("count"));
                        TextView foodDetailRemarkView = (TextView) foodDetailItem.findViewWithTag("food_detail_memo");
                        foodDetailRemarkView.setText(subDish.getString("genericMemo"));
                        foodDetailItemContainer.addView(foodDetailItem);
                    }
                    foodDetailItemContainer.setVisibility(View.VISIBLE);
                } else {
                    foodDetailItemContainer.setVisibility(View.GONE);
                }
                if (index > 0) {
                    int px = DimUtils.dp2Px(context, 15);
                    foodItem.setPadding(0, px, 0, 0);
                }
                foodItemContainer.addView(foodItem);
            }
            foodItemContainer.setVisibility(View.GONE);
            if (TextUtils.isEmpty(foodRemark)) {
                foodDetail.setText(foodDetailStr);
                foodDetail.setVisibility(View.VISIBLE);
            } else {
                foodDetail.setText(foodRemark + "\n" + foodDetailStr);
                foodDetail.setVisibility(View.VISIBLE);
            }
            final String finalFoodRemark = foodRemark;
            final String finalFoodDetail = foodDetailStr;
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String spm = "a736.b6806.c16492_N1.d29243_N2".replace("N1", tabPosition).replace("N2", orderData.getString("position"));
                    MonitorFactory.behaviorClick(tplContext.rootView.getRootView(), spm);
                    if (foodItemContainer.getVisibility() == View.VISIBLE) {
                        foodDetail.setVisibility(View.GONE);
                        foodItemContainer.setVisibility(View.GONE);
                        foodButton.setImageResource(upRes);
                        if (TextUtils.isEmpty(finalFoodRemark)) {
                            foodDetail.setText(finalFoodDetail);
                            foodDetail.setVisibility(View.VISIBLE);
                        } else {
                            foodDetail.setText(finalFoodRemark + "\n" + finalFoodDetail);
                            foodDetail.setVisibility(View.VISIBLE);
                        }
                    } else {
                        foodDetail.setVisibility(View.VISIBLE);
                        foodItemContainer.setVisibility(View.VISIBLE);
                        foodButton.setImageResource(downRes);
                        if (TextUtils.isEmpty(finalFoodRemark)) {
                            foodDetail.setVisibility(View.GONE);
                        } else {
                            foodDetail.setText(finalFoodRemark);
                            foodDetail.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });
        }
        containerView.addView(orderFood);
        //数据绑定
        MistViewBinder.from().bind(tplContext.env, tplContext.model, orderData, orderFood, new Actor());
    }

    public String getString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            List<String> foods = JSONObject.parseArray(str, String.class);
            if (foods == null || foods.size() == 0) {
                return "";
            }
            String descFood = "";
            for (int i = 0; i < foods.size(); i++) {
                if (TextUtils.isEmpty(foods.get(i))) {
                    continue;
                } else if (i < foods.size() - 1) {
                    descFood = descFood + foods.get(i) + "、";
                } else {
                    descFood = descFood + foods.get(i);
                }
            }
            return descFood;
        } catch (Exception e) {
            return "";
        }
    }

    private void bindAmount(final TemplateContext tplContext, final JSONObject orderData, LinearLayout containerView, String key) {
        View orderAmount = inflateView(tplContext, key);
        //bindView
        orderAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String detailUrl = orderData.getString("orderDetailUrl");
                SchemeUtils.jumpSheme(detailUrl);
            }
        });
        //数据绑定
        containerView.addView(orderAmount);
        MistViewBinder.from().bind(tplContext.env, tplContext.model, orderData, orderAmount, new Actor());
    }

    private void bindFooter(final TemplateContext tplContext, final JSONObject orderData, LinearLayout containerView, String key) {
        final View orderFooter = inflateView(tplContext, key);
        final String orderNo = orderData.getString("orderNo");
        final String userId = orderData.getString("userId");
        final boolean isPre = orderData.containsKey("pre") ? orderData.getBoolean("pre") : false;
        //bindView
        final TextView refuseButton = (TextView) orderFooter.findViewWithTag("order_refuse_button");
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String spm = "a736.b6806.c16492_N1.d29232_N2".replace("N1", tabPosition).replace("N2", orderData.getString("position"));
                MonitorFactory.behaviorClick(tplContext.rootView.getRootView(), spm);
                if (AccountManager.getInstance().hasPermission("offline_shop_refund")) {
                    showRefuseDialog(orderNo, userId);
                } else {
                    showPermissionDialog();
                }
            }
        });
        final RelativeLayout acceptButton = (RelativeLayout) orderFooter.findViewWithTag("order_accept_button");
        final ProgressBar remainProgressBar = (ProgressBar) orderFooter.findViewWithTag("order_remain_progress_bar");
        int progressRes = context.getResources().getIdentifier("progress_bar_bg", "drawable", "com.lorrezo.android.app.order");
        remainProgressBar.setProgressDrawable(context.getResources().getDrawable(progressRes));
        final TextView remainTimeView = (TextView) orderFooter.findViewWithTag("order_remain_time");
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String spm = "a736.b6806.c16492_N1.d29231_N2".replace("N1", tabPosition).replace("N2", orderData.getString("position"));
                MonitorFactory.behaviorClick(tplContext.rootView.getRootView(), spm);
                if (ConfigManager.getInstance().isOrderAcceptNewEnable()) {
                    acceptOrderNew(orderNo, userId, isPre);
                } else {
                    acceptOrder(orderNo, userId, isPre);

                }
            }
        });
        if (orderData.containsKey("orderStartTime") && orderData.containsKey("orderCloseTime")) {
            long startTime = orderData.getLong("orderStartTime");
            long endTime = orderData.getLong("orderCloseTime");
            final long orderTotalTime = (endTime - startTime) / 1000;
            int remainTime = (int) ((endTime - System.currentTimeMillis()) / 1000);
            if (remainTime > 0) {
                refuseButton.setVisibility(View.VISIBLE);
                if (remainTime > 300) {
                    remainProgressBar.setProgress(300);
                    remainTimeView.setVisibility(View.GONE);
                    acceptButton.setVisibility(View.VISIBLE);

                } else if (remainTime > 0) {
                    remainProgressBar.setProgress(remainTime);
                    remainTimeView.setText(formatRemainTime(remainTime));
                    acceptButton.setVisibility(View.VISIBLE);
                }
                //开始计时,到时间自动移除订单
                TimerManager.getInstance().addTimer(remainTime, orderData.getString("orderNo"), new CountTimer.onCountListener() {
                    @Override
                    public void tick(final CountTimer timer) {
                        AppUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (timer.getSeconds() > 300L) {
                                    remainProgressBar.setProgress(300);
                                    remainTimeView.setVisibility(View.GONE);

                                } else if (timer.getSeconds() > 0) {
                                    remainProgressBar.setProgress((int) timer.getSeconds());
                                    remainTimeView.setText(formatRemainTime(timer.getSeconds()));
                                    remainTimeView.setVisibility(View.VISIBLE);
                                    LoggerFactory.getTraceLogger().info("order_timer", "remain:" + timer.getSeconds() + " total:" + orderTotalTime + " orderNo:" + orderNo);

                                } else {
                                    orderFooter.setVisibility(View.GONE);
                                    removeOrder(orderNo);
                                }
                            }
                        });
                    }
                });
            } else {
                orderFooter.setVisibility(View.GONE);
                removeOrder(orderNo);
            }
        } else {
            orderFooter.setVisibility(View.GONE);
            removeOrder(orderNo);
        }
        //数据绑定
        containerView.addView(orderFooter);
        MistViewBinder.from().bind(tplContext.env, tplContext.model, orderData, orderFooter, new Actor());
    }

    public void selectTable(String shopId, String orderId, String userId, String peoples, String time) {
        if (orderId == null) {
            orderId = "";
        }
        if (userId == null) {
            userId = "";
        }
        if (shopId == null) {
            shopId = "";
        }
        if (peoples == null) {
            peoples = "";
        }
        if (time == null) {
            time = "";
        }
        String url = "alipaym://platformapi/startApp?appId=30000017&version=*&offlineTag=YES&offlineAppId=40000827&url=%2Fwww%2Fdesk-order.html%3fsceneCode%3dB2C%26actionCode%3dselect%26orderId%3d${orderId}%26userId%3d${userId}%26shopId%3d${shopId}%26peoples%3d${peoples}%26time%3d${time}%26tableNo%3d${tableNo}";
        url = url.replace("${orderId}", orderId).replace("${userId}", userId).replace("${shopId}", shopId).replace("${peoples}", peoples).replace("${time}", time).replace("${tableNo}", "");
        SchemeUtils.jumpSheme(url);
    }

    private String formatRemainTime(long remainTime) {
        if (remainTime < 1) {
            return "";
        }
        long minute = remainTime / 60;
        long second = remainTime % 60;
        String remainTimeStr = "";

        if (minute > 0) {
            remainTimeStr = "剩余" + decorateTime(minute) + ":" + decorateTime(second);

        } else {
            remainTimeStr = "剩余00:" + decorateTime(second);
        }
        return remainTimeStr;
    }

    public String decorateTime(long time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return "" + time;
        }
    }

    private void acceptOrderNew(final String orderNo, final String userId, final boolean isPre) {
        //show loading view
        showLoadingView();
        OrderAcceptNewRpc request = new OrderAcceptNewRpc(orderNo, userId);
        request.execute(new RpcManager.RpcResponseListener<OrderAcceptNewResponse>() {
            @Override
            public void onSuccess(final OrderAcceptNewResponse acceptResponse) {
                hideLoadingView();
                if (acceptResponse == null) {
                    acceptOrder(orderNo, userId, isPre);
                    return;
                } else if (acceptResponse.isSuccess()) {
                    if (TextUtils.isEmpty(acceptResponse.getResultCode()) && TextUtils.isEmpty(acceptResponse.getResultDesc())) {
                        showToast(0, "接单成功");
                        MonitorUtils.receipt(isPre, "order", false, "success", "");
                    } else {
                        showToast(1, acceptResponse.getResultDesc());
                        MonitorUtils.receipt(isPre, "order", false, "fail", acceptResponse.getResultDesc());
                    }
                    removeOrder(orderNo);
                } else {
                    acceptOrder(orderNo, userId, isPre);
                    MonitorUtils.receipt(isPre, "order", false, "fail", acceptResponse.getResultDesc());
                }

            }

            public void onFail(RpcException e) {
                hideLoadingView();
                acceptOrder(orderNo, userId, isPre);
                MonitorUtils.receipt(isPre, "order", false, "error", "rpc onFail");
            }

            public void onFatal(Throwable throwable) {
                hideLoadingView();
                acceptOrder(orderNo, userId, isPre);
                MonitorUtils.receipt(isPre, "order", false, "error", "rpc onFatal");
            }
        });
    }

    private void acceptOrder(final String orderNo, final String userId, final boolean isPre) {
        //show loading view
        showLoadingView();
        OrderAcceptRpc request = new OrderAcceptRpc(orderNo, userId);
        request.execute(new RpcManager.RpcResponseListener<OrderBaseResponse>() {
            @Override
            public void onSuccess(final OrderBaseResponse acceptResponse) {
                hideLoadingView();
                if (acceptResponse == null) {
                    showToast(2, "");
                } else {
                    if (acceptResponse.isSuccess()) {
                        if (TextUtils.isEmpty(acceptResponse.getErrorCode()) && TextUtils.isEmpty(acceptResponse.getErrorMessage())) {
                            showToast(0, "接单成功");
                            if (!PrintManager.getInstance().isEnable()) {
                                MonitorUtils.print("", false, "fail");
                                PrintManager.getInstance().insertPrintData(orderNo);
                                showSettingDialog();
                            }
                            if (!PrintManager.getInstance().isEnable() || !PrintManager.getInstance().isAuto()) {
                                //未连接打印机或未支持全量自动打印功能
                                if (PrintManager.getInstance().isEnable()) {
                                    MonitorUtils.print("", false, "fail");
                                    PrintManager.getInstance().insertPrintData(orderNo);
                                }
                                removeOrder(orderNo);
                                return;
                            }
                            //执行打印
                            if (isPre) {
                                printOrder(orderNo, userId, "预订单");
                            } else {
                                printOrder(orderNo, userId, "点菜单");
                            }
                            MonitorUtils.receipt(isPre, "order", false, "success", "");
                        } else {
                            showToast(1, acceptResponse.getErrorMessage());
                            MonitorUtils.receipt(isPre, "order", false, "fail", acceptResponse.getErrorMessage());
                        }
                        removeOrder(orderNo);
                    } else {
                        showToast(1, acceptResponse.getErrorMessage());
                        MonitorUtils.receipt(isPre, "order", false, "fail", acceptResponse.getErrorMessage());
                    }
                }
            }

            public void onFail(RpcException e) {
                MonitorUtils.receipt(isPre, "order", false, "error", "rpc onFail");
                showToast(2, "");
                hideLoadingView();
            }

            public void onFatal(Throwable throwable) {
                MonitorUtils.receipt(isPre, "order", false, "error", "rpc onFatal");
                showToast(2, "");
                hideLoadingView();
            }
        });
    }

    private void queryRefuseReasons(final String orderNo, final String userId) {
        //show loading view
        showLoadingView();
        //query reasons
        OrderQueryReasonRpc queryRequest = new OrderQueryReasonRpc("REJECT");
        queryRequest.execute(new RpcManager.RpcResponseListener<OrderQueryReasonResponse>() {
            @Override
            public void onSuccess(OrderQueryReasonResponse orderQueryResponse) {
                hideLoadingView();
                if (orderQueryResponse == null) {
                    showToast(2, "");
                    return;
                }
                Map<String, String> reasonMap = orderQueryResponse.getReasonRes();
                if (reasonMap == null || reasonMap.size() == 0) {
                    showToast(2, "");
                    return;
                }
                //show reasonView 指定代码原因
                showReasonView(orderNo, userId, reasonMap);
            }

            public void onFail(RpcException e) {
                showToast(2, "");
                hideLoadingView();

            }

            public void onFatal(Throwable throwable) {
                showToast(2, "");
                hideLoadingView();
            }
        });

    }

    public void refuseOrderNew(final String orderNo, String userId, String reasonCode) {
        //show loading view
        showLoadingView();
        OrderRefuseNewRpc refuseRequest = new OrderRefuseNewRpc(orderNo, userId, reasonCode);
        refuseRequest.execute(new RpcManager.RpcResponseListener<OrderRefuseNewResponse>() {
            @Override
            public void onSuccess(OrderRefuseNewResponse rpcResponse) {
                hideLoadingView();
                if (rpcResponse == null) {
                    refuseOrder(orderNo, userId, reasonCode);
                    return;
                } else if (rpcResponse.isSuccess()) {
                    if (TextUtils.isEmpty(rpcResponse.getResultCode()) && TextUtils.isEmpty(rpcResponse.getResultDesc())) {
                        showToast(0, "拒绝成功");
                    } else {
                        showToast(1, rpcResponse.getResultDesc());
                    }
                    removeOrder(orderNo);

                } else {
                    refuseOrder(orderNo, userId, reasonCode);
                }

            }

            public void onFail(RpcException e) {
                hideLoadingView();
                refuseOrder(orderNo, userId, reasonCode);
            }

            public void onFatal(Throwable throwable) {
                hideLoadingView();
                refuseOrder(orderNo, userId, reasonCode);
            }
        });

    }

    public void refuseOrder(final String orderNo, String userId, String reasonCode) {
        //show loading view
        showLoadingView();
        OrderRefuseRpc refuseRequest = new OrderRefuseRpc(orderNo, userId, reasonCode);
        refuseRequest.execute(new RpcManager.RpcResponseListener<OrderBaseResponse>() {
            @Override
            public void onSuccess(final OrderBaseResponse rpcResponse) {
                hideLoadingView();
                if (rpcResponse == null) {
                    showToast(2, "");
                } else {
                    if (rpcResponse.isSuccess()) {
                        if (TextUtils.isEmpty(rpcResponse.getErrorCode()) && TextUtils.isEmpty(rpcResponse.getErrorMessage())) {
                            showToast(0, "拒绝成功");
                        } else {
                            showToast(1, rpcResponse.getErrorMessage());
                        }
                        removeOrder(orderNo);
                    } else {
                        showToast(1, rpcResponse.getErrorMessage());
                    }
                }
            }

            public void onFail(RpcException e) {
                showToast(2, "");
                hideLoadingView();
            }

            public void onFatal(Throwable throwable) {
                showToast(2, "");
                hideLoadingView();
            }
        });

    }

    private void printOrder(final String orderNo, final String userId, final String header) {
        OrderPrintRpc request = new OrderPrintRpc(orderNo, userId);
        request.execute(new RpcManager.RpcResponseListener<OrderPrintResponse>() {
            @Override
            public void onSuccess(final OrderPrintResponse printResponse) {
                if (printResponse == null) {
                    return;
                }
                if (!TextUtils.isEmpty(header)) {
                    printResponse.setHeader(header);
                }
                JSONObject ticketInfo = PrintManager.getInstance().getTicketInfo(printResponse);
                if (ticketInfo == null) {
                    MonitorUtils.print(printResponse.getPrintType(), false, "fail");
                } else {
                    PrintManager.getInstance().printOrder(ticketInfo, new PrintManager.IPrintListener() {
                        @Override
                        public void onSuccess() {
                            MonitorUtils.print(printResponse.getPrintType(), false, "success");
                            //print success
                        }

                        @Override
                        public void onFail() {
                            MonitorUtils.print(printResponse.getPrintType(), false, "fail");
                            PrintManager.getInstance().insertPrintData(orderNo);
                        }
                    });
                }

            }

            public void onFail(RpcException e) {
                showToast(2, "");
            }

            public void onFatal(Throwable throwable) {
                showToast(2, "");
            }
        });
    }

    public void refreshTab() {
        OrderEvent event = new OrderEvent();
        event.setType("order_refresh");
        event.setAppKey(appKey);
        EventBusManager.getInstance().post(event);
    }

    public void removeOrder(String orderNo) {
        OrderEvent deleteEvent = new OrderEvent();
        deleteEvent.setType("order_remove");
        deleteEvent.setAppKey(appKey);
        deleteEvent.setOrderId(orderNo);
        EventBusManager.getInstance().post(deleteEvent);
    }

    public void showLoadingView() {
        if (context == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new KBProgressDialog(context);
            loadingDialog.setMessage("加载中");
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoadingView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showSettingDialog() {
        if (context == null) {
            return;
        }
        KBNoticeDialog dialog = new KBNoticeDialog(context, "未连接打印机", "请检查蓝牙开关和打印机设置", "去查看", "取消", true);
        dialog.setPositiveListener(new AUNoticeDialog.OnClickPositiveListener() {
            public void onClick() {
                SchemeUtils.startApp("30000040", null);

            }
        });
        dialog.show();
    }

    public void showPhoneDialog(final String phone) {
        if (context == null) {
            return;
        }
        KBNoticeDialog dialog = new KBNoticeDialog(context, null, phone, "呼叫", "取消", true);
        dialog.setPositiveListener(new AUNoticeDialog.OnClickPositiveListener() {
            public void onClick() {
                PhoneUtils.call(context, phone);
            }
        });
        dialog.show();
    }

    public void showRefuseDialog(final String orderNo, final String userId) {
        if (context == null) {
            return;
        }
        KBNoticeDialog dialog = new KBNoticeDialog(context, "拒单会损害顾客体验", "您可能需承担相应的责任，请谨慎操作", "再考虑下", "拒单", true);
        dialog.setNegativeListener(new AUNoticeDialog.OnClickNegativeListener() {
            public void onClick() {
                queryRefuseReasons(orderNo, userId);
            }
        });
        dialog.show();
    }

    public void showPermissionDialog() {
        if (context == null) {
            return;
        }
        KBNoticeDialog dialog = new KBNoticeDialog(context, "没有退款/拒单/取消订单权限", "请通知您的老板为您开通权限", null, "朕知道了", true);
        dialog.show();
    }


    /**
     * type 0: success, 1: failure with message, 2: busy warning
     */
    public void showToast(int type, String content) {
        if (context == null) {
            return;
        }
        if (type == 0) {
            int imageId = context.getResources().getIdentifier("toast_ok", "drawable", "com.alipay.mobile.antui");
            KBToast.makeToast(context, imageId, content, Toast.LENGTH_SHORT).show();
        } else if (type == 1) {
            int imageId = context.getResources().getIdentifier("toast_false", "drawable", "com.alipay.mobile.antui");
            KBToast.makeToast(context, imageId, content, Toast.LENGTH_SHORT).show();
        } else if (type == 2) {
            int imageId = context.getResources().getIdentifier("toast_warn", "drawable", "com.alipay.mobile.antui");
            KBToast.makeToast(context, imageId, "掌柜很忙\n请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    public void showReasonView(String orderNo, String userId, Map<String, String> reasonMap) {
        if (context == null || templateContext == null || reasonMap == null || reasonMap.size() == 0) {
            return;
        }
        final List<PopupItem> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : reasonMap.entrySet()) {
            String key = String.valueOf(entry.getKey());
            String value = String.valueOf(entry.getValue());
            PopupItem popupItem = new PopupItem(value, key);
            list.add(popupItem);
        }
        final OrderReasonView reasonView = new OrderReasonView(context, "拒单原因", list);
        reasonView.setTips("提醒：如发现恶意虚假或不符实时，平台会进行处罚");
        reasonView.setPopupViewEventListener(new OrderReasonView.OnPopupViewEventListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSelect(PopupItem item) {
                if (item == null || TextUtils.isEmpty(item.getCode())) {
                    return;
                }
                if (ConfigManager.getInstance().isOrderAcceptNewEnable()) {
                    refuseOrderNew(orderNo, userId, item.getCode());
                } else {
                    refuseOrder(orderNo, userId, item.getCode());

                }
            }
        });
        reasonView.showAtLocation(templateContext.rootView, Gravity.TOP, 0, 0);
    }

    private View inflateView(TemplateContext templateContext, String tag) {
        String layoutName = getConfigValue(templateContext.data, tag);
        return MistLayoutInflater.from(templateContext.rootView.getContext()).inflate(layoutName, null, false);
    }

    private String getConfigValue(Object data, String tag) {
        if (data instanceof JSONObject) {
            JSONObject jsonData = (JSONObject) data;
            if (jsonData.containsKey("_config")) {
                return jsonData.getJSONObject("_config").getString(tag);
            }
        }
        return null;
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    private static class OrderWaitHolder extends ResolverHolder {

        public LinearLayout mHeaderContainer;
        public LinearLayout mFoodContainer;
        public LinearLayout mAmountContainer;
        public LinearLayout mFooterContainer;

        public OrderWaitHolder(View itemView) {
            mHeaderContainer = (LinearLayout) itemView.findViewWithTag("order_header_container");
            mFoodContainer = (LinearLayout) itemView.findViewWithTag("order_food_container");
            mAmountContainer = (LinearLayout) itemView.findViewWithTag("order_amount_container");
            mFooterContainer = (LinearLayout) itemView.findViewWithTag("order_footer_container");
        }
    }
}
