/*
 * Carries the item ids of a template-id query to the database thread and brings the found ids
 * back. The action from getListAction1 stores the list and then runs the callback, so the callback
 * can already read getTemplateList.
 */
package com.nd.sdp.userinfoview.sdk.internal.database;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 按项 id 查模板 id 的参数；结果由数据库线程写回并回调 cb
 */
final class TemplateIdPayLoad {

    /**
     * Volatile because the database thread writes it and another thread reads it.
     */
    private volatile List<String> mTemplateIdList;
    private final List<String> mItemIdList;
    private final Action0 mCallback;

    TemplateIdPayLoad(List<String> templateIdList, List<String> itemIdList, Action0 callback) {
        mTemplateIdList = templateIdList;
        mItemIdList = itemIdList;
        mCallback = callback;
    }

    /**
     * 查到的模板 id
     */
    List<String> getTemplateList() {
        return mTemplateIdList;
    }

    List<String> getItemIdList() {
        return mItemIdList;
    }

    Action1<List<String>> getListAction1() {
        return new Action1<List<String>>() {
            @Override
            public void call(List<String> list) {
                mTemplateIdList = list;
                if (mCallback != null) {
                    mCallback.call();
                }
            }
        };
    }
}
