/*
 * Lazily built singleton registry that maps lower-cased page names to IComponentPage handlers. On
 * first use it registers six built-in pages and then any pages found through the service loader.
 * goPage and getPage look up the handler by the lower-cased page name of the PageUri and delegate
 * to it. Because built-ins are added first and duplicates are rejected, a service-loaded page
 * cannot replace a built-in page with the same name.
 */
package com.nd.android.im.remind.appFactory.page;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.im.remind.appFactory.page.impl.ComPageAlarmDetail;
import com.nd.android.im.remind.appFactory.page.impl.ComponentPageRemind;
import com.nd.android.im.remind.appFactory.page.impl.ComponentPageRemindTest;
import com.nd.android.im.remind.appFactory.page.impl.reroute.ComPageAccepRequest;
import com.nd.android.im.remind.appFactory.page.impl.reroute.ComPageRefuseRequest;
import com.nd.android.im.remind.appFactory.page.impl.reroute.ComPageRequestDetail;
import com.nd.android.im.remind.sdk.utils.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public final class ComponentPageFactory {
    private static ComponentPageFactory sInstance = null;

    /**
     * Keys are always lower-cased names, so lookups must lower-case too.
     */
    private Map<String, IComponentPage> mCompPages = new HashMap<>();

    public static ComponentPageFactory getInstance() {
        if (sInstance == null) {
            synchronized (ComponentPageFactory.class) {
                if (sInstance == null) {
                    sInstance = new ComponentPageFactory();
                }
            }
        }

        return sInstance;
    }


    private ComponentPageFactory() {
        initCompPage();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initCompPage() {
        addCompPage(new ComponentPageRemindTest());
        addCompPage(new ComponentPageRemind());
        addCompPage(new ComPageAlarmDetail());
        addCompPage(new ComPageAccepRequest());
        addCompPage(new ComPageRefuseRequest());
        addCompPage(new ComPageRequestDetail());
        // Loaded after the built-ins, so a loaded page whose name matches one already registered,
        // in any case, is ignored.
        for (IComponentPage page : ServiceLoaderUtils.getFromServiceLoader(IComponentPage.class)) {
            addCompPage(page);
        }
    }

    private void addCompPage(IComponentPage pCompPage) {
        // The duplicate check and the key both use the lower-cased name, so two names differing
        // only in case count as one page and the first one is kept.
        if (pCompPage != null && !mCompPages.containsKey(pCompPage.getPageName().toLowerCase())) {
            mCompPages.put(pCompPage.getPageName().toLowerCase(), pCompPage);
        }
    }

    public void goPage(Context context, PageUri pPageUri) {

        // The lookup ignores case: a page name of "Accept" or "accept" both reach the handler
        // registered as "accept".
        IComponentPage comPage = mCompPages.get(pPageUri.getPageName().toLowerCase());
        if (comPage != null) {
            comPage.goPage(context, pPageUri);
        } else {
            // Unknown page names do not navigate; the user sees a toast and a warning is logged
            // with the full URL.
            Toast.makeText(context, "暂不支持该操作，请检查软件版本！", Toast.LENGTH_SHORT).show();
            Logger.w("CompPageFactory", "goPage is not valid uri:" + pPageUri.getPageUrl());
        }
    }

    public PageWrapper getPage(Context context, PageUri pPageUri) {

        IComponentPage comPage = mCompPages.get(pPageUri.getPageName().toLowerCase());
        // Returns null for unknown names; the PageProxy-based pages also return null here.
        return (comPage != null) ? comPage.getPage(context, pPageUri) : null;
    }


}
