/* Stand-in for the host's MultimediaImageService (image loader, not available here): there is no
   network here, so it records the url each view is asked to show (getLoadedUrls). */
package com.alipay.android.phone.mobilecommon.multimedia.api;

import android.widget.ImageView;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.load.DisplayImageOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultimediaImageService {
    private final List<String> loadedUrls = new CopyOnWriteArrayList<String>();

    public MultimediaImageService() {
    }

    public void loadImage(String url, ImageView view, DisplayImageOptions options,
                          APImageDownLoadCallback callback, String bizId) {
        loadedUrls.add(url);
    }

    public List<String> getLoadedUrls() {
        return loadedUrls;
    }
}
