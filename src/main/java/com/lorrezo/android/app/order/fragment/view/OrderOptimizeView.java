/*
 * Shows the optimized auto-receipt panel: an animated image loaded through the platform's
 * multimedia image service, the auto-receipt success count, and an OrderRemindView. setData drives
 * all three in a single call and always passes hasOrders as false to the reminder view, so the
 * repertory is always forwarded.
 */
package com.lorrezo.android.app.order.fragment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CutScaleType;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.load.DisplayImageOptions;
import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.lorrezo.android.app.order.R;
import com.lorrezo.android.app.order.model.DeskRepertory;

import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class OrderOptimizeView extends RelativeLayout {
    /**
     * Remote GIF for the image view; every setData call requests it again.
     */
    public static final String AUTO_LOTTIE_IMAGE_URL = "https://gw.alipayobjects.com/zos/rmsportal/hGVGcFKGseKJcKlIDjDb.gif";

    private ImageView lottieView;
    private TextView numView;
    private OrderRemindView remindView;

    public OrderOptimizeView(Context context) {
        super(context);
        initView(context);
    }

    public OrderOptimizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderOptimizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.order_optimize_view, null);

        lottieView = (ImageView) view.findViewById(R.id.order_auto_lottie_view);
        numView = (TextView) view.findViewById(R.id.order_auto_num);
        remindView = (OrderRemindView) view.findViewById(R.id.order_remind_view);

        addView(view);
    }

    /**
     * Each call re-requests the image and rewrites the count; a null map or a missing success key
     * shows 0.
     */
    public void setData(Map<String, Integer> orderStateCount, DeskRepertory repertory, boolean hasPhone) {
        loadImage(lottieView, AUTO_LOTTIE_IMAGE_URL);

        if (orderStateCount != null) {
            int successCount = 0;
            if (orderStateCount.containsKey("auto_receipt_success")) {
                // A null value stored under the key would throw when unboxed.
                successCount = orderStateCount.get("auto_receipt_success");
            }

            numView.setText(String.valueOf(successCount));
        } else {
            numView.setText("0");
        }

        // Unlike OrderAutoView with orders present, the repertory is always passed through here.
        remindView.show(orderStateCount, repertory, false, hasPhone);
    }

    /**
     * Looks the service up by interface name from the launcher's application context on each call.
     * If the service is absent or the URL is empty, nothing is loaded and the view keeps whatever
     * image it had.
     */
    private void loadImage(final ImageView view, String imageUrl) {
        MultimediaImageService multimediaImageService = LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(MultimediaImageService.class.getName());
        if (multimediaImageService != null && !StringUtils.isEmpty(imageUrl)) {
            // The options keep the image unscaled, show no placeholder while loading and turn on
            // GIF detection. The callbacks ignore success, progress and errors, and the final
            // string is the business tag sent with the request.
            multimediaImageService.loadImage(imageUrl, view, new DisplayImageOptions.Builder().imageScaleType(CutScaleType.NONE)
                    .showImageOnLoading(null).detectedGif(true).build(),
                    new APImageDownLoadCallback() {
                        @Override
                        public void onSucc(APImageDownloadRsp arg0) {

                        }

                        @Override
                        public void onProcess(String arg0, int arg1) {

                        }

                        @Override
                        public void onError(APImageDownloadRsp arg0, Exception arg1) {

                        }
                    }, "MERCHANT_HOMEPAGE");
        }
    }
}
