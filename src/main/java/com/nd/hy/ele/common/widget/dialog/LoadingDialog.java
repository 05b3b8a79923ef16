/*
 * Shows a dimmed loading dialog that the user cannot cancel, with an optional message. setContent
 * stores the text, and onCreate reads it once while building the content view, hiding the label
 * when the text is null or empty.
 */
package com.nd.hy.ele.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class LoadingDialog extends Dialog {

    private String mContent;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.ElecwDimDialog);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elecw_include_progressbar_loading);
        // Neither the back key nor a touch outside closes the dialog, so the caller must dismiss
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView tvContent = (TextView)findViewById(R.id.tv_content);
        if (TextUtils.isEmpty(mContent)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(mContent);
        }
    }

    /**
     * Takes effect only if called before the dialog is first shown, because the label is filled in
     * onCreate and nowhere else.
     */
    public void setContent(String content) {
        mContent = content;
    }
    public void setContent(@StringRes int contentId) {
        mContent = getContext().getString(contentId);
    }
}
