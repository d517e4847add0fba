/* Stand-in for the merchant host's print result (not available here): 1 printed, 0 failed. */
package com.alipay.m.printservice;

public class PrintResultInfo {
    private final int printStatus;

    public PrintResultInfo(int printStatus) {
        this.printStatus = printStatus;
    }

    public int getPrintStatus() {
        return printStatus;
    }
}
