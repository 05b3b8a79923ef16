// Stand-in for a piece of the IM edit widget library absent from the sources: a platter of tiles (attachments being edited): add, remove, find and upload them.
package com.nd.sdp.im.editwidget.tilePlatter.platter;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.util.List;

import rx.Observable;

public interface IPlatter {
    void init(IViewFactory viewFactory);

    void addTile(BaseTile tile);

    void removeTile(BaseTile tile);

    boolean contains(BaseTile tile);

    void clearAllTiles();

    List<BaseTile> getAllTiles();

    /** The tiles of a class (and its subclasses). */
    List<BaseTile> getExistedTiles(Class<? extends BaseTile> tileClass);

    void setEditable(boolean editable);

    boolean isEditable();

    /** Uploads, one after the other, the tiles that need it; their progress in order. */
    Observable<UploadProgress> getUploadTileCompletedObservable();
}
