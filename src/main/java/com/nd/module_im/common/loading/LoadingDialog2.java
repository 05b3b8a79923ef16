/*
 * Wraps a Dialog that shows a spinning icon with a message; the constructor builds and shows it at
 * once, and the other methods only pass through to the dialog. Callers end it with cancel or
 * dismiss.
 */
package com.nd.module_im.common.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class LoadingDialog2 {
    private TextView messageView;
    private ImageView loadingIcon;
    private Dialog dialog;

    public LoadingDialog2(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout params are dropped; explicit WRAP_CONTENT
        // params are passed to setContentView below instead.
        View v = inflater.inflate(R.layout.im_chat_loading_progress_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.ll_loading_dialog);
        // main image
        loadingIcon = (ImageView) v.findViewById(R.id.iv_loading);
        // message
        messageView = (TextView) v.findViewById(R.id.tv_loading_dialog_content);
        // load animation
        Animation loadingAnim = AnimationUtils.loadAnimation(context,R.anim.im_chat_loading_dialog);
        loadingIcon.startAnimation(loadingAnim);
        // setup message
        messageView.setText(message);
        // setup dialog
        dialog = new Dialog(context, R.style.im_chat_MyDialog);
        // The dialog is shown before its content is set, so the content is placed into the already
        // showing window.
        dialog.show();
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void cancel(){
        dialog.cancel();
    }
    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * Decides whether the back key can cancel the dialog.
     */
    public void setCancelable(boolean cancelable){
        dialog.setCancelable(cancelable);
    }
}
