/*
 * Stand-in for the merchant infrastructure's MerchantEnv (host app, not available here):
 * the environment a bundle gives the template renderer (package, bundle name, business code);
 * nothing here reads it, so it keeps none of them.
 */
package com.alipay.m.infrastructure.mist;

public class MerchantEnv {
    public MerchantEnv(String packageName, String bundleName, String bizCode) {
    }
}
