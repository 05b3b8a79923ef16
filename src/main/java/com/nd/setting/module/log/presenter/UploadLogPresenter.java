/*
 * Drives log uploading for the view. It checks network availability, asks the shared upload
 * service whether an upload is needed, and turns the service's callbacks into view updates. One
 * callback object is built once in the constructor and passed to every service call. When the
 * service reports an older log, the view is asked to show a commit dialog. doUploadLatestLog and
 * doContinueUploadLog then start the upload with the continue flag set to false or true. Every
 * callback checks the view for null, so events that arrive while no view is attached are dropped.
 */
package com.nd.setting.module.log.presenter;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.setting.base.BasePresenter;
import com.nd.setting.guide.SettingErrorHelper;
import com.nd.setting.module.log.model.IUploadCallback;
import com.nd.setting.module.log.model.UploadLogService;
import com.nd.setting.module.log.view.IUploadLogView;
import com.nd.setting.utils.NetworkUtils2;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 上传日志文件Presenter层
 */

public class UploadLogPresenter extends BasePresenter<IUploadLogView> {
    private UploadLogService mUploadService;
    private Context mContext;
    private IUploadCallback uploadCallback;

    public UploadLogPresenter() {
        mContext = AppFactory.instance().getApplicationContext();
        mUploadService = UploadLogService.getInstance();
        uploadCallback = getUploadCallback();
    }

    public void upload() {
        // Without a network, the service is never called; an attached view gets the
        // network-unavailable message instead.
        if (NetworkUtils2.isNetworkAvailable(mContext)) {
            mUploadService.checkUpLoad(uploadCallback, null);
        } else {
            if (mView != null) {
                mView.onFail(mContext.getString(R.string.setting_network_unavailable));
            }
        }
    }
    public void doUploadLatestLog() {
        mUploadService.upLoadingFile(false, uploadCallback, null);
    }
    public void doContinueUploadLog() {
        mUploadService.upLoadingFile(true, uploadCallback, null);
    }
    private IUploadCallback getUploadCallback() {
        return new IUploadCallback() {
            @Override
            public void onExistOldLog() {
                if (null != mView) {
                    mView.showCommitDialog();
                }
            }

            @Override
            public void onStart() {
                if (null != mView) {
                    mView.showProgress();
                }
            }

            @Override
            public void onUploading() {
                if (null != mView) {
                    mView.onUploading();
                }
            }

            @Override
            public void onFail(Exception e) {
                if (null != mView) {
                    mView.hideProgress();
                    mView.onFail(SettingErrorHelper.getExceptionErrorMsg(e, R.string.setting_upLoad_fail));
                }
            }

            @Override
            public void onSuccess() {
                if (null != mView) {
                    mView.hideProgress();
                    mView.onSuccess(mContext.getString(R.string.setting_upLoad_sucess));
                }
            }
        };
    }
}
