package com.nd.android.im.remind.sdk.domainModel.remind;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;
import com.nd.android.im.remind.sdk.domainModel.base.BaseRemind;

/**
 * A reminder of the reminder server (created by or sent to the current user); the server fires it.
 */
public class CreatedRemind extends BaseRemind implements ICreatedRemind {
    public CreatedRemind(RemindBean pData) {
        super(pData);
    }

    @Override
    public boolean stickWithUCServer() {
        return false;
    }
}
