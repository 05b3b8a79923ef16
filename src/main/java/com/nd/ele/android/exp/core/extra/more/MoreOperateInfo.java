/*
 * Immutable item of the more-operations list: icon and name resource ids, the operation kind, and
 * a selected flag used for the mark state.
 */
package com.nd.ele.android.exp.core.extra.more;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * 更多操作中的一项：图标、名称、操作种类，以及是否处于选中状态（标记）
 */
public class MoreOperateInfo {

    /**
     * 操作种类
     */
    public enum OperateType {
        MARK, ANSWER_CARD, DESCRIBE, FEEDBACK, SUBMIT
    }

    private final int mIconResId;
    private final int mNameResId;
    private final OperateType mOperateType;
    /**
     * Fixed at construction, so showing a changed mark state requires building a new item.
     */
    private final boolean mSelect;

    /**
     * Items built with this constructor start unselected.
     */
    public MoreOperateInfo(@DrawableRes int iconResId, @StringRes int nameResId, OperateType operateType) {
        this(iconResId, nameResId, operateType, false);
    }

    public MoreOperateInfo(@DrawableRes int iconResId, @StringRes int nameResId, OperateType operateType, boolean select) {
        mIconResId = iconResId;
        mNameResId = nameResId;
        mOperateType = operateType;
        mSelect = select;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public int getNameResId() {
        return mNameResId;
    }

    public OperateType getOperateType() {
        return mOperateType;
    }

    public boolean isSelect() {
        return mSelect;
    }
}
