/*
 * Stand-in for the merchant infrastructure's BaseRespVO (host app, not available here):
 * base class of RPC response objects.
 */
package com.alipay.m.infrastructure.rpc.model;

import java.io.Serializable;

public class BaseRespVO implements Serializable {
}
