package com.nd.android.coresdk.message.body.interfaces;

/**
 * A body whose files are uploaded before the message is sent.
 */
public interface IUploadBody {

    /** Uploads the body's files and tells the callback when they are on the server or failed. */
    void upload(IUploadCallBack callback);

    /** Told when the upload of a body ends. */
    interface IUploadCallBack {
        void onSuccess();

        void onFail(Throwable throwable);
    }
}
