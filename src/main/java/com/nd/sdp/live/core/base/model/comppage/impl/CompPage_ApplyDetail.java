/*
 * Opens ApplyFormDetailActivity for the application id given in the page parameter aid. No right
 * code is set, so CompPage_Base.goPage calls executeGoPage at once.
 */
package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.live.impl.mapply.ui.ApplyFormDetailActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * A live application for its proposer, by its id:
 * {@code cmp://com.nd.sdp.component.videolive/live_apply_detail_readable?aid=..} (where the push
 * component's page of the same name leads).
 */
public final class CompPage_ApplyDetail extends CompPage_Base {

    private static final String PAGE_PARAM_AID = "aid";
    private static final String PAGE_INDEX = "live_apply_detail_readable";

    /**
     * Returns without opening anything when the uri, its parameter map or aid is missing or empty.
     * Any object is passed on by its toString; for example, the number 42 becomes "42".
     */
    @Override
    protected void executeGoPage(Context context, PageUri param) {
        if (param == null || param.getParam() == null) {
            return;
        }
        Object aid = param.getParam().get(PAGE_PARAM_AID);
        if (aid == null || TextUtils.isEmpty(aid.toString())) {
            return;
        }
        ApplyFormDetailActivity.startThisActivity(context, aid.toString());
    }

    @Override
    public String getPageName() {
        return PAGE_INDEX;
    }

    /**
     * Gives the activity class name whatever param holds. The aid is used only when the page opens
     * through goPage.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri param) {
        return new PageWrapper(ApplyFormDetailActivity.class.getName());
    }

    /**
     * Empty: no result is delivered and the listener is never called.
     */
    @Override
    public void goPageForResult(PageUri param, ICallBackListener listener) {
    }
}
