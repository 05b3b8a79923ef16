/*
 * Carries a template id, or a list to write, to the database thread and brings the query result
 * back. The action from getListAction1 stores the result before it runs the callback, so reading
 * getTemplateList inside the callback sees the new list.
 */
package com.nd.sdp.userinfoview.sdk.internal.database;

import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 模板的读写参数；查询结果由数据库线程写回并回调 cb
 */
final class TemplatePayLoad {

    /**
     * Volatile so the list written on the database thread is visible to the thread that waits for
     * it.
     */
    private volatile List<DBTemplate> mTemplateList;
    private final String mTemplateId;
    private final Action0 mCallback;

    TemplatePayLoad(List<DBTemplate> templateList, String templateId, Action0 callback) {
        mTemplateList = templateList;
        mTemplateId = templateId;
        mCallback = callback;
    }

    List<DBTemplate> getTemplateList() {
        return mTemplateList;
    }

    String getTemplateId() {
        return mTemplateId;
    }

    Action1<List<DBTemplate>> getListAction1() {
        return new Action1<List<DBTemplate>>() {
            @Override
            public void call(List<DBTemplate> list) {
                mTemplateList = list;
                if (mCallback != null) {
                    mCallback.call();
                }
            }
        };
    }
}
