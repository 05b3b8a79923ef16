/*
 * Gates actions on the user being logged in. Both loginValidate variants return true when the user
 * is already logged in and false otherwise. When not logged in, the FragmentManager variant shows
 * a confirm dialog whose right button opens the login page, while the no-argument variant opens
 * the login page directly with no prompt.
 */
package com.nd.hy.android.enroll.utils;

import android.support.v4.app.FragmentManager;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.dialogfragment.EnrollConfirmDlg;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 认证校验工具类
 */

public class EnrollLoginValidateUtil {

    /**
     * 未登录时UC的登录
     *
     * @return
     */
    public static boolean loginValidate(FragmentManager from) {
        boolean validateResult = false;
        if (UCManagerUtil.isUserLogin()) {
            validateResult = true;
        } else {
            showLoginDialog(from);
        }
        return validateResult;
    }

    /**
     * 加载数据时不需要进行弹框
     *
     * @return
     */
    public static boolean loginValidate() {
        boolean validateResult = false;
        if (UCManagerUtil.isUserLogin()) {
            validateResult = true;
        } else {
            showUcLogin();
        }
        return validateResult;
    }

    /**
     * 显示登录提示框
     *
     * @param from
     */
    public static void showLoginDialog(FragmentManager from) {
        // The builder defers creating the dialog to EnrollDialogUtil, which receives
        // EnrollConfirmDlg.TAG as the tag to show it under.
        EnrollDialogUtil.safeShowDialogFragment(from, new EnrollDialogUtil.IDialogBuilder<EnrollConfirmDlg>() {
            @Override
            public EnrollConfirmDlg build() {
                return getLoginConfirmDlg();
            }
        }, EnrollConfirmDlg.TAG);
    }

    private static EnrollConfirmDlg getLoginConfirmDlg() {
        // The dialog is held in a final variable so the anonymous listener below can dismiss this
        // same instance.
        final EnrollConfirmDlg loginConfirmDlg = new EnrollConfirmDlg();
        loginConfirmDlg.setTitle(R.string.e_enroll_login_validate_title);
        loginConfirmDlg.setContent(R.string.e_enroll_login_use_alert);
        loginConfirmDlg.setRightBtn(R.string.e_enroll_login_validate_right);
        loginConfirmDlg.setOnBtnClickListener(new EnrollConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                // The left button only closes the prompt. The single-click callback above does
                // nothing.
                loginConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                // The dialog is dismissed first, and then the login page opens.
                loginConfirmDlg.dismiss();
                showUcLogin();
            }
        });
        return loginConfirmDlg;
    }

    /**
     * UC登录页面
     */
    private static void showUcLogin() {
        // Opens the login component through a route that turns guest mode off, using the
        // application context from AppContextUtils rather than a fragment's context.
        EnrollGoPageUtil.goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
    }
}
