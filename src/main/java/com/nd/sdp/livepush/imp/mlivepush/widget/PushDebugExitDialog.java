/*
 * A confirm/cancel dialog shown when leaving debug mode, built by newInstance from a preset
 * MaterialDialog builder. The positive button reaches the listener set by setListener through
 * callResult, and the negative button dismisses. The listener should be set before the dialog is
 * shown, because callResult does nothing while it is null.
 */
package com.nd.sdp.livepush.imp.mlivepush.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;

public class PushDebugExitDialog extends MaterialDialog {

    private IClickListener listener;

    protected PushDebugExitDialog(Builder builder) {
        super(builder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {


    }

    /**
     * The builder is configured first because the protected constructor takes a Builder; the
     * dialog is returned without being shown.
     */
    public static PushDebugExitDialog newInstance(Context context) {
        MaterialDialog.Builder builder = initDialogBuilder(context);
        PushDebugExitDialog dialog = new PushDebugExitDialog(builder);
        return dialog;
    }

    private static MaterialDialog.Builder initDialogBuilder(Context context) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // Back and outside taps may close the dialog without calling the listener.
        builder.cancelable(true);
        builder.content(R.string.sl_push_debug_exit);
        builder.positiveText(context.getResources().getString(R.string.live_push_common_confirm));
        builder.positiveColor(ContextCompat.getColor(context, R.color.live_push_common_confirm_color));
        builder.onPositive(new SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The callback receives the base MaterialDialog type, so the type is checked
                // before the cast that reaches callResult.
                if (dialog instanceof PushDebugExitDialog) {
                    PushDebugExitDialog dia = (PushDebugExitDialog)dialog;
                    dia.callResult();
                }
            }
        });
        builder.negativeText(context.getResources().getString(R.string.live_push_common_cancel));
        builder.negativeColor(ContextCompat.getColor(context, R.color.live_push_common_confirm_color));
        builder.onNegative(new SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        return builder;
    }

    public void callResult() {
        if (listener != null) {
            listener.confirm();
        }
    }

    public void setListener(IClickListener listener) {
        this.listener = listener;
    }

    public interface IClickListener {
        public void confirm();
    }

}
