/*
 * Dismisses a dialog when one is given, so callers may pass null without checking first.
 */
package com.nd.sdp.android.ndvote.util;

import android.app.Dialog;

import com.nd.sdp.imapp.fix.Hack;

public class DialogUtil {

    public DialogUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void release(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
