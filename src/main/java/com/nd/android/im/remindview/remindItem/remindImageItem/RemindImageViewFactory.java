/*
 * Builds tile views for the image grid. Each tile is offered to the providers in list order: the
 * add-tile provider first, then the image-tile provider. The first provider whose isCurrentType
 * accepts the tile supplies both the view and the view type for it. The number of view types
 * equals the number of providers.
 */
package com.nd.android.im.remindview.remindItem.remindImageItem;

import android.content.Context;
import android.view.View;

import com.nd.android.im.remindview.remindItem.remindImageItem.impl.AddTileViewProvider;
import com.nd.android.im.remindview.remindItem.remindImageItem.impl.ImageTileViewProvider;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.util.ArrayList;
import java.util.List;

public class RemindImageViewFactory implements IViewFactory<BaseTile> {

    /**
     * Order matters: when a tile matches more than one provider, the earlier provider wins.
     */
    private final List<IRemindImageViewProvider> mViewProviders;

    public RemindImageViewFactory() {

        mViewProviders = new ArrayList<>();
        mViewProviders.add(new AddTileViewProvider());
        mViewProviders.add(new ImageTileViewProvider());

    }

    @Override
    public int getViewTypeCount() {
        return mViewProviders.size();
    }

    @Override
    public View getViewByType(BaseTile baseTile, Context pContext) {
        for (IRemindImageViewProvider provider : mViewProviders) {
            if(provider.isCurrentType(baseTile)) {
                return provider.getImageView(pContext);
            }
        }

        // Returns null when no provider recognises the tile.
        return null;
    }

    @Override
    public int getViewType(BaseTile baseTile) {
        for (IRemindImageViewProvider provider : mViewProviders) {
            if(provider.isCurrentType(baseTile)) {
                return provider.getType();
            }
        }

        // Falls back to type 0 when no provider matches.
        return 0;
    }
}
