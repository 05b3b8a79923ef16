package com.nd.android.weibo.dao.hot;

import android.text.TextUtils;

import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.bean.hot.HotHistoryCountList;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.common.MicroblogConstDefine.UrlKeyConst;
import com.nd.android.weibo.common.MicroblogRequireUrl;
import com.nd.android.weibo.common.ToolUtils;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboAddUrlHeaderUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/***
 * 热门时间数据查询
 * 
 * 
 *
 */
public class HotTopDao extends RestDao<HotWbTopInfos> {

	/**
	 * Dead branch; it only references Hack.
	 */
	public HotTopDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected String getResourceUri() {
		return MicroblogRequireUrl.HOT_TOP;
	}
	
	/**
	 * 获取top信息条目
	 * @return {@link HotWbTopInfos}
	 * @throws DaoException
	 */
	public HotWbTopInfos getTopInfo() throws DaoException {
		
		// -1 for both ids is the value that stands for no organization; the same convention is
		// used throughout this class.
		return getTopInfo(-1, -1);
	}
	
	/**
	 * 获取top信息条目(虚拟组织版本)
	 * @param org 实际的组织ID
	 * @param virtualOrg 虚拟组织ID
	 * @return {@link HotWbTopInfos}
	 * @throws DaoException
	 */
	public HotWbTopInfos getTopInfo(long org, long virtualOrg) throws DaoException {
		
		// The virtual-org parameters are added by VirtualOrgHelper, so this method never builds
		// its own query string.
		String resourceUri = VirtualOrgHelper.addVirtualOrg(getResourceUri(), org, virtualOrg);
		
		return get(resourceUri, null, HotWbTopInfos.class);
	}
	
	/**
	 * 获取指定作用域的top信息条目
	 * @return {@link HotWbTopInfos}
	 * @throws DaoException
	 */
	public HotWbTopInfos getTopInfo(String scopeType, String scopeId) throws DaoException {
		
		return getTopInfo(scopeType, scopeId, -1, -1);
	}
	
	/**
	 * 获取指定作用域的top信息条目(虚拟组织版本)
	 * @param org 实际的组织ID
	 * @param virtualOrg 虚拟组织ID
	 * @return {@link HotWbTopInfos}
	 * @throws DaoException
	 */
	public HotWbTopInfos getTopInfo(String scopeType, String scopeId, long org, long virtualOrg) throws DaoException {
		
		// The helper is handed a StringBuilder that may already hold a "?" query, so it has to
		// choose the right separator itself.
		StringBuilder sbUrl = new StringBuilder(getResourceUri());
		
		if(!TextUtils.isEmpty(scopeType)) {
			
			// scope_id is only sent when scope_type is also given; on its own it is dropped.
			sbUrl.append("?").append("scope_type").append("=").append(scopeType);
			
			if(!TextUtils.isEmpty(scopeId)) {
				
				sbUrl.append("&").append("scope_id").append("=").append(scopeId);
			}
		}
		
		String resourceUri = VirtualOrgHelper.addVirtualOrg(sbUrl, org, virtualOrg);
		
		return get(resourceUri, null, HotWbTopInfos.class);
	}
	
	
	/**
	 * 取消TOP信息条目
	 * @param topId top id值
	 * @return {@link HotWbTopInfo}
	 * @throws DaoException
	 */
	public HotWbTopInfo cancelTopInfo(String topId) throws DaoException {
		
		return cancelTopInfo(topId, -1, -1);
	}
	
	/**
	 * 取消TOP信息条目(虚拟组织版本)
	 * @param orgId 实际组织ID
	 * @param virtualOrgId 虚拟组织ID
	 * @return {@link HotWbTopInfo}
	 * @throws DaoException
	 */
	public HotWbTopInfo cancelTopInfo(String topId, long orgId, long virtualOrgId) throws DaoException {
		
		StringBuilder sbUrl = new StringBuilder(getResourceUri());
		
		// topId is appended without URL encoding, so it must already be path-safe; a null topId
		// becomes the text "null".
		sbUrl.append("/").append(topId);
		
		String resourceUri = VirtualOrgHelper.addVirtualOrg(sbUrl, orgId, virtualOrgId);
		
		return delete(resourceUri, null, HotWbTopInfo.class);
	}
	

