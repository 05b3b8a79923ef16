/*
 * Sets up the two buttons of an ActTipsDialog. The left button only hides the dialog found by
 * mDialogTag. The right button calls one callback method, chosen by the flag given at
 * construction, and then hides the same dialog.
 */
package com.nd.sdf.activityui.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdf.activityui.fragment.ext.ActTipsDialog;
import com.nd.sdf.activityui.utils.DialogUtil;

public class SignAddressErrorDialogView implements ActTipsDialog.ActDialogInterface {
    private FragmentActivity mFragmentActivity;
    private String mDialogTag;
    private ActTipsDialogClickCallback mCallback;

    /**
     * Fixed for the life of this object, so a single instance always takes the same path: sign-in
     * or sign-out.
     */
    private int mFlag;

    public SignAddressErrorDialogView(FragmentActivity fragmentActivity, String dialogTag,
                                      ActTipsDialogClickCallback callback, int flag) {
        mFragmentActivity = fragmentActivity;
        mDialogTag = dialogTag;
        mCallback = callback;
        mFlag = flag;
    }

    @Override
    public void actDialogStyle(LinearLayout linearLayout, TextView tvLeft, TextView tvRight) {
        // Either TextView may be null, so each one is set up only when it is present.
        if (tvLeft != null) {
            tvLeft.setText(mFragmentActivity.getString(R.string.act_str_wrong_way));
            tvLeft.setTextSize(15.0F);
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtil.hideActTipsDialog(mFragmentActivity, mDialogTag);
                }
            });
        }
        if (tvRight != null) {
            tvRight.setText(mFragmentActivity.getString(R.string.act_str_yes));
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 1 表示签到，否则为签退
                    if (mFlag==1) {
                        mCallback.errorAddressSignIn();
                    } else {
                        mCallback.errorAddressSignOut();
                    }
                    // Hiding comes after the callback on both branches, so the callback runs while
                    // the dialog is still shown.
                    DialogUtil.hideActTipsDialog(mFragmentActivity, mDialogTag);
                }
            });
        }
    }
}
