/*
 * Runs a log upload through UploadLogPresenter on a transparent screen and serves as that
 * presenter's view. On creation it requests permission to write external storage, attaches the
 * presenter and starts the upload. The IUploadLogView methods let it show a loading dialog or the
 * LogCommitDialog choice sheet, and report success or failure with a toast before closing. Picking
 * an upload option forwards to the presenter, while cancelling closes the screen.
 */
package com.nd.setting.module.log.view;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.view.Gravity;

import com.nd.app.factory.zjyx.R;
import com.nd.setting.base.BaseActivity;
import com.nd.setting.module.log.presenter.UploadLogPresenter;
import com.nd.setting.utils.ToastHelper;

import permissioncheck.OnPermissionResultListener;
import permissioncheck.PermissionUtil;

public class UploadLogActivity extends BaseActivity implements IUploadLogView {

    private UploadLogPresenter mPresenter;
    private LogCommitDialog mLogCommitDialog;

    @Override
    protected void initTheme() {
        setTheme(R.style.Setting_Transparent_Activity);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.setting_upload_log_activity;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        // The dialog is only built here; it appears when showCommitDialog is called.
        initUploadLogDialog();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        // Both permission callbacks are empty, so the upload below starts right after the request,
        // whatever the outcome.
        PermissionUtil.request(this, new OnPermissionResultListener() {
            @Override
            public void onSuccess(Activity activity) {

            }

            @Override
            public void onFailure(Activity activity) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        mPresenter = new UploadLogPresenter();
        // attach has to come before upload so the presenter has a view to report to; detach in
        // onDestroy releases that view.
        mPresenter.attach(this);
        mPresenter.upload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initData having run, since mPresenter is assigned only there.
        mPresenter.detach();
    }

    /**
     * 初始化上传日志 Dialog
     */
    private void initUploadLogDialog() {
        // The guard keeps a single dialog instance even if initView runs again.
        if (null == mLogCommitDialog) {
            mLogCommitDialog = new LogCommitDialog(this);
            mLogCommitDialog.getWindow().setGravity(Gravity.BOTTOM);
            mLogCommitDialog.setClickListener(new LogCommitDialog.ClickListenerInterface() {
                @Override
                public void doUploadLatestLog() {
                    // 只上传最新的日志
                    mPresenter.doUploadLatestLog();
                    // Dismissing triggers onDismissDialog, which announces the close. The activity
                    // stays open to receive the presenter's result.
                    mLogCommitDialog.dismiss();
                }

                @Override
                public void doContinueUploadLog() {
                    // 继续上传日志
                    mPresenter.doContinueUploadLog();
                    mLogCommitDialog.dismiss();
                }

                @Override
                public void doCancelUploadLog() {
                    // 取消上传日志
                    mLogCommitDialog.dismiss();
                    // The cancel button dismisses the sheet and closes the screen without calling
                    // the presenter.
                    finish();
                }

                // Reached on back press or a touch outside. The screen closes, and the dialog's
                // dismiss callback still fires.
                @Override
                public void onCancelDialog() {
                    // 取消弹窗
                    finish();
                }

                @Override
                public void onDismissDialog() {

                    // announceForAccessibility exists only from API 16 (JELLY_BEAN), hence the
                    // version check before telling screen readers that the dialog closed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && null != getWindow() && null != getWindow().getDecorView()) {
                        getWindow().getDecorView().announceForAccessibility(getResources().getString(R.string.setting_cd_close_dialog));
                    }
                }
            });
        }
    }

    @Override
    public void showProgress() {
        showLoadDialog(getString(R.string.setting_log_uploading));
    }

    @Override
    public void hideProgress() {
        hideLoadDialog();
    }

    @Override
    public void onUploading() {
        // Shows the same uploading message as showProgress.
        showLoadDialog(getString(R.string.setting_log_uploading));
    }

    @Override
    public void showCommitDialog() {
        mLogCommitDialog.show();
    }

    @Override
    public void onSuccess(String msg) {
        ToastHelper.showToast(msg);
        // Either outcome ends the activity after the toast.
        finish();
    }

    @Override
    public void onFail(String msg) {
        ToastHelper.showToast(msg);
        finish();
    }

}
