/*
 * Supplies the at-me comment list to the shared list data-source base. getNetData fetches one page
 * from the comment service, getLocalData reads the cached page for the signed-in user, and
 * saveCache stores a page for that user. Both cache methods read the uid from GlobalSetting when
 * called, so a change of account changes which rows are read and written. The total count and any
 * DaoException go into the inherited fields mItemCount and mDaoException.
 */
package com.nd.sdp.android.commentui.business.dataSource;

import com.nd.sdp.android.commentui.GlobalSetting;
import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.bean.CommentInfoList;
import com.nd.sdp.android.commentui.business.CommentManager;
import com.nd.sdp.android.commentui.business.ObjectExtOption;
import com.nd.sdp.android.commentui.business.cache.CommentCacheManager;
import com.nd.sdp.android.commentui.business.dataSource.base.BaseCommentListListDataSource;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 获取@我的评论列表的数据源
 */
public class AtMeCommentListListDataSource extends BaseCommentListListDataSource<CommentInfo> {
    public AtMeCommentListListDataSource() {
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
        // max_id must hold a Long and page an Integer, and org_id and vorg_id are unboxed from
        // Long. A missing key throws NullPointerException, and a value of another boxed type
        // throws ClassCastException.
        long maxId = ((Long) params.get("max_id"));
        int pageSize = ((Integer) params.get("page"));
        long orgId = ((long) params.get("org_id"));
        long vOrgId = ((long) params.get("vorg_id"));
        List<CommentInfo> list = null;
        ObjectExtOption option = ObjectExtOption.buildDefaultOption();
        try {
            // The count comes from the service result, not from the size of the returned items.
            CommentInfoList result = CommentManager.INSTANCE.getCommentServiceExt().getAtMeCommentList(maxId, pageSize, orgId, vOrgId, option);
            if (result != null) {
                list = result.getItems();
                this.mItemCount = result.getCount();
            } else {
                this.mItemCount = 0;
            }
            // Clears any error left by an earlier call, so a success is not read as a failure.
            mDaoException = null;
        } catch (DaoException e) {
            mDaoException = e;
            // On failure the method returns null with mItemCount set to 0.
            this.mItemCount = 0;
        }
        return list;
    }

    /**
     * 获取当前缓存的数据列表
     * @return 当前的本地缓存的数据列表
     */
    @Override
    protected List<CommentInfo> getLocalData() {
        long curUid = GlobalSetting.getUid();
        return CommentCacheManager.INSTANCE.getMsgAtMeCurUidCacheData(curUid);
    }

    /**
     * 保存缓存数据
     * @param t 缓存数据
     */
    @Override
    protected void saveCache(List<CommentInfo> t) {
        long curUid = GlobalSetting.getUid();
        CommentCacheManager.INSTANCE.saveMsgAtMeCurUidCachaData(t, curUid);
    }
}