	/**
	 * 获取热门最早期微博
	 */
	public HotEarliestList getHotEarliest() throws DaoException{
		// Sends no scope and no header; the overloaded version adds both.
		StringBuffer url = new StringBuffer(MicroblogRequireUrl.HOT_MICROBLOG);
		url.append("/history");

		return get(url.toString(), null, HotEarliestList.class);
	}

	public HotEarliestList getHotEarliest(String scope_type, String scope_id, String bizId) throws DaoException {

		StringBuffer url = new StringBuffer(MicroblogRequireUrl.HOT_MICROBLOG);
		url.append("/history");

		if (!TextUtils.isEmpty(scope_type)) {
			url.append("?").append(UrlKeyConst.SCOPE_TYPE).append("=").append(scope_type);
			if (!TextUtils.isEmpty(scope_id)) {
				url.append("&").append(UrlKeyConst.SCOPE_ID).append("=").append(scope_id);
			}
		}

		// The bizId header travels with the request apart from the URL, so scope and bizId can
		// vary independently.
		Map<String,String> map = WeiboAddUrlHeaderUtil.getHeaderMap(bizId);
		
		return get(url.toString(), null, HotEarliestList.class, map);
	}
	/**
	 * 按用户uid分页获取热门最早期微博<br/>
	 * @param uid
	 * @param type
	 * @param offset
	 * @param size
	 * @return
	 * @throws DaoException
	 */
	public HotEarliestList getUsrHotHistory(String uid,String type, long offset, int size) throws DaoException {
		// uid goes straight into the path. The same offset/limit/count=true block is repeated in
		// the overload, so any change to paging must be made in both.
		StringBuffer url = new StringBuffer(MicroblogRequireUrl.HOT_MICROBLOG);
		url.append("/history/").append(uid);

		Map<String, String> param = new HashMap<String,String>();
		param.put("offset", String.valueOf(offset));
		param.put("limit", String.valueOf(size));
		param.put("count", "true");
		
		if (!TextUtils.isEmpty(type)) {
			param.put("type", type);
		}

		// getParamString builds the query from a HashMap, so parameter order is not fixed, and the
		// server must not rely on it.
		url.append("?").append(ToolUtils.getParamString(param));
		HotEarliestList retList = get(url.toString(), null, HotEarliestList.class);
		return retList;
	}
	
/**
 * Same request as the four-argument version, plus scope parameters and a bizId header; the whole
 * body is duplicated.
 */
public HotEarliestList getUsrHotHistory(String uid,String type, long offset, int size,String scope_type, String scope_id, String bizId) throws DaoException {
	StringBuffer url = new StringBuffer(MicroblogRequireUrl.HOT_MICROBLOG);
	url.append("/history/").append(uid);

	Map<String, String> param = new HashMap<String,String>();
	param.put("offset", String.valueOf(offset));
	param.put("limit", String.valueOf(size));
	param.put("count", "true");
	
	if (!TextUtils.isEmpty(type)) {
		param.put("type", type);
	}
	
	// scope_id is added only when scope_type is present, as in the other scoped methods.
	if (!TextUtils.isEmpty(scope_type)) {
		param.put("scope_type", scope_type);
		if (!TextUtils.isEmpty(scope_id)) {
			param.put("scope_id", scope_id);
		}
	}

	url.append("?").append(ToolUtils.getParamString(param));

	Map<String,String> map = WeiboAddUrlHeaderUtil.getHeaderMap(bizId);
	
	HotEarliestList retList = get(url.toString(), null, HotEarliestList.class, map);
	return retList;
}
	
	/**
	 * 按用户uid获取热门历史数据计数值，包括：日热门、月热门、年热门、历史热门<br/>
	 * @param uid
	 * @return
	 * @throws DaoException
	 */
	public HotHistoryCountList getHotHistoryCountList(String uid) throws DaoException{
		StringBuffer url = new StringBuffer(MicroblogRequireUrl.HOT_MICROBLOG);
		url.append("/history_count/").append(uid);

		HotHistoryCountList retList = get(url.toString(), null, HotHistoryCountList.class);
		return retList;
	}
	
