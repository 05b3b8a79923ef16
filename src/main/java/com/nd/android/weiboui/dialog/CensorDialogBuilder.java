/*
 * Builds a confirmation dialog for text that contains censored words, whose continue button masks
 * the flagged spans and hands the result on. Each censored span is an index pair [start, end) into
 * the Editable. Spans lying wholly inside an @-mention span are left as typed, and every other
 * span is overwritten with one asterisk per character. The masked text goes to the OnSendListener,
 * which must be set before continue is pressed, and the dialog is then dismissed.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 敏感词处理对话框
 */

public class CensorDialogBuilder extends MaterialDialog.Builder {
    private Context context;
    private List<int[]> atIndexes;
    private List<int[]> censorIndexes;
    private Editable text;
    private OnSendListener sendListener;

    public CensorDialogBuilder(@NonNull Context context, List<int[]> censorIndexArray, List<int[]> atPicIndex,
                             Editable textOrigin) {
        super(context);
        this.context = context;
        // setupButtons reads context for the button labels, so context must be set first; the
        // index lists and the text are read only when the button is clicked, so assigning them
        // afterwards is enough.
        setupButtons();
        this.censorIndexes = censorIndexArray;
        this.atIndexes = atPicIndex;
        this.text = textOrigin;
        this.content(R.string.weibo_censor_dialog_content);
        this.contentColor(context.getResources().getColor(R.color.weibo_censor_dialog_content_color));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOnSendListener(OnSendListener onsendListener) {
        this.sendListener = onsendListener;
    }

    public interface OnSendListener {
        void onSend(String text);
    }

    private void setupButtons() {
        positiveText(context.getResources().getString(R.string.weibo_censor_dialog_continue));
        negativeText(context.getResources().getString(R.string.weibo_censor_dialog_cancle));
        this.onPositive(new MaterialDialog.SingleButtonCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                for (int[] censorIndexarray : censorIndexes) {
                    boolean isCensorAt = false;
                    for (int[] atIndexarray : atIndexes) {
                        // A censored span is exempt only if it lies entirely inside one mention
                        // span, e.g. [4,6] inside [2,8]; a partial overlap such as [1,4] against
                        // [2,8] is still masked.
                        if (censorIndexarray[0] >= atIndexarray[0] && censorIndexarray[1] <= atIndexarray[1]) {
                            isCensorAt = true;
                        }
                    }
                    if (isCensorAt) {
                        continue;
                    }
                    StringBuilder starString = new StringBuilder();
                    // Replacing with the same number of characters keeps the text length
                    // unchanged, e.g. [3,6] becomes "***", so the positions in later index pairs
                    // still point at the same characters.
                    for (int i = censorIndexarray[0]; i < censorIndexarray[1]; i++) {
                        starString.append("*");
                    }
                    text = text.replace(censorIndexarray[0], censorIndexarray[1], starString.toString());
                }
                // 敏感词处理后发送
                sendListener.onSend(String.valueOf(text));
                materialDialog.dismiss();
            }
        });
    }

}
