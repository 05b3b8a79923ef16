/*
 * Wraps one page of comments so collection screens can ask whether it holds any items and what
 * text to show when it does not. hasData checks the wrapped list, and getNoDataTips always reads
 * the tip from a string resource, because setNoDataTips discards its argument; setList can swap
 * the wrapped list after construction.
 */
package com.nd.sdf.activityui.comments.entity;

import android.util.Log;

import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.entiprise.activity.sdk.base.ICollectionResult;
import com.nd.smartcan.datalayer.manager.SdkManager;

/**
 * 封装 {@link CmtIrtCommentList}
 */

public class ActCommentListWrapper implements ICollectionResult {
    private static final String TAG = "ActCommentListWrapper";

    private CmtIrtCommentList mList;

    public ActCommentListWrapper(CmtIrtCommentList list) {
        super();
        this.mList = list;
    }

    @Override
    public boolean hasData() {
        // Any missing level counts as empty; for example, a non-null list whose items list has
        // zero entries returns false.
        return (mList != null && mList.getItems() != null && mList.getItems().size() > 0);
    }

    @Override
    public String getNoDataTips() {
        String str = "";
        try {
            // If the app or the resource cannot be resolved, the error is logged and the empty
            // string is returned instead of throwing.
            str = SdkManager.sharedManager().getApp().getString(R.string.act_str_activity_comment_no_data);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getNoDataTips error, " +e);
            Log.e(TAG, e.getMessage(), e);
        }
        return str;
    }

    @Override
    public void setNoDataTips(String noDataTips) {
        // ignore
    }

    public CmtIrtCommentList getList() {
        return mList;
    }

    public void setList(CmtIrtCommentList list) {
        this.mList = list;
    }
}
