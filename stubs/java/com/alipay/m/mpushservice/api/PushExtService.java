/* Stand-in for the merchant host's PushExtService (not available here): holds the sync
   callbacks, hands each pushed order message to them (pushSyncMessage, called by the order
   backend replacement) and records the local notifications it is asked to show. */
package com.alipay.m.mpushservice.api;

import com.alipay.m.mpushservice.api.model.LocalPushNotification;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushExtService {
    private final List<SyncBillOrderCallBack> callBacks = new CopyOnWriteArrayList<SyncBillOrderCallBack>();
    private final List<LocalPushNotification> notifications = new CopyOnWriteArrayList<LocalPushNotification>();

    public PushExtService() {
    }

    public void addSyncBillOrderCallBack(SyncBillOrderCallBack callBack) {
        callBacks.add(callBack);
    }

    public List<SyncBillOrderCallBack> getSyncBillOrderCallBacks() {
        return callBacks;
    }

    public void pushSyncMessage(String message) {
        for (SyncBillOrderCallBack callBack : callBacks) {
            callBack.onReceiveMessage(message);
        }
    }

    public void showLocalPushNotification(LocalPushNotification notification) {
        notifications.add(notification);
    }

    public List<LocalPushNotification> getNotifications() {
        return notifications;
    }
}
