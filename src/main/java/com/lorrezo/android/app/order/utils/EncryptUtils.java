/*
 * RSA-encrypts a password away from the caller's thread and hands the result to a callback. The
 * task runs on the framework's NORMAL executor, so the listener is called on a worker thread and
 * not on the caller's thread.
 */
package com.lorrezo.android.app.order.utils;

import com.alipay.m.common.rsa.extservice.RsaExtService;
import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class EncryptUtils {
    public static void encrypt(final String password, final onEncryptListener encryptListener) {
        ((TaskScheduleService) AlipayMerchantApplication.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName()))
                .acquireExecutor(TaskScheduleService.ScheduleType.NORMAL).execute(new Runnable() {
            @Override
            public void run() {
                // The RSA service is looked up inside the task, each time the task runs.
                RsaExtService rsaExtService = AlipayMerchantApplication.getInstance().getMicroApplicationContext().getExtServiceByInterface(RsaExtService.class.getName());
                try {
                    // With a null listener the encryption still runs, but its result is dropped.
                    if (encryptListener != null) {
                        encryptListener.complete(rsaExtService.RSAEncrypt(password));
                    }
                } catch (Exception e) {
                    if (encryptListener != null) {
                        // Any exception from the encrypt call is reported as an empty string, so
                        // an empty result means failure.
                        encryptListener.complete("");
                    }
                }
            }
        });
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
    public interface onEncryptListener {
        /**
         * Receives the ciphertext, or an empty string when encryption threw.
         */
        void complete(String str);
    }
}
