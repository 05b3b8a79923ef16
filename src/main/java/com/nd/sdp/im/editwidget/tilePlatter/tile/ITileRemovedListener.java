package com.nd.sdp.im.editwidget.tilePlatter.tile;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

/**
 * Told when the user removed a tile from its platter.
 */
public interface ITileRemovedListener {
    void onTileRemoved(BaseTile tile);
}
