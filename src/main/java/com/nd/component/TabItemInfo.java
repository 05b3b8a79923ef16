/*
 * Holds one main-page tab item as mutable fields filled in through setters: a display name, two
 * icon paths, a not-switch flag, a page wrapper and a current page URI. As an ITabInfo, it reports
 * its current URI as the page URI.
 */
package com.nd.component;

import com.nd.component.mvc.data.ITabInfo;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 主页 tab 项（取自 tab 页配置的 items）
 */
public class TabItemInfo implements ITabInfo {

    private boolean mNotSwitchTab;
    private String mShowName;
    private String mNormalIconPath;
    private String mPressIconPath;
    private PageWrapper mPageWrapper;
    private PageUri mCurrentUrl;

    public boolean isNotSwitchTab() {
        return mNotSwitchTab;
    }

    public void setNotSwitchTab(boolean notSwitchTab) {
        mNotSwitchTab = notSwitchTab;
    }

    public String getShowName() {
        return mShowName;
    }

    public void setShowName(String showName) {
        mShowName = showName;
    }

    public void setNormalIconPath(String normalIconPath) {
        mNormalIconPath = normalIconPath;
    }

    public void setPressIconPath(String pressIconPath) {
        mPressIconPath = pressIconPath;
    }

    public PageWrapper getPageWrapper() {
        return mPageWrapper;
    }

    public void setPageWrapper(PageWrapper pageWrapper) {
        mPageWrapper = pageWrapper;
    }

    public PageUri getCurrentUrl() {
        return mCurrentUrl;
    }

    public void setCurrentUrl(PageUri currentUrl) {
        mCurrentUrl = currentUrl;
    }

    @Override
    public PageUri getPageUri() {
        // Returns the same field as getCurrentUrl, so setCurrentUrl decides the URI this tab
        // reports; it is null until that setter runs.
        return mCurrentUrl;
    }
}
