/* Stand-in for the host's MultimediaImageService (image loader, not available here): there is no
   network here, so loadImage shows the host's plain placeholder (image_placeholder) instead of the image. */
package com.alipay.android.phone.mobilecommon.multimedia.api;

import android.widget.ImageView;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.load.DisplayImageOptions;

public class MultimediaImageService {

    public MultimediaImageService() {
    }

    public void loadImage(String url, ImageView view, DisplayImageOptions options,
                          APImageDownLoadCallback callback, String bizId) {
        // url, options and callback go unused here.
        view.setImageResource(com.alipay.mobile.antui.R.drawable.image_placeholder);
    }
}
