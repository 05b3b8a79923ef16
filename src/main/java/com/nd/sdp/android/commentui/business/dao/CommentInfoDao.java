/*
 * Caches one user's at-me comment list in the table comment_inf_ext, tying each row to the user
 * through the curr_uid column. insertCommentInfo deletes the user's earlier rows with a raw SQL
 * statement and then bulk-inserts the new list. queryCommentInfo reads the rows back through a
 * field-value map. Errors in all three operations are logged and swallowed.
 */
package com.nd.sdp.android.commentui.business.dao;

import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.HashMap;
import java.util.List;

import utils.LogUtils;

/**
 * 评论信息数据工具类.
 */
public class CommentInfoDao extends OrmDao<CommentInfo,Long>{

    private static final String TAG = "CommentInfoDao";

    public static final String TABLE_NAME = "comment_inf_ext";

    private static final String CURR_UID = "curr_uid";

    public CommentInfoDao() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 保存@我的评论信息列表
     * @param infos @我的评论信息列表
     * @param curUid 当前登陆用户的id
     */
    public void insertCommentInfo(List<CommentInfo> infos,Long curUid) {
        // A null or empty list returns before the delete, so the earlier cache for curUid is kept,
        // unlike the praise DAO.
        if(infos == null || infos.isEmpty()) {
            return;
        }

        deleteCommentInfo(curUid);
        try {
            // If the insert fails after the delete has succeeded, the user's cache is left empty.
            this.insert(infos, false);
        } catch (Exception e) {
            LogUtils.e(TAG, "insert info err:" + e.getMessage());
        }
    }

    /**
     * 查询@我的评论信息
     * @param curUid 当前用户id
     * @return 对应@我的数据
     */
    public List<CommentInfo> queryCommentInfo(Long curUid) {
        List<CommentInfo> infos = null;
        try {
            HashMap<String, Object> fieldValues = new HashMap<>();
            // The map key must match the curr_uid column that the delete statement uses.
            fieldValues.put(CURR_UID, curUid);
            infos = query(fieldValues);
        } catch (Exception e) {
            LogUtils.e(TAG, "query info err:" + e.getMessage());
        }
        // Null when the query threw.
        return infos;
    }

    /**
     * 删除@我的评论缓存数据
     * @param curUid 当前登陆用户id
     */
    public void deleteCommentInfo(Long curUid) {
        StringBuilder sqlStatement = new StringBuilder();
        sqlStatement.append("delete from ").append(TABLE_NAME).append(" where curr_uid = ?");
        try {
            executeRaw(sqlStatement.toString(), String.valueOf(curUid));
        } catch (Exception e) {
            LogUtils.e(TAG, "delete info err:" + e.getMessage());
        }
    }

}
