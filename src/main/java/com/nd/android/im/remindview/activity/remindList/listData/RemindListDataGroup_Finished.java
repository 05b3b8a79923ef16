/*
 * The finished-reminder group. It reports TYPE_FINISHED, so it sorts after the running group, and
 * its header uses the operatable label view type.
 */
package com.nd.android.im.remindview.activity.remindList.listData;

import com.nd.android.im.remindview.activity.remindList.listview.IRemindListItem;
import com.nd.android.im.remindview.activity.remindList.listview.ViewType;
import com.nd.app.factory.zjyx.R;

/**
 * 列表分组-已完成
 */
public class RemindListDataGroup_Finished extends RemindListDataGroup {
    @Override
    public int getType() {
        return TYPE_FINISHED;
    }

    @Override
    public IRemindListItem getLabel() {
        // A new label item is built on each call, holding only the string resource id and the view
        // type.
        return new RemindListItemLabel(R.string.im_remind_business_tag_finished, ViewType.TYPE_OPERATABLE_LABEL);
    }
}
