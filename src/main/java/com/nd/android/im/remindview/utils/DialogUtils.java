/*
 * Builds MaterialDialog instances for the remind screens in three forms: a message with a single
 * button that closes it, a confirm/cancel dialog around a custom view, and a confirm/cancel
 * message dialog. Most entry points do nothing, or return null, when given a null Context. The
 * overloads taking resource ids resolve them and delegate to the String or full-callback versions.
 */
package com.nd.android.im.remindview.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;

public class DialogUtils {

    /**
     * Resolves the content string resource here, so both overloads share one builder path. With a
     * null context, no string is looked up and no dialog appears.
     */
    public static void showDialogPositiveOnly(Context pContext, int title, int content, int positiveText){
        if(pContext != null){
            String contentString=pContext.getString(content);
            showDialogPositiveOnly(pContext, title, contentString, positiveText);
        }
    }

    /**
     * The dialog is shown at once. Its only button calls the default handler and then dismisses
     * it.
     */
    public static void showDialogPositiveOnly(Context pContext, int title, String content, int positiveText){
        if(pContext != null){
            new MaterialDialog.Builder(pContext)
                    .title(title)
                    .content(content)
                    .positiveText(positiveText)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Supplies a negative callback that only dismisses, so Cancel closes the dialog without the
     * caller handling it.
     */
    public static MaterialDialog showDialog(Context pContext, int title, View customView, MaterialDialog.SingleButtonCallback pPositiveCallBack){
       return showDialog(pContext,title,customView,new MaterialDialog.SingleButtonCallback(){

           @Override
           public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
               dialog.dismiss();
           }
       }, pPositiveCallBack);
    }

    /**
     * Returns the dialog built but not shown, so the caller decides when to call show(). It
     * returns null when pContext is null, so callers should check for that. The false flag keeps
     * the custom view from being wrapped in a scroll view.
     */
    public static MaterialDialog showDialog(Context pContext, int title, View customView, MaterialDialog.SingleButtonCallback pNegativeCallBack,
                                        MaterialDialog.SingleButtonCallback pPositiveCallBack){
        if(pContext != null){
            return new MaterialDialog.Builder(pContext)
                    .title(title)
                    .customView(customView,false)
                    .positiveText(R.string.im_remind_dialog_confirm)
                    .negativeText(R.string.im_remind_dialog_cancel)
                    .onNegative(pNegativeCallBack)
                    .onPositive(pPositiveCallBack)
                    .build();
        }
        return null;
    }

    /**
     * Shown immediately, with Confirm running pConfirmCallback. Unlike the other helpers it does
     * no null check, so pContext must be a live, non-null Context.
     */
    public static void showNormalDialog(Context pContext, int title, int content, MaterialDialog.SingleButtonCallback pConfirmCallback){
        new MaterialDialog.Builder(pContext)
                .title(title)
                .content(content)
                .positiveText(R.string.im_remind_dialog_confirm)
                .negativeText(R.string.im_remind_dialog_cancel)
                .onPositive(pConfirmCallback)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
