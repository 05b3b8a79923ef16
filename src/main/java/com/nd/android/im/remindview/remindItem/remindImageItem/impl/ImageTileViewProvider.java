/*
 * Supplies the view for image tiles: it reports type 1, which differs from the 0 used for the add
 * tile. It builds a DefaultImageTokeTileView for a context and matches RemindImageTile instances.
 */
package com.nd.android.im.remindview.remindItem.remindImageItem.impl;

import android.content.Context;
import android.view.View;

import com.nd.android.im.remindview.remindItem.remindImageItem.IRemindImageViewProvider;
import com.nd.android.im.remindview.remindItem.remindImageItem.tile.RemindImageTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.tokenImpl.DefaultImageTokeTileView;

public class ImageTileViewProvider implements IRemindImageViewProvider {

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public View getImageView(Context pContext) {
		return new DefaultImageTokeTileView(pContext);
	}

	@Override
	public boolean isCurrentType(ITile pTile) {
		return pTile instanceof RemindImageTile;
	}
}
