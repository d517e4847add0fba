/*
 * Stand-in for the merchant infrastructure's MerchantEnv (host app, not available here):
 * the environment a bundle gives the template renderer (package, bundle name, business code).
 */
package com.alipay.m.infrastructure.mist;

public class MerchantEnv {
    private final String packageName;
    private final String bundleName;
    private final String bizCode;

    public MerchantEnv(String packageName, String bundleName, String bizCode) {
        this.packageName = packageName;
        this.bundleName = bundleName;
        this.bizCode = bizCode;
    }

}
