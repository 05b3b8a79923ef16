package com.nd.android.im.remindview.activity.remindList.listview;

import android.content.Context;

/**
 * A row of the reminder list (a label or a reminder): its text, its view type, and what a tap does.
 */
public interface IRemindListItem {
    String getContent();

    int getViewType();

    void onClick(Context pContext);
}
