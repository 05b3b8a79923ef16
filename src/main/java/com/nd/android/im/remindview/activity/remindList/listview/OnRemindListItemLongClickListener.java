/*
 * A long-press handler that puts the whole list view into select mode.
 */
package com.nd.android.im.remindview.activity.remindList.listview;

import android.view.View;

import com.nd.android.im.remindview.activity.remindList.RemindListView;

public class OnRemindListItemLongClickListener implements View.OnLongClickListener {
    private RemindListView mView;

    public OnRemindListItemLongClickListener(RemindListView pView) {
        mView = pView;
    }

    @Override
    public boolean onLongClick(View v) {
        // 长按转整个View到SelectMode
        mView.setSelect(true);
        // Returning true consumes the long press, so Android does not also fire a click.
        return true;
    }
}
