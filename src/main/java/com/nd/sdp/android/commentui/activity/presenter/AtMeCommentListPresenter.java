/*
 * Configures the base presenter for the at-me list. It sets up a network-only, uncached data
 * source, builds the request parameters for it, and converts each item and attaches its source
 * info before display.
 */
package com.nd.sdp.android.commentui.activity.presenter;

import android.content.Context;

import com.nd.sdp.android.commentui.activity.base.ListCommonBasePresenter;
import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.business.dataSource.AtMeCommentListListDataSource;
import com.nd.sdp.android.commentui.business.dataSource.config.DataLoadStrategyConfig;
import com.nd.sdp.android.commentui.utils.comment.CommentUtils;
import com.nd.sdp.android.commentui.utils.comment.ConvertTweetListUtils;
import com.nd.sdp.android.commentui.utils.comment.TextSizeUtil;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import utils.LogUtils;

/**
 * 提到我的评论列表（按 max_id 向前翻页）
 */
public class AtMeCommentListPresenter extends ListCommonBasePresenter<CommentInfo> {

    @Override
    protected void initDataSource() {
        mDataSource = new AtMeCommentListListDataSource();
        // The strategy asks for network data only and turns caching off.
        mDataSource.setDataLoadStrategyConfig(new DataLoadStrategyConfig.Builder()
                .setDataSouce(DataLoadStrategyConfig.ONLY_GET_NET_DATA)
                .setIsNeedCache(false)
                .build());
    }

    public MapScriptable getPostParams(String bizType, long orgId, long vorgId, long maxId, int pageSize) {
        MapScriptable params = new MapScriptable();
        // max_id is the paging cursor; "page" holds the page size, not a page number.
        params.put("max_id", maxId);
        params.put("page", pageSize);
        params.put("biz_type", bizType);
        params.put("org_id", orgId);
        params.put("vorg_id", vorgId);
        return params;
    }

    @Override
    protected void extendDealWidth(Context context, List<CommentInfo> t, boolean isCacheData, int timePoint) {
        // A null or empty page has nothing to convert.
        if (t == null || t.isEmpty()) {
            return;
        }
        for (CommentInfo item : t) {
            // Converts each reply for display, using the comment text size read from the context.
            ConvertTweetListUtils.convertReply(item, true, TextSizeUtil.getCommentTextSize(context), false);
            try {
                // A failed source-info lookup is logged and the item is kept without it, so one
                // bad item does not drop the page.
                item.setSourceParamInfo(CommentUtils.getSourceParamInfoForCommentInfo(item));
            } catch (ResourceException e) {
                LogUtils.d(AtMeCommentListPresenter.class.getSimpleName(), "sourceParamInfo get is error!");
            }
        }
    }
}
