// Stand-in for a piece of the IM edit widget library absent from the sources: a tile view that shows the download of its file.
package com.nd.sdp.im.editwidget.tilePlatter.tileView;

public interface ITileViewDownloadProgress extends ITileView {
    void onDownloadStart();

    void onDownloadProgress(int progress);

    void onDownloadCompleted();

    void onDownloadError(Throwable throwable);
}
