/* Stand-in for the merchant host's PrintService, the bluetooth ticket printer (not available
   here): connected / auto-print flags and the print configs ("order_receive", "order_kitchen",
   "order_kitchen_one_to_one") are set by the start example / tests; a print keeps the ticket
   JSON (getPrinted) and answers status 1, or 0 when no printer is connected. */
package com.alipay.m.printservice;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrintService {
    private volatile boolean printerConnected;
    private volatile boolean autoPrintEnabled;
    private final Map<String, Object> configs = new ConcurrentHashMap<String, Object>();
    private final List<JSONObject> printed = new CopyOnWriteArrayList<JSONObject>();

    public PrintService() {
    }

    public boolean isPrinterConnected() {
        return printerConnected;
    }

    public void setPrinterConnected(boolean printerConnected) {
        this.printerConnected = printerConnected;
    }

    public boolean isOrderReceiveAutoPrintEnabled() {
        return autoPrintEnabled;
    }

    public void setOrderReceiveAutoPrintEnabled(boolean autoPrintEnabled) {
        this.autoPrintEnabled = autoPrintEnabled;
    }

    /** The config value; a switch that was never set is off. */
    public Object getConfig(String key) {
        Object value = configs.get(key);
        return value == null ? Boolean.FALSE : value;
    }

    public void setConfig(String key, Object value) {
        configs.put(key, value);
    }

    public void startPrint(Context context, JSONObject ticket, PrintServiceCallback callback) {
        int status = 0;
        if (printerConnected) {
            printed.add(ticket);
            status = 1;
        }
        callback.onResult(new PrintResultInfo(status));
    }

    public List<JSONObject> getPrinted() {
        return printed;
    }
}
