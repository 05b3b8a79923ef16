/*
 * Implements IRemindHttpService as a stateless pass-through: every method builds a new DAO, most
 * of them log the action under the REMIND_BUSINESS tag, and the DAO's result goes back to the
 * caller. Actions on a single remind use a RemindDao bound to the remind id. Creation, the created
 * and received lists and the status history use RemindListDao. The token, free-count and
 * supported-type queries use RemindAccountDao. DaoException, or Exception for the two list
 * getters, propagates to the caller without being caught.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.impl;

import android.util.Log;

import com.nd.android.im.remind.sdk.basicService.dao.http.IRemindHttpService;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.RemindDao;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.RemindListDao;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.CreateRemindBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBeanList;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.RemindHistory;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.RemindResult;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.RemindStatusResult;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.RemindAccountDao;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.FreeRemindCountBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindTokenRequest;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.SupportRemindType;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class RemindHttpServiceImpl implements IRemindHttpService {

    public RemindHttpServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RemindResult finish(String pRemindID) throws DaoException {
        Log.d("REMIND_BUSINESS", "finish:remind:server: " + pRemindID);
        RemindDao dao = new RemindDao(pRemindID);
        return dao.finish();
    }

    @Override
    public RemindResult rollback(String pRemindID) throws DaoException {
        Log.d("REMIND_BUSINESS", "rollback:remind:server: " + pRemindID);
        RemindDao dao = new RemindDao(pRemindID);
        return dao.rollback();
    }

    @Override
    public RemindBean get(String pRemindID) throws DaoException {
        Log.d("REMIND_BUSINESS", "get:remind:server: " + pRemindID);
        RemindDao dao = new RemindDao(pRemindID);
        return dao.get();
    }

    @Override
    public RemindResult delete(String pRemindID) throws DaoException {
        Log.d("REMIND_BUSINESS", "delete:remind:server: " + pRemindID);
        RemindDao dao = new RemindDao(pRemindID);
        return dao.delete();
    }

    /**
     * The remind id binds the RemindDao, while the new title, contents and strategies are handed
     * to modify as one call.
     */
    @Override
    public RemindResult modify(String pRemindID, String pTitle, List<BaseAlarmContent> pContents,
                               List<BaseRemindStrategy> pStrategies) throws DaoException {
        Log.d("REMIND_BUSINESS", "modify:remind:server: " + pRemindID);
        RemindDao dao = new RemindDao(pRemindID);
        return dao.modify(pTitle, pContents, pStrategies);
    }

    /**
     * A new remind has no id yet, so this goes through RemindListDao and logs the biz code
     * instead; pBean must be non-null, because getBizCode is called on it before the DAO runs.
     */
    @Override
    public RemindResult create(CreateRemindBean pBean) throws DaoException {
        Log.d("REMIND_BUSINESS", "create:remind:server: " + pBean.getBizCode());
        RemindListDao dao = new RemindListDao();
        return dao.create(pBean);
    }

    /**
     * Unlike the other single-remind methods, pause and restart log without the remind id.
     */
    @Override
    public RemindResult pause(String pRemindID) throws DaoException {
        Log.d("REMIND_BUSINESS", "pause:remind:server: ");
        RemindDao dao = new RemindDao(pRemindID);
        return dao.pause();
    }

    @Override
    public RemindResult restart(String pRemindID) throws DaoException {
        Log.d("REMIND_BUSINESS", "restart:remind:server: ");
        RemindDao dao = new RemindDao(pRemindID);
        return dao.restart();
    }

    /**
     * Unwraps the RemindBeanList to its items. When the DAO returns no list, the result is null
     * rather than an empty list, so callers must check for null.
     */
    @Override
    public List<RemindBean> getCreated(String pBizID, int pOffset, int pLimit) throws Exception {
        Log.d("REMIND_BUSINESS", "getCreated:remind:server: " + pBizID);
        RemindListDao dao = new RemindListDao();
        RemindBeanList beanList = dao.getCreated(pBizID, pOffset, pLimit);
        return beanList == null ? null : beanList.getItems();
    }

    /**
     * Uses the same unwrapping as getCreated, so it also returns null when the DAO returns no
     * list.
     */
    @Override
    public List<RemindBean> getReceived(String pBizID, int pOffset, int pLimit) throws Exception {
        Log.d("REMIND_BUSINESS", "getReceived:remind:server: " + pBizID);
        RemindListDao dao = new RemindListDao();
        RemindBeanList beanList = dao.getReceived(pBizID, pOffset, pLimit);
        return beanList == null ? null : beanList.getItems();
    }

    /**
     * Does not log. It calls getRemindHistories on the status result, so missing "items" give an
     * empty list and otherwise the caller gets its own copy.
     */
    @Override
    public List<RemindHistory> getRemindHistory(String pRemindId) throws DaoException {
        RemindListDao dao = new RemindListDao();
        RemindStatusResult result = dao.getStatus(pRemindId);
        return result.getRemindHistories();
    }

    /**
     * Passes both the biz code and the request to RemindAccountDao and returns the TokenInfo it
     * produces.
     */
    @Override
    public TokenInfo getRemindTokenInfo(String pBizCode, RemindTokenRequest pRequest) throws DaoException {
        Log.d("REMIND_BUSINESS", "getRemindTokenInfo:remind:server: " + pBizCode);
        return new RemindAccountDao().getToken(pBizCode, pRequest);
    }

    /**
     * Neither this method nor getSupportRemindType logs; each call builds its own
     * RemindAccountDao.
     */
    @Override
    public FreeRemindCountBean getFreeRemindCount() throws DaoException {
        return new RemindAccountDao().getFreeRemindCount();
    }

    @Override
    public SupportRemindType getSupportRemindType() throws DaoException {
        return new RemindAccountDao().getSupportRemindType();
    }
}
