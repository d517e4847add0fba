/*
 * Stand-in for the merchant infrastructure's MessageFeedBackReq (host app, not available here):
 * the feedback request for one sync message.
 */
package com.alipay.m.infrastructure.sync.rpc;

public class MessageFeedBackReq {
    public String messageId;
    public String status;
    public String bizScene;
    public String targetId;
    public String targetType;
    public String channelType;
    public long timestamp;
}
