/*
 * Chainable builder for the prompt asking whether to leave comment creation. setDisplay sets the
 * message, and setListener sets the cancel and confirm labels and wires the given callback to
 * confirm only.
 */
package com.nd.sdp.android.commentui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 创建评论时退出提示框
 */
public class QuitCreateCommentDialog extends MaterialDialog.Builder {
    private Context mContext;

    public QuitCreateCommentDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public QuitCreateCommentDialog setDisplay(String str) {
        content(str);
        return this;
    }

    /**
     * Reads the labels through the context saved by the constructor; each call returns this so
     * calls can chain.
     */
    public QuitCreateCommentDialog setListener(MaterialDialog.SingleButtonCallback callback) {
        negativeText(mContext.getResources().getString(R.string.comment_cancel));
        positiveText(mContext.getResources().getString(R.string.comment_confirm));
        onPositive(callback);
        return this;
    }
}
