package com.nd.android.im.remindview.remindItem;

import com.nd.android.im.remindview.bean.RemindSettingBean;

/**
 * A row of the reminder form: shows its part of the reminder, writes it back into the bean
 * (bindParam: false when the value is not acceptable), can be made read-only.
 */
public interface IRemindSettingItem {
    void setData(RemindSettingBean pRemind);

    boolean bindParam();

    void setEditable(boolean pEditable);

    void onDestroy();
}
