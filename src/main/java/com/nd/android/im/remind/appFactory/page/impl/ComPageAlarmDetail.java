/*
 * Opens an alarm's detail by handing the alarmID parameter to the view provider of the business
 * named by the biz parameter. It has no page wrapper form.
 */
package com.nd.android.im.remind.appFactory.page.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * The detail of an alarm (event) of the reminder server, as its business shows it:
 * cmp://com.nd.social.remindcomponent/alarmDetail?biz=BIZ&alarmID=ID.
 */
public class ComPageAlarmDetail extends BaseComponentPage {
    private static final String PAGE_ALARM_DETAIL = "alarmDetail";

    @Override
    public String getPageName() {
        return PAGE_ALARM_DETAIL;
    }

    @Override
    public void goPage(Context pContext, PageUri pPageUri) {
        Map<String, String> params = pPageUri.getParam();
        // Without parameters there is nothing to open.
        if (params == null) {
            return;
        }
        String alarmID = params.get("alarmID");
        IAlarmBusiness business = RemindManager.getInstance().getAlarmBusiness(params.get("biz"));
        // Opens nothing unless a business was returned, it has a view provider and the alarm id is
        // non-empty.
        if (business != null && business.getViewProvider() != null && !TextUtils.isEmpty(alarmID)) {
            business.getViewProvider().showAlarmServerDetail(pContext, alarmID);
        }
    }

    @Override
    public PageWrapper getPage(Context pContext, PageUri pPageUri) {
        return null;
    }
}
