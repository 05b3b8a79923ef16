// Stand-in for a piece of the IM edit widget library absent from the sources: a tile view that shows the upload of its file.
package com.nd.sdp.im.editwidget.tilePlatter.tileView;

public interface ITileViewUploadProgress extends ITileView {
    void onUploadStart();

    void onUploadProgress(int progress);

    void onUploadCompleted();

    void onUploadError(Throwable throwable);
}
