/*
 * Shows a connection-conflict dialog and logs the user out once they leave it. Any dismissal of
 * the dialog, and the first back key press, run forceLogout, which switches off the offline send
 * interceptor, opens the force-logout page taken from IMComConfig and fires the im_force_offline
 * event. onDestroy detaches the dismiss listener before closing the dialog, so destroying the
 * activity does not itself trigger a logout.
 */
package com.nd.module_im.common.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.AppDelegate;

public class ForceOfflineActivity extends Activity {
    private MaterialDialog dialog;

    public ForceOfflineActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new MaterialDialog.Builder(StyleUtils.getThemeContext(this, R.style.im_chat_IMModuleTheme))
                .title(R.string.im_chat_force_offline)
                .content(R.string.im_chat_connect_conflict)
                .positiveText(R.string.im_chat_confirm)
                .build();
        // Tapping outside does not close the dialog and so does not start a logout.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                forceLogout();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dismiss listener is cleared first, so dismissing here does not run forceLogout when
        // the activity is destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled, not the auto-repeats from a held key; returning false
        // reports the event as unhandled, and other keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            forceLogout();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void forceLogout() {
        AppDelegate.registerSendInterceptorStatus("offline_interceptor", false);
        AppFactory.instance().goPage(this, IMComConfig.getForceLogoutPageUri().getPageUrl());
        AppFactory.instance().triggerEvent(this, "im_force_offline", null);
    }
}
