package com.nd.android.im.remind.sdk.domainModel;

import android.content.Context;

import com.nd.android.im.remind.sdk.domainModel.alarm.IAlarm;
import com.nd.android.im.remind.ui.view.AlarmBusinessItemView;
import com.nd.android.im.remind.ui.view.widget.alarmDialog.AlarmPagerItemView_Base;

/**
 * How a business shows its alarms: the alarm dialog's page views (app running, in the background,
 * screen locked), its row in the business list, and its detail pages.
 */
public interface IViewProvider {
    Class<? extends AlarmPagerItemView_Base> getPagerItemView_Running();

    Class<? extends AlarmPagerItemView_Base> getPagerItemView_Background();

    Class<? extends AlarmPagerItemView_Base> getPagerItemView_ScreenLocked();

    AlarmBusinessItemView getAlarmBusinessItemView(Context context);

    void showRemindRequestDetail(Context pContext, String pRemindID);

    void showAlarmDetail(Context pContext, IAlarm pAlarm);

    void showAlarmServerDetail(Context pContext, String pAlarmID);
}
