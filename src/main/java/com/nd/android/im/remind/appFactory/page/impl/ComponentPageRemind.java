/*
 * Opens the reminder list activity for a business and passes the business code as an intent extra.
 * The code comes from the biz parameter or else the component's own code. There is no page wrapper
 * form, so getPage returns null.
 */
package com.nd.android.im.remind.appFactory.page.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.im.remind.appFactory.RemindComponent;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * The reminder list (received / created) of a business: cmp://com.nd.social.remindcomponent/reminder,
 * parameter biz (default: the component's own reminder business).
 */
public class ComponentPageRemind extends BaseComponentPage {
    private static final String PAGE_REMINDER = "reminder";
    /** the page's activity, by name as ComponentPageRemindList names its own */
    private static final String REMIND_LIST_ACTIVITY = "com.nd.android.im.remindview.activity.remindList.RemindListActivity";
    private static final String KEY_BIZ_CODE = "KEY_BIZ_CODE";

    @Override
    public String getPageName() {
        return PAGE_REMINDER;
    }

    @Override
    public void goPage(Context pContext, PageUri pPageUri) {
        // setClassName with a Context resolves the class name within that context's package.
        Intent intent = new Intent().setClassName(pContext, REMIND_LIST_ACTIVITY);
        intent.putExtra(KEY_BIZ_CODE, getBizCode(pPageUri));
        // Starting an activity from a non-Activity context such as an application context needs
        // FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the list in its own task.
        if (!(pContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        pContext.startActivity(intent);
    }

    @Override
    public PageWrapper getPage(Context pContext, PageUri pPageUri) {
        return null;
    }

    private static String getBizCode(PageUri pPageUri) {
        Map<String, String> params = pPageUri.getParam();
        String biz = params == null ? null : params.get("biz");
        // A missing or empty biz falls back, e.g. a URI without a query gives the
        // REMIND_SERVICE_NAME value, or im_reminder if that property was unset.
        return TextUtils.isEmpty(biz) ? RemindComponent.getRemindBizCode() : biz;
    }
}
