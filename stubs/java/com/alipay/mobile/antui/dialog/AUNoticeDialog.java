/* Stand-in for the host UI library antui's AUNoticeDialog (not available here): an android AlertDialog with an
 * optional title, a message and up to two buttons; the positive / negative button runs its listener and closes
 * the dialog. Tests read it as an AlertDialog: getButton(DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE). */
package com.alipay.mobile.antui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AUNoticeDialog extends AlertDialog {

    public interface OnClickPositiveListener {
        void onClick();
    }

    public interface OnClickNegativeListener {
        void onClick();
    }

    private OnClickPositiveListener positiveListener;
    private OnClickNegativeListener negativeListener;

    public AUNoticeDialog(Context context, CharSequence title, CharSequence message, String positive, String negative,
                          boolean canceledOnTouchOutside) {
        super(context);
        if (title != null) {
            setTitle(title);
        }
        setMessage(message);
        if (positive != null) {
            setButton(BUTTON_POSITIVE, positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveListener != null) {
                        positiveListener.onClick();
                    }
                }
            });
        }
        if (negative != null) {
            setButton(BUTTON_NEGATIVE, negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (negativeListener != null) {
                        negativeListener.onClick();
                    }
                }
            });
        }
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void setPositiveListener(OnClickPositiveListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeListener(OnClickNegativeListener negativeListener) {
        this.negativeListener = negativeListener;
    }
}
