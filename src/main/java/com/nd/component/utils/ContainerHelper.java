/*
 * Decides whether a page URI belongs to the main-page container and names the two activity classes
 * that host it.
 */
package com.nd.component.utils;

import com.nd.component.MainComponent;
import com.nd.component.MainContainerActivity;
import com.nd.component.MainSubContainerActivity;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 主页容器：main 页面由 MainContainerActivity 承载（pageid 不是首个主页时用 MainSubContainerActivity）
 */
public class ContainerHelper {

    private final PageUri mPageUri;

    public ContainerHelper(PageUri pageUri) {
        mPageUri = pageUri;
    }

    /** 是否为主页容器承载的页面 */
    public boolean canSupport() {
        // A null URI is never supported; otherwise the page name must equal MainComponent.MAIN
        // exactly.
        return mPageUri != null && MainComponent.MAIN.equals(mPageUri.getPageName());
    }

    public String getContainerClassName() {
        return MainContainerActivity.class.getName();
    }

    public String getSubContainerClassName() {
        return MainSubContainerActivity.class.getName();
    }
}
