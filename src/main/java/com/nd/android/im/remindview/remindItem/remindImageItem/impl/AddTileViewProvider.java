/*
 * Supplies the view for the add-button tile: it reports type 0, builds a DefaultAddTileView for a
 * context, and matches tiles that are BaseAddTile instances.
 */
package com.nd.android.im.remindview.remindItem.remindImageItem.impl;

import android.content.Context;
import android.view.View;

import com.nd.android.im.remindview.remindItem.remindImageItem.IRemindImageViewProvider;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultAddTileView;

public class AddTileViewProvider implements IRemindImageViewProvider {

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public View getImageView(Context pContext) {
		return new DefaultAddTileView(pContext);
	}

	@Override
	public boolean isCurrentType(ITile pTile) {
		// Subclasses of BaseAddTile also match, and a null tile gives false.
		return pTile instanceof BaseAddTile;
	}

}
