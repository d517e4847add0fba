/*
 * Renders a closed or refunded order card from a JSON order object inside a template-driven view
 * system. prepare wraps the root view in a holder that looks up three containers by tag, and
 * resolve clears them and fills each with a view inflated from template markup stored under the
 * data's "_config" object. Each bind method wires click listeners and then hands its view and the
 * order data to MistViewBinder. The dish list is built lazily on the first expand and discarded on
 * collapse. Fields set in resolve are shared by every card this instance binds, and listeners read
 * them at click time.
 */
package com.lorrezo.android.app.order.resolver;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.m.common.monitor.MonitorFactory;
import com.alipay.m.common.util.StringUtil;
import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.utils.DateUtils;
import com.lorrezo.android.app.order.utils.DimUtils;
import com.lorrezo.android.app.order.utils.PhoneUtils;
import com.lorrezo.android.app.order.utils.SchemeUtils;
import com.lorrezo.android.mist.api.IResolver;
import com.lorrezo.android.mist.api.TemplateContext;
import com.lorrezo.android.mist.core.Actor;
import com.lorrezo.android.mist.core.MistLayoutInflater;
import com.lorrezo.android.mist.core.MistViewBinder;
import com.lorrezo.m.ui.dialog.KBNoticeDialog;

import java.util.List;

