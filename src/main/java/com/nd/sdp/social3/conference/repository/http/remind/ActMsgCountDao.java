/*
 * Fetches the counts of unread activity messages with a GET to "/activities/message/count" and
 * deserializes the reply into an ActMsgCount.
 */
package com.nd.sdp.social3.conference.repository.http.remind;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActMsgCount;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取活动消息个数 Dao
 */
public class ActMsgCountDao extends BasicRestDao<ActMsgCount> {

    public ActMsgCountDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/message/count";
    }

    /**
     * 查询各个未读消息条数
     * @param bizContextId 多用户 biz context id
     * @return ActMsgCount
     * @throws DaoException DaoException
     */
    public ActMsgCount getMsgCount(String bizContextId) throws DaoException {
        Map<String, Object> extraOptions = getOptions(bizContextId);
        // An empty parameter map is passed because the path has no placeholders to fill.
        return get(getResourceUri(), new HashMap<String, Object>(), ActMsgCount.class, extraOptions);
    }

}
