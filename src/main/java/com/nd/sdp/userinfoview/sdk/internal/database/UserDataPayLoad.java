/*
 * Holds the inputs of a user data read or write for the database thread: template id, item ids,
 * uid, source type and extra parameters. The result comes back through the action from
 * getListAction1, which stores the list first and then runs the callback. With a null callback it
 * only stores the list.
 */
package com.nd.sdp.userinfoview.sdk.internal.database;

import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;

import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 用户资料的读写参数；查询结果由数据库线程写回并回调 cb
 */
final class UserDataPayLoad {

    /**
     * The only field that changes; it is volatile so the list set on the database thread is
     * visible to the waiting caller. The final fields never change after construction.
     */
    private volatile List<DBUserData> mDBUserDataList;
    private final String mTemplateId;
    private final List<String> mItemIdList;
    private final long mUid;
    private final String mSourceType;
    private final Map<String, String> mExtraParams;
    private final Action0 mCallback;

    UserDataPayLoad(List<DBUserData> dbUserDataList, String templateId, List<String> itemIdList, long uid,
                    String sourceType, Map<String, String> extraParams, Action0 callback) {
        mDBUserDataList = dbUserDataList;
        mTemplateId = templateId;
        mItemIdList = itemIdList;
        mUid = uid;
        mSourceType = sourceType;
        mExtraParams = extraParams;
        mCallback = callback;
    }

    List<DBUserData> getDBUserDataList() {
        return mDBUserDataList;
    }

    String getTemplateId() {
        return mTemplateId;
    }

    List<String> getItemIdList() {
        return mItemIdList;
    }

    long getUid() {
        return mUid;
    }

    String getSourceType() {
        return mSourceType;
    }

    Map<String, String> getExtraParams() {
        return mExtraParams;
    }

    Action1<List<DBUserData>> getListAction1() {
        return new Action1<List<DBUserData>>() {
            @Override
            public void call(List<DBUserData> list) {
                mDBUserDataList = list;
                if (mCallback != null) {
                    mCallback.call();
                }
            }
        };
    }
}
