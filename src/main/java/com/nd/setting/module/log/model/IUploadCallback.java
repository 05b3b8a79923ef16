package com.nd.setting.module.log.model;

/**
 * What an upload of the log files reports to its presenter.
 */
public interface IUploadCallback {
    void onExistOldLog();

    void onStart();

    void onUploading();

    void onFail(Exception e);

    void onSuccess();
}
