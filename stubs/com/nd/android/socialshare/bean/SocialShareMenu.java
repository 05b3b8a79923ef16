/*
 * Stand-in for the maker's social share SDK: a menu item that another component registers in the share
 * panel (event "social_share_register_menu"); choosing it triggers its click event with the share.
 */
package com.nd.android.socialshare.bean;

import android.content.Context;

public class SocialShareMenu {
    private String mId;
    private int mTitleResId;
    private String mTitle;
    private int mIcon;
    private String mClickEventName;
    private boolean mNeedInput;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setTitleResId(int titleResId) {
        mTitleResId = titleResId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /** The title's resource when it has one, else the title given. */
    public String getTitle(Context context) {
        if (mTitleResId != 0 && context != null) {
            return context.getString(mTitleResId);
        }
        return mTitle;
    }

    public int getIcon() {
        return mIcon;
    }

    public void setIcon(int icon) {
        mIcon = icon;
    }

    public String getClickEventName() {
        return mClickEventName;
    }

    public void setClickEventName(String clickEventName) {
        mClickEventName = clickEventName;
    }

    public boolean isNeedInput() {
        return mNeedInput;
    }

    public void setNeedInput(boolean needInput) {
        mNeedInput = needInput;
    }
}
