// Stand-in for a piece of the IM edit widget library absent from the sources: the default view of an image tile (its thumbnail).
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.support.annotation.NonNull;

public class DefaultImageTileView extends BaseIMImageTileView {
    public DefaultImageTileView(@NonNull Context context) {
        super(context);
    }
}
