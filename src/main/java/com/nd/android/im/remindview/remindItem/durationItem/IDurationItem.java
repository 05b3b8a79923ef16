package com.nd.android.im.remindview.remindItem.durationItem;

import android.content.Context;

import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.view.RemindDurationItemView;

/**
 * How long a repeating reminder goes on (for ever, till a day): its title and text, its end time
 * (0: no end), whether a reminder's data is of this kind.
 */
public interface IDurationItem {
    int getTitle();

    void onClick(RemindDurationItemView pView);

    void setOnDurationSelectListener(OnDurationSelectListener pListener);

    String getContent(Context pContext);

    boolean validForData(RemindSettingBean pData);

    boolean isDefault();

    long getEndTime();
}
