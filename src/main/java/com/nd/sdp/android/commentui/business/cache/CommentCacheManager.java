/*
 * Routes the per-user comment caches through one enum instance. That instance builds one
 * CommentInfoDao and one CmtIrtInfterCurUserObjectExtDao the first time the enum is used and keeps
 * them for the life of the class loader. The at-me methods forward to the comment DAO and the
 * praise methods to the object-ext DAO. The caller passes the user id each time, so rows are read,
 * saved and cleared per user.
 */
package com.nd.sdp.android.commentui.business.cache;

import com.nd.sdp.android.commentui.bean.CmtIrtInterCurUserObjectExt;
import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.business.dao.CmtIrtInfterCurUserObjectExtDao;
import com.nd.sdp.android.commentui.business.dao.CommentInfoDao;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 评论数据管理类，以单例模式交给jvm管理.
 */
public enum  CommentCacheManager {
    INSTANCE;

    /**
     * Every caller of INSTANCE shares both DAOs, because an enum constant is created only once.
     */
    private CommentInfoDao mCommentDao;
    private CmtIrtInfterCurUserObjectExtDao mObjectExtDao;

    CommentCacheManager() {
        mCommentDao = new CommentInfoDao();
        mObjectExtDao = new CmtIrtInfterCurUserObjectExtDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取账号@我的评论列表缓存的评论信息
     * @return 缓存的评论列表数据列表
     */
    public List<CommentInfo> getMsgAtMeCurUidCacheData(long curUid) {
        // Returns null instead of an empty list when the query throws, because the DAO logs the
        // error and swallows it.
        return mCommentDao.queryCommentInfo(curUid);
    }

    /**
     * 保存@我的评论信息列表
     * @param infos @我的评论信息列表
     * @param curUid 当前登陆用户的id
     */
    public void saveMsgAtMeCurUidCachaData(List<CommentInfo> infos, long curUid) {
        // A null or empty list is ignored here, so the old rows for curUid remain; the praise save
        // clears them in that case.
        mCommentDao.insertCommentInfo(infos, curUid);
    }

    /**
     * 清除数据
     * @param curUid 登陆用户的id
     */
    public void clearMsgAtMeCurUidDataAll(long curUid) {
        mCommentDao.deleteCommentInfo(curUid);
    }

    /**
     * 获取用户有赞过的动态列表
     * @return 当前用户赞过的的评论列表
     */
    public List<CmtIrtInterCurUserObjectExt> getMsgPraiseCurUidCacheData(long curUid) {
        return mObjectExtDao.queryAllObjectExtList(curUid);
    }

    /**
     * 保存当前登陆用户赞过的动态
     * @param infos 当前用户的赞列表
     * @param curUid 当前登陆用户的id
     */
    public void saveMsgPraiseCurUidCachaData(List<CmtIrtInterCurUserObjectExt> infos, long curUid) {
        mObjectExtDao.insertObjectExt(infos, curUid);
    }

    /**
     * 清除当前用户的赞缓存数据
     * @param curUid 当前登陆用的id
     */
    public void clearMsgPraiseCurUidDataAll(long curUid) {
        mObjectExtDao.deleteAllObjectExtList(curUid);
    }
}
