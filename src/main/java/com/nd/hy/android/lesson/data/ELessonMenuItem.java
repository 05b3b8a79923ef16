package com.nd.hy.android.lesson.data;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * One entry of a course's plug-in menu (notes, questions, feedback, share): its icon and its text.
 */
public class ELessonMenuItem {

    @DrawableRes
    private final int iconResId;
    @StringRes
    private final int textResId;

    public ELessonMenuItem(@DrawableRes int iconResId, @StringRes int textResId) {
        this.iconResId = iconResId;
        this.textResId = textResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTextResId() {
        return textResId;
    }
}
