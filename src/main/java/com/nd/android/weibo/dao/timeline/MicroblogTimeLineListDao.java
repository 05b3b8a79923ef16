/*
 * Builds query URLs for microblog timeline lists and sends them through the inherited RestDao
 * calls, decoding each reply as a MicroblogDetailList, except for one method that returns a
 * MicroblogTimeScope. Most methods share one path: take the start time, append a path segment and
 * max_mid, $limit and $count, hand the builder to VirtualOrgHelper.addVirtualOrg with orgId and
 * virtualOrgId, then send a GET through chooseOptions with headers from
 * WeiboAddUrlHeaderUtil.getHeaderMap, and log the URL with that start time. Short overloads fill
 * orgId and virtualOrgId with -1. The class keeps no fields, so calls do not depend on one
 * another.
 */
package com.nd.android.weibo.dao.timeline;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.microblog.MicroblogTopicTag;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboAddUrlHeaderUtil;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class MicroblogTimeLineListDao extends RestDao<MicroblogInfo> {

	/**
	 * The body never runs because Boolean.FALSE unboxes to false; it only references Hack.
	 */
	public MicroblogTimeLineListDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Prefix for every timelines URL built here; the getMicroblogList variants start from
	 * "${MicroBlogUrl}microblogs" instead and never call this.
	 */
	@Override
	protected String getResourceUri() {
		return "${MicroBlogUrl}timelines";
	}
	
	/**
	 * Delegates with orgId and virtualOrgId of -1 and an empty type id. For scopeType "abc", maxId
	 * 100, size 20 and count true, the URL before addVirtualOrg is
	 * "${MicroBlogUrl}timelines/scope/abc?max_mid=100&$limit=20&$count=true".
	 */
	public MicroblogDetailList getSquareMicroblogListByScope(String scopeType,long maxId, int size,
			boolean isNeedCount) throws DaoException {
		return getSquareMicroblogListByScope(scopeType, maxId, size, isNeedCount, -1, -1,"");
	}

	public MicroblogDetailList getSquareMicroblogListByScope(String scopeType,long maxId, int size,
			boolean isNeedCount, long orgId, long virtualOrgId, String microblogTypeId) throws DaoException {
		MicroblogDetailList microblogList = null;
		// Captured before the request is sent, so WeiboSdkLog.writeLog receives the start time
		// together with the final URL.
		long mTimeMillis = System.currentTimeMillis();
		StringBuilder url = new StringBuilder(getResourceUri()).append("/")
				.append("scope");

		// scopeType is appended without encoding, so it must already be a valid path segment.
		url.append("/").append(scopeType).append("?");

		url.append("max_mid").append("=").append(maxId).append("&");

		url.append("$limit").append("=").append(size).append("&")
				.append("$count").append("=").append(isNeedCount);
		
		// The query ends with $count and no trailing '&'; addVirtualOrg gets the whole builder and
		// returns the string actually requested and logged.
		String requestUrlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);

		microblogList = chooseOptions(microblogTypeId, requestUrlStr);
		
		WeiboSdkLog.writeLog(requestUrlStr, mTimeMillis);
		return microblogList;
	}
	
	/**
	 * Same shape as the scope list but under "square", with an empty type id passed on to
	 * chooseOptions.
	 */
	public MicroblogDetailList getSquareMicroblogListBySquare(long maxId, int size,
			boolean isNeedCount) throws DaoException {
		return getSquareMicroblogListBySquare(maxId, size, isNeedCount,  -1, -1);
	}
	
	public MicroblogDetailList getSquareMicroblogListBySquare(long maxId, int size,
			boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {
		MicroblogDetailList microblogList = null;
		long mTimeMillis = System.currentTimeMillis();
		StringBuilder url = new StringBuilder(getResourceUri()).append("/")
				.append("square");

		// The square id segment is the literal 0 here, whereas getSquareMicroblogList puts the
		// caller's scopeId in this place.
		url.append("/").append(0).append("?");

		url.append("max_mid").append("=").append(maxId).append("&");

		url.append("$limit").append("=").append(size).append("&")
				.append("$count").append("=").append(isNeedCount);

		String requestUrlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);

		microblogList = chooseOptions("",requestUrlStr);
		
		WeiboSdkLog.writeLog(requestUrlStr, mTimeMillis);
		return microblogList;
	}
	
	/**
	 * Square list for a given square id; for scopeId "7", maxId 0 and size 10 the path is
	 * "square/7?max_mid=0&$limit=10&$count=false" when count is false.
	 */
	public MicroblogDetailList getSquareMicroblogList(String scopeId,long maxId,int size,boolean isNeedCount,long orgId,long vOrgId, String microblogTypeId) throws DaoException {
		MicroblogDetailList microblogDetailList;
		long mTimeMillis = System.currentTimeMillis();
		StringBuilder url = new StringBuilder(getResourceUri()).append("/")
				.append("square");

		url.append("/").append(scopeId).append("?");

		url.append("max_mid").append("=").append(maxId).append("&");

		url.append("$limit").append("=").append(size).append("&")
				.append("$count").append("=").append(isNeedCount);
		
		String requestUrlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, vOrgId);

		microblogDetailList = chooseOptions(microblogTypeId, requestUrlStr);
		
		WeiboSdkLog.writeLog(requestUrlStr, mTimeMillis);
		return microblogDetailList;
	}
	
	/**
	 * Unlike the other lists it adds no paging parameters, skips addVirtualOrg and writes no log
	 * entry.
	 */
	public MicroblogDetailList getSquareTopicTopMicroblogList() throws DaoException {
		MicroblogDetailList microblogList = null;
		
		StringBuilder url = new StringBuilder(getResourceUri());
				
		url.append("/").append("toptopics");
		
		microblogList = chooseOptions("",url.toString());
		
		return microblogList;
	}
	
	public MicroblogDetailList getUserMicroblogList(long uid,long maxId, int size,
			boolean isNeedCount) throws DaoException {
		
		return getUserMicroblogList(uid,maxId, size, isNeedCount, -1 , -1);
	}
	
	/**
	 * Timeline of one user, keyed by uid in the path and paged backwards from maxId.
	 */
	public MicroblogDetailList getUserMicroblogList(long uid,long maxId, int size,
			boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {
		MicroblogDetailList microblogDetailList;
		long mTimeMillis = System.currentTimeMillis();
		StringBuilder url = new StringBuilder(getResourceUri()).append("/")
				.append("user");

		url.append("/").append(uid).append("?");

		url.append("max_mid").append("=").append(maxId).append("&");

		url.append("$limit").append("=").append(size).append("&")
				.append("$count").append("=").append(isNeedCount);
		
		String requestUrlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);

		microblogDetailList = chooseOptions("",requestUrlStr);
		
		WeiboSdkLog.writeLog(requestUrlStr, mTimeMillis);
		return microblogDetailList;
	}
	
	

	/**
	 * Adds min_mid unconditionally, so a -1 is sent as "min_mid=-1"; the follow and custom group
	 * lists instead drop min_mid when it is -1.
	 */
	public MicroblogDetailList getUserMicroblogList(long uid,long maxId,long minId, int size,
			boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {
		MicroblogDetailList microblogDetailList;
		long mTimeMillis = System.currentTimeMillis();
		StringBuilder url = new StringBuilder(getResourceUri()).append("/")
				.append("user");

		url.append("/").append(uid).append("?");

		url.append("max_mid").append("=").append(maxId).append("&");
		
		url.append("min_mid").append("=").append(minId).append("&");

		url.append("$limit").append("=").append(size).append("&")
				.append("$count").append("=").append(isNeedCount);
		
		String requestUrlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);

		microblogDetailList = chooseOptions("",requestUrlStr);
		
		WeiboSdkLog.writeLog(requestUrlStr, mTimeMillis);
		return microblogDetailList;
	}
	
	public MicroblogDetailList getFollowUserMicroblogList(long maxId, long minId, int size,
			boolean isNeedCount, boolean isFolded) throws DaoException {
		return getFollowUserMicroblogList(maxId, minId, size, isNeedCount, isFolded, -1, -1);
	}
	
	/**
	 * For maxId 500, minId -1, size 20, count false and folded true the result is
	 * "rss/{uid}?max_mid=500&$limit=20&$count=false&fold=true".
	 */
	public MicroblogDetailList getFollowUserMicroblogList(long maxId, long minId, int size,
			boolean isNeedCount, boolean isFolded, long orgId, long virtualOrgId) throws DaoException {
		MicroblogDetailList microblogDetailList;
		long mTimeMillis = System.currentTimeMillis();
		StringBuilder url = new StringBuilder(getResourceUri()).append("/")
				.append("rss");
		// The uid is read from MicroblogConfigManager.INSTANCE on each call, so the list belongs
		// to whichever user is current at that moment.
		url.append("/").append(MicroblogConfigManager.INSTANCE.getCurrentUid()).append("?");

		url.append("max_mid").append("=").append(maxId).append("&");

		// -1 is the value that means no lower bound; any other minId, including 0, is sent.
		if(minId != -1){
			url.append("min_mid").append("=").append(minId).append("&");
		}
		
		url.append("$limit").append("=").append(size).append("&")
				.append("$count").append("=").append(isNeedCount)
				.append("&").append("fold").append("=").append(isFolded);
		
		String requestUrlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);

		microblogDetailList = chooseOptions("",requestUrlStr);
	
		WeiboSdkLog.writeLog(requestUrlStr, mTimeMillis);
		return microblogDetailList;
	}

	
	public MicroblogDetailList getTopicMicroblogList(String keyWord,long maxMid, int size,
			boolean isNeedCount) throws DaoException {
		return getTopicMicroblogList(keyWord,maxMid,size,isNeedCount,-1, -1);
	}
	
	/**
	 * Passes a null scope so the tag query carries no scope_type or scope_id.
	 */
	public MicroblogDetailList getTopicMicroblogList(String keyWord,long maxMid, int size,
			boolean isNeedCount,long orgId,long virtualOrgId) throws DaoException {
		return getTopicMicroblogList(null, keyWord, maxMid, size, isNeedCount, orgId, virtualOrgId);
	}
	
	public MicroblogDetailList getTopicMicroblogList(MicroblogScope bean,String keyWord,long maxMid, int size,
			boolean isNeedCount) throws DaoException {
		return getTopicMicroblogList(bean, keyWord, maxMid, size, isNeedCount, -1, -1);
	}
	
	public MicroblogDetailList getTopicMicroblogList(MicroblogScope bean,String keyWord,long maxMid, int size,
			boolean isNeedCount,long orgId,long virtualOrgId) throws DaoException {
		MicroblogDetailList microblogDetailList;
		long mTimeMillis = System.currentTimeMillis();
		// The keyword is percent-encoded with Uri.encode because it becomes a path segment after
		// "/tags".
		StringBuilder url = new StringBuilder(getResourceUri()).append("/tags")
				.append("/").append(Uri.encode(keyWord, "utf-8")).append("?");
		url.append("max_mid").append("=").append(maxMid).append("&");
		// With a non-null bean both scope fields are appended even when empty, unlike
		// getTopicMicroblogListWithPost which checks each with TextUtils.isEmpty.
		if(bean != null){
			url.append("scope_type").append("=").append(bean.scopeType).append("&")
			.append("scope_id").append("=").append(bean.scopeId).append("&");
		}
		
		url.append("$limit").append("=").append(size).append("&")
				.append("$count").append("=").append(isNeedCount);
	
		String requestUrlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);

		// A plain GET without the type header map that chooseOptions would add.
		microblogDetailList = get(requestUrlStr, null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(requestUrlStr, mTimeMillis);
		return microblogDetailList;
	}
	
	/**
	 * Sends the keyword in a POST body as a MicroblogTopicTag instead of in the path, so it needs
	 * no URL encoding, and adds headers built from microblogTypeId.
	 */
	public MicroblogDetailList getTopicMicroblogListWithPost(MicroblogScope bean,String keyWord,long maxMid, int size,
			boolean isNeedCount,long orgId,long virtualOrgId, String microblogTypeId) throws DaoException {
		MicroblogDetailList microblogDetailList;
		long mTimeMillis = System.currentTimeMillis();
		StringBuilder url = new StringBuilder(getResourceUri()).append("/tags");
				
		url.append("?").append("max_mid").append("=").append(maxMid).append("&");
		
		// scope_id is only considered once scope_type is non-empty, so a scope id alone is never
		// sent.
		if (bean != null && !TextUtils.isEmpty(bean.scopeType)) {
			url.append("scope_type").append("=").append(bean.scopeType).append("&");
			
			if (!TextUtils.isEmpty(bean.scopeId)) {
				url.append("scope_id").append("=").append(bean.scopeId).append("&");
			}
		}
		
		url.append("$limit").append("=").append(size).append("&")
				.append("$count").append("=").append(isNeedCount);
	
		String requestUrlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);

		MicroblogTopicTag tag = new MicroblogTopicTag();
		tag.setmTagName(keyWord);
		microblogDetailList = post(requestUrlStr, tag, null, MicroblogDetailList.class, WeiboAddUrlHeaderUtil.getHeaderMap(microblogTypeId));
		WeiboSdkLog.writeLog(requestUrlStr, mTimeMillis);
		return microblogDetailList;
	}
	
	
	
	public MicroblogDetailList getSameCityMicroblogList(String city,long maxMid, int size,
			boolean isNeedCount) throws DaoException {
		return getSameCityMicroblogList(city,maxMid,size,isNeedCount,-1, -1);
	}
	
	/**
	 * Same paging as the other lists but keyed by a city name, encoded with Uri.encode since it
	 * becomes a path segment.
	 */
	public MicroblogDetailList getSameCityMicroblogList(String city,long maxMid, int size,
			boolean isNeedCount,long orgId,long virtualOrgId) throws DaoException {
		MicroblogDetailList microblogDetailList;
		long mTimeMillis = System.currentTimeMillis();
		StringBuilder url = new StringBuilder(getResourceUri()).append("/city")
				.append("/").append(Uri.encode( city,"utf-8")).append("?");
		url.append("max_mid").append("=").append(maxMid).append("&");
		
		url.append("$limit").append("=").append(size).append("&")
				.append("$count").append("=").append(isNeedCount);
	
		String requestUrlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);

		// Plain GET without the type header map.
		microblogDetailList = get(requestUrlStr, null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(requestUrlStr, mTimeMillis);
		return microblogDetailList;
	}
	
	public MicroblogDetailList getCircleMicroblogList(String scopeId, long maxId,
			int size, boolean isNeedCount) throws DaoException {
		return getCircleMicroblogList(scopeId, maxId, size, isNeedCount, -1, -1);
	}
	
	/**
	 * Community list keyed by scopeId in the path; the id is appended unencoded.
	 */
	public MicroblogDetailList getCircleMicroblogList(String scopeId, long maxId,
			int size, boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {
		MicroblogDetailList microblogDetailList;
		long mTimeMillis = System.currentTimeMillis();
		StringBuilder url = new StringBuilder(getResourceUri()).append("/")
				.append("community");;
				url.append("/").append(scopeId).append("?");

		url.append("max_mid").append("=").append(maxId).append("&");
		
		url.append("$limit").append("=").append(size).append("&")
				.append("$count").append("=").append(isNeedCount);

		String requestUrlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);

		microblogDetailList = chooseOptions("",requestUrlStr);

		WeiboSdkLog.writeLog(requestUrlStr, mTimeMillis);
		return microblogDetailList;
	}
	
	/**
	 * Pages by $offset instead of max_mid. For offset 0, limit 10, count true, scopeType "t" and
	 * empty scopeId the URL before addVirtualOrg is
	 * "handpicked?$offset=0&$limit=10&$count=true&scope_type=t".
	 */
	public MicroblogDetailList getHandpickMicroblogList(int pageOffset, int limit
			,boolean isNeedCount, String scopeType, String scopeId, long orgId, long virtualOrgId, String microblogTypeId) throws DaoException {
		MicroblogDetailList microblogList;
		long mTimeMillis = System.currentTimeMillis();
		StringBuilder url = new StringBuilder(getResourceUri()).append("/")
				.append("handpicked").append("?");
				
		url.append("$offset").append("=").append(pageOffset).append("&");
		
		url.append("$limit").append("=").append(limit).append("&")
				.append("$count").append("=").append(isNeedCount);
		
		// Scope parameters follow $count, so each takes a leading '&'; scope_id is skipped unless
		// scope_type is also present.
		if (!TextUtils.isEmpty(scopeType)) {
			url.append("&").append("scope_type").append("=").append(scopeType);
			if (!TextUtils.isEmpty(scopeId)) {
				url.append("&").append("scope_id").append("=").append(scopeId);
			}
		}

		String requestUrlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
		microblogList = chooseOptions(microblogTypeId,requestUrlStr);
		WeiboSdkLog.writeLog(requestUrlStr, mTimeMillis);
		return microblogList;
	}
	
	public MicroblogDetailList getGroupMicroblogList(String groupId,long maxId,int size,boolean isNeedCount) throws DaoException {
		return getGroupMicroblogList(groupId, maxId, size, isNeedCount, -1, -1);
	}
	
	/**
	 * Group list keyed by groupId in the path, with an empty type id passed to chooseOptions.
	 */
	public MicroblogDetailList getGroupMicroblogList(String groupId,long maxId,int size,boolean isNeedCount,long orgId, long virtualOrgId) throws DaoException {
		MicroblogDetailList microblogDetailList;
		long mTimeMillis = System.currentTimeMillis();
		StringBuilder url = new StringBuilder(getResourceUri()).append("/")
				.append("group").append("/").append(groupId).append("?");
		
		url.append("max_mid").append("=").append(maxId).append("&");
		
		url.append("$limit").append("=").append(size).append("&")
				.append("$count").append("=").append(isNeedCount);
		
		String requestUrlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
		
		microblogDetailList = chooseOptions("",requestUrlStr);
		
		WeiboSdkLog.writeLog(requestUrlStr, mTimeMillis);
		return microblogDetailList;
	}
	
	/**
	 * Non-positive times are omitted. Start 0 and end 200 give "get_mid?end_time=200"; start 100
	 * and end 200 give "get_mid?start_time=100&end_time=200"; both 0 give "get_mid" with no query.
	 */
	public MicroblogTimeScope getMidScopeWithTimeScope(long startTime,long endTime, long orgId, long virtualOrgId) throws DaoException {
		MicroblogTimeScope microblogTimeScope;
		
		StringBuilder url = new StringBuilder(getResourceUri()).append("/")
				.append("get_mid");
		
		// Tracks whether '?' is already written so the second parameter gets '&' instead.
		boolean hasQuestionMark = false;
		if(startTime > 0){
			hasQuestionMark = true;
			url.append("?").append("start_time=").append(startTime);
		}
		
		if(endTime > 0){
			if(!hasQuestionMark){
				url.append("?");
			}else{
				url.append("&");
			}
			url.append("end_time=").append(endTime);
		}

		String requestUrlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
		// Decoded as MicroblogTimeScope rather than a list; no log entry is written.
		microblogTimeScope = get(requestUrlStr, null, MicroblogTimeScope.class);
		return microblogTimeScope;
	}
	
	public MicroblogDetailList getCustomGroupMicroblogList(String groupId,long maxId,long minId, int size,
			boolean isNeedCount, boolean isFolded) throws DaoException {
		return getCustomGroupMicroblogList(groupId, maxId, minId, size, isNeedCount, isFolded, -1, -1);
	}
	
	/**
	 * Works like the follow list but with a custom group id in the path; minId of -1 is dropped
	 * and the fold flag always ends the query.
	 */
	public MicroblogDetailList getCustomGroupMicroblogList(String groupId,long maxId,long minId, int size,
			boolean isNeedCount, boolean isFolded, long orgId, long virtualOrgId) throws DaoException {
		MicroblogDetailList microblogDetailList;
		long mTimeMillis = System.currentTimeMillis();
		StringBuilder url = new StringBuilder(getResourceUri()).append("/")
				.append("rss_group");
		url.append("/").append(groupId).append("?");

		url.append("max_mid").append("=").append(maxId).append("&");
		if(minId != -1){
			url.append("min_mid").append("=").append(minId).append("&");
		}
		
		url.append("$limit").append("=").append(size).append("&")
				.append("$count").append("=").append(isNeedCount)
				.append("&").append("fold").append("=").append(isFolded);
		
		String requestUrlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);

		microblogDetailList = chooseOptions("", requestUrlStr);

		WeiboSdkLog.writeLog(requestUrlStr, mTimeMillis);
		return microblogDetailList;
	}
	
	public MicroblogDetailList getSquareUnitMicroblogList(MicroblogScope scope,long maxId,int size,boolean isNeedCount) throws DaoException {
		// Unlike most short overloads this passes a null type id, so getHeaderMap receives null
		// rather than "".
		return getSquareUnitMicroblogList(scope, maxId, size, isNeedCount, -1, -1, null);
	}

	public MicroblogDetailList getSquareUnitMicroblogList(MicroblogScope scope,long maxId,int size,boolean isNeedCount, long orgId, long virtualOrgId, String microblogTypeId) throws DaoException {
		MicroblogDetailList microblogList = null;
		long mTimeMillis = System.currentTimeMillis();
		StringBuilder url = new StringBuilder(getResourceUri()).append("/")
				.append("unit");
		
		// scope is dereferenced here, so a null scope throws NullPointerException before any
		// request.
		url.append("/").append(scope.scopeId).append("?");

		url.append("max_mid").append("=").append(maxId).append("&");
		
		url.append("$limit").append("=").append(size).append("&")
				.append("$count").append("=").append(isNeedCount);
		
		String requestUrlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);

		microblogList = chooseOptions(microblogTypeId,requestUrlStr);

		WeiboSdkLog.writeLog(requestUrlStr, mTimeMillis);
		return microblogList;
	}
	
	/**
	 * 微博查询
	 * @param filter 过滤条件 如content like 'hello world'
	 * @param orderBy 排序字段 如 name desc,age asc
	 * @param offset 偏移量
	 * @param size 分页大小
	 * @param isNeedCount 是否需要总数
	 * @return 微博列表
	 * @throws DaoException
	 */
	public MicroblogDetailList getMicroblogList(String filter,String orderBy, int offset,
			int size,boolean isNeedCount) throws DaoException {
		// filter and orderBy are encoded with Uri.encode since they may hold spaces and quotes, as
		// in the examples above; the result is fetched with a plain GET and no type header.
		MicroblogDetailList microblogList = null;
		long mTimeMillis = System.currentTimeMillis();
		StringBuilder url = new StringBuilder("${MicroBlogUrl}microblogs");

		url.append("?").append("$filter").append("=").append(Uri.encode(filter));
		url.append("&").append("$orderby").append("=").append(Uri.encode(orderBy));
		url.append("&").append("$offset").append("=").append(offset);
		url.append("&").append("$limit").append("=").append(size).append("&").append("$count").append("=").append(isNeedCount);
		
		microblogList = get(url.toString(), null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(url.toString(), mTimeMillis);
		return microblogList;
	}
	
	/**
	 * 微博查询
	 * @param filter 过滤条件
	 * @param orderBy 排序条件
	 * @param created_at 时间过滤条件
	 * @param max_date 时间过滤条件
	 * @param offset 第几个数据开始
	 * @param size 返回条数
	 * @param isNeedCount 是否返回总数
	 * @throws DaoException
	 */
	public MicroblogDetailList getMicroblogList(String filter,String orderBy,String created_at,String max_date, int offset,
			int size,boolean isNeedCount, Map<String, String> param) throws DaoException {
		// created_at and max_date are appended without encoding, unlike filter and orderBy.
		MicroblogDetailList microblogList = null;
		long mTimeMillis = System.currentTimeMillis();
		StringBuilder url = new StringBuilder("${MicroBlogUrl}microblogs");

		url.append("?").append("$filter").append("=").append(Uri.encode(filter));
		url.append("&").append("$orderby").append("=").append(Uri.encode(orderBy));
		url.append("&").append("created_at").append("=").append(created_at);
		url.append("&").append("max_date").append("=").append(max_date);
		url.append("&").append("$offset").append("=").append(offset);
		url.append("&").append("$limit").append("=").append(size).append("&").append("$count").append("=").append(isNeedCount);
		if(param != null){
			// Only the period_best key of param is read; other entries are ignored, and if it maps
			// to null, StringBuilder appends the text "null".
			if(param.containsKey("period_best")) {
				url.append("&").append("period_best").append("=").append(param.get("period_best"));
			}
		}
		// Goes through chooseOptions with an empty type id, so this variant sends the header map
		// while the other two microblogs queries do not.
		microblogList = chooseOptions("",url.toString());
		WeiboSdkLog.writeLog(url.toString(), mTimeMillis);
		return microblogList;
	}
	
	/**
	 * Shared GET that adds the header map built from microblogTypeId; callers pass "", null or a
	 * real type id, and it decodes into MicroblogDetailList.
	 */
	private MicroblogDetailList chooseOptions(String microblogTypeId,String requestUrlStr) throws DaoException {
		MicroblogDetailList microblogDetailList;
		microblogDetailList = get(requestUrlStr, null, MicroblogDetailList.class, WeiboAddUrlHeaderUtil.getHeaderMap(microblogTypeId));
		return microblogDetailList;
	}
	
	/**
	 * 微博查询
	 * @param filter 过滤条件 如content like 'hello world'
	 * @param orderBy 排序字段 如 name desc,age asc
	 * @param begin_date 开始日期
	 * @param end_date 结束日期
	 * @param offset 偏移量
	 * @param size 分页大小
	 * @param isNeedCount 是否需要总数
	 * @return 微博列表
	 * @throws DaoException
	 */
	public MicroblogDetailList getMicroblogListNew(String filter,String orderBy, String begin_date, String end_date, int offset,
			int size,boolean isNeedCount, Map<String, String> param) throws DaoException {
		// Same as the created_at variant but with begin_date and end_date, also unencoded, and a
		// plain GET without the header map.
		MicroblogDetailList microblogList = null;
		long mTimeMillis = System.currentTimeMillis();
		StringBuilder url = new StringBuilder("${MicroBlogUrl}microblogs");

		url.append("?").append("$filter").append("=").append(Uri.encode(filter));
		url.append("&").append("$orderby").append("=").append(Uri.encode(orderBy));
		url.append("&").append("begin_date").append("=").append(begin_date);
		url.append("&").append("end_date").append("=").append(end_date);
		url.append("&").append("$offset").append("=").append(offset);
		url.append("&").append("$limit").append("=").append(size).append("&").append("$count").append("=").append(isNeedCount);
		if(param != null){
			if(param.containsKey("period_best")) {
				url.append("&").append("period_best").append("=").append(param.get("period_best"));
			}
		}
		microblogList = get(url.toString(), null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(url.toString(), mTimeMillis);
		return microblogList;
	}
}