/**
 * Resolves one order per resolve call; the order JSON must carry both the display fields and a
 * "_config" object holding template markup.
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderClosedResolver implements IResolver {
    /**
     * These are keys into the data's "_config" object, not template markup; inflateTemplate uses
     * them to fetch the markup.
     */
    private static final String headerTemplate = "orderHeader";
    private static final String foodTemplate = "orderFood";
    private static final String amountTemplate = "orderAmount";
    private static final String footerTemplate = "orderFooter";
    private static final String foodItemTemplate = "foodItem";
    private static final String foodDetailTemplate = "foodDetailItem";

    /**
     * Overwritten from the order data on every resolve; tabPosition is read inside click listeners
     * when the click happens, so every card bound by this instance uses the value from the most
     * recent resolve.
     */
    private String appKey;
    private String shopId;
    private String shopName;
    private String tabPosition;

    /**
     * logisticsStatus is compared only against this value; any other status, including null, is
     * shown as a closed trade.
     */
    private static final String refundStatus = "HAS_REFUND";
    private static final String closedStatus = "TRADE_CLOSED";

    /**
     * Called with the inflated root view; the holder caches the container lookups so resolve does
     * not repeat them.
     */
    @Override
    public ResolverHolder prepare(View rootView, Object config) {
        return new OrderClosedHolder(rootView);
    }

    /**
     * With null data, returns true without touching any view; otherwise data must be a JSONObject
     * or the cast throws.
     */
    @Override
    public boolean resolve(TemplateContext tc, ResolverHolder holder) {
        OrderClosedHolder orderClosedHolder = (OrderClosedHolder) holder;
        Object data = tc.data;
        if (data == null) {
            return true;
        }

        JSONObject orderObject = (JSONObject) data;
        appKey = orderObject.getString("appKey");
        shopId = orderObject.getString("shopId");
        shopName = orderObject.getString("shopName");
        tabPosition = orderObject.getString("tabPosition");

        // A holder can be resolved again for another order, so old children are removed first;
        // without this each resolve would stack another header, food section and footer.
        orderClosedHolder.mHeaderContainer.removeAllViews();
        orderClosedHolder.mFoodContainer.removeAllViews();
        orderClosedHolder.mFooterContainer.removeAllViews();

        bindHeader(tc, orderObject, orderClosedHolder.mHeaderContainer, headerTemplate);
        bindFood(tc, orderObject, orderClosedHolder.mFoodContainer, foodTemplate);
        bindFooter(tc, orderObject, orderClosedHolder.mFooterContainer, footerTemplate);

        return false;
    }

    /**
     * Inflates the header template, fills status, user, time and phone views, then adds it to the
     * container and binds it.
     */
    private void bindHeader(final TemplateContext tc, final JSONObject orderData, LinearLayout container, String key) {
        View headerView = inflateTemplate(tc, key);

        RelativeLayout headerLayout = headerView.findViewWithTag("order_title_layout");
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchemeUtils.jumpSheme(orderData.getString("orderDetailUrl"));
            }
        });

        // "已退款" (refunded) only for HAS_REFUND; every other status, null included, shows "交易关闭".
        TextView statusView = headerView.findViewWithTag("order_status");
        String logisticsStatus = orderData.getString("logisticsStatus");
        if (TextUtils.equals(logisticsStatus, refundStatus)) {
            statusView.setText("已退款");
        } else {
            statusView.setText("交易关闭");
        }

        // Only the layout's visibility is decided here; no text is set on it in this method.
        LinearLayout reasonLayout = headerView.findViewWithTag("order_reason_layout");
        String cancelReason = orderData.getString("cancelReason");
        if (TextUtils.isEmpty(cancelReason)) {
            reasonLayout.setVisibility(View.GONE);
        } else {
            reasonLayout.setVisibility(View.VISIBLE);
        }

        TextView userNameView = headerView.findViewWithTag("order_user_name");
        // Checks key presence, not value, so a present dinerNum is appended after the user name as
        // "(用餐N人)".
        if (orderData.containsKey("dinerNum")) {
            // 包间信息将联系人和就餐人数一块显示
            userNameView.setText(orderData.getString("userName") + "(用餐" + orderData.getString("dinerNum") + "人)");
        } else {
            userNameView.setText(orderData.getString("userName"));
        }

        // Three cases: refunded shows the meal date plus "完成取餐"; not refunded with pre true shows
        // the date plus "取餐"; otherwise "尽快取餐". In the first two, a missing tokenMealTime leaves
        // the inflated text unchanged, e.g. pre=true without tokenMealTime.
        TextView userTimeView = headerView.findViewWithTag("order_user_time");
        if (TextUtils.equals(logisticsStatus, refundStatus)) {
            if (orderData.containsKey("tokenMealTime")) {
                userTimeView.setText(DateUtils.getMealDate(orderData.getLong("tokenMealTime")) + "完成取餐");
            }
        } else {
            // containsKey guards getBoolean, so an order without "pre" takes the "尽快取餐" branch.
            if (orderData.containsKey("pre") && orderData.getBoolean("pre")) {
                if (orderData.containsKey("tokenMealTime")) {
                    userTimeView.setText(DateUtils.getMealDate(orderData.getLong("tokenMealTime")) + "取餐");
                }
            } else {
                userTimeView.setText("尽快取餐");
            }
        }

        ImageView userPhone = headerView.findViewWithTag("order_user_phone");
        // Captured once at bind time, unlike tabPosition, which is read when the dialog is opened.
        final String userPhoneNum = orderData.getString("phoneNumber");
        userPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Placeholders N1 and N2 are replaced by tabPosition and the order's position;
                // e.g. "1" and "3" give "a736.b6806.c16492_1.d29258_3".
                String spm = "a736.b6806.c16492_N1.d29258_N2".replace("N1", tabPosition);
                spm = spm.replace("N2", orderData.getString("position"));
                MonitorFactory.behaviorClick(tc.rootView.getRootView(), spm);

                Context context = tc.rootView.getContext();
                showPhoneDialog(context, userPhoneNum);
            }
        });

        // Added to the container before binding, so the binder works on a view already in the
        // hierarchy.
        container.addView(headerView);
        MistViewBinder.from().bind(tc.env, tc.model, orderData, headerView, new Actor());
    }

    /**
     * Builds the collapsible dish section; dish rows are inflated only when the user expands it.
     */
    private void bindFood(final TemplateContext tc, final JSONObject orderData, LinearLayout container, String key) {
        View foodFrame = inflateTemplate(tc, key);

        RelativeLayout foodTitleLayout = foodFrame.findViewWithTag("order_food_title_layout");

        TextView foodTitle = foodFrame.findViewWithTag("order_food_title");
        final ImageView foodButton = foodFrame.findViewWithTag("food_button");
        final TextView foodDetailView = foodFrame.findViewWithTag("order_food_detail");
        final LinearLayout foodItemContainer = foodFrame.findViewWithTag("order_food_item_container");

        // Tapping the expanded dish list opens the same order detail link as the header title.
        foodItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到详情页
                SchemeUtils.jumpSheme(orderData.getString("orderDetailUrl"));
            }
        });

        final JSONArray foodItems = orderData.getJSONArray("dishDetails");
        // With dishes, the title shows the count (3 dishes give "原菜品明细(3)") and the section starts
        // collapsed.
        if (foodItems != null && foodItems.size() != 0) {
            foodTitle.setText("原菜品明细(" + foodItems.size() + ")");

            final Context context = tc.rootView.getContext();

            // 初始化展开和收起icon
            final int expandId = context.getResources().getIdentifier("order_detail_unfold", "drawable", "com.lorrezo.android.app.order");
            // Drawables are looked up by name in the fixed package; getIdentifier returns 0 when a
            // name is not found.
            final int foldId = context.getResources().getIdentifier("order_detail_fold", "drawable", "com.lorrezo.android.app.order");

            foodButton.setImageResource(expandId);
            foodItemContainer.setVisibility(View.GONE);
            foodDetailView.setVisibility(View.GONE);

            foodTitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 监控
                    String spm = "a736.b6806.c16492_N1.d29243_N2".replace("N1", tabPosition);
                    spm = spm.replace("N2", orderData.getString("position"));
                    MonitorFactory.behaviorClick(tc.rootView.getRootView(), spm);

                    // The item container's visibility is the only record of expanded or collapsed
                    // state.
                    if (foodItemContainer.getVisibility() == View.VISIBLE) {
                        // 当前是展开的，那么就需要收起
                        foodDetailView.setVisibility(View.GONE);
                        foodItemContainer.setVisibility(View.GONE);
                        // Removing the rows on collapse means each expand rebuilds them from
                        // foodItems; without this, rows would duplicate on every expand.
                        foodItemContainer.removeAllViews();
                        foodButton.setImageResource(expandId);
                    } else {
                        // 当前是收起的，那么需要展开
                        String remark = orderData.getString("remark");
                        if (!TextUtils.isEmpty(remark)) {
                            foodDetailView.setText("整单备注:" + remark);
                            foodDetailView.setVisibility(View.VISIBLE);
                        } else {
                            foodDetailView.setVisibility(View.GONE);
                        }


                        // Entries that are null or have an empty dishName are skipped, but i still
                        // counts original positions.
                        for (int i = 0; i < foodItems.size(); i++) {
                            JSONObject food = (JSONObject) foodItems.get(i);
                            if (food == null || TextUtils.isEmpty(food.getString("dishName"))) {
                                continue;
                            }

                            View foodItem = inflateTemplate(tc, foodItemTemplate);

                            TextView food_name = foodItem.findViewWithTag("food_name");
                            food_name.setText(food.getString("dishName"));

                            TextView food_count = foodItem.findViewWithTag("food_count");
                            food_count.setText("x" + food.getString("quantity"));

                            TextView food_amount = foodItem.findViewWithTag("food_amount");
                            food_amount.setText(food.getString("totalAmount"));

                            TextView foodRemark = foodItem.findViewWithTag("food_remark");
                            // memo is a JSON array string, flattened by getString into one line;
                            // an empty result hides the remark view.
                            String memo = getString(food.getString("memo"));
                            if (TextUtils.isEmpty(memo)) {
                                foodRemark.setVisibility(View.GONE);
                            } else {
                                foodRemark.setText(memo);
                                foodRemark.setVisibility(View.VISIBLE);
                            }

                            LinearLayout foodDetailContainer = foodItem.findViewWithTag("food_detail_container");
                            JSONArray subDishList = food.getJSONArray("subDishList");
                            // Sub-items with a null object or empty name are skipped; the
                            // container is still shown if the list is non-empty.
                            if (subDishList != null && subDishList.size() != 0) {
                                for (int j = 0; j < subDishList.size(); j++) {
                                    JSONObject dishObject = (JSONObject) subDishList.get(j);
                                    if (dishObject != null && !TextUtils.isEmpty(dishObject.getString("name"))) {
                                        View item = inflateTemplate(tc, foodDetailTemplate);

                                        TextView detailName = item.findViewWithTag("food_detail_name");
                                        // Sub-items typed "SIDE" get a "[加料]" (add-on) prefix
                                        // before the name.
                                        if (StringUtil.equals(dishObject.getString("type"), "SIDE")) {
                                            detailName.setText("[加料]" + dishObject.getString("name"));
                                        } else {
                                            detailName.setText(dishObject.getString("name"));
                                        }

                                        TextView detailCount = item.findViewWithTag("food_detail_count");
                                        detailCount.setText("x" + dishObject.getString("count"));

                                        foodDetailContainer.addView(item);
                                    }
                                }

                                foodDetailContainer.setVisibility(View.VISIBLE);
                            } else {
                                // 已经展开了，套餐中就不包含其他子套餐
                                foodDetailContainer.setVisibility(View.GONE);
                            }

                            // Adds 15dp top spacing to every row except index 0; because i counts
                            // skipped entries too, a first shown row gets padding if an earlier
                            // dish was skipped.
                            if (i > 0) {
                                foodItem.setPadding(0, DimUtils.dp2Px(context, 15), 0, 0);
                            }

                            foodItemContainer.addView(foodItem);
                        }

                        // Set last so the next click sees the expanded state and collapses.
                        foodItemContainer.setVisibility(View.VISIBLE);
                        foodButton.setImageResource(foldId);
                    }
                }
            });
        } else {
            // A null or empty dish list gets no count, hides the toggle button, and never receives
            // a title click listener.
            foodTitle.setText("原菜品明细");

            foodButton.setVisibility(View.GONE);
            foodItemContainer.setVisibility(View.GONE);
        }

        container.addView(foodFrame);
        MistViewBinder.from().bind(tc.env, tc.model, orderData, foodFrame, new Actor());
    }

    /**
     * Parses memo as a JSON array of strings and joins non-empty entries with "、"; e.g.
     * ["少辣","","去冰"] becomes "少辣、去冰". Null or empty input, an empty array or any parse exception
     * gives "".
     */
    public String getString(String memo) {
        if (TextUtils.isEmpty(memo)) {
            return "";
        }

        try {
            List<String> attrList = JSONObject.parseArray(memo, String.class);
            if (attrList == null || attrList.size() == 0) {
                return "";
            }

            String attr = "";
            for (int i = 0; i < attrList.size(); i++) {
                if (TextUtils.isEmpty(attrList.get(i))) {
                    continue;
                }

                // The separator goes only between entries, so empty entries never produce a
                // leading or doubled "、".
                if (!TextUtils.isEmpty(attr)) {
                    attr += "、";
                }
                attr += attrList.get(i);
            }

            return attr;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Shows the refund amount layout only when the status is HAS_REFUND and refundAmount is
     * non-empty; the amount text itself is not set here.
     */
    private void bindFooter(final TemplateContext tc, final JSONObject orderData, LinearLayout container, String key) {
        View footerView = inflateTemplate(tc, key);

        RelativeLayout refundLayout = footerView.findViewWithTag("refund_amount_layout");
        String refundAmount = orderData.getString("refundAmount");
        String logisticsStatus = orderData.getString("logisticsStatus");

        if (TextUtils.equals(logisticsStatus, refundStatus)) {
            if (TextUtils.isEmpty(refundAmount)) {
                refundLayout.setVisibility(View.GONE);
            } else {
                refundLayout.setVisibility(View.VISIBLE);
            }
        } else {
            refundLayout.setVisibility(View.GONE);
        }

        container.addView(footerView);
        MistViewBinder.from().bind(tc.env, tc.model, orderData, footerView, new Actor());
    }

    /**
     * Builds the dialog from the number and two button labels; only the positive button has a
     * listener, which passes the number to PhoneUtils.call.
     */
    public void showPhoneDialog(final Context context, final String phone) {
        KBNoticeDialog phoneDialog = new KBNoticeDialog(context, null, phone, "呼叫", "取消", true);
        phoneDialog.setPositiveListener(new AUNoticeDialog.OnClickPositiveListener() {
            @Override
            public void onClick() {
                PhoneUtils.call(context, phone);
            }
        });

        phoneDialog.show();
    }

    /**
     * Template markup comes from tc.data rather than an argument; in resolve this is the same
     * object as orderData.
     */
    private View inflateTemplate(TemplateContext tc, String key) {
        String templateText = getConfigValue(tc.data, key);
        return MistLayoutInflater.from(tc.rootView.getContext()).inflate(templateText, null, false);
    }

    /**
     * Returns null when data is not a JSONObject, has no "_config" key, or the key is missing
     * inside "_config".
     */
    private String getConfigValue(Object data, String configKey) {
        String value = null;
        if (data instanceof JSONObject) {
            JSONObject json = (JSONObject) data;
            if (json.containsKey("_config")) {
                JSONObject config = json.getJSONObject("_config");
                value = config.getString(configKey);
            }
        }
        return value;
    }

    /**
     * Holds the three containers found once in prepare and reused by every resolve on this holder.
     */
    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    private static class OrderClosedHolder extends ResolverHolder {
        public LinearLayout mHeaderContainer;
        public LinearLayout mFoodContainer;
        public LinearLayout mFooterContainer;

        /**
         * Lookups are by tag and cast to LinearLayout, so the root template must use these exact
         * tags on LinearLayouts.
         */
        public OrderClosedHolder(View rootView) {
            mHeaderContainer = (LinearLayout) rootView.findViewWithTag("order_header_container");
            mFoodContainer = (LinearLayout) rootView.findViewWithTag("order_food_container");
            mFooterContainer = (LinearLayout) rootView.findViewWithTag("order_footer_container");
        }
    }

    /**
     * The view-based overload does nothing and returns false; all binding goes through the
     * TemplateContext overload.
     */
    @Override
    public boolean resolve(View view, ResolverHolder holder, Object data) {
        return false;
    }

    /**
     * Returns null; prepare ignores its config argument anyway.
     */
    @Override
    public Object getConfig() {
        return null;
    }
}
