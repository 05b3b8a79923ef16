/*
 * Shows a one-message dialog with a single OK button. Tapping OK, or cancelling with back or an
 * outside touch, calls the listener's complete(). The text is bound when onCreate inflates the
 * layout, and an empty text falls back to a string resource. setListener must be called before
 * either can happen.
 */
package com.nd.edu.router.sdk.view.widget.linup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class AppLineUpDialog extends Dialog implements View.OnClickListener,DialogInterface.OnCancelListener{

    private Button mBtnOk;
    private TextView mTvContent;
    private String content;
    private AppLineUpOnClickListener listener;
    private DialogInterface.OnCancelListener mCancelListener;

    public AppLineUpDialog(@NonNull Context context, String content) {
        super(context, R.style.ElRouterTransparentDialog);
        this.content = content;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AppLineUpDialog(@NonNull Context context) {
        super(context, R.style.ElRouterTransparentDialog);
    }

    public AppLineUpDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AppLineUpDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // Kept in a field because initDialogView replaces the dialog's cancel listener with this
        // dialog, and onCancel forwards to this one afterwards.
        this.mCancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialogView();
    }

    private void initDialogView() {
        View view = View.inflate(getContext(), R.layout.el_router_dialog_app_line_up, null);
        setContentView(view);
        mBtnOk = (Button) view.findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        // mTvContent is set by now, so the constructor text, or the fallback when it is null or
        // empty, is shown.
        setContent(content);
        setOnCancelListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok:
                // Only the OK button is wired here, and onCancel calls this with mBtnOk, so
                // complete() is reached from this branch alone.
                listener.complete();
                break;
        }
    }

    public void setContent(String content) {
        // Before onCreate the view is null and the call does nothing. It also leaves the content
        // field unchanged, so the text shown at creation still comes from the constructor.
        if(mTvContent!=null) {
            if (TextUtils.isEmpty(content)) {
                content = getContext().getResources().getString(R.string.el_router_dialog_app_line_content);
            }
            mTvContent.setText(content);
        }
    }

    public void setListener(AppLineUpOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel is treated as an OK tap, so complete() runs before the forwarded cancel
        // listener.
        onClick(mBtnOk);
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }
    }
}
