package com.nd.sdp.live.impl.base.uploadbar;

/**
 * Contract of a live page and its presenter.
 */
public interface IImageUploadBarWorker {
    void startChooseImage();
    void removeImage(ImageEntity entity);
    void displayImage(ImageEntity entity);
}
