package com.nd.android.im.remindview.business;

import android.support.annotation.Keep;

import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.IBusinessRetriever;
import com.nd.sdp.android.serviceloader.annotation.Service;

/**
 * Hands the reminder component's own business to RemindManager (service list IBusinessRetriever).
 */
@Keep
@Service(IBusinessRetriever.class)
public class ReminderBusinessRetriever implements IBusinessRetriever {
    @Override
    public IAlarmBusiness getBusiness() {
        return ReminderBusiness.create();
    }
}
