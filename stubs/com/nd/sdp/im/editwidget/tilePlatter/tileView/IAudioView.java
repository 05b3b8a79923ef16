// Stand-in for a piece of the IM edit widget library absent from the sources: a tile view that plays an audio file.
package com.nd.sdp.im.editwidget.tilePlatter.tileView;

public interface IAudioView extends ITileView {
    void onPlayStart();

    void onPlayPause();

    void onPlayStop();

    void onPlayCompleted();
}
