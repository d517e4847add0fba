/* Stand-in for the host multimedia library's image download response (not available here). */
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

public class APImageDownloadRsp {
}
