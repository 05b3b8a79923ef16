package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileAddListener;

/**
 * The tile that adds tiles: a click asks its listener for a new one.
 */
public class BaseAddTile extends BaseTile {
    private final ITileAddListener mAddListener;

    public BaseAddTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull ITileAddListener pAddListener) {
        super(pContext, pContainer);
        mAddListener = pAddListener;
    }

    @Override
    public void onClick(View v) {
        mAddListener.onAddNewTile(v);
    }
}
