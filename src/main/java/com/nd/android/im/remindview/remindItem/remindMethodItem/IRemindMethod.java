package com.nd.android.im.remindview.remindItem.remindMethodItem;

import android.content.Context;
import android.widget.TextView;

import com.nd.android.im.remindview.bean.RemindSettingBean;

/**
 * A way to remind the receivers (in the app, by message, by phone call): its title, type
 * (RemindType value) and text, whether it is always on, and what choosing it writes into the
 * reminder (false: not possible now).
 */
public interface IRemindMethod {
    int getTitle();

    String getType();

    void setContent(TextView pView, boolean pEditable);

    boolean alwaysEnable();

    void onClick(Context pContext);

    boolean setParam(RemindSettingBean pParam, Context pContext);

    void onDestroy();
}
