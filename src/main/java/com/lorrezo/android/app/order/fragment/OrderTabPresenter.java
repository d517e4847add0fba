/*
 * Drives one order-list tab. fetchData loads a page of orders over RPC and, when the tab or filter
 * asks for it, stamps date-group headers onto the blocks; renderResponse then pushes counters,
 * tips, empty or error states and the list into the view. On the waiting-for-acceptance tab,
 * loadAutoOrderData or refreshEmptyData also query order counts for the auto-accept banner or the
 * empty view. Order actions (accept, change table, start cooking, deliver, print) each run their
 * own RPC and report the outcome through toasts; acceptOrder can chain into orderPrint when
 * automatic printing is on. Callbacks that touch the view check getView() first, so a result that
 * arrives after the view is gone is dropped.
 */
package com.lorrezo.android.app.order.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.m.common.performance.mainlink.MainLinkRecorder;
import com.alipay.m.framework.interceptor.InterceptorObserver;
import com.alipay.m.framework.laucher.BasePresenter;
import com.alipay.m.store.rpc.vo.model.ShopVO;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.R;
import com.lorrezo.android.app.order.constants.Constants;
import com.lorrezo.android.app.order.data.DataRepository;
import com.lorrezo.android.app.order.fragment.view.OrderTipsView;
import com.lorrezo.android.app.order.manager.AccountManager;
import com.lorrezo.android.app.order.manager.PrintManager;
import com.lorrezo.android.app.order.manager.ShopManager;
import com.lorrezo.android.app.order.model.FilterItem;
import com.lorrezo.android.app.order.model.HeaderData;
import com.lorrezo.android.app.order.model.TabItem;
import com.lorrezo.android.app.order.rpc.OrderAcceptRpc;
import com.lorrezo.android.app.order.rpc.OrderChangeTableRpc;
import com.lorrezo.android.app.order.rpc.OrderCookingRpc;
import com.lorrezo.android.app.order.rpc.OrderDeliverRpc;
import com.lorrezo.android.app.order.rpc.OrderListRpc;
import com.lorrezo.android.app.order.rpc.OrderPrintRpc;
import com.lorrezo.android.app.order.rpc.model.Block;
import com.lorrezo.android.app.order.rpc.model.response.OrderBaseResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderListResponse;
import com.lorrezo.android.app.order.rpc.model.response.OrderPrintResponse;
import com.lorrezo.android.app.order.timer.TimerManager;
import com.lorrezo.android.app.order.utils.DateUtils;
import com.lorrezo.android.app.order.utils.MonitorUtils;
import com.lorrezo.android.app.order.utils.SchemeUtils;
import com.lorrezo.m.basedatacore.core.schedule.RpcManager;
import com.lorrezo.m.ui.basic.KBErrorPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for a single order tab. Its only state across calls is lastGroupDate, which lets date
 * headers continue correctly from one page to the next.
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderTabPresenter extends BasePresenter<OrderTabContact.View> implements OrderTabContact.Presenter {
    /**
     * Date of the last group header that addDateGroups wrote. It is kept across pages so that a
     * load-more page whose first order falls on the same day as the previous page's last order
     * gets no repeated header. It is reset to empty whenever a fetch starts with an empty cursor.
     */
    private String                lastGroupDate;
    private OrderListResponse     orderResponse;

    /**
     * Loads one page of orders. key is the tab status sent to OrderListRpc, cursor pages through
     * results, and fetchMode (INIT, REFRESH or LOAD_MORE) decides how the UI reacts to success and
     * failure. It returns without doing anything when no view is attached or tabItem is null.
     */
    @Override
    public void fetchData(final String key, final FilterItem filterItem, final TabItem tabItem, final String cursor, final ShopVO shop, final int fetchMode) {
        if(getView() == null || tabItem == null){
            return;
        }

        // shop must be non-null here, because it is read before any check. A shop whose root
        // category id differs from this fixed string gets an empty-type error page with the
        // category tips, and no RPC is sent.
        if (!TextUtils.equals(shop.getRootCategoryId(), "2015050700000000")) {
            getView().showErrorView(KBErrorPage.TYPE.EMPTY, getResourceText(R.string.error_view_category_tips), getResourceText(R.string.error_view_category_subtips),
                    null, null);
            return;
        }

        // Initial and refresh loads start over from the top, so pending timers are cleared, the
        // loading view is shown and the filter's red dot is hidden. Load-more leaves the current
        // screen alone.
        if (fetchMode == Constants.Value.PAGE_STATE_INIT || fetchMode == Constants.Value.PAGE_STATE_REFRESH) {
            TimerManager.getInstance().clear();
            getView().showLoadingView();
            if (filterItem != null) {
                getView().hideFilterRedPoint(filterItem.getKey());
            }
        }
        String filterKey;
        // A missing filter is sent to the RPC as an empty filter key.
        if(filterItem == null){
            filterKey = "";
        }else{
            filterKey = filterItem.getKey();
        }
        // These calls close the pre-RPC startup phase and open the RPC phase. onSuccessAtBg,
        // onFail and onFatal each close the RPC phase again.
        MainLinkRecorder.getInstance().endLinkRecordPhase("LINK_ORDER_STARTUP","PHASE_ORDER_BEFORE_RPC");
        MainLinkRecorder.getInstance().startLinkRecordPhase("LINK_ORDER_STARTUP","PHASE_ORDER_RPC");
        new OrderListRpc(key, filterKey, cursor, shop).execute(new RpcManager.RpcExtendResponseListener<OrderListResponse>() {

            @Override
            public void onSuccessAtBg(OrderListResponse result) {
                MainLinkRecorder.getInstance().endLinkRecordPhase("LINK_ORDER_STARTUP","PHASE_ORDER_RPC");
                if (getView() != null) {
                    MainLinkRecorder.getInstance().startLinkRecordPhase("LINK_ORDER_STARTUP","PHASE_MIST");
                    // Tracking arguments are the shop id and name, the tab key and a 1-based tab
                    // position. For example, position 0 is sent as "1". All four are skipped if
                    // shop is null.
                    Map<String, Object> behaviorArg = new HashMap<String, Object>();
                    if (shop != null) {
                        behaviorArg.put("shopId", shop.getEntityId());
                        behaviorArg.put("shopName", shop.getEntityName());
                        behaviorArg.put("appKey", tabItem.getKey());
                        behaviorArg.put("tabPosition", String.valueOf(tabItem.getPosition()+1));
                    }
                    if (tabItem.hasTimeHeader() || (filterItem != null && filterItem.hasTimeHeader())) {
                        //cursor为空时，重置上一次的分组日期
                        if(TextUtils.isEmpty(cursor)){
                            lastGroupDate = "";
                        }
                        // Only the three known fetch modes hand data to the view in the dated
                        // branch. addDateGroups returns null when the result or its blocks are
                        // null, so prepareData can receive null here.
                        if (fetchMode == Constants.Value.PAGE_STATE_INIT || fetchMode == Constants.Value.PAGE_STATE_REFRESH || fetchMode == Constants.Value.PAGE_STATE_LOAD_MORE) {
                        	getView().prepareData(addDateGroups(result), behaviorArg, fetchMode);
                        }
                    } else {
                    	getView().prepareData(result, behaviorArg, fetchMode);
                    }

                    // Stores the server's auto-accept switches on the shop. loadAutoOrderData
                    // later reads them back through ShopManager's auto modes to choose its banner.
                    if(result != null){
                        ShopManager.getInstance().updateShop(shop,result.isAutoOrderSwitch(),result.isAutoPreOrderSwitch());
                    }
                }
            }

            @Override
            public void onSuccess(OrderListResponse result) {
                if(getView() != null) {
                    HeaderData headerData = new HeaderData();
                    if (result != null && isWaitOrderStatus(key)) {
                        if(fetchMode == Constants.Value.PAGE_STATE_INIT || fetchMode == Constants.Value.PAGE_STATE_REFRESH) {
                            getView().setOrderOvertime(result.getOrderOvertimeCount());
                            getView().setDeskRepertory(result.getDeskRepertory());
                            getView().setPhoneSetting(result.hasPhone());
                            headerData.setDeskRepertory(result.getDeskRepertory());
                        }
                    }

                    if (result != null) {
                        getView().parseTabSum(result.getTabSum());
                    }
                    renderResponse(result, headerData, tabItem.getKey(), shop, fetchMode, tabItem.getTips());
                    getView().hideLoadingView();
                    MainLinkRecorder.getInstance().endLinkRecordPhase("LINK_ORDER_STARTUP","PHASE_MIST");
                    MainLinkRecorder.getInstance().endLinkRecordPhase("LINK_ORDER_STARTUP","PHASE_ORDER_VIEWAPPEAR");
                    // Commits the startup performance link, tagged "admin" or "operator" according
                    // to the account type.
                    MainLinkRecorder.getInstance().commitLinkRecord("LINK_ORDER_STARTUP", AccountManager.getInstance().isAdminAccount()?"admin":"operator");
                }
            }

            // A failed load shows the full network error page only on INIT and a toast on REFRESH.
            // LOAD_MORE only hides the loading view.
            public void onFail(RpcException e) {
                MainLinkRecorder.getInstance().endLinkRecordPhase("LINK_ORDER_STARTUP","PHASE_ORDER_RPC");
                //网络请求失败时
                if (getView() != null) {
                    getView().hideLoadingView();
                    if(fetchMode == Constants.Value.PAGE_STATE_INIT) {
                        getView().showNetErrorView();
                    } else if(fetchMode == Constants.Value.PAGE_STATE_REFRESH){
                        getView().showToast(2, "");
                    }
                }
            }

            // Handles a thrown failure the same way as onFail: it closes the RPC phase and shows
            // mode-dependent error feedback.
            public void onFatal(Throwable e) {
                MainLinkRecorder.getInstance().endLinkRecordPhase("LINK_ORDER_STARTUP","PHASE_ORDER_RPC");
                if (getView() != null) {
                    getView().hideLoadingView();
                    if(fetchMode == Constants.Value.PAGE_STATE_INIT) {
                        getView().showNetErrorView();
                    } else if(fetchMode == Constants.Value.PAGE_STATE_REFRESH){
                        getView().showToast(2, "");
                    }
                }
            }
        });
    }
	
	@Override
	public void loadAutoOrderData(final ShopVO shop, String orderDate) {
        if(shop == null){
            return;
        }
        List<String> orderKey = new ArrayList<>();
        orderKey.add("auto_receipt_success");
        orderKey.add("print_fail");
        addSubscription(DataRepository.getInstance().loadOrderNum(shop.getEntityId(), orderDate, orderKey), new InterceptorObserver<Map<String, Integer>>() {
            @Override
            protected void onSuccess(Map<String, Integer> stringIntegerMap) {
                if(getView() != null && stringIntegerMap != null){
                    if(!ShopManager.getInstance().isAutoOrderMode() && ShopManager.getInstance().isAutoPreOrderMode()) {
                        getView().showAutoView(stringIntegerMap, getResourceText(R.string.auto_view_order_setting), getView().getItemCount() > 0, SchemeUtils.getScheme(Constants.Value.ORDER_ACCEPT_SETTING_APPID,shop));
                    } else if(ShopManager.getInstance().isAutoOrderMode() && !ShopManager.getInstance().isAutoPreOrderMode()) {
                        getView().showAutoView(stringIntegerMap, getResourceText(R.string.auto_view_pre_order_setting), getView().getItemCount() > 0, SchemeUtils.getScheme(Constants.Value.ORDER_ACCEPT_SETTING_APPID,shop));
                    } else if(ShopManager.getInstance().isAutoOrderMode() && ShopManager.getInstance().isAutoPreOrderMode()) {
                        if (getView().getItemCount() > 0) {
                            getView().showAutoView(stringIntegerMap, getResourceText(R.string.auto_view_has_order_tips), true, null);
                        } else {
                            getView().showOptimizeView(stringIntegerMap);
                        }
                    }
                }
            }

            protected void onFailure(Throwable e) {

            }
        });
	}

    @Override
    public void refreshEmptyData(ShopVO shop, String orderDate) {
        if(shop == null){
            return;
        }
        List<String> orderKey = new ArrayList<>();
        orderKey.add("print_fail");
        addSubscription(DataRepository.getInstance().loadOrderNum(shop.getEntityId(), orderDate, orderKey), new InterceptorObserver<Map<String, Integer>>() {
            @Override
            protected void onSuccess(Map<String, Integer> stringIntegerMap) {
                if(getView() != null && stringIntegerMap != null){
                    getView().refreshEmptyView(stringIntegerMap);
                }
            }

            protected void onFailure(Throwable e) {

            }
        });
    }

	/**
	 * Turns a list response into one of three outcomes: a null result, an empty block list, or a
	 * filled list that is bound to the view. The tips and auto-banner logic repeats in the empty
	 * load-more branch and the filled branch, so a change to one usually belongs in both.
	 */
	private void renderResponse(OrderListResponse result, HeaderData header, String tabKey, ShopVO shopInfo, int fetchMode, String tips) {
		// A null result gets the same feedback as an RPC failure: the error page on INIT, a toast
		// on REFRESH, and nothing on LOAD_MORE.
		if (result == null) {
			if(fetchMode == Constants.Value.PAGE_STATE_INIT){
				getView().showNetErrorView();
			}else if(fetchMode == Constants.Value.PAGE_STATE_REFRESH){
				getView().showToast(2, "");
			}
			return;
		}
		//如果转换后，发现pages列表为空，则显示空页面
        if (result.blocks == null || result.blocks.size() == 0) {
            // For an empty first page or refresh: if order service is off, an error page with a
            // setup action links to order settings. Otherwise tips are set first. The waiting tab
            // then either loads the auto counts and clears items (when either auto switch is on)
            // or shows the empty view plus the failed-print count. Any other tab gets a "no order"
            // error page.
            if(fetchMode == Constants.Value.PAGE_STATE_INIT || fetchMode == Constants.Value.PAGE_STATE_REFRESH){
				boolean isOrder = isWaitOrderStatus(tabKey);
                if (!result.isOrderServiceSwitch()) {
                    getView().showErrorView(KBErrorPage.TYPE.EMPTY, getResourceText(R.string.error_view_unset_tips), getResourceText(R.string.error_view_unset_subtips),
                            getResourceText(R.string.error_view_unset_action), SchemeUtils.getScheme(Constants.Value.ORDER_SETTING_APPID,shopInfo));
                } else {
                    if (result.isOrderServiceSwitch()) {
                        //如果订单服务已开通，且有开关，最新一次天切换时的提示
                        if (result.showTips() && !TextUtils.isEmpty(tips)) {
                            getView().setTipsView(View.VISIBLE, tips, null, OrderTipsView.SHOW_MODE_ONCE);
                        } else {
                            getView().setTipsView(View.GONE, null, null, OrderTipsView.SHOW_MODE_ALWAYS);
                        }
                    }

                    if(isOrder){
                        if(result.isAutoOrderSwitch() || result.isAutoPreOrderSwitch()){
                            loadAutoOrderData(shopInfo, DateUtils.getTodayDate());
                            getView().clearItem();
                        }else{
                            getView().showEmptyView();
                            refreshEmptyData(shopInfo, DateUtils.getTodayDate());
                        }
                    }else{
                        getView().showErrorView(KBErrorPage.TYPE.EMPTY, getResourceText(R.string.error_view_no_order_tips), "", "", null);
                    }
                }
            }
            //加载下一页时
            if (fetchMode == Constants.Value.PAGE_STATE_LOAD_MORE) {
				// An empty next page does not replace the screen. It updates tips and the auto
				// banner like a filled page, then calls bindData with false where the filled path
				// passes true, forwarding the server's lastOrderDate and hasNextPage.
				if (!result.isOrderServiceSwitch()) {
                    getView().setTipsView(View.VISIBLE, getResourceText(R.string.tips_view_unset_tips), SchemeUtils.getScheme(Constants.Value.ORDER_SETTING_APPID,shopInfo), OrderTipsView.SHOW_MODE_ALWAYS);
                }
                if (result.isOrderServiceSwitch()) {
                    //如果订单服务已开通，且有开关，最新一次天切换时的提示
                    if (result.showTips() && !TextUtils.isEmpty(tips)) {
                        getView().setTipsView(View.VISIBLE, tips, null, OrderTipsView.SHOW_MODE_ONCE);
                    } else {
                        getView().setTipsView(View.GONE, null, null, OrderTipsView.SHOW_MODE_ALWAYS);
                    }
                }
				if(isWaitOrderStatus(tabKey)){
					if(result.isAutoOrderSwitch() || result.isAutoPreOrderSwitch()){
						loadAutoOrderData(shopInfo, DateUtils.getTodayDate());
					}else{
						getView().hideAutoView();
					}
				}
				getView().bindData(header, tabKey, fetchMode, result.lastOrderDate, false, result.hasNextPage);
			}
            return;
        }
        // With order service off, a persistent tips bar links to order settings. With it on, the
        // tab's tips text is shown once when the server sets showTips and the text is non-empty;
        // otherwise the bar is hidden.
        if (!result.isOrderServiceSwitch()) {
            getView().setTipsView(View.VISIBLE, getResourceText(R.string.tips_view_unset_tips), SchemeUtils.getScheme(Constants.Value.ORDER_SETTING_APPID,shopInfo), OrderTipsView.SHOW_MODE_ALWAYS);
        }
        if (result.isOrderServiceSwitch()) {
            //如果订单服务已开通，且有开关，最新一次天切换时的提示
            if (result.showTips() && !TextUtils.isEmpty(tips)) {
                getView().setTipsView(View.VISIBLE, tips, null, OrderTipsView.SHOW_MODE_ONCE);
            } else {
                getView().setTipsView(View.GONE, null, null, OrderTipsView.SHOW_MODE_ALWAYS);
            }
        }

        // Only the waiting tab has the auto banner. It is refreshed when either auto switch is on
        // and hidden when both are off.
        if(isWaitOrderStatus(tabKey)){
			if(result.isAutoOrderSwitch() || result.isAutoPreOrderSwitch()){
				loadAutoOrderData(shopInfo,DateUtils.getTodayDate());
			}else{
				getView().hideAutoView();
			}
        }

		// The filled path binds with true and then initialises the unread view for the same fetch
		// mode.
		getView().bindData(header, tabKey, fetchMode, result.lastOrderDate, true, result.hasNextPage);
		getView().initUnreadView(fetchMode);
	}

    /**
     * 当前订单状态是等待接单
     */
    private boolean isWaitOrderStatus(String tabKey){
        // TextUtils.equals accepts null, so a null tab key simply yields false.
        return TextUtils.equals(tabKey, "WAIT_ORDER");
    }

    private String getResourceText(int resId){
        // Returns null when no view is attached.
        return getView() == null ? null : getView().getResString(resId);
    }

    /**
     * 以date为分隔符，显示header
     */
    private OrderListResponse addDateGroups(OrderListResponse response){
        // Returns null for a missing response or block list. Otherwise it edits block data in
        // place and returns the same response object.
        if(response == null || response.blocks == null){
            return null;
        }
        // Each block's data must be a JSONObject or null. For example, with lastGroupDate empty
        // and orders dated A, A, B, the first block gets groupTitle A and hasDivider, the second
        // gets nothing, and the third gets B. If the next page starts with a B order, it gets no
        // header. A block whose date formats to empty is skipped and leaves lastGroupDate
        // unchanged.
        for(Block block : response.blocks){
            if(block != null){
                JSONObject object = (JSONObject) block.data;
                if(object != null){
                    String groupDate = DateUtils.getOrderDate(object.getDate("orderTime"));
                    if(!TextUtils.isEmpty(groupDate) && !TextUtils.equals(lastGroupDate, groupDate)){
                        object.put("groupTitle", groupDate);
                        object.put("hasDivider", true);
                        lastGroupDate = groupDate;
                    }
                }
            }
        }
        return response;
    }

	@Override
	public void acceptOrder(final String orderId, final String userId, String tableNo) {
        if(getView() != null){
            getView().showLoadingView();
        }
		new OrderAcceptRpc(orderId, userId, tableNo).execute(new RpcManager.RpcResponseListener<OrderBaseResponse>() {
			@Override
			public void onSuccess(OrderBaseResponse result) {
                if(getView() != null){
                    getView().hideLoadingView();
                    if(result == null){
                        getView().showToast(2, "");
                        return;
                    }

                    // On full success with printing disabled, the order is logged as a print
                    // failure, queued in the print data and the settings dialog opens. With auto
                    // print on, a receipt print starts and the order is then removed below.
                    // Otherwise the order is queued (only if printing is enabled, so a disabled
                    // printer queues it just once), removed, and the method returns. A server
                    // error message still removes the order. isSuccess false shows the message and
                    // keeps the order.
                    if(result.isSuccess()){
                        //返回结果中无errorCode则接单成功
                        if(TextUtils.isEmpty(result.getErrorCode()) && TextUtils.isEmpty(result.getErrorMessage())){
                            getView().showToast(0, "接单成功");
                            if(!PrintManager.getInstance().isEnable()){
                                MonitorUtils.print("", false, "fail");
                                PrintManager.getInstance().insertPrintData(orderId);
                                getView().showSettingDialog();
                            }
                            if(PrintManager.getInstance().isAuto()){
                                orderPrint(orderId, userId,"PRINT_RECEIPT");
                                MonitorUtils.receipt(true, "order", false, "success", "");
                            }else{
                                if(PrintManager.getInstance().isEnable()){
                                    MonitorUtils.print("", false, "fail");
                                    PrintManager.getInstance().insertPrintData(orderId);
                                }
                                getView().removeItem(orderId);
                                return;
                            }
                        }else{
                            //返回错误提示
                            getView().showToast(1, result.getErrorMessage());
                            MonitorUtils.receipt(true, "order", false, "fail", result.getErrorMessage());
                        }
                        getView().removeItem(orderId);
                    }else{
                        getView().showToast(1, result.getErrorMessage());
                        MonitorUtils.receipt(true, "order", false, "fail", result.getErrorMessage());
                    }
                }
			}

			// RPC failures are recorded for monitoring with their callback name, then a toast is
			// shown and loading hidden. The order stays in the list.
			public void onFail(RpcException e) {
				if(getView() != null) {
                    MonitorUtils.receipt(true, "order", false, "error", "rpc onFail");
                    getView().showToast(2, "");
                    getView().hideLoadingView();
                }
			}

			public void onFatal(Throwable e) {
				if(getView() != null) {
                    MonitorUtils.receipt(true, "order", false, "error", "rpc onFatal");
                    getView().showToast(2, "");
                    getView().hideLoadingView();
                }
			}
		});
	}

	@Override
	public void changeTable(String orderId, String userId, String tableNo) {
		if(getView() != null){
			getView().showLoadingView();
		}
		new OrderChangeTableRpc(orderId, userId, tableNo).execute(new RpcManager.RpcResponseListener<OrderBaseResponse>() {
			@Override
			public void onSuccess(OrderBaseResponse result) {
				if(getView() != null){
					getView().hideLoadingView();
                    if(result == null){
                        getView().showToast(2, "");
                        return;
                    }

					if(result.isSuccess()) {
                        //返回结果中无errorCode则更换成功
                        if (TextUtils.isEmpty(result.getErrorCode()) && TextUtils.isEmpty(result.getErrorMessage())) {
                            getView().showToast(0, "更换成功");
							getView().refreshData();
                        } else {
                            //返回错误提示
                            getView().showToast(1, result.getErrorMessage());
                        }
                    }else{
                        getView().showToast(1, result.getErrorMessage());
                    }
				}
			}

			public void onFail(RpcException e) {
				if(getView() != null){
					getView().showToast(2, "");
					getView().hideLoadingView();
				}
			}

			public void onFatal(Throwable e) {
				if(getView() != null){
					getView().showToast(2, "");
					getView().hideLoadingView();
				}
			}
		});
	}

	@Override
	public void orderCooking(String orderId, String userId) {
        if(getView() != null){
            getView().showLoadingView();
        }
		new OrderCookingRpc(orderId, userId).execute(new RpcManager.RpcResponseListener<OrderBaseResponse>() {
			@Override
			public void onSuccess(OrderBaseResponse result) {
				if(getView() != null){
                    getView().hideLoadingView();
					if(result == null){
						getView().showToast(2, "");
						return;
					}

					if(result.isSuccess()) {
						//返回结果中无errorCode则操作成功
						if (TextUtils.isEmpty(result.getErrorCode()) && TextUtils.isEmpty(result.getErrorMessage())) {
							getView().showToast(0, "已开始备餐");
							getView().refreshData();
						} else {
							//返回错误提示
							getView().showToast(1, result.getErrorMessage());
						}
					}else{
						getView().showToast(1, result.getErrorMessage());
					}
				}
			}

			public void onFail(RpcException e) {
				if(getView() != null){
					getView().showToast(2, "");
					getView().hideLoadingView();
				}
			}

			public void onFatal(Throwable e) {
				if(getView() != null){
					getView().showToast(2, "");
					getView().hideLoadingView();
				}
			}
		});
	}

	@Override
	public void orderDeliver(String orderId, String userId) {
        if(getView() != null){
            getView().showLoadingView();
        }
		new OrderDeliverRpc(orderId, userId).execute(new RpcManager.RpcResponseListener<OrderBaseResponse>() {
			@Override
			public void onSuccess(OrderBaseResponse result) {
				if(getView() != null){
                    getView().hideLoadingView();
					if(result == null){
						getView().showToast(2, "");
						return;
					}

					if(result.isSuccess()) {
						//返回结果中无errorCode则取餐成功
						if (TextUtils.isEmpty(result.getErrorCode()) && TextUtils.isEmpty(result.getErrorMessage())) {
							getView().showToast(0, "取餐成功");
							getView().refreshData();
						} else {
							//返回错误提示
							getView().showToast(1, result.getErrorMessage());
						}
					}else{
						getView().showToast(1, result.getErrorMessage());
					}
				}
			}

			public void onFail(RpcException e) {
				if(getView() != null){
					getView().showToast(2, "");
					getView().hideLoadingView();
				}
			}

			public void onFatal(Throwable e) {
				if(getView() != null){
					getView().showToast(2, "");
					getView().hideLoadingView();
				}
			}
		});
	}

	@Override
	public void orderPrint(final String orderId, final String userId, final String printScheme) {
		new OrderPrintRpc(orderId, userId, "").execute(new RpcManager.RpcResponseListener<OrderPrintResponse>() {
			@Override
			public void onSuccess(final OrderPrintResponse result) {
				if(result != null){
					JSONArray data = new JSONArray();
					if(TextUtils.equals(printScheme, "PRINT_RECEIPT")){
						data.add(PrintManager.getInstance().getTicketInfo(result));
					}else if(TextUtils.equals(printScheme, "PRINT_KITCHEN")){
						if(!PrintManager.getInstance().isKitchenEnable()){
							return;
						}
						if(PrintManager.getInstance().isKitchenSliceEnable()){
							result.setPrintType("KITCHEN_SLICE");
							data = PrintManager.getInstance().getTicketArrayInfo(result);
						}else{
							result.setPrintType("KITCHEN");
							data.add(PrintManager.getInstance().getTicketInfo(result));
						}
					}

					// An empty or null ticket list, which includes any unknown scheme, is logged
					// as a print failure under the result's print type and nothing is printed.
					if(data == null || data.size() < 1){
						MonitorUtils.print(result.getPrintType(), false, "fail");
						return;
					}
					// The print outcome goes only to monitoring; the view is not told.
					PrintManager.getInstance().printOrder(data, new PrintManager.IPrintListener() {
						@Override
						public void onSuccess() {
							MonitorUtils.print(result.getPrintType(), false, "success");
						}

						@Override
						public void onFail() {
							MonitorUtils.print(result.getPrintType(), false, "fail");
						}
					});
				}
			}

			// A failed print request only shows a toast when a view is attached; nothing is logged
			// for monitoring here.
			public void onFail(RpcException e) {
				if(getView() != null){
                    getView().showToast(2, "");
                }
			}

			public void onFatal(Throwable e) {
                if(getView() != null){
                    getView().showToast(2, "");
                }
            }
		});
	}
}
