package com.nd.sdp.im.editwidget.tilePlatter.tile;

import android.view.View;

/**
 * Told when the user pressed the add tile of a platter.
 */
public interface ITileAddListener {
    void onAddNewTile(View v);
}
