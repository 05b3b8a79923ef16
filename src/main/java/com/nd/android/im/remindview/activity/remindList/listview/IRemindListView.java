package com.nd.android.im.remindview.activity.remindList.listview;

import android.view.View;

/**
 * The view of a row of the reminder list.
 */
public interface IRemindListView<T extends IRemindListItem> {
    View getView();

    void setData(T pData);
}
