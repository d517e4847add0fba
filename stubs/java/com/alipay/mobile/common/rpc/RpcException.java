/*
 * Stand-in for the mPaaS RpcException (host app, not available here): the failure of an RPC call.
 */
package com.alipay.mobile.common.rpc;

public class RpcException extends RuntimeException {
    private final int code;
    private final String msg;

    public RpcException(Integer code, String msg) {
        super(code + " " + msg);
        this.code = code;
        this.msg = msg;
    }

    public RpcException(Integer code, Throwable cause) {
        super(code + " " + cause, cause);
        this.code = code;
        this.msg = String.valueOf(cause);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
