/*
 * The running-reminder group. It reports TYPE_RUNNING, so it sorts first, and its header uses the
 * plain label view type with no operate controls.
 */
package com.nd.android.im.remindview.activity.remindList.listData;

import com.nd.android.im.remindview.activity.remindList.listview.IRemindListItem;
import com.nd.android.im.remindview.activity.remindList.listview.ViewType;
import com.nd.app.factory.zjyx.R;

/**
 * 列表分组-进行中
 */
public class RemindListDataGroup_Running extends RemindListDataGroup {
    @Override
    public int getType() {
        return TYPE_RUNNING;
    }

    @Override
    public IRemindListItem getLabel() {
        // TYPE_LABEL picks the header view that only shows text.
        return new RemindListItemLabel(R.string.im_remind_business_tag_processing, ViewType.TYPE_LABEL);
    }
}