	/**
	 * 按用户uid获取热门历史数据计数值，包括：日热门、月热门、年热门、历史热门<br/>
	 * @param uid
	 * @return
	 * @throws DaoException
	 */
	public HotHistoryCountList getHotHistoryCountList(String uid, String scope_type, String scope_id, String bizId) throws DaoException{
		StringBuffer url = new StringBuffer(MicroblogRequireUrl.HOT_MICROBLOG);
		url.append("/history_count/").append(uid);
		// scope_type starts the query with "?" here because the path carries no query of its own.
		if (!TextUtils.isEmpty(scope_type)) {
			  url.append("?").append(UrlKeyConst.SCOPE_TYPE).append("=").append(scope_type);
			if (!TextUtils.isEmpty(scope_id)) {
				url.append("&").append(UrlKeyConst.SCOPE_ID).append("=").append(scope_id);
			}
		}

		Map<String,String> map = WeiboAddUrlHeaderUtil.getHeaderMap(bizId);
		
		HotHistoryCountList retList = get(url.toString(), null, HotHistoryCountList.class, map);
		return retList;
	}
	
	/**
	 * 根据请求参数获取对应的热门微博
	 * 
	 * @param type
	 *            -1的话，取当前配置的默认热微档案类型数据<br>
	 *            0：日热门，1：月热门，2：年热门，3：历史TOP100热门，4：历史每月TOP100热门，5：微吧TOP100热门
	 * @param startTime
	 *            毫秒为单位的时间戳 -1 返回当前的热微返回的第一条微博的创建时间，（例如：日热门、小时热门）。
	 *            返回历史数据TOP100热门返回的第一条首条数据的创建时间，<br>
	 *            非-1的数据直接返回。<br>
	 *            -2 返回历史的第一条微博创建时间
	 * @param page
	 *            从0开始
	 * @param size
	 *            每页条数
	 * @return HotMicroblogInfos
	 * @throws DaoException
	 */
	public HotMicroblogInfos getHotMicroblogInfos(int type, long startTime, int page, int size) throws DaoException {
		
		// Delegates with org ids of -1, so no virtual-org parameters are added.
		return getHotMicroblogInfos(type, startTime, page, size, -1, -1);
	}
	
	
	/**
	 * 根据请求参数获取对应的热门微博
	 * 
	 * @param type
	 *            -1的话，取当前配置的默认热微档案类型数据<br>
	 *            0：日热门，1：月热门，2：年热门，3：历史TOP100热门，4：历史每月TOP100热门，5：微吧TOP100热门
	 * @param startTime
	 *            毫秒为单位的时间戳 -1 返回当前的热微返回的第一条微博的创建时间，（例如：日热门、小时热门）。
	 *            返回历史数据TOP100热门返回的第一条首条数据的创建时间，<br>
	 *            非-1的数据直接返回。<br>
	 *            -2 返回历史的第一条微博创建时间
	 * @param page
	 *            从0开始
	 * @param size
	 *            每页条数
	 * @return HotMicroblogInfos
	 * @throws DaoException
	 */
	public HotMicroblogInfos getHotMicroblogInfos(int type, long startTime, int page, int size, String scopeType, String scopeId) throws DaoException {
		// Passes -1 org ids and a null bizId into the full version.
		return getHotMicroblogInfos(type, startTime, page, size, scopeType, scopeId, -1, -1, null);
	}
	/**
	 * 根据请求参数获取对应的热门微博(虚拟组织版本)
	 * 
	 * @param type 	-1的话，取当前配置的默认热微档案类型数据<br>
	 * 	 		   0：日热门，1：月热门，2：年热门，3：历史TOP100热门，4：历史每月TOP100热门，5：微吧TOP100热门
	 * 
	 * @param startTime 毫秒为单位的时间戳<br>
	 * 					  -1 返回当前的热微返回的第一条微博的创建时间，（例如：日热门、小时热门）。<br>
	 * 					  返回历史数据TOP100热门返回的第一条首条数据的创建时间，<br>
	 * 					  非-1的数据直接返回。<br>
	 * 					  -2 返回历史的第一条微博创建时间
	 * 
	 * @param page  从0开始
	 * 
	 * @param size  每页条数
	 * @param org 实际的组织ID
	 * @param virtualOrg 虚拟组织ID
	 * @return HotMicroblogInfos
	 * @throws DaoException
	 */
	public HotMicroblogInfos getHotMicroblogInfos(int type, long startTime, int page, int size, long org, long virtualOrg) throws DaoException {
		
		StringBuilder sbUrl = new StringBuilder(MicroblogRequireUrl.HOT_MICROBLOG);
		// page is always sent, even 0; start_time is sent when positive or one of the documented
		// -1 and -2 values, and size only when positive, so the server otherwise uses its own
		// default start and page size.
		sbUrl.append("/").append(type).append("?").append("page").append("=").append(page);
		
		if(startTime > 0 || startTime == -1 || startTime == -2) {
			
			sbUrl.append("&").append("start_time").append("=").append(startTime);
		}
		
		if(size > 0) {
			
			sbUrl.append("&").append("size").append("=").append(size);
			
		}
		
		// The query already has a "?" because page is always added, so the helper joins with "&";
		// for example type 0, page 2, size 20 gives "${MicroBlogUrl}hotlists/0?page=2&size=20".
		String resourceUri = VirtualOrgHelper.addVirtualOrg(sbUrl.toString(), org, virtualOrg);
		
		return get(resourceUri, null, HotMicroblogInfos.class);
	}
	
