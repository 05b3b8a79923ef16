/*
 * Declares the reminder calls to the reminder server. They match in shape the methods of RemindDao
 * (actions and edits on one reminder), RemindListDao (creation and paged lists) and
 * RemindAccountDao (tokens, free counts and permissions), plus a reminder's receiver history.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.CreateRemindBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.FreeRemindCountBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindTokenRequest;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.SupportRemindType;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.RemindHistory;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.RemindResult;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * The reminder server's reminders of the signed-in user, and what the user may use.
 */
public interface IRemindHttpService {
    RemindResult finish(String pRemindID) throws DaoException;
    RemindResult rollback(String pRemindID) throws DaoException;
    RemindBean get(String pRemindID) throws DaoException;
    RemindResult delete(String pRemindID) throws DaoException;
    /**
     * Takes the same title, content list and strategy list that RemindDao.modify sends as its
     * PATCH body.
     */
    RemindResult modify(String pRemindID, String pTitle, List<BaseAlarmContent> pContents, List<BaseRemindStrategy> pStrategies) throws DaoException;
    RemindResult create(CreateRemindBean pBean) throws DaoException;
    RemindResult pause(String pRemindID) throws DaoException;
    RemindResult restart(String pRemindID) throws DaoException;
    /**
     * These two return plain lists rather than the RemindBeanList page that RemindListDao gives,
     * and they declare Exception, so callers must catch more than DaoException.
     */
    List<RemindBean> getCreated(String pBizID, int pOffset, int pLimit) throws Exception;
    List<RemindBean> getReceived(String pBizID, int pOffset, int pLimit) throws Exception;
    /**
     * Returns a list of RemindHistory, a different type from the RemindStatusResult that
     * RemindListDao.getStatus reads.
     */
    List<RemindHistory> getRemindHistory(String pRemindId) throws DaoException;
    TokenInfo getRemindTokenInfo(String pBizCode, RemindTokenRequest pRequest) throws DaoException;
    FreeRemindCountBean getFreeRemindCount() throws DaoException;
    SupportRemindType getSupportRemindType() throws DaoException;
}
