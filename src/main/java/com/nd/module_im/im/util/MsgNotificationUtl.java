/*
 * Shows a prompt asking the user to turn on message notifications. checkAndPopupSetMsgNofityDialog
 * subscribes to NotificationUtil's check and calls popupSetMsgNofityDialog when the check emits
 * true and the activity is still reachable. The static sDialog is shared state: it blocks a second
 * dialog while one is showing, and the dialog's dismiss listener clears it. Either button stores
 * the current app version, so the check emits false until the version code grows.
 */
package com.nd.module_im.im.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.SoftReference;

import rx.Subscriber;

/**
 * 消息推送通知相关工具类
 */
public class MsgNotificationUtl {
    public MsgNotificationUtl() {
        boolean z = false;
        if (z) {
            Hack.class.toString();
        }
    }

    /**
     * Holds the visible prompt, or null. It is set when the dialog is shown and reset to null on
     * dismiss.
     */
    public static MaterialDialog sDialog;

    /**
     * 引导用户到通知中心打开推送消息提示
     * 本地化消息设置是否打开提示用户开启消息推送
     */
    public static void checkAndPopupSetMsgNofityDialog(final Activity activity) {
        // Held softly so the pending check does not keep the activity alive; if the activity has
        // been collected when the result arrives, no dialog is shown.
        final SoftReference<Activity> softActivity = new SoftReference<>(activity);
        NotificationUtil.checkNeedPopupSetNotifyDialogWithSub(activity.getApplicationContext()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors from the check are only printed, and no dialog appears.
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean needPopupDialog) {
                if (needPopupDialog) {
                    Activity a = softActivity.get();
                    if (a != null) {
                        popupSetMsgNofityDialog(a);
                    }

                }
            }
        });
    }

    private static void popupSetMsgNofityDialog(final Activity activity) {
        // Returning early means repeated checks never stack a second prompt over a visible one.
        if (sDialog != null && sDialog.isShowing()) {
            return;
        }
        sDialog = new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .title(R.string.im_chat_open_msg_notification)
                .content(R.string.im_chat_open_msg_notification_tip)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.im_chat_goto_set)
                .negativeText(R.string.im_chat_button_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        NotificationUtil.gotoSet(activity);
                        dialog.dismiss();
                        // The version is saved after the settings screen opens, so the prompt
                        // waits for the next version increase even if notifications stay off.
                        NotificationUtil.saveCurrAppVersion(activity.getApplicationContext());
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                        //更新存储当前app版本号
                        NotificationUtil.saveCurrAppVersion(activity.getApplicationContext());
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Runs on every dismissal, including a back press. A back press clears the
                        // guard but saves no version, so the next check can prompt again.
                        sDialog = null;
                    }
                })
                .show();
    }
}
