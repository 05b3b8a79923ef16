/*
 * Maps the alarm framework's view requests onto this component's screens, all keyed by one
 * business code. Alarm pages pick a dialog class by app state. The business row and server alarms
 * open RemindListActivity. Remind requests and local alarms share showDetail.
 */
package com.nd.android.im.remindview.business;

import android.content.Context;

import com.nd.android.im.remind.sdk.domainModel.ITitledViewProvider;
import com.nd.android.im.remind.sdk.domainModel.alarm.IAlarm;
import com.nd.android.im.remind.ui.view.AlarmBusinessItemView;
import com.nd.android.im.remind.ui.view.widget.alarmDialog.AlarmPagerItemView_Base;
import com.nd.android.im.remindview.activity.remindList.RemindListActivity;
import com.nd.android.im.remindview.view.dialog.CommonRemindDialog_Bottom;
import com.nd.android.im.remindview.view.dialog.CommonRemindDialog_Center;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * How the reminder business shows itself: the common alarm pages (center while the app runs or is
 * in the background, bottom when the screen is locked), its row in the business list (opens the
 * reminder list) and the reminder detail page.
 */
public class ReminderViewProvider implements ITitledViewProvider {
    /**
     * Business code passed to RemindListActivity and written into the detail URL as biz; it is set
     * once, so each provider serves one business.
     */
    private final String mBizCode;

    public ReminderViewProvider(String pBizCode) {
        mBizCode = pBizCode;
    }

    @Override
    public Class<? extends AlarmPagerItemView_Base> getPagerItemView_Running() {
        return CommonRemindDialog_Center.class;
    }

    /**
     * The background page reuses the running page's center dialog; only the locked screen differs.
     */
    @Override
    public Class<? extends AlarmPagerItemView_Base> getPagerItemView_Background() {
        return CommonRemindDialog_Center.class;
    }

    @Override
    public Class<? extends AlarmPagerItemView_Base> getPagerItemView_ScreenLocked() {
        return CommonRemindDialog_Bottom.class;
    }

    @Override
    public AlarmBusinessItemView getAlarmBusinessItemView(Context context) {
        // The row's title uses the same string as getRemindListTitle, and tapping it opens this
        // business's reminder list.
        return new AlarmBusinessItemView(context) {
            @Override
            protected void doOnClick() {
                RemindListActivity.start(getContext(), mBizCode);
            }

            @Override
            protected String getItemTitle() {
                return getContext().getString(R.string.im_remind_activity_title_list);
            }

            @Override
            protected int getIconResId() {
                return R.drawable.im_remind_business_icon;
            }
        };
    }

    @Override
    public void showRemindRequestDetail(Context pContext, String pRemindID) {
        showDetail(pContext, pRemindID);
    }

    @Override
    public void showAlarmDetail(Context pContext, IAlarm pAlarm) {
        // A local alarm shows the detail of the reminder it belongs to, found through its remind
        // id.
        showDetail(pContext, pAlarm.getRemindID());
    }

    @Override
    public void showAlarmServerDetail(Context pContext, String pAlarmID) {
        // A server alarm opens this business's whole reminder list rather than a single detail
        // page.
        RemindListActivity.start(pContext, mBizCode);
    }

    private void showDetail(Context pContext, String pRemindID) {
        AppFactory.instance().goPage(pContext, "cmp://com.nd.social.remindcomponent/reminderDetail?biz="
                + mBizCode + "&remindID=" + pRemindID);
    }

    @Override
    public String getRemindListTitle(Context pContext) {
        return pContext.getString(R.string.im_remind_activity_title_list);
    }

    @Override
    public String getRemindTitle(Context pContext) {
        return pContext.getString(R.string.im_remind_item_notify);
    }

    @Override
    public boolean showAddMenu() {
        return true;
    }
}
