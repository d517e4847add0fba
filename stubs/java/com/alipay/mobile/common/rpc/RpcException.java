/*
 * Stand-in for the mPaaS RpcException (host app, not available here): the failure of an RPC call.
 */
package com.alipay.mobile.common.rpc;

public class RpcException extends RuntimeException {
    private final String msg;

    public RpcException(Integer code, String msg) {
        super(code + " " + msg);
        this.msg = msg;
    }

    public RpcException(Integer code, Throwable cause) {
        super(code + " " + cause, cause);
        this.msg = String.valueOf(cause);
    }

    public String getMsg() {
        return msg;
    }
}
