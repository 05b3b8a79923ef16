/*
 * Exposes hot-list, pinned-top, earliest-hot, per-user hot-history and hot-history-count queries
 * by forwarding every call to a HotTopDao. No fields are kept, and each method builds a new
 * HotTopDao, so calls share no state and can be made in any order. Overloads of one operation
 * differ only in which optional values they forward: org ids, view type/id, a type or a business
 * context id. Some overloads fill an absent value with null or an empty string. Any DaoException
 * from the DAO reaches the caller unchanged.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.bean.hot.HotHistoryCountList;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.dao.hot.HotTopDao;
import com.nd.android.weibo.service.IMicroblogHotService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogHotService implements IMicroblogHotService {

	public MicroblogHotService() {
		// Keeps a reference to Hack for the hotfix framework; never runs
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public HotMicroblogInfos getHotMicroblogInfos(int hotType, long hotTime,
			int needAd, int listType) throws DaoException {
		// The DAO is a local built per call, so nothing from an earlier request is reused; every
		// method below follows the same pattern.
		HotTopDao dao = new HotTopDao();
		return dao.getHotMicroblogInfos(hotType, hotTime, needAd, listType);
	}

	@Override
	public HotMicroblogInfos getHotMicroblogInfos(int hotType, long hotTime,
			int needAd, int listType, long orgId, long virtualOrgId)
			throws DaoException {
		HotTopDao dao = new HotTopDao();
		return dao.getHotMicroblogInfos(hotType, hotTime, needAd, listType, orgId,
				virtualOrgId);
	}

	@Override
	public HotMicroblogInfos getHotMicroblogInfos(int hotType, long hotTime,
			int needAd, int listType, String viewType,
			String viewId) throws DaoException {
		HotTopDao dao = new HotTopDao();
		return dao.getHotMicroblogInfos(hotType, hotTime, needAd, listType, viewType,
				viewId);
	}

	@Override
	public HotMicroblogInfos getHotMicroblogInfos(int hotType, long hotTime,
			int needAd, int listType, String viewType,
			String viewId, long orgId, long virtualOrgId)
			throws DaoException {
		HotTopDao dao = new HotTopDao();
		// Passes null for bizContextId, so this eight-argument form gives the same DAO call as the
		// nine-argument overload below with a null context.
		return dao.getHotMicroblogInfos(hotType, hotTime, needAd, listType, viewType,
				viewId, orgId, virtualOrgId, null);
	}

	@Override
	public HotMicroblogInfos getHotMicroblogInfos(int hotType, long hotTime,
			int needAd, int listType, String viewType,
			String viewId, long orgId, long virtualOrgId, String bizContextId)
			throws DaoException {
		HotTopDao dao = new HotTopDao();
		// Only this overload lets a caller choose bizContextId for the hot microblog list.
		return dao.getHotMicroblogInfos(hotType, hotTime, needAd, listType, viewType,
				viewId, orgId, virtualOrgId, bizContextId);
	}

	@Override
	public HotWbTopInfos getTopInfo() throws DaoException {
		HotTopDao dao = new HotTopDao();
		return dao.getTopInfo();
	}

	@Override
	public HotWbTopInfos getTopInfo(long orgId,
			long virtualOrgId) throws DaoException {
		HotTopDao dao = new HotTopDao();
		// The org-scoped form is a separate DAO overload, not the view-scoped one with empty view
		// values.
		return dao.getTopInfo(orgId, virtualOrgId);
	}

	@Override
	public HotWbTopInfos getTopInfo(String viewType, String viewId) throws DaoException {
		HotTopDao dao = new HotTopDao();
		return dao.getTopInfo(viewType, viewId);
	}

	@Override
	public HotWbTopInfos getTopInfo(String viewType, String viewId, long orgId,
			long virtualOrgId) throws DaoException {
		HotTopDao dao = new HotTopDao();
		return dao.getTopInfo(viewType, viewId, orgId, virtualOrgId);
	}

	@Override
	public HotWbTopInfo cancelTopInfo(String topId) throws DaoException {
		HotTopDao dao = new HotTopDao();
		return dao.cancelTopInfo(topId);
	}

	@Override
	public HotWbTopInfo cancelTopInfo(String topId, long orgId,
			long virtualOrgId) throws DaoException {
		HotTopDao dao = new HotTopDao();
		return dao.cancelTopInfo(topId, orgId, virtualOrgId);
	}

	@Override
	public HotEarliestList getHotEarliest() throws DaoException {
		HotTopDao dao = new HotTopDao();
		return dao.getHotEarliest();
	}

	@Override
	public HotEarliestList getHotEarliest(String viewType, String viewId) throws DaoException {
		HotTopDao dao = new HotTopDao();
		// Forwards an empty string as type, so this matches the three-argument overload below
		// called with "" for type.
		return dao.getHotEarliest(viewType, viewId, "");
	}

	@Override
	public HotEarliestList getHotEarliest(String viewType, String viewId,
			String type) throws DaoException {
		HotTopDao dao = new HotTopDao();
		return dao.getHotEarliest(viewType, viewId, type);
	}

	@Override
	public HotEarliestList getUsrHotHistory(String strUserId, String strUrl,
			long nHotTime, int nType) throws DaoException {
		HotTopDao dao = new HotTopDao();
		return dao.getUsrHotHistory(strUserId, strUrl, nHotTime, nType);
	}

	@Override
	public HotEarliestList getUsrHotHistory(String strUserId, String strUrl,
			long nHotTime, int nType, String viewType,
			String viewId) throws DaoException {
		HotTopDao dao = new HotTopDao();
		// Without a bizContextId argument, null is sent to the DAO in its place, as in the
		// six-argument hot-list overload above.
		return dao.getUsrHotHistory(strUserId, strUrl, nHotTime, nType, viewType, viewId, null);
	}

	@Override
	public HotEarliestList getUsrHotHistory(String strUserId, String strUrl,
			long nHotTime, int nType, String viewType,
			String viewId, String bizContextId) throws DaoException {
		HotTopDao dao = new HotTopDao();
		// The caller's bizContextId, including null, goes straight through to the DAO.
		return dao.getUsrHotHistory(strUserId, strUrl, nHotTime, nType, viewType, viewId, bizContextId);
	}

	@Override
	public HotHistoryCountList getHotHistoryCountList(String appName)
			throws DaoException {
		HotTopDao dao  = new HotTopDao();
		return dao.getHotHistoryCountList(appName);
	}

	@Override
	public HotHistoryCountList getHotHistoryCountList(String appName,
			String viewType, String viewId) throws DaoException {
		HotTopDao dao  = new HotTopDao();
		// Here the missing bizContextId becomes an empty string, whereas the user-history and
		// hot-list overloads above send null for the same missing value.
		return dao.getHotHistoryCountList(appName, viewType, viewId, "");
	}
	
	@Override
	public HotHistoryCountList getHotHistoryCountList(String appName,
			String viewType, String viewId, String bizContextId)
			throws DaoException {
		HotTopDao dao  = new HotTopDao();
		// Passes the caller's bizContextId as given, with no defaulting.
		return dao.getHotHistoryCountList(appName, viewType, viewId, bizContextId);
	}

	
}
