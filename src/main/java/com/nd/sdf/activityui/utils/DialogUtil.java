/*
 * Shows and removes dialog fragments on a FragmentActivity, keyed by a tag the caller chooses.
 * Each show method adds a newly built fragment in its own transaction under that tag. The matching
 * hide method looks it up by the same tag and removes it if it is still present, so show and hide
 * calls must use the same string. All commits use commitAllowingStateLoss, so a call after the
 * activity saved its state does not throw, but the change may be lost on restore. A second show
 * with a tag still in use adds another fragment, and one hide removes only one of them.
 */
package com.nd.sdf.activityui.utils;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.dialog.DialogParam;
import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.ent.dialog.LoadingDialogFragment;
import com.nd.ent.dialog.LoadingDialogParam;
import com.nd.sdf.activityui.fragment.ext.ActTipsDialog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @description:对话框
 */
public class DialogUtil {
    public final static String TAG = "DialogUtil";

    private DialogUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 显示正在"载入"提示框。
     *
     * @param activity        activity容器Activity。
     * @param dialogTag       LoadingDialog TAG字符串(生命周期内该字符串唯一)。
     * @param positionText    提示文本
     */
    public static void showLoadingDialog(FragmentActivity activity, String dialogTag, String positionText, boolean cancelable) {
        // cancelable controls whether the user can cancel the dialog; otherwise it stays up until
        // dismissLoadingDialog is called with the same dialogTag.
        LoadingDialogParam dialogParam = LoadingDialogParam.builder()
                .setMessage(positionText)
                .setCancelable(cancelable)
                .build();
        LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newInstance(dialogParam);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(loadingDialogFragment, dialogTag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏正在"载入"提示框。
     *
     * @param activity  activity容器Activity。
     * @param dialogTag LoadingDialog TAG字符串(生命周期内该字符串唯一)。
     */
    public static void dismissLoadingDialog(FragmentActivity activity, String dialogTag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The fragment under dialogTag must be a LoadingDialogFragment or this cast throws
        // ClassCastException; a missing tag gives null, and then nothing is committed.
        LoadingDialogFragment fl = (LoadingDialogFragment) fragmentManager.findFragmentByTag(dialogTag);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fl != null) {
            fragmentTransaction.remove(fl);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 显示确认对话框
     *
     * @param activity                   活动Activity
     * @param dialogTag                  对话框TAG
     * @param title                      标题
     * @param msg                        信息
     * @param negativeText               取消文本
     * @param positionText               OK文本
     * @param negativeButtonClickListener 取消按钮状态监
     * @param positiveButtonClickListener OK按钮状态监听
     */
    public static void showConfirmDialog(FragmentActivity activity, String dialogTag, String title, String msg,
                                         String negativeText, String positionText, GeneralDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener,
                                         GeneralDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener) {
        // The two button listeners are set on the fragment instance after it is created, not
        // carried in the DialogParam.
        DialogParam dialogParam = DialogParam.builder()
                .setTitle(title)
                .setMessage(msg)
                .setNegativeText(negativeText)
                .setPositionText(positionText)
                .build();
        GeneralDialogFragment generalDialogFragment = GeneralDialogFragment.newInstance(dialogParam);
        generalDialogFragment.setOnNegativeButtonClickListener(negativeButtonClickListener);
        generalDialogFragment.setOnPositiveButtonClickListener(positiveButtonClickListener);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(generalDialogFragment, dialogTag);
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * 关闭确认对话框
     *
     * @param activity  Activity.
     * @param dialogTag 对话框TAG字符
     */
    public static void hideConfirmDialog(FragmentActivity activity, String dialogTag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Same lookup rule as dismissLoadingDialog: an absent tag is a no-op, and a fragment of
        // another type under the tag makes the cast throw.
        GeneralDialogFragment generalDialogFragment = (GeneralDialogFragment) fragmentManager.findFragmentByTag(dialogTag);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (generalDialogFragment != null) {
            fragmentTransaction.remove(generalDialogFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 显示文字提示确认框
     *
     * @param activity           活动Activity
     * @param dialogTag          对话框TAG
     * @param titleStr           标题
     * @param contentStr         信息
     * @param leftBtnText        左按钮文本
     * @param rightBtnText       右按钮文本
     * @param leftBtnClick       左按钮状态监听
     * @param rightBtnClick      右按钮状态监听
     * @param actDialogInter     对话框监听
     * @param cancelable         返回键是否能取消
     */
    public static void showActTipsDialog(FragmentActivity activity, String dialogTag,
                                         String titleStr, String contentStr, String leftBtnText,
                                         String rightBtnText, View.OnClickListener leftBtnClick,
                                         View.OnClickListener rightBtnClick, ActTipsDialog.ActDialogInterface actDialogInter, boolean cancelable) {
        try {
            // A null or finishing activity returns without showing anything.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            //如果左右侧按钮都为空，且没有执行接口，则不显示对话框。
            if (leftBtnClick == null && rightBtnClick == null && actDialogInter == null) {
                return;
            }

            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ActTipsDialog mTipsConfirmDialog = new ActTipsDialog();
            //是否可取消对话框
            mTipsConfirmDialog.setCancelable(cancelable);
            //设置按钮显示模式
            mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_NO);
            //设置文本内容
            if (!TextUtils.isEmpty(contentStr)) {
                mTipsConfirmDialog.setContent(contentStr);
            }
            if (!TextUtils.isEmpty(titleStr)) {
                mTipsConfirmDialog.setTitle(titleStr);
            }
            String sure = activity.getString(R.string.act_str_common_dialog_tips_sure);
            String cancel = activity.getString(R.string.act_str_common_dialog_tips_cancel);
            // The button mode depends on which listeners are given. With only the left one, a
            // single button uses setOnClickListener and the left text, defaulting to the "sure"
            // string. With only the right one, a single button uses the right text, defaulting to
            // "cancel". In any other case, both listeners (null ones included) go to two buttons.
            // A null, empty or blank text such as "  " falls back to its default.
            if (leftBtnClick != null && rightBtnClick == null) {//左边按钮模式
                mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_ONE);
                mTipsConfirmDialog.setOnClickListener(leftBtnClick);
                mTipsConfirmDialog.setLeftBtnText((leftBtnText == null || "".equals(leftBtnText.trim())) ? sure : leftBtnText);
            } else if (leftBtnClick == null && rightBtnClick != null) {//右边按钮模式
                mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_ONE);
                mTipsConfirmDialog.setOnClickListener(rightBtnClick);
                mTipsConfirmDialog.setRightBtnText((rightBtnText == null || "".equals(rightBtnText.trim())) ? cancel : rightBtnText);
            } else {
                //显示两个按钮
                mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_TWO);
                mTipsConfirmDialog.setLeftOnClickListener(leftBtnClick);
                mTipsConfirmDialog.setRightOnClickListener(rightBtnClick);
                //左边按钮文本
                mTipsConfirmDialog.setLeftBtnText((leftBtnText == null || "".equals(leftBtnText.trim())) ? sure : leftBtnText);
                //右边按钮文本
                mTipsConfirmDialog.setRightBtnText((rightBtnText == null || "".equals(rightBtnText.trim())) ? cancel : rightBtnText);
            }
            //调用接口
            if (actDialogInter != null) {
                // A dialog interface always forces two-button mode, even after a one-button
                // branch; for example, leftBtnClick plus actDialogInter gives two buttons, but
                // only the left text is set here.
                mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_TWO);
                mTipsConfirmDialog.setCustomeDialogInterface(actDialogInter);
            }

            // The tips dialog is committed under dialogTag, which hideActTipsDialog must be given
            // later.
            ft.add(mTipsConfirmDialog, dialogTag).commitAllowingStateLoss();
        } catch (Exception exception) {
            // Any exception while building or adding the dialog is logged and swallowed, so the
            // caller gets no dialog and no exception.
            Log.e(TAG, exception.getMessage(), exception);
        }
    }

    /**
     * 关闭文字提示对话框
     *
     * @param activity  资源Activity
     * @param dialogTag 对话框TAG字符
     */
    public static void hideActTipsDialog(FragmentActivity activity, String dialogTag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Same tag lookup as the other hide methods; the fragment under dialogTag must be an
        // ActTipsDialog.
        ActTipsDialog actTipsDialog = (ActTipsDialog) fragmentManager.findFragmentByTag(dialogTag);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (actTipsDialog != null) {
            fragmentTransaction.remove(actTipsDialog);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
