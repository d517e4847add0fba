/* Stand-in for the host UI library's KBProgressDialog (not available here): a loading dialog showing a message
 * (an android Dialog with one TextView). */
package com.lorrezo.m.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class KBProgressDialog extends Dialog {

    private final TextView messageView;

    public KBProgressDialog(Context context) {
        super(context);
        messageView = new TextView(context);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        setContentView(messageView);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}
