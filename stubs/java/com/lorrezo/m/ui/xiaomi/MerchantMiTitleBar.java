/* Stand-in for the host UI library's MerchantMiTitleBar (not available here): the merchant app's title bar,
 * a RelativeLayout usable from a layout XML with a back button (icon and the word 返回, finishes the activity),
 * a title container in the middle, a right button (icon and the word 更多, click listener) and, when the page's
 * MerchantMiCustomizer says so, the assistant ("xiaomi") button, which opens the customizer's url through the
 * host's MSchemeService. */
package com.lorrezo.m.ui.xiaomi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.m.infrastructure.AlipayMerchantApplication;
import com.alipay.m.infrastructure.service.MSchemeService;

public class MerchantMiTitleBar extends RelativeLayout {

    public static final int STYLE_WHITE = 1;
    public static final int POSITION_LEFT = 1;

    private final ImageView backButton;
    private final RelativeLayout titleContainer;
    private final RelativeLayout rightButton;
    private final ImageView rightIcon;
    private MerchantMiCustomizer customizer;

    public MerchantMiTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleContainer = new RelativeLayout(context);
        addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout back = new LinearLayout(context);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setPadding(dp(12), 0, dp(12), 0);
        backButton = new ImageView(context);
        back.addView(backButton);
        back.addView(label(context, "返回"));
        LayoutParams backParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(back, backParams);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        rightButton = new RelativeLayout(context);
        rightButton.setId(View.generateViewId());
        rightButton.setPadding(dp(12), 0, dp(12), 0);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightButton, rightParams);
        rightIcon = new ImageView(context);
        rightIcon.setId(View.generateViewId());
        LayoutParams iconParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(CENTER_VERTICAL);
        rightButton.addView(rightIcon, iconParams);
        LayoutParams wordParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wordParams.addRule(RIGHT_OF, rightIcon.getId());
        wordParams.addRule(CENTER_VERTICAL);
        rightButton.addView(label(context, "更多"), wordParams);
    }

    /** The word beside an icon button. */
    private TextView label(Context context, String text) {
        TextView word = new TextView(context);
        word.setText(text);
        word.setTextColor(Color.WHITE);
        word.setPadding(dp(4), 0, 0, 0);
        return word;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public RelativeLayout getRightButton() {
        return rightButton;
    }

    public RelativeLayout getTitleContainer() {
        return titleContainer;
    }

    public void setRightButtonIcon(Drawable icon) {
        rightIcon.setImageDrawable(icon);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setMerchantMiCustomizer(MerchantMiCustomizer customizer) {
        this.customizer = customizer;
    }

    /** Adds the assistant button (tagged "mi_menu") left of the right button when the customizer shows it. */
    public void addMiMenu(int style, int position) {
        if (!customizer.showMiMenu()) {
            return;
        }
        TextView miButton = new TextView(getContext());
        miButton.setTag("mi_menu");
        miButton.setText("小蜜");
        miButton.setGravity(Gravity.CENTER);
        miButton.setTextColor(Color.WHITE);
        miButton.setPadding(dp(8), 0, dp(8), 0);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(LEFT_OF, rightButton.getId());
        addView(miButton, params);
        miButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = customizer.getMiUrlWhenClick();
                if (!TextUtils.isEmpty(url)) {
                    ((MSchemeService) AlipayMerchantApplication.getInstance().getMicroApplicationContext()
                        .findServiceByInterface(MSchemeService.class.getName())).process(Uri.parse(url));
                }
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
