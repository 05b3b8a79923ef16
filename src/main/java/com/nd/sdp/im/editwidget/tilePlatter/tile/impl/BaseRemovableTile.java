package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;

/**
 * A tile the user may remove (the delete mark of its view): it leaves the platter and its
 * listener is told.
 */
public abstract class BaseRemovableTile extends BaseTile {
    protected ITileRemovedListener mRemoveListener;

    public BaseRemovableTile(@NonNull Context pContext, @NonNull IPlatter pContainer) {
        super(pContext, pContainer);
    }

    public BaseRemovableTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer);
        mRemoveListener = pRemoveListener;
    }

    public void onRemoved(View pView) {
        mContainer.removeTile(this);
        if (mRemoveListener != null) {
            mRemoveListener.onTileRemoved(this);
        }
    }
}
