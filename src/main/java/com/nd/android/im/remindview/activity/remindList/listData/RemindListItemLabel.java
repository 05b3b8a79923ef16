/*
 * A header row item that holds a string resource id and a view type. It resolves the text on each
 * read and ignores clicks.
 */
package com.nd.android.im.remindview.activity.remindList.listData;

import android.content.Context;

import com.nd.android.im.remindview.activity.remindList.listview.IRemindListItem;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 列表中的标签item，含有标签文字的资源id和item的View类型
 */
public class RemindListItemLabel implements IRemindListItem {

    /**
     * Holds a string resource id, not the text itself.
     */
    private int mContent;
    private int mViewType;

    RemindListItemLabel(int pContent, int viewType) {
        mContent = pContent;
        mViewType = viewType;
    }

    @Override
    public String getContent() {
        // Looks the string up through the application context on each call, so no Activity context
        // has to be kept.
        return AppFactory.instance().getIApfApplication().getApplicationContext().getString(mContent);
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public void onClick(Context pContext) {
        // 不做事
    }
}
