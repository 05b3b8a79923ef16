/*
 * Holds one bottom bar entry: the drawable and string resource ids the adapter shows, plus an id
 * for telling entries apart. The icon and text can be swapped later through the setters, while the
 * id is fixed at construction.
 */
package com.nd.ele.android.exp.common.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;

/**
 * 底部栏的一个菜单项：图标、文字与标识
 */
public class BottomBarMenuItem {

    /**
     * Zero is read by BottomBarMenuAdapter as no icon.
     */
    private int mDrawableId;
    private int mTextId;
    /**
     * Final, so an entry keeps the same identity while its icon or text change.
     */
    private final int mId;

    public BottomBarMenuItem(@DrawableRes int drawableId, @StringRes int textId, @IdRes int id) {
        mDrawableId = drawableId;
        mTextId = textId;
        mId = id;
    }

    public int getDrawableId() {
        return mDrawableId;
    }

    public void setDrawableId(int drawableId) {
        mDrawableId = drawableId;
    }

    public int getTextId() {
        return mTextId;
    }

    public void setTextId(int textId) {
        mTextId = textId;
    }

    public int getId() {
        return mId;
    }
}
