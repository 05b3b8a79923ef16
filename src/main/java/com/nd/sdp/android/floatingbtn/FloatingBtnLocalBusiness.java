/*
 * Singleton local-reminder business registered under BUSINESS_CODE. When the reminder SDK delivers
 * a local remind, onReceived broadcasts FLOATING_BUTTON_LOCAL_REMIND through AppFactory's event
 * system with no payload. getInstance builds the single instance from the application context, and
 * the constructor does not use the context it receives. It supplies no alarm lists and no server
 * lookups, returning null for each.
 */
package com.nd.sdp.android.floatingbtn;

import android.content.Context;

import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarmList.ICreatedAlarmList;
import com.nd.android.im.remind.sdk.domainModel.alarmList.IReceivedAlarmList;
import com.nd.android.im.remind.sdk.domainModel.local.ILocalRemind;
import com.nd.android.im.remind.sdk.domainModel.local.LocalRemindBusiness;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Observable;

public class FloatingBtnLocalBusiness extends LocalRemindBusiness {

    private static final String TAG = "FloatBtnLocalBusiness";

    public static final String FLOATING_BUTTON_LOCAL_REMIND = "floating_button_local_remind";

    public static final String BUSINESS_CODE = "FLOATING_BUTTON_LOCAL_REMIND";


    private static FloatingBtnLocalBusiness sBusiness = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized FloatingBtnLocalBusiness getInstance() {
        if (sBusiness == null) {
            sBusiness = new FloatingBtnLocalBusiness(AppFactory.instance().getIApfApplication().getApplicationContext());
        }
        return sBusiness;
    }

    public FloatingBtnLocalBusiness(Context context) {
        super(BUSINESS_CODE, "悬浮按钮本地提醒", 0);
    }

    @Override
    public void onReceived(ILocalRemind pRemind) {
        Logger.i(TAG, "IM SDK闹钟零点本地提示");
        // The event is raised on the application context with null data, so listeners learn only
        // that the reminder fired.
        AppFactory.instance().getIApfEvent().triggerEvent(AppFactory.instance().getIApfApplication().getApplicationContext(), FLOATING_BUTTON_LOCAL_REMIND, null);
    }

    @Override
    public IReceivedAlarmList getReceivedAlarmList() {
        return null;
    }

    @Override
    public ICreatedAlarmList getCreatedAlarmList() {
        return null;
    }

    @Override
    public Observable<BaseAlarm> getAlarmFromServer(String pAlarmID) {
        return null;
    }
}
