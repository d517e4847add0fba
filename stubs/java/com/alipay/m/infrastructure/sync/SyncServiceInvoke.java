/*
 * Stand-in for the merchant infrastructure's SyncServiceInvoke (host app, not available here):
 * the host would send message feedback to the sync server; here it records the requests.
 */
package com.alipay.m.infrastructure.sync;

import com.alipay.m.infrastructure.sync.rpc.MessageFeedBackReq;

import java.util.ArrayList;
import java.util.List;

public class SyncServiceInvoke {
    private static final SyncServiceInvoke INSTANCE = new SyncServiceInvoke();

    private final List<MessageFeedBackReq> feedbacks = new ArrayList<>();

    public static SyncServiceInvoke getInstance() {
        return INSTANCE;
    }

    public synchronized void reportMsgFeedback(MessageFeedBackReq request) {
        feedbacks.add(request);
    }

    public synchronized List<MessageFeedBackReq> getReportedFeedbacks() {
        return new ArrayList<>(feedbacks);
    }
}
