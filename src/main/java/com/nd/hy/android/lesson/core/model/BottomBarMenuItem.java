package com.nd.hy.android.lesson.core.model;

/**
 * One menu button of the course study page's bottom bar: its icon, its label and the id its clicks report.
 */
public class BottomBarMenuItem {

    private final int mIconResId;
    private final int mTitleResId;
    private final int mId;

    public BottomBarMenuItem(int iconResId, int titleResId, int id) {
        mIconResId = iconResId;
        mTitleResId = titleResId;
        mId = id;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public int getId() {
        return mId;
    }
}
