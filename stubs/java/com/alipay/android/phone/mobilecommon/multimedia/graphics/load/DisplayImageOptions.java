/* Stand-in for the host multimedia library's image display options (not available here):
   the options the order app sets through the Builder. */
package com.alipay.android.phone.mobilecommon.multimedia.graphics.load;

import android.graphics.drawable.Drawable;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CutScaleType;

public class DisplayImageOptions {
    public final CutScaleType scaleType;
    public final Drawable imageOnLoading;
    public final boolean detectedGif;

    private DisplayImageOptions(Builder builder) {
        scaleType = builder.scaleType;
        imageOnLoading = builder.imageOnLoading;
        detectedGif = builder.detectedGif;
    }

    public static class Builder {
        private CutScaleType scaleType;
        private Drawable imageOnLoading;
        private boolean detectedGif;

        public Builder imageScaleType(CutScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Builder showImageOnLoading(Drawable drawable) {
            this.imageOnLoading = drawable;
            return this;
        }

        public Builder detectedGif(boolean detectedGif) {
            this.detectedGif = detectedGif;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
