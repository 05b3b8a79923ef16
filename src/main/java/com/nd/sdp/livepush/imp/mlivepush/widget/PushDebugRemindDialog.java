/*
 * Reminds the user before a debug broadcast and shows whether video is on. Its two buttons report
 * in different ways. Positive sets continuePush to true and dismisses without calling the
 * listener. Negative sets it to false and calls the listener through callResult without
 * dismissing. Callers therefore learn of the positive choice only through isContinuePush, and of
 * the negative one through the listener.
 */
package com.nd.sdp.livepush.imp.mlivepush.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;

public class PushDebugRemindDialog extends MaterialDialog {

    private IClickListener listener;
    /**
     * Starts false, so a dialog closed by a back or outside tap reads as not continuing.
     */
    private boolean continuePush = false;

    protected PushDebugRemindDialog(Builder builder) {
        super(builder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {


    }

    public static PushDebugRemindDialog newInstance(Context context, long if_video) {
        MaterialDialog.Builder builder = initDialogBuilder(context, if_video);
        PushDebugRemindDialog dialog = new PushDebugRemindDialog(builder);
        return dialog;
    }

    private static MaterialDialog.Builder initDialogBuilder(Context context, long if_video) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.cancelable(true);
        builder.title(R.string.sl_push_debug_title);
        // The yes or no word, chosen by Broadcast.judgeVideoOpen(if_video), is wrapped in a font
        // tag so that Html.fromHtml renders it in #0090ff inside the formatted content.
        String ifVideoString = "<font color='#0090ff'>"
                + (Broadcast.judgeVideoOpen(if_video) ?
                    context.getResources().getString(R.string.live_push_common_yes)
                    : context.getResources().getString(R.string.live_push_common_no))
                + "</font>";
        String content = String.format(context.getResources().getString(R.string.sl_push_debug_remain), ifVideoString);
        builder.content(Html.fromHtml(content));
        builder.positiveText(context.getResources().getString(R.string.sl_push_debug_confirm));
        builder.positiveColor(ContextCompat.getColor(context, R.color.live_push_common_confirm_color));
        builder.onPositive(new SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The flag is set before dismiss, so anything that runs on dismissal already sees
                // true.
                if (dialog != null && dialog instanceof PushDebugRemindDialog) {
                    PushDebugRemindDialog dia = (PushDebugRemindDialog)dialog;
                    dia.setContinuePush(true);
                    dia.dismiss();
                }
            }
        });
        builder.negativeText(context.getResources().getString(R.string.sl_push_debug_cancel));
        builder.negativeColor(ContextCompat.getColor(context, R.color.live_push_common_confirm_color));
        builder.onNegative(new SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The flag is set to false before the listener runs, so the listener reads
                // isContinuePush as false.
                if (dialog instanceof PushDebugRemindDialog) {
                    PushDebugRemindDialog dia = (PushDebugRemindDialog)dialog;
                    dia.setContinuePush(false);
                    dia.callResult();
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

    public boolean isContinuePush() {
        return continuePush;
    }
    /**
     * Protected, so only code in this package and subclasses can change the recorded choice.
     */
    protected void setContinuePush(boolean bool) {
        continuePush = bool;
    }

    public void setListener(IClickListener listener) {
        this.listener = listener;
    }

    public interface IClickListener {
        public void confirm();
    }
}
