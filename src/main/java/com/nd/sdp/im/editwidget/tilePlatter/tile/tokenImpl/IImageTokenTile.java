package com.nd.sdp.im.editwidget.tilePlatter.tile.tokenImpl;

import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;

import rx.Observable;

/**
 * An image tile with a token-downloaded thumbnail, as its view shows it.
 */
public interface IImageTokenTile {
    /** The local path of the thumbnail; empty while it is not there. */
    String getThumbFilePath();

    Observable<DownloadProgress> getPreviewDownloadObservable();
}
