/* Stand-in for the merchant host's MicroServiceUtil (not available here): looks a service up in
   the host's MicroApplicationContext by its class name. */
package com.lorrezo.android.bizcommon.basedatamng.service.utils;

import com.alipay.m.infrastructure.AlipayMerchantApplication;

public class MicroServiceUtil {

    public static <T> T getExtServiceByInterface(Class<T> clazz) {
        return AlipayMerchantApplication.getInstance().getMicroApplicationContext()
                .getExtServiceByInterface(clazz.getName());
    }
}
