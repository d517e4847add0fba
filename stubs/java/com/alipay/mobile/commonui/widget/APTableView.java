/* Stand-in for the host UI library commonui's APTableView (not available here): a table row with a left text,
 * a right image and an arrow image; setType gives the row's place in its group (16 single, 17 top, 18 bottom,
 * 19 middle) and shows the divider under the rows that have a row below them. */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class APTableView extends RelativeLayout {

    private final TextView leftText;
    private final ImageView rightImage;
    private final ImageView arrowImage;
    private final View divider;

    public APTableView(Context context) {
        super(context);
        int padding = dp(16);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(dp(48));

        leftText = new TextView(context);
        leftText.setTextSize(16);
        leftText.setTextColor(Color.parseColor("#333333"));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(ALIGN_PARENT_LEFT);
        textParams.addRule(CENTER_VERTICAL);
        addView(leftText, textParams);

        arrowImage = new ImageView(context);
        arrowImage.setId(View.generateViewId());
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(dp(16), dp(16));
        arrowParams.addRule(ALIGN_PARENT_RIGHT);
        arrowParams.addRule(CENTER_VERTICAL);
        addView(arrowImage, arrowParams);

        rightImage = new ImageView(context);
        rightImage.setVisibility(INVISIBLE);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(dp(20), dp(20));
        imageParams.addRule(LEFT_OF, arrowImage.getId());
        imageParams.addRule(CENTER_VERTICAL);
        addView(rightImage, imageParams);

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dividerParams);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setArrowImageVisibility(int visibility) {
        arrowImage.setVisibility(visibility);
    }

    public ImageView getRightImageView() {
        return rightImage;
    }

    public void setRightImage(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setType(int type) {
        divider.setVisibility(type == 17 || type == 19 ? VISIBLE : GONE);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
