package com.nd.android.im.remindview.activity.remindList.listview;

/**
 * A reminder row of the reminder list: its data and how its time and text are shown; rows sort by
 * priority and time.
 */
public interface IRemindListItemView<T> extends IRemindListItem, Comparable<IRemindListItemView<T>> {
    String getTime();

    int getPriority();

    int getTimeColor();

    int getContentColor();

    T getData();
}
