package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * One page of the IM component (cmp://com.nd.social.im/PAGE_NAME), registered in CompPageFactory
 * under its page name. A page that has no screen, no view to hand out or no result to give back
 * keeps the defaults: goPage opens nothing, no PageWrapper, goPageForResult opens the page without
 * a result.
 */
public abstract class CompPage_Base {

    public abstract String getPageName();

    /** A page without a screen of its own opens nothing. */
    public void goPage(Context context, PageUri pageUri) {
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        if (callBackListener != null) {
            goPage(callBackListener.getActivityContext(), pageUri);
        }
    }

    /** A string of the app's resources (through the IM module's application context). */
    protected String getString(int resId) {
        return com.nd.module_im.IMGlobalVariable.getContext().getString(resId);
    }

    /** The activity in front, else the application (for resources and dialogs). */
    protected Context getAvaiableContext() {
        Context context = com.nd.smartcan.appfactory.AppFactory.instance().getCurrentActivityContext();
        return context != null ? context : com.nd.module_im.IMGlobalVariable.getContext();
    }
}
