/*
 * Adapts invitation tiles to the platter's view-factory interface. The view type is the tile's
 * TileType code, the type count is the number of TileType constants, and createView builds a fresh
 * image or video view for each tile.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

public class TileViewFactory implements IViewFactory {
    @Override
    public View getViewByType(Object data, Context context) {
        return createView((BaseTile) data, context);
    }

    @Override
    public int getViewType(Object data) {
        return getTileType((BaseTile) data);
    }

    @Override
    public int getViewTypeCount() {
        return TileType.values().length;
    }

    /**
     * Returns null for any tile that is neither an InvitationImageTile nor a VideoTile, although
     * getTileType still reports such a tile as Image.
     */
    public View createView(BaseTile baseTile, Context context) {
        if (baseTile instanceof InvitationImageTile) {
            return new InvitationImageTileView(context);
        } else if (baseTile instanceof VideoTile) {
            return new InvitationVideoTileView(context);
        }
        return null;
    }

    public int getTileType(BaseTile baseTile) {
        return TileType.getType(baseTile).getValue();
    }
}
