// Stand-in for a piece of the IM edit widget library absent from the sources: makes the view of a tile, by the tile's view type.
package com.nd.sdp.im.editwidget.tilePlatter.platter;

import android.content.Context;
import android.view.View;

public interface IViewFactory<T> {
    View getViewByType(T tile, Context context);

    int getViewType(T tile);

    int getViewTypeCount();
}
