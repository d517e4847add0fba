/* Stand-in for the host multimedia library's image display options (not available here):
   the Builder methods the order app calls; the options themselves carry nothing here. */
package com.alipay.android.phone.mobilecommon.multimedia.graphics.load;

import android.graphics.drawable.Drawable;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CutScaleType;

public class DisplayImageOptions {

    public static class Builder {
        public Builder imageScaleType(CutScaleType scaleType) {
            return this;
        }

        public Builder showImageOnLoading(Drawable drawable) {
            return this;
        }

        public Builder detectedGif(boolean detectedGif) {
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions();
        }
    }
}
