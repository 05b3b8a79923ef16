// Stand-in for the IM edit widget's default file tile (com.nd.sdp.im.editwidget.tilePlatter.defaultTile), absent from
// the sources: a file on the content service (by dentry id) in a tile platter; a click opens the downloaded file or
// asks for its download (procClickOnExistFile / procClickOnNotExistFile of the base tile).
package com.nd.sdp.im.editwidget.tilePlatter.defaultTile;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;

public abstract class DefaultIMFileTile extends BaseTransmittableTile {

    public DefaultIMFileTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pDentryID) {
        super(pContext, pContainer, pDentryID);
    }
}
