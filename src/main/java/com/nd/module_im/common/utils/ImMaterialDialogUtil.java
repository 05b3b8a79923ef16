/*
 * Shows a confirmation dialog whose OK and cancel buttons report to a caller's listener, and
 * closes dialogs without failing when their screen is already gone. The dialog that showSureDialog
 * returns is what the caller later hands to dismissDialog; the class keeps no state between the
 * two calls.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;

/**
 * Material dialogs of the IM screens: a confirmation with OK and cancel, and closing a dialog
 * whose screen may be gone.
 */
public final class ImMaterialDialogUtil {
    private ImMaterialDialogUtil() {
    }

    /**
     * Receives the result of showSureDialog: onOk comes from the positive button and onCancel from
     * the negative one.
     */
    public interface IOnSureDialogListener {
        void onOk();

        void onCancel();
    }

    public static MaterialDialog showSureDialog(Activity activity, String title, String content,
                                                final IOnSureDialogListener listener) {
        // An absent or finishing activity gets no dialog and the caller gets null, which
        // dismissDialog accepts.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // show() both displays the dialog and returns it, so the caller holds an already visible
        // dialog.
        return new MaterialDialog.Builder(activity)
                .title(title)
                .content(content == null ? "" : content)
                .positiveText(R.string.im_chat_confirm)
                .negativeText(R.string.im_chat_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The listener may be null; the buttons then report to no one.
                        if (listener != null) {
                            listener.onOk();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    public static void dismissDialog(MaterialDialog dialog) {
        // Skipping dialogs that are null or no longer showing avoids a second dismiss, and the
        // catch keeps a dismiss on a window that has left its activity from escaping.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The dialog's window is already gone with its screen.
            }
        }
    }
}
