/*
 * Tells the sync service that a pushed order message was handled, tagging the report with this
 * device's id. run wraps the report so that any exception is logged instead of escaping the
 * executor thread.
 */
package com.lorrezo.android.app.order.queue;

import com.alipay.m.infrastructure.sync.SyncServiceInvoke;
import com.alipay.m.infrastructure.sync.rpc.MessageFeedBackReq;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.manager.DeviceManager;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderFeedbackTask extends OrderTask {

    private static final String logTag = "OrderTask";

    private String messageId;

    public OrderFeedbackTask(String messageId) {
        // No order or user id is needed; unlike the parent's run, this run does not check them.
        super("", "");
        this.messageId = messageId;
    }

    @Override
    public void run() {
        try {
            feedback();
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(logTag, e);
        }
    }

    public void feedback() {
        LoggerFactory.getTraceLogger().info(logTag, "feedback");
        MessageFeedBackReq request = new MessageFeedBackReq();
        request.messageId = messageId;
        // The status is always reported as SUCCESS, whatever happened to the order itself.
        request.status = "SUCCESS";
        request.bizScene = "PUSH_ORDER";
        request.targetId = DeviceManager.getInstance().getDeviceId();
        request.targetType = "DEVICE";
        request.channelType = "MOBILE_SYNC";
        request.timestamp = System.currentTimeMillis();
        SyncServiceInvoke.getInstance().reportMsgFeedback(request);
    }

}
