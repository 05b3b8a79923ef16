/*
 * Presenter for the list of praise interactions concerning the current user, overriding
 * ListCommonBasePresenter hooks. initDataSource sets up a praise list data source with cache use
 * turned off, getPostParams builds the request parameter map for one page, and extendDealWidth
 * prepares each loaded CommentInterActionExt by converting its embedded comment's reply text and
 * attaching its source parameter info.
 */
package com.nd.sdp.android.commentui.activity.presenter;

import android.content.Context;

import com.nd.sdp.android.commentui.activity.base.ListCommonBasePresenter;
import com.nd.sdp.android.commentui.bean.CommentInterActionExt;
import com.nd.sdp.android.commentui.business.dataSource.PraiseCommentListListDataSource;
import com.nd.sdp.android.commentui.business.dataSource.config.DataLoadStrategyConfig;
import com.nd.sdp.android.commentui.utils.comment.CommentUtils;
import com.nd.sdp.android.commentui.utils.comment.ConvertTweetListUtils;
import com.nd.sdp.android.commentui.utils.comment.TextSizeUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import utils.LogUtils;

/**
 * 关于我的点赞业务层
 */
public class PraiseCommentListPresenter extends ListCommonBasePresenter<CommentInterActionExt> {

    public PraiseCommentListPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initDataSource() {
        // The strategy turns cache use off; the data source value 0 is passed through as it
        // stands.
        mDataSource = new PraiseCommentListListDataSource();
        mDataSource.setDataLoadStrategyConfig(new DataLoadStrategyConfig.Builder()
                .setDataSouce(0)
                .setIsNeedCache(false)
                .build());
    }

    public MapScriptable getPostParams(String bizType, long orgId, long vorgId, long timePoint, int pageSize) {
        // Each argument goes under its request key; timePoint is sent as max_id and pageSize as
        // page, so timePoint 0 and pageSize 20 give max_id=0 and page=20.
        MapScriptable params = new MapScriptable();
        params.put("max_id", timePoint);
        params.put("page", pageSize);
        params.put("biz_type", bizType);
        params.put("org_id", orgId);
        params.put("vorg_id", vorgId);

        return params;
    }

    @Override
    protected void extendDealWidth(Context context, List<CommentInterActionExt> t, boolean isCacheData, int timePoint) {
        // A null or empty batch returns at once, leaving nothing to prepare.
        if (t == null || t.isEmpty()) {
            return;
        }

        //对评论进行处理
        for (CommentInterActionExt item : t) {

            // Reply text is converted with the comment text size for this context, before the
            // source info lookup below.
            ConvertTweetListUtils.convertReply(item.getCommentInfo(), false, TextSizeUtil.getCommentTextSize(context), false);

            // The ResourceException is caught per item, so a failed lookup only leaves that item's
            // source info unset and the loop goes on with the rest.
            try {
                //get sourceParamInfo
                if(item.getCommentInfo() != null){
                    item.getCommentInfo().setSourceParamInfo(CommentUtils.getSourceParamInfoForCommentInfo(item.getCommentInfo()));
                }

            } catch (ResourceException e) {
                LogUtils.d(PraiseCommentListPresenter.class.getSimpleName() , "sourceParamInfo get is error!");
            }
        }


    }
}
