/*
 * A reminder row for the finished group. It uses the operatable item view type and carries a
 * selection flag that the operatable views read and write.
 */
package com.nd.android.im.remindview.activity.remindList.listData;

import com.nd.android.im.remind.sdk.domainModel.base.IRemind;
import com.nd.android.im.remindview.activity.remindList.listview.ISelectable;
import com.nd.android.im.remindview.activity.remindList.listview.ViewType;

public class RemindListItemRemindData_Finished extends RemindListItemRemindData implements ISelectable {
    /**
     * Starts false. It is not part of equals or hashCode, which compare only the wrapped remind.
     */
    private boolean mSelect;

    public RemindListItemRemindData_Finished(IRemind pData) {
        super(pData);
    }

    @Override
    public int getViewType() {
        return ViewType.TYPE_OPERATABLE_ITEM;
    }

    @Override
    public void setSelect(boolean pSelect) {
        mSelect = pSelect;
    }

    @Override
    public boolean isSelected() {
        return mSelect;
    }
}
