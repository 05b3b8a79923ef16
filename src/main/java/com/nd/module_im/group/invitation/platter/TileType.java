/*
 * Pairs each platter tile kind with an int code, a tile class and a view class. Looking up by code
 * returns null when nothing matches, while looking up by tile falls back to Image.
 */
package com.nd.module_im.group.invitation.platter;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

public enum TileType {
    Image(0, InvitationImageTile.class, InvitationImageTileView.class),
    Video(1, VideoTile.class, InvitationVideoTileView.class);

    private int mValue;
    private Class mTile;
    private Class mView;

    TileType(int value, Class tileClz, Class viewClz) {
        mValue = value;
        mTile = tileClz;
        mView = viewClz;
    }

    public int getValue() {
        return mValue;
    }

    public static TileType getType(int type) {
        for (TileType fileType : TileType.values()) {
            if (fileType.mValue == type) {
                return fileType;
            }
        }
        return null;
    }

    /**
     * Compares the tile's exact runtime class, so a subclass of a listed tile class also resolves
     * to Image, and a null tile throws a NullPointerException.
     */
    public  static TileType getType(BaseTile baseTile) {
        for (TileType fileType : TileType.values()) {
            if (fileType.mTile.equals(baseTile.getClass())) {
                return fileType;
            }
        }
        return TileType.Image;
    }

    public Class getTileClass() {
        return mTile;
    }

    public Class getViewClass() {
        return mView;
    }
}
