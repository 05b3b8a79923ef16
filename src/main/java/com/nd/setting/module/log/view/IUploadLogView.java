package com.nd.setting.module.log.view;

/**
 * The log upload screen as its presenter drives it.
 */
public interface IUploadLogView {
    void showCommitDialog();

    void showProgress();

    void hideProgress();

    void onUploading();

    void onFail(String msg);

    void onSuccess(String msg);
}
