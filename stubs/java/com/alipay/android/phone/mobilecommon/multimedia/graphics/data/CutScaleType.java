/* Stand-in for the host multimedia library's image scale types (not available here). */
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

public enum CutScaleType {
    NONE
}
