/*
 * Exposes microblog timeline queries (square, hand-picked, per-user, followed users, topic,
 * same-city, circle, group, custom group, unit and filtered lists) and forwards each one to
 * MicroblogTimeLineListDao. The class holds no fields. Every method builds a fresh DAO, makes one
 * matching DAO call and returns its MicroblogDetailList or MicroblogTimeScope unchanged, with
 * DaoException passed straight to the caller. No call depends on an earlier one. Overloads that
 * take fewer arguments either call a shorter DAO overload or fill the missing exTag themselves.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.timeline.MicroblogTimeLineListDao;
import com.nd.android.weibo.service.IMicroblogTimeLineService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 微博Service类实现
 */
public class MicroblogTimeLineService implements IMicroblogTimeLineService {

	/**
	 * Boolean.FALSE is read as a field, not a constant expression, so the guarded branch and its
	 * Hack class literal stay in the class even though the test always unboxes to false.
	 */
	public MicroblogTimeLineService() {
		// Never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Forwards scope, sinceId, count and containUser in the same order. A new DAO per call means
	 * no query state carries between calls on one service instance.
	 */
	@Override
	public MicroblogDetailList getSquareMicroblogListByScope(String scope,
			long sinceId, int count, boolean containUser) throws DaoException {
		return new MicroblogTimeLineListDao().getSquareMicroblogListByScope(scope,
				sinceId, count, containUser);
	}

	/**
	 * Same as the four-argument form, with tag, excludeTag and exTag also forwarded unchanged to
	 * the DAO's seven-argument overload.
	 */
	@Override
	public MicroblogDetailList getSquareMicroblogListByScope(String scope,
			long sinceId, int count, boolean containUser, long tag,
			long excludeTag, String exTag) throws DaoException {
		return new MicroblogTimeLineListDao().getSquareMicroblogListByScope(scope, sinceId, count, containUser, tag, excludeTag, exTag);
	}

	@Override
	public MicroblogDetailList getSquareMicroblogListBySquare(long sinceId,
			int count, boolean containUser) throws DaoException {
		return new MicroblogTimeLineListDao().getSquareMicroblogListBySquare(sinceId, count, containUser);
	}

	@Override
    public MicroblogDetailList getSquareMicroblogListBySquare(long sinceId,
			int count, boolean containUser, long tag, long excludeTag) throws DaoException {
		return new MicroblogTimeLineListDao().getSquareMicroblogListBySquare(sinceId, count, containUser, tag, excludeTag);
	}

	/**
	 * This is the one overload here that does not forward to a DAO method with the same parameter
	 * list. It reuses the seven-argument DAO call with a fixed exTag.
	 */
	@Override
    public MicroblogDetailList getSquareMicroblogList(String circleFlag,
			long sinceId, int count, boolean containUser, long tag, long excludeTag) throws DaoException {
		// The DAO receives an empty string as exTag here, while the hand-pick, topic-with-post and
		// unit overloads pass null. Whether this call behaves like the seven-argument overload
		// therefore depends on how the DAO treats those two values.
		return new MicroblogTimeLineListDao().getSquareMicroblogList(circleFlag, sinceId, count, containUser, tag, excludeTag, "");
	}

	@Override
	public MicroblogDetailList getSquareMicroblogList(String circleFlag,
			long sinceId, int count, boolean containUser, long tag,
			long excludeTag, String exTag) throws DaoException {
		return new MicroblogTimeLineListDao().getSquareMicroblogList(circleFlag, sinceId, count, containUser, tag, excludeTag, exTag);
	}

	/**
	 * Pages by page and pagesize rather than sinceId and count. The missing exTag is supplied as
	 * null to the eight-argument DAO call.
	 */
	@Override
	public MicroblogDetailList getHandpickMicroblogList(int page, int pagesize,
			boolean containUser, String scopeType, String appKey, long tag,
			long excludeTag) throws DaoException {
		return new MicroblogTimeLineListDao().getHandpickMicroblogList(page, pagesize, containUser, scopeType, appKey, tag, excludeTag, null);
	}

	@Override
	public MicroblogDetailList getHandpickMicroblogList(int page, int pagesize,
			boolean containUser, String scopeType, String appKey, long tag,
			long excludeTag, String exTag) throws DaoException {
		return new MicroblogTimeLineListDao().getHandpickMicroblogList(page, pagesize, containUser, scopeType, appKey, tag, excludeTag, exTag);
	}

	@Override
	public MicroblogDetailList getUserMicroblogList(long uid, long sinceId,
			int count, boolean containUser) throws DaoException {
		return new MicroblogTimeLineListDao().getUserMicroblogList(uid, sinceId, count,
				containUser);
	}

	@Override
    public MicroblogDetailList getUserMicroblogList(long uid, long sinceId,
			int count, boolean containUser, long tag, long excludeTag) throws DaoException {
		return new MicroblogTimeLineListDao().getUserMicroblogList(uid, sinceId, count, containUser, tag, excludeTag);
	}

	/**
	 * Takes both sinceId and maxId, so a caller can bound the user's list at both ends. The
	 * shorter overloads above call DAO forms that take no maxId.
	 */
	@Override
	public MicroblogDetailList getUserMicroblogList(long uid, long sinceId,
			long maxId, int count, boolean containUser, long tag,
			long excludeTag) throws DaoException {
		return new MicroblogTimeLineListDao().getUserMicroblogList(uid, sinceId, maxId, count, containUser, tag, excludeTag);
	}

	/**
	 * Forwards the emotion flag along with sinceId, maxId and count. The seven-argument overload
	 * below adds tag and excludeTag.
	 */
	@Override
    public MicroblogDetailList getFollowUserMicroblogList(long sinceId,
            long maxId, int count, boolean containUser, boolean emotion)
            throws DaoException {
        return new MicroblogTimeLineListDao().getFollowUserMicroblogList(sinceId, maxId, count, containUser, emotion);
    }

	@Override
	public MicroblogDetailList getFollowUserMicroblogList(long sinceId,
			long maxId, int count, boolean containUser, boolean emotion,
			long tag, long excludeTag) throws DaoException {
		return new MicroblogTimeLineListDao().getFollowUserMicroblogList(sinceId, maxId, count, containUser, emotion, tag, excludeTag);
	}

	@Override
	public MicroblogDetailList getTopicMicroblogList(String topicName,
			long sinceId, int count, boolean containUser) throws DaoException {
		return new MicroblogTimeLineListDao().getTopicMicroblogList(topicName, sinceId, count, containUser);
	}

	@Override
	public MicroblogDetailList getTopicMicroblogList(String topicName,
			long sinceId, int count, boolean containUser, long tag,
			long excludeTag) throws DaoException {
		return new MicroblogTimeLineListDao().getTopicMicroblogList(topicName, sinceId, count, containUser, tag, excludeTag);
	}

	/**
	 * Selects the topic list by a MicroblogScope and unitScopeId instead of a topic name. Both
	 * arguments are forwarded unchanged to the DAO overload of the same shape.
	 */
	@Override
	public MicroblogDetailList getTopicMicroblogList(MicroblogScope scopeType,
			String unitScopeId, long sinceId, int count, boolean containUser)
			throws DaoException {
		return new MicroblogTimeLineListDao().getTopicMicroblogList(scopeType,
				unitScopeId, sinceId, count, containUser);
	}

	@Override
	public MicroblogDetailList getTopicMicroblogList(MicroblogScope scopeType,
			String unitScopeId, long sinceId, int count, boolean containUser,
			long tag, long excludeTag) throws DaoException {
		return new MicroblogTimeLineListDao().getTopicMicroblogList(scopeType,
				unitScopeId, sinceId, count, containUser, tag, excludeTag);
	}

	/**
	 * Calls the DAO's WithPost variant with exTag set to null. The overload below lets the caller
	 * pass its own exTag.
	 */
	@Override
	public MicroblogDetailList getTopicMicroblogListWithPost(
			MicroblogScope scopeType, String unitScopeId, long sinceId,
			int count, boolean containUser, long tag, long excludeTag)
			throws DaoException {
		return new MicroblogTimeLineListDao().getTopicMicroblogListWithPost(scopeType, unitScopeId, sinceId, count,
				containUser, tag, excludeTag, null);
	}

	@Override
	public MicroblogDetailList getTopicMicroblogListWithPost(
			MicroblogScope scopeType, String unitScopeId, long sinceId,
			int count, boolean containUser, long tag, long excludeTag,
			String exTag) throws DaoException {
		return new MicroblogTimeLineListDao().getTopicMicroblogListWithPost(scopeType, unitScopeId, sinceId, count,
				containUser, tag, excludeTag, exTag);
	}

	@Override
	public MicroblogDetailList getSameCityMicroblogList(String key,
			long sinceId, int count, boolean containUser) throws DaoException {
		return new MicroblogTimeLineListDao().getSameCityMicroblogList(key, sinceId, count, containUser);
	}

	/**
	 * Here the long arguments are named key and excludeId, yet they sit in the positions that tag
	 * and excludeTag take in this class's other overloads. They reach the DAO in that same order,
	 * so a caller must pass them positionally, not by their names.
	 */
	@Override
	public MicroblogDetailList getSameCityMicroblogList(String city,
			long sinceId, int count, boolean containUser, long key,
			long excludeId) throws DaoException {
		return new MicroblogTimeLineListDao().getSameCityMicroblogList(city, sinceId, count, containUser, key, excludeId);
	}

	@Override
	public MicroblogDetailList getCircleMicroblogList(String key, long sinceId,
			int count, boolean containUser) throws DaoException {
		return new MicroblogTimeLineListDao().getCircleMicroblogList(key, sinceId, count, containUser);
	}

	@Override
	public MicroblogDetailList getCircleMicroblogList(String key, long sinceId,
			int count, boolean containUser, long tag, long excludeTag)
			throws DaoException {
		return new MicroblogTimeLineListDao().getCircleMicroblogList(key, sinceId, count, containUser, tag, excludeTag);
	}

	/**
	 * Takes no arguments at all. Any paging or filtering for the top list is decided inside the
	 * DAO.
	 */
	@Override
	public MicroblogDetailList getSquareTopicTopMicroblogList()
			throws DaoException {
		return new MicroblogTimeLineListDao().getSquareTopicTopMicroblogList();
	}

	@Override
	public MicroblogDetailList getGroupMicroblogList(String key, long sinceId,
			int count, boolean containUser) throws DaoException {
		return new MicroblogTimeLineListDao().getGroupMicroblogList(key, sinceId, count, containUser);
	}

	@Override
	public MicroblogDetailList getGroupMicroblogList(String key, long sinceId,
			int count, boolean containUser, long tag, long excludeTag)
			throws DaoException {
		return new MicroblogTimeLineListDao().getGroupMicroblogList(key, sinceId, count, containUser, tag, excludeTag);
	}

	/**
	 * Returns a MicroblogTimeScope rather than a list. The sinceId, maxId, tag and excludeTag
	 * arguments are passed through unchanged.
	 */
	@Override
	public MicroblogTimeScope getMidScopeWithTimeScope(long sinceId,
			long maxId, long tag, long excludeTag) throws DaoException {
		return new MicroblogTimeLineListDao().getMidScopeWithTimeScope(sinceId, maxId, tag, excludeTag);
	}

	/**
	 * Takes the same sinceId, maxId, count, containUser and emotion arguments as the followed-user
	 * list, keyed by a scope string.
	 */
	@Override
	public MicroblogDetailList getCustomGroupMicroblogList(String scope,
			long sinceId, long maxId, int count, boolean containUser,
			boolean emotion) throws DaoException {
		return new MicroblogTimeLineListDao().getCustomGroupMicroblogList(scope, sinceId, maxId, count, containUser, emotion);
	}

	@Override
	public MicroblogDetailList getCustomGroupMicroblogList(String scope,
			long sinceId, long maxId, int count, boolean containUser,
			boolean emotion, long tag, long excludeTag) throws DaoException {
		return new MicroblogTimeLineListDao().getCustomGroupMicroblogList(scope, sinceId, maxId, count, containUser, emotion, tag, excludeTag);
	}

	@Override
	public MicroblogDetailList getSquareUnitMicroblogList(MicroblogScope scope, long sinceId, int count,
			boolean containUser) throws DaoException {
		return new MicroblogTimeLineListDao().getSquareUnitMicroblogList(scope,
				sinceId, count, containUser);
	}

	/**
	 * Forwards to the DAO's seven-argument unit overload with exTag set to null, the same default
	 * the hand-pick and topic-with-post overloads use.
	 */
	@Override
	public MicroblogDetailList getSquareUnitMicroblogList(MicroblogScope scope, long sinceId, int count,
			boolean containUser, long tag, long excludeTag) throws DaoException {
		return new MicroblogTimeLineListDao().getSquareUnitMicroblogList(scope,
				sinceId, count, containUser, tag, excludeTag, null);
	}

	@Override
	public MicroblogDetailList getSquareUnitMicroblogList(MicroblogScope scope, long sinceId, int count,
			boolean containUser, long tag, long excludeTag, String exTag)
			throws DaoException {
		return new MicroblogTimeLineListDao().getSquareUnitMicroblogList(scope,
				sinceId, count, containUser, tag, excludeTag, exTag);
	}

	/**
	 * Filters by contentType and feelings strings and pages with page and pagesize.
	 */
	@Override
	public MicroblogDetailList getMicroblogList(String contentType, String feelings,
			int page, int pagesize, boolean containUser)
			throws DaoException {
		return new MicroblogTimeLineListDao().getMicroblogList(contentType, feelings,
				page, pagesize, containUser);
	}

	/**
	 * Passes the time window as the strings beginTimeInclude and endTimeExclude, together with the
	 * filter map, without parsing or checking any of them. A null map or malformed time string
	 * reaches the DAO as given.
	 */
	@Override
    public MicroblogDetailList getMicroblogList(String circleId,
            String entityType, String beginTimeInclude, String endTimeExclude,
            int page, int pagesize, boolean containUser, Map<String, String> filter)
            throws DaoException {
        return new MicroblogTimeLineListDao().getMicroblogList(circleId, entityType, beginTimeInclude, endTimeExclude, page, pagesize, containUser, filter);
    }

	/**
	 * Has the same parameter list as the eight-argument getMicroblogList but calls the DAO's
	 * separate getMicroblogListNew. Changing which of the two a caller uses changes the DAO path,
	 * not the arguments sent.
	 */
	@Override
	public MicroblogDetailList getMicroblogListNew(String circleId,
			String entityType, String beginTimeInclude, String endTimeExclude,
			int page, int pagesize, boolean containUser,
			Map<String, String> filter) throws DaoException {
		return new MicroblogTimeLineListDao().getMicroblogListNew(circleId, entityType, beginTimeInclude, endTimeExclude, page, pagesize, containUser, filter);
	}
	
	
    

}
