/*
 * Gates actions on the user being logged in. Both loginValidate variants return true when
 * UCManagerUtil reports a logged-in user. Otherwise they return false and either show a
 * confirmation dialog or open the login page directly. In the dialog, the right button dismisses
 * it and then opens the same login page through showUcLogin; the left button only dismisses it.
 */
package com.nd.sdp.android.module.mutual.util;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.sdp.android.download.utils.ViewUtil;
import com.nd.sdp.android.module.mutual.view.widget.CommonConfirmDlg;
import com.nd.sdp.android.mutual.frame.view.utils.UCManagerUtil;
import com.nd.smartcan.frame.util.AppContextUtils;

public class LoginValidateUtil {

    public LoginValidateUtil() {

    }

    public static boolean loginValidate(FragmentManager manager) {
        if (UCManagerUtil.isUserLogin()) {
            return true;
        }

        // The dialog is built through the builder callback and shown under CommonConfirmDlg.TAG.
        // The method returns false right away, without waiting for the user's choice.
        ViewUtil.safeShowDialogFragment(manager, new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getLoginConfirmDlg();
            }
        }, CommonConfirmDlg.TAG);
        return false;
    }

    /**
     * Without a FragmentManager no dialog can be shown, so this variant skips the confirmation and
     * opens the login page at once.
     */
    public static boolean loginValidate() {
        if (UCManagerUtil.isUserLogin()) {
            return true;
        }

        showUcLogin();
        return false;
    }

    private static CommonConfirmDlg getLoginConfirmDlg() {
        final CommonConfirmDlg loginConfirmDlg = new CommonConfirmDlg();
        loginConfirmDlg.setContentGravity(Gravity.CENTER_HORIZONTAL);
        loginConfirmDlg.setTitle(R.string.ele_mf_login_validate_title);
        loginConfirmDlg.setContent(R.string.ele_mf_login_use_alert);
        loginConfirmDlg.setRightBtn(R.string.ele_mf_login_validate_right_text);
        loginConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                loginConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                loginConfirmDlg.dismiss();
                showUcLogin();
            }
        });
        return loginConfirmDlg;
    }

    private static void showUcLogin() {
        // The query parameter turns guest mode off on the login page.
        EleAppFactory.getInstance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");

    }
}
