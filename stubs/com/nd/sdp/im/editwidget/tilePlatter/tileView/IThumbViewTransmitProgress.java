// Stand-in for a piece of the IM edit widget library absent from the sources: a tile view that shows the transfer of its thumbnail.
package com.nd.sdp.im.editwidget.tilePlatter.tileView;

public interface IThumbViewTransmitProgress extends ITileView {
    void onThumbUploadStart();

    void onThumbUploadProgress(int progress);

    void onThumbUploadCompleted();

    void onThumbUploadError(Throwable throwable);

    void onThumbDownloadStart();

    void onThumbDownloadProgress(int progress);

    void onThumbDownloadCompleted();

    void onThumbDownloadError(Throwable throwable);
}
