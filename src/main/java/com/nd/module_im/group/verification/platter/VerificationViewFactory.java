/*
 * Supplies grid views for verification tiles. The platter asks it for a view type number and a
 * view for each tile. It answers with the tile's TileType value, and with a
 * VerificationImageTileView or a DefaultAddTileView.
 */
package com.nd.module_im.group.verification.platter;

import android.content.Context;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultAddTileView;
import com.nd.sdp.imapp.fix.Hack;

public class VerificationViewFactory implements IViewFactory {

    public VerificationViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getViewByType(Object o, Context context) {
        return createView((BaseTile)o, context);
    }

    @Override
    public int getViewType(Object o) {
        return getTileViewType((BaseTile)o);
    }

    @Override
    public int getViewTypeCount() {
        // There are two TileType constants, so this returns 2 and the type numbers 0 and 1 stay in
        // range.
        return TileType.values().length;
    }

    public View createView(BaseTile tile, Context context) {
        // The instanceof checks also match subclasses, unlike the exact class match in TileType.
        // Any other tile gets no view and null is returned.
        if (tile instanceof VerificationImageTile) {
            return new VerificationImageTileView(context);
        }else if (tile instanceof BaseAddTile) {
            return new DefaultAddTileView(context);
        }
        return null;
    }

    public int getTileViewType(BaseTile tile) {
        // getType(BaseTile) falls back to Image, so a tile of an unlisted class gets type 0.
        return TileType.getType(tile).getValue();
    }
}
