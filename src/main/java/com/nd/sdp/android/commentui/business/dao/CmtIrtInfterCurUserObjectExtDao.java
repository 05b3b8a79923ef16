/*
 * Caches one user's praise objects in the table tb_comment_cmtirt_inter_cur_user_object_ext, keyed
 * by its uid column. A save first runs a raw delete for that uid and then bulk-inserts the new
 * list. Each save therefore replaces the user's earlier rows instead of merging with them. Insert,
 * query and delete errors are logged and swallowed, so callers get null or no change rather than
 * an exception.
 */
package com.nd.sdp.android.commentui.business.dao;

import com.nd.sdp.android.commentui.bean.CmtIrtInterCurUserObjectExt;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.List;

import utils.LogUtils;

/**
 * 存储当前用户赞过的动态数据信息类
 */
public class CmtIrtInfterCurUserObjectExtDao extends OrmDao<CmtIrtInterCurUserObjectExt,Long> {
    private static final String TAG = "CmtIrtInfterCurUserObjectExtDao";
    private static final String TABLE_NAME = "tb_comment_cmtirt_inter_cur_user_object_ext";
    private static final String UID = "uid";

    public CmtIrtInfterCurUserObjectExtDao() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 插入赞过的动态数据
     * @param objectExts 赞过的动态数据列表
     */
    public void insertObjectExt(List<CmtIrtInterCurUserObjectExt> objectExts, Long uid) {

        // The delete runs before the empty check, so saving null or an empty list clears the
        // user's cached rows; CommentInfoDao keeps them in that case.
        deleteAllObjectExtList(uid);

        if (objectExts == null || objectExts.isEmpty()) {
            return;
        }

        try {
            // An SQLException is logged and the method returns normally, which leaves no rows for
            // this uid after the delete above.
            this.insert(objectExts, false);
        } catch (SQLException e) {
            LogUtils.e(TAG, "insertObjectExt" + e.getMessage());
        }

    }

    /**
     * 查询当前用户赞过的动态数据
     * @return 当前用户赞过的动态数据列表
     */
    public List<CmtIrtInterCurUserObjectExt> queryAllObjectExtList(Long uid) {
        List<CmtIrtInterCurUserObjectExt> exts = null;
        try {
           // Matches rows by equality on the uid column; if this fails, exts stays null and is
           // returned as null.
           exts = query(UID, uid);
        } catch (Exception e) {
            Logger.e(TAG, "queryAllObjectExtList failed");
        }
        return exts;
    }

    /**
     * 删除原有的当前用户动态数据
     */
    public void deleteAllObjectExtList(Long uid) {
        StringBuilder sqlStatement = new StringBuilder();
        sqlStatement.append("delete from ").append(TABLE_NAME).append(" where uid = ?");
        try {
            // The uid is bound as a string parameter; a null uid becomes the text "null" through
            // String.valueOf.
            executeRaw(sqlStatement.toString(), String.valueOf(uid));
        } catch (Exception e) {
            Logger.e(TAG, "deleteAllObjectExtList failed");
        }

    }

}
