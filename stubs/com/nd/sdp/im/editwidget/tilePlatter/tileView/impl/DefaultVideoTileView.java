// Stand-in for a piece of the IM edit widget library absent from the sources: the default view of a video tile (its thumbnail).
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.support.annotation.NonNull;

public class DefaultVideoTileView extends BaseIMImageTileView {
    public DefaultVideoTileView(@NonNull Context context) {
        super(context);
    }
}
