/*
 * Loads, for the signed-in user, the comments that others praised, from the interaction service.
 * It then converts each raw interaction into a CommentInterActionExt. The ObjectExtOption sent
 * with the service call is also passed to the conversion, so both steps use one set of extension
 * settings. No cache is kept: getLocalData only logs a timestamp and returns null, and saveCache
 * is empty. The total count and any DaoException go into the inherited fields.
 */
package com.nd.sdp.android.commentui.business.dataSource;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.sdp.android.commentui.bean.CommentInterActionExt;
import com.nd.sdp.android.commentui.business.CommentManager;
import com.nd.sdp.android.commentui.business.ObjectExtOption;
import com.nd.sdp.android.commentui.business.dataSource.base.BaseCommentListListDataSource;
import com.nd.sdp.android.commentui.business.server.CommentInteractionServiceExt;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import utils.LogUtils;

/**
 * 赞我的评论信息回话列表的数据源
 */
public class PraiseCommentListListDataSource extends BaseCommentListListDataSource<CommentInterActionExt>{

    private static final String TAG = PraiseCommentListListDataSource.class.getSimpleName();

    public PraiseCommentListListDataSource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取网络数据
     * @param params 参数
     * @return 获取到的数据结果
     */

    @Override
    protected List<CommentInterActionExt> getNetData(MapScriptable params, boolean isPullRefresh) {
        List<CommentInterActionExt> list = null;
        String bizType = ((String) params.get("biz_type"));

        List<String> objectTypes = new ArrayList<>();
        // The query covers only interactions on objects of type COMMENT.
        objectTypes.add("COMMENT");
        long maxId = ((long) params.get("max_id"));
        // page must be an Integer and the other numeric keys Long. Another boxed type throws
        // ClassCastException, and a missing key throws NullPointerException.
        int size = ((int) params.get("page"));
        long orgId = ((long) params.get("org_id"));
        long vOrgId = ((long) params.get("vorg_id"));
        // Start and end timestamps are logged at error level around the network call, so its
        // duration can be read from the log.
        LogUtils.e(TAG, "LoadNetDataStart: " + System.currentTimeMillis());
        try {
            ObjectExtOption option = ObjectExtOption.buildDefaultOption();
            CmtIrtInterActionList result = CommentManager.INSTANCE.getInteractionService().getPraiseMeCommentList(bizType, objectTypes, maxId, size, orgId, vOrgId, option);
            if (result != null) {
                // The count is taken from the raw service result, not from the converted list.
                this.mItemCount = result.getCount();
                // The conversion uses the same option object that was sent with the request.
                list = CommentInteractionServiceExt.extendCommentInterAction(result, option);
            } else {
                this.mItemCount = 0;
            }
            mDaoException = null;

        } catch (DaoException e) {
            mDaoException = e;
            // On failure the list stays null and is returned as null.
            this.mItemCount = 0;
        }
        LogUtils.e(TAG, "LoadNetDataEnd: " + System.currentTimeMillis());
        return list;
    }

    /**
     * 获取本地缓存的数据。
     * @return 缓存的数据列表
     */
    @Override
    protected List<CommentInterActionExt> getLocalData() {
        LogUtils.e(TAG, "LoadLocalDataStart：" + System.currentTimeMillis());
        return null;
    }

    /**
     * 保存缓存
     * @param t 保存缓存数据
     */
    @Override
    protected void saveCache(List<CommentInterActionExt> t) {

    }

}
