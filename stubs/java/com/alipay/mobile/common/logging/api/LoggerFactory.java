/*
 * Stand-in for the mPaaS logging LoggerFactory (host app, not available here):
 * gives the trace logger, which writes to android.util.Log.
 */
package com.alipay.mobile.common.logging.api;

import com.alipay.mobile.common.logging.api.trace.TraceLogger;

public class LoggerFactory {
    private static final TraceLogger TRACE_LOGGER = new TraceLogger();

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }
}
