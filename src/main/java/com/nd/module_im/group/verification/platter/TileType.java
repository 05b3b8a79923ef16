/*
 * Maps each tile class in the verification grid to an integer view type and a view class.
 * VerificationViewFactory calls getType(BaseTile) to get each tile's view type. The two values 0
 * and 1 fall within the view type count of 2 that the factory reports.
 */
package com.nd.module_im.group.verification.platter;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultAddTileView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义tile类型
 */
public enum TileType {
    Image(0, VerificationImageTile.class, VerificationImageTileView.class),
    Add(1, BaseAddTile.class, DefaultAddTileView.class);

    private int mValue = 0;
    private Class mTile = null;
    private Class mView = null;

    TileType(int value, Class tile, Class viewClass) {
        mValue = value;
        mTile = tile;
        mView = viewClass;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回类型的Value
     *
     * @return 类型
     */
    public int getValue() {
        return mValue;
    }

    /**
     * 获取类型
     *
     * @param value 值
     * @return 返回和value相同的类型
     */
    public static TileType getType(int value) {
        // Values that match no constant, such as 2, return null.
        for (TileType type : values()) {
            if (type.mValue == value) {
                return type;
            }

        }
        return null;
    }

    /**
     * 获取类型
     *
     * @param tile 匹配类型的对象
     * @return 返回tile的类型
     */
    public static TileType getType(BaseTile tile) {
        for (TileType type : values()) {
            // Compares exact classes, so a subclass of a listed tile class does not match its
            // entry.
            if (type.mTile.equals(tile.getClass())) {
                return type;
            }
        }
        // Any tile whose class is not listed is treated as Image, so this overload never returns
        // null.
        return Image;
    }

    public Class getTileClass() {
        return mTile;
    }

    public Class getViewClass() {
        return mView;
    }
}
