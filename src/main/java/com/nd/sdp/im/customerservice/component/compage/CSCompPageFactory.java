/*
 * Routes a PageUri to the page registered under the URI's page name. The pages are built once, in
 * the constructor, and each entry point looks up the page and hands the call over unchanged.
 */
package com.nd.sdp.im.customerservice.component.compage;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * The pages of the customer service component by name; an unknown page does nothing.
 */
public class CSCompPageFactory {
    private static final CSCompPageFactory INSTANCE = new CSCompPageFactory();

    /**
     * Keyed by getPageName(); a second page with the same name would replace the first, because
     * HashMap.put overwrites.
     */
    private final Map<String, CompPage_Base> mPages = new HashMap<>();

    private CSCompPageFactory() {
        register(new CompPage_Question());
        register(new CompPage_Init());
    }

    public static CSCompPageFactory getInstance() {
        return INSTANCE;
    }

    private void register(CompPage_Base page) {
        mPages.put(page.getPageName(), page);
    }

    public void goPage(Context context, PageUri pageUri) {
        CompPage_Base page = mPages.get(pageUri.getPageName());
        if (page != null) {
            page.goPage(context, pageUri);
        }
    }

    /**
     * Returns null both for an unknown page name and for a page that keeps CompPage_Base's default
     * getPage, which returns null.
     */
    public PageWrapper getPage(Context context, PageUri pageUri) {
        CompPage_Base page = mPages.get(pageUri.getPageName());
        return page == null ? null : page.getPage(context, pageUri);
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        CompPage_Base page = mPages.get(pageUri.getPageName());
        if (page != null) {
            page.goPageForResult(pageUri, callBackListener);
        }
    }
}
