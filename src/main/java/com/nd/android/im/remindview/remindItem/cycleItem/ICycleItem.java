package com.nd.android.im.remindview.remindItem.cycleItem;

import android.content.Context;

/**
 * A choice of how a reminder repeats: the day-of-month / month / day-of-week part of its cron
 * expression, its title and text, and whether a cron expression is of this kind.
 */
public interface ICycleItem {
    String getCornString();

    int getTitle();

    String getContent(Context pContext);

    boolean isValidForCronString(String pCronString);

    boolean isCustom();

    /** whether the reminder may be sent through the app only with this cycle */
    boolean allowAppOnly();
}
