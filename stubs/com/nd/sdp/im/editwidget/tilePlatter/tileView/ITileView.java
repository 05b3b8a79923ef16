// Stand-in for a piece of the IM edit widget library absent from the sources: the view of a tile.
package com.nd.sdp.im.editwidget.tilePlatter.tileView;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

public interface ITileView {
    void setData(BaseTile tile);

    void setEditable(boolean editable);
}
