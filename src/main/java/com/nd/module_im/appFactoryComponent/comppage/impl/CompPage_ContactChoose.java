package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.os.Bundle;

import com.nd.module_im.search_v2.callback.ConfirmResultHandler;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 选择单个联系人 (cmp://com.nd.social.im/contact_choose): the contact search of the choose-contact portal. The
 * picked uid goes with the event confirmEvent when one is given, else back to the caller (extra uid).
 */
public class CompPage_ContactChoose extends CompPage_Base {
    private static final String PAGE_CONTACT_CHOOSE = "contact_choose";
    private static final String PORTAL_CHOOSE_PERSON = "choose_contact_search_person";

    @Override
    public String getPageName() {
        return PAGE_CONTACT_CHOOSE;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        SearchManager.INSTANCE.startSearchActivity(context, PORTAL_CHOOSE_PERSON, getExtraParams(pageUri));
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        SearchManager.INSTANCE.startSearchActivityForResult(callBackListener.getActivityContext(),
                callBackListener.getRequestCode(), PORTAL_CHOOSE_PERSON, getExtraParams(pageUri));
    }

    /** PersonProvider_ChooseContact hands the pick to ConfirmResultHandler, which reads the event. */
    private Bundle getExtraParams(PageUri pageUri) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("onContactClick", ConfirmResultHandler.class);
        bundle.putString("comfirm_event", pageUri.getParamHaveURLDecoder("confirmEvent"));
        return bundle;
    }
}