	/**
	 * 根据请求参数获取对应的热门微博(虚拟组织版本)
	 * 
	 * @param type 	-1的话，取当前配置的默认热微档案类型数据<br>
	 * 	 		   0：日热门，1：月热门，2：年热门，3：历史TOP100热门，4：历史每月TOP100热门，5：微吧TOP100热门
	 * 
	 * @param startTime 毫秒为单位的时间戳<br>
	 * 					  -1 返回当前的热微返回的第一条微博的创建时间，（例如：日热门、小时热门）。<br>
	 * 					  返回历史数据TOP100热门返回的第一条首条数据的创建时间，<br>
	 * 					  非-1的数据直接返回。<br>
	 * 					  -2 返回历史的第一条微博创建时间
	 * 
	 * @param page  从0开始
	 * 
	 * @param size  每页条数
	 * @param org 实际的组织ID
	 * @param virtualOrg 虚拟组织ID
	 * @return HotMicroblogInfos
	 * @throws DaoException
	 */
	public HotMicroblogInfos getHotMicroblogInfos(int type, long startTime, int page, int size, String scopeType, String scopeId, long org, long virtualOrg, String bizId) throws DaoException {
		
		StringBuilder sbUrl = new StringBuilder(MicroblogRequireUrl.HOT_MICROBLOG);
		sbUrl.append("/").append(type).append("?").append("page").append("=").append(page);
		
		if(startTime > 0 || startTime == -1 || startTime == -2) {
			
			sbUrl.append("&").append("start_time").append("=").append(startTime);
		}
		
		if(size > 0) {
			
			sbUrl.append("&").append("size").append("=").append(size);
			
		}
		
		// The query already started with page, so scope parameters join with "&", unlike the "?"
		// used in the other scoped methods.
		if (!TextUtils.isEmpty(scopeType)) {
			
			sbUrl.append("&").append("scope_type").append("=").append(scopeType);

			if (!TextUtils.isEmpty(scopeId)) {

				sbUrl.append("&").append("scope_id").append("=").append(scopeId);
			}
		}
		
		String resourceUri = VirtualOrgHelper.addVirtualOrg(sbUrl.toString(), org, virtualOrg);

		// bizId may be null (the six-argument overload passes null); what goes in the header map
		// then depends on WeiboAddUrlHeaderUtil.
		Map<String,String> map = WeiboAddUrlHeaderUtil.getHeaderMap(bizId);
		
		return get(resourceUri, null, HotMicroblogInfos.class, map);
	}
}
