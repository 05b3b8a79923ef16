package com.nd.android.weibo.dao.microblog;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.weibo.bean.counter.MicroblogCounterList;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogBestSignIds;
import com.nd.android.weibo.dao.microblog.bean.MicroblogGlanceParam;
import com.nd.android.weibo.dao.microblog.bean.MicroblogInfoIds;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPostReport;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboAddUrlHeaderUtil;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroblogDao extends RestDao<MicroblogInfo>{
	
	/**
	 * The constant-false branch keeps a compile-time reference to Hack while printing nothing at
	 * run time.
	 */
	public MicroblogDao() {
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected String getResourceUri() {
		// The ${MicroBlogUrl} placeholder is left in the string and is expected to be resolved
		// when the request is made; all resource paths in this class build on it.
		return "${MicroBlogUrl}microblogs";
	}
	
	/**
	 * 发表微博
	 * @param microblogInfo
	 * @return 新建的微博Info
	 * @throws DaoException
	 */
	public MicroblogInfo publishMicroblog(MicroblogPublishInfo microblogInfo) throws DaoException{
		// Minus one for both org values means no virtual organisation; a null bizId is passed on
		// as is to the header helper.
		return publishMicroblog(microblogInfo, -1L, -1L,null);
	}
	
	/**
	 * 发表微博
	 * @param microblogInfo
	 * @return 新建的微博Info
	 * @throws DaoException
	 */
	public MicroblogInfo publishMicroblog(MicroblogPublishInfo microblogInfo, long orgObjId, long orgIdentity,String bizId) throws DaoException{
		// The start time is taken before the URL is built so the logged duration covers the whole
		// call; if the request throws, the log line is never written.
		long beginTime = System.currentTimeMillis();
		
		// The org parameters are added last so they come after the path and any query already
		// built.
		String urlStr = VirtualOrgHelper.addVirtualOrg(getResourceUri(), orgObjId, orgIdentity);
		MicroblogInfo result =  this.post(urlStr, microblogInfo, null, MicroblogInfo.class,WeiboAddUrlHeaderUtil.getHeaderMap(bizId));
		
		WeiboSdkLog.writeLog(urlStr, beginTime);
		return result;
	}
	
	/**
	 * 获取微博详情，包括微博信息，评论，赞，转发数量信息
	 * @param microblogId
	 * @return MicroblogInfo
	 * @throws DaoException
	 */
	public MicroblogInfo getMicroblogDetail(String microblogId) throws DaoException{		
		return getMicroblogDetail(microblogId, -1, -1,null);
	}
	
	/**
	 * 获取微博详情，包括微博信息，评论，赞，转发数量信息
	 * @param microblogId
	 * @return MicroblogInfo
	 * @throws DaoException
	 */
    public MicroblogInfo getMicroblogDetail(String microblogId, long orgObjId, long orgIdentity,String bizId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(getResourceUri()).append("/").append(microblogId);

        String urlStr = VirtualOrgHelper.addVirtualOrg(urlBuilder, orgObjId, orgIdentity);
        MicroblogInfo result = this.get(urlStr, null,MicroblogInfo.class,WeiboAddUrlHeaderUtil.getHeaderMap(bizId));

        WeiboSdkLog.writeLog(urlStr, beginTime);
        return result;
    }
	
	/**
	 * 删除一条微博
	 * @param microblogId
	 * @return
	 * @throws DaoException
	 */
    public MicroblogInfo deleteMicroblogInfo(String microblogId) throws DaoException {
        // An empty bizId is used here while other overloads pass null; both are handed to
        // WeiboAddUrlHeaderUtil unchanged.
        return deleteMicroblogInfo(microblogId, -1, -1, "");
    }

    /**
     * 删除一条微博
     * @param microblogId
     * @param orgObjId
     * @param orgIdentity 0 标识公共微博 -1 表示个人微博，不带组织id
     * @return
     * @throws DaoException
     */
    public MicroblogInfo deleteMicroblogInfo(String microblogId, long orgObjId, long orgIdentity, String bizId)
            throws DaoException {
        long beginTime = System.currentTimeMillis();
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(getResourceUri()).append("/").append(microblogId);

        String urlStr = VirtualOrgHelper.addVirtualOrg(urlBuilder, orgObjId, orgIdentity);
        MicroblogInfo result = this.delete(urlStr, null, MicroblogInfo.class,WeiboAddUrlHeaderUtil.getHeaderMap(bizId));

        WeiboSdkLog.writeLog(urlStr, beginTime);
        return result;
    }
	
    /**
     * 获取微博转发列表
     * 
     * @param microblogId
     *            微博ID
     * @param maxId
     *            上一页最后一条微博ID，初始为-1
     * @param size
     *            最大微博数
     * @param isNeedCount
     *            是否需要转发数
     * @return 转发列表
     * @throws DaoException
     */
	public MicroblogDetailList getMicroblogRepostList(String microblogId, long maxId, int size, boolean isNeedCount) throws DaoException{
        return getMicroblogRepostList(microblogId, maxId, size, isNeedCount, -1,-1,null);
	} 

    /**
     * 获取微博转发列表
     * 
     * @param microblogId
     *            微博ID
     * @param maxId
     *            上一页最后一条微博ID，初始为-1
     * @param size
     *            最大微博数
     * @param isNeedCount
     *            是否需要转发数
     * @param orgIdentity 
     * @param orgObjId
     * @return 转发列表
     * @throws DaoException
     */
	public MicroblogDetailList getMicroblogRepostList(String microblogId, long maxId, int size, boolean isNeedCount, long orgObjId, long orgIdentity,String bizId) throws DaoException{
		long beginTime = System.currentTimeMillis();
		// Reposts are read from the timelines resource, not from the microblogs resource returned
		// by getResourceUri.
		final String TYPE = "reposts";
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("${MicroBlogUrl}timelines").append("/").append(TYPE)
					.append("/").append(microblogId).append("?");
		// maxId is the id of the last item on the previous page and starts at -1 for the first
		// page; it is always sent, even when it is -1.
		urlBuilder.append("max_mid").append("=").append(maxId).append("&");
		urlBuilder.append("$limit").append("=").append(size).append("&")
					.append("$count").append("=").append(isNeedCount);
		
		String urlStr = VirtualOrgHelper.addVirtualOrg(urlBuilder, orgObjId, orgIdentity);
		MicroblogDetailList result = this.get(urlStr, null, MicroblogDetailList.class,WeiboAddUrlHeaderUtil.getHeaderMap(bizId));
		WeiboSdkLog.writeLog(urlStr,beginTime);
		
		return result;
	}
	
	/**
	 * 转发微博
	 * @param forwardInfo
	 * @return
	 * @throws DaoException
	 */
	public MicroblogInfo repostMicroblog(MicroblogRepostInfo forwardInfo,long orgObjId,long orgIdentity,String bizId) throws DaoException{
		long beginTime = System.currentTimeMillis();
		String urlStr = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}reposts",orgObjId,orgIdentity);
		MicroblogInfo result = this.post(urlStr, forwardInfo,null, MicroblogInfo.class,WeiboAddUrlHeaderUtil.getHeaderMap(bizId));
		
		WeiboSdkLog.writeLog(urlStr, beginTime);
		return result;
	}
	
	/**
	 * 根据微博ID批量获取微博详情
	 * @param microblogIds 微博Id列表
	 * @return
	 * @throws DaoException
	 */
	public MicroblogDetailList getMicroblogInfos(List<String> microblogIds) throws DaoException{
		return getMicroblogInfos(microblogIds,-1,-1);
	}
	
	/**
	 * 根据微博ID批量获取微博详情
	 * @param microblogIds 微博Id列表
	 * @return
	 * @throws DaoException
	 */
	public MicroblogDetailList getMicroblogInfos(List<String> microblogIds ,long orgObjId,long orgIdentity) throws DaoException{
		// An empty or null id list never reaches the network: it returns an empty list with a
		// non-null items list, so callers can iterate without a null check, and no log entry is
		// written.
		long beginTime = System.currentTimeMillis();
		MicroblogDetailList microblogDetailList = null;
		// Both null and empty count as no ids; only a non-empty list is posted to the detail
		// endpoint.
		if(microblogIds != null && ! microblogIds.isEmpty()){
			
			StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append("/detail"); 
			
			MicroblogInfoIds param = new MicroblogInfoIds();
			param.setObjectIds(microblogIds);
			
			String urlStr = VirtualOrgHelper.addVirtualOrg(urlBuilder,orgObjId,orgIdentity);
			// This post sends no bizId header, unlike the single-item detail request.
			microblogDetailList = this.post(urlStr, param,null, MicroblogDetailList.class);
			WeiboSdkLog.writeLog(urlStr, beginTime);
		}else{
			microblogDetailList = new MicroblogDetailList();
			ArrayList<MicroblogInfo> items = new ArrayList<MicroblogInfo>();
			microblogDetailList.setItems(items);
		}
		
		return microblogDetailList;
	}
	
	/**
	 * 微博举报
	 * @param microblogId 被举报的微博ID
	 * @param type 举报类型 1-反动2-淫秽3-迷信4-谣言5-诈骗6其他
	 * @param content 举报内容
	 * @return 举报结果
	 * @throws DaoException
	 */
	public MicroblogReportInfo reportMicroblog(String microblogId, int type, String content) throws DaoException{
		return reportMicroblog(microblogId, type, content,-1,-1,null);
	}
	
	/**
	 * 微博举报
	 * @param microblogId 被举报的微博ID
	 * @param type 举报类型 1-反动2-淫秽3-迷信4-谣言5-诈骗6其他
	 * @param content 举报内容
	 * @return 举报结果
	 * @throws DaoException
	 */
	public MicroblogReportInfo reportMicroblog(String microblogId, int type, String content,long orgObjId,long orgIdentity,String bizId) throws DaoException{
		long beginTime = System.currentTimeMillis();
		MicroblogPostReport reportInfo = new MicroblogPostReport();
		reportInfo.setMbId(microblogId);
		reportInfo.setType(type);
		reportInfo.setContent(content);
		
		String urlStr = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}reports",orgObjId,orgIdentity);
		MicroblogReportInfo result = this.post(urlStr, reportInfo,null, MicroblogReportInfo.class,WeiboAddUrlHeaderUtil.getHeaderMap(bizId));
		
		WeiboSdkLog.writeLog(urlStr, beginTime);
		return result;
	}
	
	/**
	 * 热门话题列表
	 * @param page 第几页:初始值为0
	 * @param size 每页大小
	 * @param isNeedCount 是否需要总数：true时返回total_num和items，false时只返回items
	 * @return 热门话题列表
	 * @throws DaoException
	 */
	public MicroblogTopicList getHotTopicList(int page, int size, boolean isNeedCount) throws DaoException{
		return getHotTopicList(page, size, isNeedCount, -1,-1);
	} 
	
	/**
	 * 热门话题列表
	 * @param page 第几页:初始值为0
	 * @param size 每页大小
	 * @param isNeedCount 是否需要总数：true时返回total_num和items，false时只返回items
	 * @param orgId 组织id
	 * @param identity 类型
	 * @return 热门话题列表
	 * @throws DaoException
	 */
	public MicroblogTopicList getHotTopicList(int page, int size, boolean isNeedCount,long orgId,long identity) throws DaoException{
		// A null scope means no scope_type or scope_id is added to the query.
		return getHotTopicList(null,page, size, isNeedCount,orgId, identity);
	} 
	
	/**
	 * 热门话题列表
	 * @param scope 范围
	 * @param page 第几页:初始值为0
	 * @param size 每页大小
	 * @param isNeedCount 是否需要总数：true时返回total_num和items，false时只返回items
	 * @return 热门话题列表
	 * @throws DaoException
	 */
	public MicroblogTopicList getHotTopicList(MicroblogScope scope,int page, int size, boolean isNeedCount) throws DaoException{
		return getHotTopicList(scope,page, size, isNeedCount,-1,-1);
	} 
	
	/**
	 * 热门话题列表
	 * @param page 第几页:初始值为0
	 * @param size 每页大小
	 * @param isNeedCount 是否需要总数：true时返回total_num和items，false时只返回items
	 * @param orgObjId 组织id
	 * @param orgIdentity 类型
	 * @return 热门话题列表
	 * @throws DaoException
	 */
	public MicroblogTopicList getHotTopicList(MicroblogScope scope,int page, int size, boolean isNeedCount,long orgObjId,long orgIdentity) throws DaoException{
		long beginTime = System.currentTimeMillis();
		
		StringBuilder urlBuilder = new StringBuilder();
		
		urlBuilder.append("${MicroBlogUrl}topics").append("/topiclist?")
				.append("page").append("=").append(page).append("&");
		// scope_id is sent only together with a non-empty scope_type; a scope with only an id adds
		// nothing, and a null scope falls back to the unscoped list.
		if(scope != null && !TextUtils.isEmpty(scope.scopeType)){
			urlBuilder.append("scope_type").append("=").append(scope.scopeType).append("&");
			if(!TextUtils.isEmpty(scope.scopeId)){
				urlBuilder.append("scope_id").append("=").append(scope.scopeId).append("&");
			}
		}
		// Every earlier parameter ends with an ampersand, so size must follow them to keep the
		// query well formed without a trailing separator.
		urlBuilder.append("size").append("=").append(size).append("&")
				.append("$count").append("=").append(isNeedCount);
		
		String urlString = VirtualOrgHelper.addVirtualOrg(urlBuilder,orgObjId,orgIdentity);
		// The hot topic request sends no bizId header.
		MicroblogTopicList result = this.get(urlString, null, MicroblogTopicList.class);
		
		WeiboSdkLog.writeLog(urlString, beginTime);
		return result;
	}

	/**
	 * 微闪动（加反馈）
	 * @param topicId 话题ID
	 * @return
	 * @throws DaoException
	 */
	public MicroblogGlanceInfo addMicroblogGlance(String topicId) throws DaoException{
	    // Like deleteMicroblogInfo, this passes an empty bizId rather than null.
	    return addMicroblogGlance(topicId, -1, -1, "");
	}
	
	/**
	 * 微闪动（加反馈）
	 * @param topicId 话题ID
	 * @param orgId 组织id
	 * @param identity 类型
	 * @return
	 * @throws DaoException
	 */
    public MicroblogGlanceInfo addMicroblogGlance(String topicId, long orgId, long identity, String bizId)
            throws DaoException {
        long beginTime = System.currentTimeMillis();
        
        MicroblogGlanceParam param = new MicroblogGlanceParam();
        // The topic id is carried in the mbId field of the glance parameter.
        param.setMbId(topicId);
        String urlStr = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}glances", orgId, identity);
        MicroblogGlanceInfo result = this.post(urlStr, param, null, MicroblogGlanceInfo.class,WeiboAddUrlHeaderUtil
                .getHeaderMap(bizId));

        WeiboSdkLog.writeLog(urlStr, beginTime);
        return result;
    }

	/**获取话题列表-广场
	 */
	public MicroblogTopicList getSquareTopicList(int page,int size,boolean isNeedCount,String scopeType,String scopeId,String searchKeyword) throws DaoException{
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("${MicroBlogUrl}topics").append("/list?")
			.append("page").append("=").append(page).append("&")
			.append("size").append("=").append(size).append("&")
			.append("$count").append("=").append(isNeedCount);
		// Unlike getHotTopicList, optional parameters here come after $count and each prepends its
		// own ampersand; scope_id again depends on a non-empty scope_type.
		if (!TextUtils.isEmpty(scopeType)) {
			urlBuilder.append("&").
			append("scope_type").append("=").append(scopeType);
			if(!TextUtils.isEmpty(scopeId)){
				urlBuilder.append("&").append("scope_id").append("=").append(scopeId); 
			}
		}
		
		// The search keyword is URI-encoded before it is appended, so it stays a single query
		// value.
		if (!TextUtils.isEmpty(searchKeyword)) {
			urlBuilder.append("&").append("name").append("=").append(Uri.encode(searchKeyword));
		}
		// This call and markTopicTopMircroblagRead bypass VirtualOrgHelper and WeiboSdkLog, so
		// they carry no org parameters and leave no timing log.
		return this.get(urlBuilder.toString(), null, MicroblogTopicList.class);
	}
	/**标记话题的头条微博已读*/
	public MicroblogTopicList markTopicTopMircroblagRead(String topicId) throws DaoException{
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("${MicroBlogUrl}topics").append("/read");
		MicroblogGlanceParam param = new MicroblogGlanceParam();
		param.setMbId(topicId);
		return this.post(urlBuilder.toString(), param, null, MicroblogTopicList.class);
	}
	
	/**
	 * 根据关键字搜索微博列表
	 * @param keyword 关键字
	 * @param isNeedCount 是否需要总数：true时返回total_num和items，false时只返回items
	 * @param limit 返回条数
	 * @param offset 偏移量
	 * @param isCountOnly false:返回keyword的列表搜索结果；true:返回keyword的总数
	 * @return 搜索结果微博列表
	 * @throws DaoException
	 */
	public MicroblogSearchList getSearchMicroblogList(String keyword, boolean isNeedCount, int limit, int offset, boolean isCountOnly) throws DaoException{
		return getSearchMicroblogList(keyword, null, isNeedCount, limit, offset, isCountOnly);
	}
	/**
	 * 根据关键字搜索微博列表
	 * @param keyword 关键字
	 * @param content 若不等于null，那么该值 > 1 且 < 8；等于1，表示只搜索关键词；等于2，表示搜索内容中包含关键词的；等于3，表示搜评论中包含关键词的；等于4，表示搜索姓名中包含关键词的 5，表示搜索单位 6，表示搜索标签 7，表示圈圈
	 * @param isNeedCount 是否需要总数：true时返回total_num和items，false时只返回items
	 * @param limit 返回条数
	 * @param offset 偏移量
	 * @param isCountOnly false:返回keyword的列表搜索结果；true:返回keyword的总数
	 * @return 搜索结果微博列表
	 * @throws DaoException
	 */
	public MicroblogSearchList getSearchMicroblogList(String keyword,String content, boolean isNeedCount, int limit, int offset, boolean isCountOnly) throws DaoException{
		// Passing -1 for uid, mints and maxts leaves those filters out of the query.
		return getSearchMicroblogList(keyword, content, isNeedCount, limit, offset, isCountOnly,-1,-1,-1);
	}
	/**
	 * 根据关键字搜索微博列表
	 * @param keyword 关键字
	 * @param content 若不等于null，那么该值 > 1 且 < 8；等于1，表示只搜索关键词；等于2，表示搜索内容中包含关键词的；等于3，表示搜评论中包含关键词的；等于4，表示搜索姓名中包含关键词的 5，表示搜索单位 6，表示搜索标签 7，表示圈圈
	 * @param isNeedCount 是否需要总数：true时返回total_num和items，false时只返回items
	 * @param limit 返回条数
	 * @param offset 偏移量
	 * @param isCountOnly false:返回keyword的列表搜索结果；true:返回keyword的总数
	 * @param uid  根据用户Id过滤
	 * @param mints 最小timeline
	 * @param maxts  最大timeline
	 * @return 搜索结果微博列表
	 * @throws DaoException
	 */
	public MicroblogSearchList getSearchMicroblogList(String keyword,String content, boolean isNeedCount, int limit, int offset, boolean isCountOnly,long uid,long mints,long maxts) throws DaoException{
		return getSearchMicroblogList(keyword, content, isNeedCount, limit, offset, isCountOnly, uid, mints, maxts, -1, -1);
	}
	
	/**
	 * 根据关键字搜索微博列表
	 * @param keyword 关键字
	 * @param content 若不等于null，那么该值 > 1 且 < 8；等于1，表示只搜索关键词；等于2，表示搜索内容中包含关键词的；等于3，表示搜评论中包含关键词的；等于4，表示搜索姓名中包含关键词的 5，表示搜索单位 6，表示搜索标签 7，表示圈圈
	 * @param isNeedCount 是否需要总数：true时返回total_num和items，false时只返回items
	 * @param limit 返回条数
	 * @param offset 偏移量
	 * @param isCountOnly false:返回keyword的列表搜索结果；true:返回keyword的总数
	 * @param uid  根据用户Id过滤
	 * @param mints 最小timeline
	 * @param maxts  最大timeline
	 * @return 搜索结果微博列表
	 * @throws DaoException
	 */
	public MicroblogSearchList getSearchMicroblogList(String keyword, String content, boolean isNeedCount, int limit, int offset, boolean isCountOnly, long uid, long mints, long maxts, long orgObjId,
			long orgIdentity) throws DaoException{
		long beginTime = System.currentTimeMillis();
		
		StringBuilder urlBuilder = new StringBuilder();
		// The keyword is URI-encoded, but the content, uid and timestamp values are appended as
		// they are, so content must already be URL-safe.
		urlBuilder.append(getResourceUri()).append("/search?")
				.append("keyword").append("=").append(Uri.encode(keyword)).append("&");
		if(content != null){
			urlBuilder.append("content").append("=").append(content).append("&");
		}
		urlBuilder.append("objecttype").append("=").append("microblogs").append("&");
		// countonly is the last fixed parameter with no trailing ampersand, which is why each
		// optional filter below starts with its own ampersand.
		urlBuilder.append("$count").append("=").append(isNeedCount).append("&")
				.append("$limit").append("=").append(limit).append("&")
				.append("$offset").append("=").append(offset).append("&")
				.append("countonly").append("=").append(isCountOnly);
		
		// Minus one is the sentinel for an unset filter, so uid, mints and maxts each add their
		// parameter only when it differs from -1; a real value of -1 can never be sent.
		if(uid != -1){
			urlBuilder.append("&").append("uid").append("=").append(uid);
		}
		if(mints != -1){
			urlBuilder.append("&").append("mints").append("=").append(mints);
		}
		if(maxts != -1){
			urlBuilder.append("&").append("maxts").append("=").append(maxts);
		}
		
		String urlString = VirtualOrgHelper.addVirtualOrg(urlBuilder,orgObjId,orgIdentity);
		MicroblogSearchList result = this.get(urlString, null, MicroblogSearchList.class);
		
		WeiboSdkLog.writeLog(urlString, beginTime);
		return result;
	}
	
	/**
	 * 将微博设置成微薄堂
	 * @param microblogId 微博id
	 * @param term 精选期次
	 */
	public MicroblogInfo setBestMicroblog(String microblogId, int term)throws DaoException {
		StringBuilder urlBuilder = new StringBuilder(getResourceUri());
		// The term is appended as a path segment, e.g. id "abc" with term 3 gives
		// .../microblogs/best/abc/3.
		urlBuilder.append("/best/").append(microblogId).append("/").append(term);
		// The post has no request body; all data is in the path.
		return this.post(urlBuilder.toString(), null, null, MicroblogInfo.class);
	}
	
	
	/**
	 * 将微博设置成微薄堂_批量
	 * @param microblogIds 微博id列表
	 */
	public MicroblogDetailList setBestMicroblog(List<String> microblogIds)throws DaoException {
		StringBuilder urlBuilder = new StringBuilder(getResourceUri());
		urlBuilder.append("/best/batch");

		// The body is a single-key JSON map with the key "ids" that wraps the list as given,
		// including a null or empty list.
		Map<String, List<String>> dataMap = new HashMap<String,List<String>>(1);
		dataMap.put("ids", microblogIds);
		return this.post(urlBuilder.toString(), dataMap, null, MicroblogDetailList.class);
	}
	
	
	/**
	 * 将微博设置成微薄堂_批量
	 * @param bestSignIds 微博id
	 */
	public MicroblogDetailList setBestMicroblog(MicroblogBestSignIds bestSignIds)throws DaoException {
		StringBuilder urlBuilder = new StringBuilder(getResourceUri());
		urlBuilder.append("/best/batch");

		// The bean is posted as it is; an empty or null bestSignIds is not checked here.
		MicroblogBestSignIds param = bestSignIds;
		return this.post(urlBuilder.toString(), param, null, MicroblogDetailList.class);
	}
	
	public MicroblogCounterList getMicroblogCounter(List<String> ids, String scope)throws DaoException {
	    StringBuilder urlBuilder = new StringBuilder(getResourceUri());
	    urlBuilder.append("/counter");
	    MicroblogInfoIds microblogInfoIds = new MicroblogInfoIds();
	    microblogInfoIds.setObjectIds(ids);
	    // The scope string is used as the bizId for the header map, so it controls request headers
	    // rather than the URL.
	    return this.post(urlBuilder.toString(), microblogInfoIds, null, MicroblogCounterList.class,WeiboAddUrlHeaderUtil.getHeaderMap(scope));
	}
}
