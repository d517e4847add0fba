/* Stand-in for the merchant host's print callback type (not available here). */
package com.alipay.m.printservice;

public interface PrintServiceCallback {
    void onResult(PrintResultInfo printResultInfo);
}
