/* Stand-in for the host UI library's KBToast (not available here): a short message toast. The original draws
 * the icon (iconRes, antui's toast_ok / toast_false / toast_warn) beside the text; this stand-in shows the text
 * through Toast.makeText, so Robolectric's ShadowToast sees it. */
package com.lorrezo.m.ui.basic;

import android.content.Context;
import android.widget.Toast;

public class KBToast {

    public static Toast makeToast(Context context, int iconRes, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
