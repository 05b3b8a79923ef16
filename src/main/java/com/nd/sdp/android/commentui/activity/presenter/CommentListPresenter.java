package com.nd.sdp.android.commentui.activity.presenter;

import android.content.Context;

import com.nd.sdp.android.commentui.activity.base.ListCommonBasePresenter;
import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.business.dataSource.CommentListListDataSource;
import com.nd.sdp.android.commentui.business.dataSource.config.DataLoadStrategyConfig;
import com.nd.sdp.android.commentui.utils.comment.ConvertTweetListUtils;
import com.nd.sdp.android.commentui.utils.comment.TextSizeUtil;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

/**
 * 对象的评论列表（新的在前，按 max_cmt_id 向前翻页）
 */
public class CommentListPresenter extends ListCommonBasePresenter<CommentInfo> {

    @Override
    protected void initDataSource() {
        mDataSource = new CommentListListDataSource();
        mDataSource.setDataLoadStrategyConfig(new DataLoadStrategyConfig.Builder()
                .setDataSouce(DataLoadStrategyConfig.ONLY_GET_NET_DATA)
                .setIsNeedCache(false)
                .build());
    }

    public MapScriptable getPostParams(String bizType, String objectId, long maxCmtId, long orgId, long vorgId) {
        MapScriptable params = new MapScriptable();
        params.put("biz_type", bizType);
        params.put("object_id", objectId);
        params.put("max_cmt_id", maxCmtId);
        params.put("org_id", orgId);
        params.put("vorg_id", vorgId);
        return params;
    }

    @Override
    protected void extendDealWidth(Context context, List<CommentInfo> t, boolean isCacheData, int timePoint) {
        if (t == null || t.isEmpty()) {
            return;
        }
        ConvertTweetListUtils.convertReplyTopicList(t, false, TextSizeUtil.getCommentTextSize(context), true);
    }
}
