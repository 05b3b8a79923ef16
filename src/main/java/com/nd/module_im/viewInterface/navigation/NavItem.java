package com.nd.module_im.viewInterface.navigation;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * A tab of the IM navigation (contacts, conversation list, cloud): found by its name (the
 * contact page's im_address_nav_sort, e.g. "friend") or its number ("1"...), with its title and
 * the page it opens.
 */
public abstract class NavItem {
    private final String mKey;
    private final String mAltKey;
    private final int mTitleRes;
    private final String mPageUrl;

    protected NavItem(String key, String altKey, int titleRes, String pageUrl) {
        mKey = key;
        mAltKey = altKey;
        mTitleRes = titleRes;
        mPageUrl = pageUrl;
    }

    public String getKey() {
        return mKey;
    }

    public String getAltKey() {
        return mAltKey;
    }

    public String getTitle(Context context) {
        return context.getString(mTitleRes);
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    public void open(Context context) {
        AppFactory.instance().goPage(context, mPageUrl);
    }

    /** The tab's icon (none unless the tab has one). */
    public int getIconRes() {
        return 0;
    }

    /** A view id of the tab's view, the same for the same tab. */
    public int getId() {
        return 0x01000000 | (mKey.hashCode() & 0x00ffffff);
    }

    /** Shows the tab's title in the view; {@code isNormal}: the tab bar's normal look (no badge). */
    public void bindView(android.widget.TextView view, boolean isNormal) {
        view.setText(getTitle(view.getContext()));
    }

    /** A tap on the tab: opens its page. */
    public void onClick(android.app.Activity activity) {
        open(activity);
    }
}
