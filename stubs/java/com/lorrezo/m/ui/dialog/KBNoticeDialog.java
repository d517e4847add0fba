/* Stand-in for the host UI library's KBNoticeDialog (not available here): the merchant app's notice dialog,
 * an AUNoticeDialog (android AlertDialog) with title, message, positive and negative buttons. */
package com.lorrezo.m.ui.dialog;

import android.content.Context;

import com.alipay.mobile.antui.dialog.AUNoticeDialog;

public class KBNoticeDialog extends AUNoticeDialog {

    public KBNoticeDialog(Context context, String title, String message, String positive, String negative,
                          boolean canceledOnTouchOutside) {
        super(context, title, message, positive, negative, canceledOnTouchOutside);
    }
}
