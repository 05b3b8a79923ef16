/*
 * Loads the comments of a single object page by page from the comment service. It keeps no cache:
 * getLocalData returns null and saveCache does nothing. getNetData reads the business type, object
 * id, the max_cmt_id cursor and the organization ids from params. It records the total count and
 * any DaoException in the inherited fields.
 */
package com.nd.sdp.android.commentui.business.dataSource;

import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.bean.CommentInfoList;
import com.nd.sdp.android.commentui.business.CommentManager;
import com.nd.sdp.android.commentui.business.dataSource.base.BaseCommentListListDataSource;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 评论列表的数据源
 */
public class CommentListListDataSource extends BaseCommentListListDataSource<CommentInfo> {

    public CommentListListDataSource() {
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
    protected List<CommentInfo> getNetData(MapScriptable params, boolean isPullRefresh) {
        String bizType = ((String) params.get("biz_type"));
        String objectId = ((String) params.get("object_id"));
        // All three numbers must be boxed as Long; an Integer value makes this unboxing cast throw
        // ClassCastException.
        long maxCmtId = ((long) params.get("max_cmt_id"));
        long orgId = ((long) params.get("org_id"));
        long vOrgId = ((long) params.get("vorg_id"));
        List<CommentInfo> list = null;
        try {
            // The page size is fixed at 20 here, while the at-me source takes it from params.
            CommentInfoList result = CommentManager.INSTANCE.getCommentServiceExt().getObjectCommentList(bizType, objectId, maxCmtId, 20, orgId, vOrgId);
            if (result != null) {
                list = result.getItems();
                this.mItemCount = result.getCount();
            } else {
                this.mItemCount = 0;
            }
            mDaoException = null;
        } catch (DaoException e) {
            mDaoException = e;
            // The count is reset on failure, so the previous total is not kept.
            this.mItemCount = 0;
        }

        return list;
    }

    /**
     * 获取本地缓存的数据。
     * @return 缓存的数据列表
     */
    @Override
    protected List<CommentInfo> getLocalData() {
        return null;
    }

    /**
     * 保存缓存
     * @param t 保存缓存数据
     */
    @Override
    protected void saveCache(List<CommentInfo> t) {

    }
}
