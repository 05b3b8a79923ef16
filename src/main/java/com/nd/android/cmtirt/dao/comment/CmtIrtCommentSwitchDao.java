/*
 * Sets the comment on/off flag for one business object by posting a small map to the
 * COMMENT_SETTING resource. The inherited RestDao post turns the map into the request body and
 * maps the reply to CommentSwitch. Headers are built from bizContextId. No virtual-org rewriting
 * or SDK logging is done here.
 */
package com.nd.android.cmtirt.dao.comment;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.comment.CommentSwitch;
import com.nd.android.cmtirt.common.CmtIrtRequireUrl;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.utils.AdditionUrlHeaderUtil;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 全业务评论开关DAO
 *
 */
public class CmtIrtCommentSwitchDao extends RestDao<CmtIrtPostComment>{

    public CmtIrtCommentSwitchDao() {
    }

    /**
     * 获取REST  uri
     */
    @Override
    protected String getResourceUri() {
        return CmtIrtRequireUrl.COMMENT_SETTING;
    }

    /**
     * 设置评论开关
     *
     * @param object_id
     * @param parent_object_id
     * @param biz_type
     * @param comment_switch_flag
     * @return
     * @throws DaoException
     */
    public CommentSwitch commentSwitch (String object_id, String parent_object_id, String biz_type, boolean comment_switch_flag, String bizContextId) throws DaoException{
        // Map keys are the field names sent in the body; object_id, biz_type and
        // comment_switch_flag are always put, even when null.
        Map<String, Object> map = new HashMap<>();
        map.put("object_id",object_id);

        // parent_object_id is left out of the body entirely when null or empty.
        if(!TextUtils.isEmpty(parent_object_id)) {
            map.put("parent_object_id", parent_object_id);
        }

        map.put("biz_type",biz_type);
        map.put("comment_switch_flag",comment_switch_flag);

        // The plain resource URI is used, so no org parameters are added.
        return super.post(this.getResourceUri(),map, null, CommentSwitch.class, AdditionUrlHeaderUtil.getHeaderMap(bizContextId));
    }


}
