/*
 * Answers each activity reminder request over HTTP by creating a new DAO object per call and
 * unwrapping its reply. The three list queries take the DAO's Result wrapper and return its item
 * list, or null when the DAO gave no Result. The change notice and the badge count go straight to
 * their DAOs. No DAO instance is kept between calls, and DaoException is not caught here.
 */
package com.nd.sdp.social3.conference.repository.remind;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.social3.conference.entity.ActMessageNotify;
import com.nd.sdp.social3.conference.entity.ActMessageRemind;
import com.nd.sdp.social3.conference.entity.ActMsgCount;
import com.nd.sdp.social3.conference.repository.http.remind.ActChangeNotifyDao;
import com.nd.sdp.social3.conference.repository.http.remind.ActCommentMsgListDao;
import com.nd.sdp.social3.conference.repository.http.remind.ActMessageNotifyListDao;
import com.nd.sdp.social3.conference.repository.http.remind.ActMsgCountDao;
import com.nd.sdp.social3.conference.repository.http.remind.ActRemindListDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * ==========================================
 * [Description]:活动提醒网络服务
 * ==========================================
 */
public class ActRemindHttpService implements IActRemindBiz {

    @Override
    public List<ActMessageRemind> queryActRemindList(String bizContextId, int offset, int limit, boolean needCount) throws DaoException {
        // offset and limit are passed through unchanged; needCount asks for a total count, but
        // this method keeps only the items, so that total never reaches the caller.
        ActRemindListDao.Result result = new ActRemindListDao().query(bizContextId, offset, limit, needCount);
        return result != null ? result.getItems() : null;
    }

    @Override
    public List<ActMessageNotify> queryMessageNotifyList(String bizContextId, int offset, int limit, boolean needCount) throws DaoException {
        ActMessageNotifyListDao.Result result = new ActMessageNotifyListDao().query(bizContextId, offset, limit, needCount);
        return result != null ? result.getItems() : null;
    }

    @Override
    public void notifyActivityChange(String bizContextId, String activityId) throws DaoException {
        // The caller gets no result back; it learns of a failure only if the DAO throws
        // DaoException.
        new ActChangeNotifyDao().notify(bizContextId, activityId);
    }

    @Override
    public List<CmtIrtComment> queryCommentMsgList(String bizContextId, long maxCmtId, int limit, boolean needCount) throws DaoException {
        ActCommentMsgListDao.Result result = new ActCommentMsgListDao().query(bizContextId, maxCmtId, limit, needCount);
        return result != null ? result.getItems() : null;
    }

    @Override
    public ActMsgCount getMsgCount(String bizContextId) throws DaoException {
        return new ActMsgCountDao().getMsgCount(bizContextId);

    }
}
