package com.nd.android.im.remind.sdk.domainModel.remindList;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.CreateRemindBean;

import java.util.List;

/**
 * What a new reminder is made of (sent to the reminder server as it is).
 */
public class CreateRemindParam extends CreateRemindBean {

    /** how the receivers are reminded (RemindType values) */
    public void setModalities(List<String> pModalities) {
        setRemindType(pModalities);
    }
}
