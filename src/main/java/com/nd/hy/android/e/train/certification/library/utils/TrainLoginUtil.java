/*
 * Builds a confirm dialog whose title, message and button texts come from string resources, then
 * shows it through the given fragment manager. Only the confirm button acts, by routing to the
 * user center's login page.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.TrainCertificationConfirmDialog;
import com.nd.hy.e.train.certification.data.utils.TrainGoPageUtil;

/**
 * Asks a guest to sign in first; the confirmation opens the sign-in page.
 */
public class TrainLoginUtil {

    public static void showLoginWarnDialog(final Context context, FragmentManager fragmentManager) {
        TrainCertificationConfirmDialog dialog = TrainCertificationConfirmDialog.newInstance(true, true, true);
        dialog.setTitle(context.getString(R.string.ele_etc_notice));
        dialog.setContent(context.getString(R.string.ele_etc_train_login_please));
        dialog.setSureStr(context.getString(R.string.ele_etc_train_confirm));
        dialog.setCancelStr(context.getString(R.string.ele_etc_train_cancle));
        dialog.setOnConfirmClickListener(new TrainCertificationConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The context captured here is the one passed in, so it must still be usable when
                // the user confirms.
                TrainGoPageUtil.goPage(context, "cmp://com.nd.sdp.uc_component/login");
            }

            @Override
            public void onCancle() {
            }
        });
        // The tag lets the fragment manager find this dialog; each call adds a new dialog under
        // the same tag.
        dialog.show(fragmentManager, "LoginWarnDialog");
    }
}
