/*
 * Exposes microblog actions such as delete, publish, repost, detail lookup, report, topics, glance
 * counts, best marking and counters, each by building a new MicroblogDao and forwarding to it. No
 * fields are held, so calls are independent. Overloads fill absent optional values in before
 * delegating: a missing business context id becomes null or an empty string. Reposts chain through
 * several overloads and end in one that builds a MicroblogRepostInfo. Square posts have their
 * scope forced before publishing. DaoException from the DAO is passed on unchanged.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.counter.MicroblogCounterList;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.MicroblogDao;
import com.nd.android.weibo.dao.microblog.bean.MicroblogBestSignIds;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.service.IMicroblogService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class MicroblogService implements IMicroblogService {

	public MicroblogService() {
		// Keeps a reference to Hack for the hotfix framework; never runs
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public MicroblogInfo deleteMicroblog(String id) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		// The single-argument delete uses a separate DAO overload without org ids, not the
		// org-scoped one with filler values.
		return dao.deleteMicroblogInfo(id);
	}

	@Override
	public MicroblogInfo deleteMicroblog(String id, long orgId,
			long virtualOrgId) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		// An empty string stands in for the missing bizContextId, unlike the detail and report
		// overloads, which send null.
		return dao.deleteMicroblogInfo(id, orgId, virtualOrgId, "");
	}

    @Override
    public MicroblogInfo deleteMicroblog(String id, long orgId,
            long virtualOrgId, String bizContextId) throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.deleteMicroblogInfo(id, orgId, virtualOrgId, bizContextId);
    }

	@Override
	public MicroblogInfo createSquareMicroblog(MicroblogPublishInfo info)
			throws DaoException {
		// A null info skips the scope overwrite and reaches the DAO as null. Otherwise any scope
		// the caller set is replaced by "0" for both id and type, so a square post cannot carry a
		// caller-chosen scope.
		if (info != null) {
			info.setScopeId("0");
			info.setScopeType("0");
		}
		MicroblogDao dao = new MicroblogDao();
		// After the overwrite this takes the same DAO path as createMicroblog(info).
		return dao.publishMicroblog(info);
	}

	@Override
	public MicroblogInfo createSquareMicroblog(MicroblogPublishInfo info,
			long orgId, long virtualOrgId) throws DaoException {
		if (info != null) {
			// Same overwrite as the single-argument square overload, done before the org-scoped
			// publish.
			info.setScopeId("0");
			info.setScopeType("0");
		}
		MicroblogDao dao = new MicroblogDao();
		// The square variant takes no bizContextId, so null is always sent.
		return dao.publishMicroblog(info, orgId, virtualOrgId, null);
	}

	@Override
	public MicroblogInfo createMicroblog(MicroblogPublishInfo info)
			throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		// No scope change here: the info's own scope fields are published as set.
		return dao.publishMicroblog(info);
	}

	@Override
	public MicroblogInfo createMicroblog(MicroblogPublishInfo info,
			long orgId, long virtualOrgId) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		// Forwards null for bizContextId, so it equals the four-argument overload below called
		// with null.
		return dao.publishMicroblog(info, orgId, virtualOrgId, null);
	}
	
	@Override
    public MicroblogInfo createMicroblog(MicroblogPublishInfo info, 
            long orgId, long virtualOrgId, String bizContextId)
            throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.publishMicroblog(info, orgId, virtualOrgId, bizContextId);
    }

	@Override
	public MicroblogInfo repostMicroblog(String id, String comment)
			throws DaoException {
		// Fills source with "Android" and scope with null. Trace for ("42", "hi"): ("42", "hi",
		// "Android", null), then org ids -1 and -1, then a MicroblogRepostInfo, then the DAO with
		// a null context.
		return repostMicroblog(id, comment, "Android", null);
	}
	
	@Override
	public MicroblogInfo repostMicroblog(String id, String comment,
			long orgId, long virtualOrgId) throws DaoException {
		// Goes straight to the six-argument overload with "Android" as source, keeping the
		// caller's org ids.
		return repostMicroblog(id, comment, "Android", null, orgId,
				virtualOrgId);
	}

	@Override
	public MicroblogInfo repostMicroblog(String id, String comment,
			String source, MicroblogScope scope) throws DaoException {
		// Passes -1 for both orgId and virtualOrgId when the caller gives none.
		return repostMicroblog(id, comment, source, scope, -1, -1);
	}
	
	@Override
	public MicroblogInfo repostMicroblog(String id, String comment,
			String source, MicroblogScope scope, long orgId, long virtualOrgId)
			throws DaoException {
		// A new repost info is built each call, so nothing from a prior repost leaks into this
		// one.
		MicroblogRepostInfo info = new MicroblogRepostInfo();
		info.setId(id);
		info.setContent(comment);
		info.setSource(source);
		// With a null scope, the scope fields stay at whatever MicroblogRepostInfo holds after
		// construction.
		if (scope != null) {
			info.setScopeId(scope.scopeId);
			info.setScopeType(scope.scopeType);
		}
		// Ends in the three-argument repostInfo overload, which adds a null bizContextId.
		return repostMicroblog(info, orgId, virtualOrgId);
	}
	
	@Override
	public MicroblogInfo repostMicroblog(
			String id, String comment, String source, MicroblogScope scope,
			long orgId, long virtualOrgId, String bizContextId) throws DaoException {
		MicroblogRepostInfo info = new MicroblogRepostInfo();
		info.setId(id);
		info.setContent(comment);
		info.setSource(source);
		if (scope != null) {
			info.setScopeId(scope.scopeId);
			info.setScopeType(scope.scopeType);
		}
		// Unlike the six-argument form, this keeps the caller's bizContextId by using the
		// four-argument repostInfo overload.
		return repostMicroblog(info, orgId, virtualOrgId, bizContextId);
	}

	@Override
	public MicroblogInfo repostMicroblog(MicroblogRepostInfo repostInfo,
			long orgId, long virtualOrgId) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		// Every repost path without an explicit context ends here, sending null as bizContextId.
		return dao.repostMicroblog(repostInfo, orgId, virtualOrgId, null);
	}
	
	@Override
	public MicroblogInfo repostMicroblog(MicroblogRepostInfo repostInfo,
			long orgId, long virtualOrgId, String bizContextId) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		return dao.repostMicroblog(repostInfo, orgId, virtualOrgId, bizContextId);
	}

	@Override
	public MicroblogInfo getMicroblogDetail(String id) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		return dao.getMicroblogDetail(id);
	}
	
	@Override
	public MicroblogInfo getMicroblogDetail(String id, long orgId, long virtualOrgId) 
	        throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        // Null is sent as bizContextId, matching the four-argument overload called with null.
        return dao.getMicroblogDetail(id, orgId, virtualOrgId, null);
    }

    @Override
    public MicroblogInfo getMicroblogDetail(String id, long orgId, long virtualOrgId,
            String bizContextId) throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.getMicroblogDetail(id, orgId, virtualOrgId, bizContextId);
    }

	@Override
	public MicroblogDetailList getMicroblogRepostList(String signId, long fId,
			int listType, boolean needCount) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		return dao.getMicroblogRepostList(signId, fId, listType, needCount);
	}

	@Override
	public MicroblogDetailList getMicroblogRepostList(String signId, long fId,
			int listType, boolean needCount, long orgId, long virtualOrgId)
			throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		// The six-argument repost list adds a null bizContextId before calling the seven-argument
		// DAO method.
		return dao.getMicroblogRepostList(signId, fId, listType, needCount,
																		orgId, virtualOrgId, null);
	}
	
	@Override
    public MicroblogDetailList getMicroblogRepostList(String signId, long fId,
            int listType, boolean needCount, long orgId, long virtualOrgId,
            String bizContextId) throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.getMicroblogRepostList(signId, fId, listType, needCount,
                                                                        orgId, virtualOrgId, bizContextId);
    }

	@Override
	public MicroblogDetailList getMicroblogDetailList(List<String> idList)
			throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		return dao.getMicroblogInfos(idList);
	}

	@Override
	public MicroblogDetailList getMicroblogDetailList(List<String> idList,
			long orgId, long virtualOrgId) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		// The list of ids is forwarded as given, with no check for null or empty lists.
		return dao.getMicroblogInfos(idList, orgId, virtualOrgId);
	}

	@Override
	public MicroblogReportInfo reportMicroblog(String id, int type,
			String reason) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		return dao.reportMicroblog(id, type, reason);
	}

	@Override
	public MicroblogReportInfo reportMicroblog(String id, int type,
			String reason, long orgId, long virtualOrgId) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		// Without a context argument, null fills bizContextId for the report.
		return dao.reportMicroblog(id, type, reason, orgId, virtualOrgId, null);
	}

    @Override
    public MicroblogReportInfo reportMicroblog(String id, int type,
            String reason, long orgId, long virtualOrgId, String bizContextId)
            throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.reportMicroblog(id, type, reason, orgId, virtualOrgId, bizContextId);
    }

	@Override
	public MicroblogTopicList getHotTopicList(int hotType, int needAd,
			boolean needCount) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		return dao.getHotTopicList(hotType, needAd, needCount);
	}

	@Override
	public MicroblogTopicList getHotTopicList(int hotType, int needAd,
			boolean needCount, long orgId, long virtualOrgId)
			throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		// Hot topic lists have no bizContextId form; the org ids are the widest option.
		return dao.getHotTopicList(hotType, needAd, needCount, orgId,
				virtualOrgId);
	}

	@Override
	public MicroblogTopicList getHotTopicList(MicroblogScope scope,
			int hotType, int needAd, boolean needCount) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		// The scope object is passed whole to the DAO, not split into id and type as in reposts.
		return dao.getHotTopicList(scope, hotType, needAd, needCount);
	}

	@Override
	public MicroblogTopicList getHotTopicList(MicroblogScope scope,
			int hotType, int needAd, boolean needCount, long orgId,
			long virtualOrgId) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		return dao.getHotTopicList(scope, hotType, needAd, needCount, orgId, virtualOrgId);
	}
	
	@Override
	public MicroblogTopicList getSquareTopicList(int hotType, int needAd,
			boolean needCount, String viewType, String viewId)
			throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		// Forwards null for name, so this equals the six-argument overload below called with a
		// null name.
		return dao.getSquareTopicList(hotType, needAd, needCount, viewType, viewId, null);
	}
	
    @Override
    public MicroblogTopicList getSquareTopicList(int hotType, int needAd,
            boolean needCount, String viewType, String viewId, String name)
            throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.getSquareTopicList(hotType, needAd, needCount, viewType, viewId, name);
    }

	@Override
	public MicroblogGlanceInfo addMicroblogGlance(String topicName)
			throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		return dao.addMicroblogGlance(topicName);
	}

	@Override
	public MicroblogGlanceInfo addMicroblogGlance(String topicName,
			long orgId, long virtualOrgId) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		// Sends an empty string as bizContextId, as the org-scoped delete does.
		return dao.addMicroblogGlance(topicName, orgId, virtualOrgId, "");
	}
	
	@Override
	public MicroblogGlanceInfo addMicroblogGlance(String topicName,
			long orgId, long virtualOrgId, String bizContextId) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		// The caller's bizContextId goes to the DAO without defaulting.
		return dao.addMicroblogGlance(topicName, orgId, virtualOrgId, bizContextId);
	}

	@Override
	public MicroblogTopicList markTopicTopMircroblagRead(String topicId)
			throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		return dao.markTopicTopMircroblagRead(topicId);
	}

	@Override
	public MicroblogInfo setBestMicroblog(String sId, int time)
			throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		// The single-id form returns one MicroblogInfo. The list and MicroblogBestSignIds forms
		// below return a MicroblogDetailList.
		return dao.setBestMicroblog(sId, time);
	}

	@Override
	public MicroblogDetailList setBestMicroblog(List<String> ids)
			throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		return dao.setBestMicroblog(ids);
	}

	@Override
	public MicroblogDetailList setBestMicroblog(MicroblogBestSignIds ids)
			throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		// Same DAO method name as the list form, chosen by argument type.
		return dao.setBestMicroblog(ids);
	}

	@Override
	public MicroblogCounterList getMicroblogCounter(
			List<String> sIdList, String contentType) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		// Counters have only this overload here, with no org-id or context variant.
		return dao.getMicroblogCounter(sIdList, contentType);
	}

}
