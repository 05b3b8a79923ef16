// Stand-in for part of the maker's live module (com.nd.sdp.live.core.base.model.comppage), absent from the sources: the live component's pages, by lower-cased page name.
package com.nd.sdp.live.core.base.model.comppage;

import android.content.Context;

import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_ApplyDetail;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_GoLivePage;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_GoMyApply;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_MyAccount;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_GoMyZone;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_GoReplayPage;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_LiveListNode;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_LivePlay;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * The live component's pages, by lower-cased page name.
 */
public final class CompPageFactory {

    private static volatile CompPageFactory sInstance;
    private final Map<String, ICompPage> mCompPages = new HashMap<>();

    public static CompPageFactory getInstance() {
        if (sInstance == null) {
            synchronized (CompPageFactory.class) {
                if (sInstance == null) {
                    sInstance = new CompPageFactory();
                }
            }
        }
        return sInstance;
    }

    private CompPageFactory() {
        addCompPage(new CompPage_LiveListNode());
        addCompPage(new CompPage_LivePlay());
        addCompPage(new CompPage_GoLivePage());
        addCompPage(new CompPage_GoReplayPage());
        addCompPage(new CompPage_GoMyZone());
        addCompPage(new CompPage_GoMyApply());
        addCompPage(new CompPage_ApplyDetail());
        addCompPage(new CompPage_MyAccount());
    }

    private void addCompPage(ICompPage compPage) {
        String name = compPage.getPageName().toLowerCase();
        if (!mCompPages.containsKey(name)) {
            mCompPages.put(name, compPage);
        }
    }

    private ICompPage find(PageUri pageUri) {
        if (pageUri == null || pageUri.getPageName() == null) {
            return null;
        }
        return mCompPages.get(pageUri.getPageName().toLowerCase());
    }

    public void goPage(Context context, PageUri pageUri) {
        ICompPage compPage = find(pageUri);
        if (compPage != null) {
            compPage.goPage(context, pageUri);
        } else {
            AppDebugUtils.loges(getClass().getSimpleName(), "goPage is not valid uri:" + (pageUri == null ? null : pageUri.getPageUrl()));
        }
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        ICompPage compPage = find(pageUri);
        return compPage == null ? null : compPage.getPage(context, pageUri);
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        ICompPage compPage = find(pageUri);
        if (compPage != null) {
            compPage.goPageForResult(pageUri, callBackListener);
        }
    }
}
