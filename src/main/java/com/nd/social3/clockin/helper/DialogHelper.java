/*
 * Builds the clock-in module's dialogs and menus. Confirm dialogs are GeneralDialogFragment
 * instances configured through a DialogParam builder. They are added to the activity's support
 * FragmentManager under a string tag, and hideConfirmDialog later uses that same tag to find and
 * remove them. Button listeners usually call hideConfirmDialog first and then run the caller's
 * action. Menu dialogs take their entries from string-array resources and pass clicks to the
 * caller's MenuDialog listener.
 */
package com.nd.social3.clockin.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.dialog.DialogParam;
import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.view.dialog.MenuDialog;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 弹出框的帮助类
 */
public class DialogHelper {

    public DialogHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 显示公共的对话框（只显示一个按钮）
     */
    public static void showDialogSimple(FragmentActivity fragmentActivity, String title, String msg) {
        // This text is placed in the negative slot below, so the single button shows it while its
        // click runs the negative listener.
        String hintPositionString = fragmentActivity.getString(R.string.clockin_dialog_button_positive_1);
        final DialogParam dialogParam = DialogParam.builder()
                .setTitle(title)
                .setMessage(msg)
                .setMessageMaxLines(50)
                .setNegativeText(hintPositionString)
                .build();
        // The same tag both adds the fragment and, from the button's click, finds and removes it
        // again.
        String tag = "act_sign_in_success_dia";
        final GeneralDialogFragment generalDialogFragment = GeneralDialogFragment.newInstance(dialogParam);
        generalDialogFragment.setOnNegativeButtonClickListener(() -> DialogHelper.hideConfirmDialog(fragmentActivity, tag));
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(generalDialogFragment, tag);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where commit would throw IllegalStateException. The cost is that the addition may
        // be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Removes the GeneralDialogFragment registered under tag. If nothing is found, the transaction
     * is never committed and is simply dropped. A fragment of another type under the same tag
     * would make the cast throw ClassCastException.
     */
    public static void hideConfirmDialog(FragmentActivity fragmentActivity, String tag) {
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        GeneralDialogFragment dialog = (GeneralDialogFragment) fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        if (dialog != null) {
            ft.remove(dialog);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 显示公用的对话框（显示“否”按钮和“是”按钮）
     *
     * @param fragmentActivity                    fragmentActivity
     * @param tag                                 tag
     * @param title                               title
     * @param msg                                 msg
     * @param negativeText                        negativeText
     * @param positionText                        positionText
     * @param negativeButtonClickListener         negativeButtonClickListener
     * @param positiveButtonClickListener         positiveButtonClickListener
     */
    public static void showConfirmDialog(FragmentActivity fragmentActivity,
                                         String tag,
                                         String title, String msg,
                                         String negativeText, String positionText,
                                         GeneralDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener,
                                         GeneralDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener) {
        // Confirm dialogs cap the message at 2 lines, so longer text is cut short.
        showMaxLineConfirmDialog(fragmentActivity, 2, tag, title, msg,
                negativeText, positionText,
                negativeButtonClickListener,
                positiveButtonClickListener);
    }

    /**
     * Configures both buttons and both listeners. Unlike showDeleteClockInDialog, it does not
     * dismiss the dialog by itself, so any removal is up to the listeners the caller passes in.
     */
    private static void showMaxLineConfirmDialog(FragmentActivity fragmentActivity,
                                                 int maxLine,
                                                 String tag,
                                                 String title, String msg,
                                                 String negativeText, String positionText,
                                                 GeneralDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener,
                                                 GeneralDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener) {
        final DialogParam dialogParam = DialogParam.builder()
                .setMessageMaxLines(maxLine)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeText(negativeText)
                .setPositionText(positionText)
                .build();
        final GeneralDialogFragment generalDialogFragment = GeneralDialogFragment.newInstance(dialogParam);
        generalDialogFragment.setOnNegativeButtonClickListener(negativeButtonClickListener);
        generalDialogFragment.setOnPositiveButtonClickListener(positiveButtonClickListener);
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(generalDialogFragment, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * 删除签到
     *
     * @param fragmentActivity            fragmentActivity
     * @param positiveButtonClickListener positiveButtonClickListener
     */
    public static void showDeleteClockInDialog(FragmentActivity fragmentActivity, GeneralDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener) {
        String title = fragmentActivity.getString(R.string.clockin_my_create_delete_title);
        String hintPositionString = fragmentActivity.getString(R.string.clockin_dialog_button_positive_3);
        String hintNegativeString = fragmentActivity.getString(R.string.clockin_dialog_button_negative_3);

        String tag = "act_delete_fav_dialog";
        // Passes an empty title and puts the delete prompt in the message slot, so the prompt is
        // shown as the dialog body.
        DialogHelper.showConfirmDialog(fragmentActivity, tag, "",
                title,
                hintNegativeString,
                hintPositionString,
                () -> DialogHelper.hideConfirmDialog(fragmentActivity, tag),
                () -> {
                    // The dialog is removed before the caller's action runs. The null check lets a
                    // caller pass null when the dialog only needs to close.
                    DialogHelper.hideConfirmDialog(fragmentActivity, tag);
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onPositionButtonClick();
                    }
                });
    }

    /**
     * 创建导出菜单
     *
     * @param activity         activity
     * @param onMenuClickListener onMenuClickListener
     * @return MenuDialog
     */
    public static MenuDialog createExportMenuDialog(Activity activity, final MenuDialog.OnMenuClickListener onMenuClickListener) {
        // Menu entries appear in the order of the string-array resource.
        String[] arrayTabs = activity.getResources().getStringArray(R.array.clockin_menu_export);
        List<String> list = Arrays.asList(arrayTabs);
        MenuDialog menuDialog = new MenuDialog.Builder(activity).setMenus(list).create();
        menuDialog.setOnMenuClickListener(onMenuClickListener);
        return menuDialog;
    }

    /**
     * 签到详情的“更多”按钮,签到开始后按钮不一样
     *
     * @param context             context
     * @param clockIn             clockIn
     * @param onMenuClickListener onMenuClickListener
     * @return MenuDialog
     */
    public static MenuDialog createSignInMoreMenuDialog(Context context, ClockIn clockIn, final MenuDialog.OnMenuClickListener onMenuClickListener) {
        String[] arrayTabs = context.getResources().getStringArray(R.array.clockin_menu_signin_more);
        // With a null clockIn, the full "more" menu is kept.
        if (clockIn != null) {
            final Date nowTime = new Date();
            // The begin time is compared against the current epoch milliseconds. A begin time even
            // 1 ms in the past switches to the QR-code-only menu. An equal or later begin time
            // keeps the full menu.
            if (clockIn.getBeginTime() < nowTime.getTime()) {
                arrayTabs = context.getResources().getStringArray(R.array.clockin_menu_signin_more_only_qrcode);
            }
        }
        // Arrays.asList returns a fixed-size list backed by arrayTabs.
        List<String> list = Arrays.asList(arrayTabs);
        MenuDialog menuDialog = new MenuDialog.Builder(context).setMenus(list).create();
        menuDialog.setOnMenuClickListener(onMenuClickListener);
        return menuDialog;
    }

    /**
     * 签到详情的“更多”按钮,只显示二维码
     *
     * @param context             context
     * @param onMenuClickListener onMenuClickListener
     * @return MenuDialog
     */
    public static MenuDialog createSignInMoreMenuOnlyQRCodeDialog(Context context, final MenuDialog.OnMenuClickListener onMenuClickListener) {
        String[] arrayTabs = context.getResources().getStringArray(R.array.clockin_menu_signin_more_only_qrcode);
        List<String> list = Arrays.asList(arrayTabs);
        MenuDialog menuDialog = new MenuDialog.Builder(context).setMenus(list).create();
        menuDialog.setOnMenuClickListener(onMenuClickListener);
        return menuDialog;
    }
}
