/* Stand-in for the merchant host push service's sync callback type (not available here): told
   the text of each order message the host receives. */
package com.alipay.m.mpushservice.api;

public interface SyncBillOrderCallBack {
    void onReceiveMessage(String message);
}
