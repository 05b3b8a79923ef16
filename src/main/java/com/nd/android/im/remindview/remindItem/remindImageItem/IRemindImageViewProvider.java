package com.nd.android.im.remindview.remindItem.remindImageItem;

import android.content.Context;
import android.view.View;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITile;

/**
 * A kind of tile of the reminder's picture row (a picture, the "add" tile): its view.
 */
public interface IRemindImageViewProvider {
    int getType();
    View getImageView(Context pContext);
    boolean isCurrentType(ITile pTile);
}
