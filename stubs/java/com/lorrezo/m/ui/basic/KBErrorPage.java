/* Stand-in for the host UI library's KBErrorPage (not available here): an error / empty page showing a tips
 * line, a sub tips line and an action button (hidden when their text is empty). The getters let a test read
 * the page; getActionButton().performClick() runs the action. */
package com.lorrezo.m.ui.basic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KBErrorPage extends LinearLayout {

    public enum TYPE {
        EMPTY,
        NETWORK_BUSY
    }

    private TYPE pageType = TYPE.EMPTY;
    private final TextView tipsView;
    private final TextView subTipsView;
    private final Button actionButton;

    public KBErrorPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        tipsView = new TextView(context);
        tipsView.setTextSize(16);
        tipsView.setTextColor(Color.parseColor("#333333"));
        addView(tipsView);
        subTipsView = new TextView(context);
        subTipsView.setTextSize(14);
        subTipsView.setTextColor(Color.parseColor("#999999"));
        addView(subTipsView);
        actionButton = new Button(context);
        addView(actionButton);
    }

    public void setPageType(TYPE type) {
        this.pageType = type;
    }

    public void setTips(String tips) {
        setText(tipsView, tips);
    }

    public void setSubTips(String subTips) {
        setText(subTipsView, subTips);
    }

    public void setAction(String action, View.OnClickListener listener) {
        setText(actionButton, action);
        actionButton.setOnClickListener(listener);
    }

    public TYPE getPageType() {
        return pageType;
    }

    public Button getActionButton() {
        return actionButton;
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
