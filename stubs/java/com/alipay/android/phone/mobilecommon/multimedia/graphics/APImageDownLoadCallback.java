/* Stand-in for the host multimedia library's image download callback (not available here). */
package com.alipay.android.phone.mobilecommon.multimedia.graphics;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;

public interface APImageDownLoadCallback {
    void onSucc(APImageDownloadRsp rsp);

    void onProcess(String url, int progress);

    void onError(APImageDownloadRsp rsp, Exception e);
}
