package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;

/**
 * 瓦片基类: a tile in its platter, shown by its view; a click on the view reaches the tile.
 */
public abstract class BaseTile implements ITile, View.OnClickListener {
    protected Context mContext;
    protected IPlatter mContainer;
    protected ITileView mView;
    protected boolean mEditable = true;

    public BaseTile(@NonNull Context pContext, @NonNull IPlatter pContainer) {
        mContext = pContext;
        mContainer = pContainer;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public IPlatter getPlatter() {
        return mContainer;
    }

    public ITileView getView() {
        return mView;
    }

    public void setView(ITileView pView) {
        mView = pView;
    }

    public boolean isEditable() {
        return mEditable;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        if (mView != null) {
            mView.setEditable(editable);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /** The activity of the platter pauses. */
    public void onPause() {
    }

    /** The platter is gone. */
    public void onDestory() {
    }
}
