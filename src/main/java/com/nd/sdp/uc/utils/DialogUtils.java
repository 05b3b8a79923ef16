/*
 * Shows an AlertDialog asking the user to confirm disagreeing with the user agreement. The title,
 * message and button labels come from string resources, and the caller supplies both button
 * handlers.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description：对话框工具类
 */
public class DialogUtils
{
    public DialogUtils()
    {
        // never runs; keeps a class reference to Hack for the hotfix framework
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * 弹出不同意条款提示框
     * @param context
     * @param positiveListener 点击“是”的反馈
     * @param negativeListener 点击“取消”的反馈
     */
    public static void showDisagreementDialog(Context context,
                                              DialogInterface.OnClickListener positiveListener,
                                              DialogInterface.OnClickListener negativeListener)
    {
        // The context must be able to host a dialog, and the support AlertDialog expects an
        // AppCompat theme. A null listener leaves that button only dismissing the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.uc_component_user_agreement_tip);
        builder.setTitle(R.string.uc_component_user_agreement);
        builder.setPositiveButton(R.string.uc_component_yes, positiveListener);
        builder.setNegativeButton(R.string.uc_component_cancel, negativeListener);
        builder.create().show();
    }
}
