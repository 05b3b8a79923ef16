package com.nd.hy.android.lesson.core.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.views.widget.CommonConfirmDlg;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Sign-in check of the course pages: an action that needs a user goes on only when one is signed in; otherwise a
 * dialog asks the user to sign in and its button opens the UC sign-in page.
 */
public class CourseLoginValidateUtil {

    private static final String TAG = "CourseLoginDialog";
    private static final String UC_LOGIN_PAGE = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false";

    /** True when a user is signed in; else shows the sign-in dialog and returns false. */
    public static boolean loginValidate(FragmentManager fragmentManager) {
        if (UCManagerUtil.isUserLogin()) {
            return true;
        }
        showLoginDialog(fragmentManager);
        return false;
    }

    public static void showLoginDialog(FragmentManager fragmentManager) {
        showLoginDialog(fragmentManager, null);
    }

    /** The sign-in dialog; its cancel button tells the listener (OnLeftClickListener). */
    public static void showLoginDialog(FragmentManager fragmentManager, CommonConfirmDlg.OnBtnClickListener listener) {
        if (fragmentManager == null || fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }
        LoginDialogFragment dialog = new LoginDialogFragment();
        dialog.mListener = listener;
        dialog.show(fragmentManager, TAG);
    }

    public static class LoginDialogFragment extends DialogFragment {

        private CommonConfirmDlg.OnBtnClickListener mListener;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.e_lesson_core_unlogin)
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mListener != null) {
                                mListener.OnLeftClickListener();
                            }
                        }
                    })
                    .setPositiveButton(R.string.e_lesson_login_sign_in, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppFactory.instance().goPage(getActivity(), UC_LOGIN_PAGE);
                        }
                    })
                    .create();
        }
    }
}
