/*
 * Wraps the interaction REST resource: creating and deleting interactions, and reading interaction
 * lists per object or per user, recently @-ed users, commented info, configuration and batched
 * praise info. Each method builds its URL in a StringBuilder from the resource root, fixed path
 * words, caller-supplied segments and query parameters. Most methods then pass the URL through
 * VirtualOrgHelper.addVirtualOrg with the orgId and virtualOrgId fixed at construction. Methods
 * that take a bizToken send headers from AdditionUrlHeaderUtil; the rest call the RestDao
 * overloads without headers. Most calls record elapsed time with CmtIrtSdkLog.writeLog after the
 * response arrives, so a thrown DaoException skips that log.
 */
package com.nd.android.cmtirt.dao.interaction;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfoList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterCurUserObjectList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtUidList;
import com.nd.android.cmtirt.common.CmtIrtRequireUrl;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtInterActionObjectTypes;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.utils.AdditionUrlHeaderUtil;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An instance keeps one org pair for its whole life; the two fields are assigned only in the
 * constructors.
 */
public class CmtIrtInterActionDao extends RestDao<CmtIrtInterAction> {

	private long orgId;
	private long virtualOrgId;

	public CmtIrtInterActionDao() {
		// Uses -1 for both ids, which are later forwarded unchanged to VirtualOrgHelper.
		this(-1, -1);
		// Boolean.FALSE unboxes to false, so the print never runs; the block only references the
		// Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CmtIrtInterActionDao(long orgId, long virtualOrgId) {
		this.orgId = orgId;
		this.virtualOrgId = virtualOrgId;
	}

	@Override
	protected String getResourceUri() {
		// Every path in this class starts from this root.
		return CmtIrtRequireUrl.INTERACTION;
	}

	/**
	 * Description:创建评论点赞接口
	 * @param cmtIrtPostInterAction
	 * @return CmtIrtInterAction
	 * @throws DaoException
	 */
	public CmtIrtInterAction createInterAction(CmtIrtPostInterAction cmtIrtPostInterAction, String bizToken) throws DaoException {
		// POSTs the body to the bare resource root with the org ids added. No timing log is
		// written here.
		return post(VirtualOrgHelper.addVirtualOrg(getResourceUri(), orgId, virtualOrgId), cmtIrtPostInterAction, null,
				CmtIrtInterAction.class, AdditionUrlHeaderUtil.getHeaderMap(bizToken));
	}
	
	/**
	 * Description:创建批注回复接口
	 * @param cmtIrtPostInterAction
	 * @return CmtIrtInterAction
	 * @throws DaoException
	 */
	public CmtIrtInterAction createPrivilegeInterAction(CmtIrtPostInterAction cmtIrtPostInterAction, String bizToken) throws DaoException {
		// Same POST as createInterAction, but sent to root + "/privilege".
		StringBuilder url = new StringBuilder(getResourceUri());
		url.append("/")
				.append("privilege");

		// The path is complete before the org ids are added, the same order every method here
		// follows.
		return post(VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId), cmtIrtPostInterAction, null,
				CmtIrtInterAction.class, AdditionUrlHeaderUtil.getHeaderMap(bizToken));
	}

	/**
	 * Description:删除评论点赞接口
	 * @param irtType 评论或点赞 comment/like/private_comment
	 * @param comObjTyName
	 * @param comObjType
	 * @param comObjId
	 * @return CmtIrtInterAction
	 * @throws DaoException
	 */
	public CmtIrtInterAction deleteInterAction(String irtType, String comObjTyName, String comObjType, String comObjId , String bizToken) throws DaoException {
		// Timing starts before the URL is built and is logged only after a successful DELETE.
		long startTime = System.currentTimeMillis();

		StringBuilder requestUrl = new StringBuilder(getResourceUri());
		// Example: irtType "like", comObjTyName "m", comObjType "t", comObjId "9" give root +
		// "/like/m/t/9". Segments are appended as given, without encoding.
		requestUrl.append("/").append(irtType).append("/").
				append(comObjTyName).append("/").
				append(comObjType).append("/").
				append( comObjId);
		String newUrl = VirtualOrgHelper.addVirtualOrg(requestUrl, orgId, virtualOrgId);
		Map<String, Object> headMap = AdditionUrlHeaderUtil.getHeaderMap(bizToken);
		// A DELETE with no extra query map; the server's reply is parsed as an interaction.
		CmtIrtInterAction entity = delete(newUrl, null, CmtIrtInterAction.class, headMap);
		CmtIrtSdkLog.writeLog(newUrl, startTime);
		return entity;
	}

	/**
	 * Description:获取对象的交互列表 从最大id查找
	 * @param irtType 评论或点赞like/comment
	 * @param comObjTyName 模块名
	 * @param comObjType
	 * @param comObjId
	 * @param maxIrtId
	 * @param size
	 * @param isNeedCount
	 * @param select
	 * @return CmtIrtInterActionList
	 * @throws DaoException
	 */
	public CmtIrtInterActionList getObjectInterActionListByMaxId(String irtType, String comObjTyName, String comObjType, String comObjId, long maxIrtId, int size, boolean isNeedCount,
																	    String select, String bizToken,String orderBy) throws DaoException {
		long startTime = System.currentTimeMillis();

		// Cursor paging: max_irt_id marks where the server continues, unlike the page-number
		// variant below.
		StringBuilder requestUrl = new StringBuilder(getResourceUri())
				.append("/").append("object_irt_list");
		// Example: maxIrtId 0, size 20, isNeedCount true and select "a" give
		// "...?max_irt_id=0&$limit=20&$count=true&$select=a". The select value is appended as
		// given, even when empty.
		requestUrl.append("/").append(irtType).append("/")
				.append(comObjTyName).append("/")
				.append(comObjType).append("/")
				.append(comObjId).append("?")
                .append("max_irt_id").append("=").append(maxIrtId).append("&")
				.append("$limit").append("=").append(size).append("&")
                .append("$count").append("=").append(isNeedCount).append("&")
                .append("$select").append("=").append(select);
        // Only orderBy is percent-encoded with Uri.encode, so "id desc" is sent as "id%20desc". An
        // empty orderBy omits the parameter.
        if(!TextUtils.isEmpty(orderBy)) {
            requestUrl.append("&").append("$orderby").append("=").append(Uri.encode(orderBy));
        }

		String newUrl = VirtualOrgHelper.addVirtualOrg(requestUrl, orgId, virtualOrgId);
		Map<String, Object> headMap = AdditionUrlHeaderUtil.getHeaderMap(bizToken);
		CmtIrtInterActionList cmtIrtInteraction = get(newUrl, null, CmtIrtInterActionList.class, headMap);
		CmtIrtSdkLog.writeLog(newUrl, startTime);
		return cmtIrtInteraction ;
	}

	/**
	 * Description:获取对象的交互列表 从最大id查找
     * @param irtType 评论或点赞like/comment
     * @param comObjTyName 模块名
     * @param comObjType
	 * @param comObjId
	 * @param maxIrtId
	 * @param size
	 * @param isNeedCount
     * @param select
     * @return CmtIrtInterActionList
	 * @throws DaoException
	 */
	public CmtIrtInterActionList getObjectInterActionListByMaxId(String irtType, String comObjTyName, String comObjType, String comObjId, long maxIrtId, int size, boolean isNeedCount,
                                                                    String select) throws DaoException {
		// Passes empty bizToken and orderBy, so no $orderby parameter is added.
		return getObjectInterActionListByMaxId(irtType, comObjTyName, comObjType, comObjId, maxIrtId, size, isNeedCount, select, "","");
	}

	/**
	 * Description:获取对象的交互列表 使用page方式翻页
	 * @param irtType 评论或点赞like/comment
	 * @param comObjTyName 模块名
	 * @param comObjType
	 * @param comObjId
	 * @param page
	 * @param size
	 * @param isNeedCount
	 * @param select
	 * @return CmtIrtInterActionList
	 * @throws DaoException
	 */
	public CmtIrtInterActionList getObjectInterActionListByPage(String irtType, String comObjTyName, String comObjType, String comObjId, int page, int size, boolean isNeedCount,
																String select, String bizToken, String orderBy) throws DaoException {
		long startTime = System.currentTimeMillis();

		// Uses page and size instead of max_irt_id and $limit; the path is the same as the cursor
		// variant.
		StringBuilder requestUrl = new StringBuilder(getResourceUri())
				.append("/").append("object_irt_list");
		requestUrl.append("/").append(irtType).append("/")
				.append(comObjTyName).append("/")
				.append(comObjType).append("/")
				.append(comObjId).append("?")
				.append("page").append("=").append(page).append("&")
				.append("size").append("=").append(size).append("&")
				.append("$count").append("=").append(isNeedCount);
		// Unlike the cursor variant, select is added only when non-empty, and it is
		// percent-encoded like orderBy.
		if(!TextUtils.isEmpty(select)) {
            requestUrl.append("&").append("$select").append("=").append(Uri.encode(select));
		}
		if(!TextUtils.isEmpty(orderBy)) {
			requestUrl.append("&").append("$orderby").append("=").append(Uri.encode(orderBy));
		}

		String newUrl = VirtualOrgHelper.addVirtualOrg(requestUrl, orgId, virtualOrgId);
		Map<String, Object> headMap = AdditionUrlHeaderUtil.getHeaderMap(bizToken);
		CmtIrtInterActionList cmtIrtInteraction = get(newUrl, null, CmtIrtInterActionList.class, headMap);
		CmtIrtSdkLog.writeLog(newUrl, startTime);
		return cmtIrtInteraction;
	}

	/**
	 * Description:获取我评论/点赞过的对象列表 从最大id查找
	 * @param irtType 评论或点赞like/comment
	 * @param uid
	 * @param comObjTyName
	 * @param cmtIrtInterActionObjectTypes
	 * @param maxIrtId
	 * @param size
	 * @param isNeedCount
	 * @return CmtIrtInterActionList
	 * @throws DaoException
	 */
	public CmtIrtInterActionList getObjectByMeInterActionList(String irtType,  long uid, String comObjTyName, CmtIrtInterActionObjectTypes cmtIrtInterActionObjectTypes, long maxIrtId, int size,
																		boolean isNeedCount) throws DaoException {
		long startTime = System.currentTimeMillis();

		// The uid is a path segment after irtType and comObjTyName; "byme" selects the list of
		// objects the user interacted with.
		StringBuilder requestUrl = new StringBuilder(getResourceUri())
				.append("/").append("user_irt_list").append("/").append("byme");
		requestUrl.append("/").append(irtType).append("/")
				.append(comObjTyName).append("/")
				.append(uid).append("?")
				.append("max_irt_id").append("=").append(maxIrtId).append("&")
				.append("$limit").append("=").append(size).append("&")
                .append("$count").append("=").append(isNeedCount);

		String newUrl = VirtualOrgHelper.addVirtualOrg(requestUrl, orgId, virtualOrgId);
		// Sent as a POST because the object types travel in the body. No bizToken headers are
		// sent.
		CmtIrtInterActionList cmtIrtInteraction = post(newUrl, cmtIrtInterActionObjectTypes, null, CmtIrtInterActionList.class);
		CmtIrtSdkLog.writeLog(newUrl, startTime);
		return cmtIrtInteraction;
	}

	/**
	 * Description:获取评论/点赞过 我的对象列表 从最大id查找
	 * @param irtType 评论或点赞like/comment
	 * @param uid
	 * @param comObjTyName
	 * @param cmtIrtInterActionObjectTypes
	 * @param maxIrtId
	 * @param size
	 * @param isNeedCount
	 * @return CmtIrtInterActionList
	 * @throws DaoException
	 */
	public CmtIrtInterActionList getObjectToMeInterActionList(String irtType,  long uid, String comObjTyName, CmtIrtInterActionObjectTypes cmtIrtInterActionObjectTypes, long maxIrtId, int size,
																	     boolean isNeedCount) throws DaoException {
		long startTime = System.currentTimeMillis();

		// Same URL shape and POST body as getObjectByMeInterActionList, but under "tome".
		StringBuilder requestUrl = new StringBuilder(getResourceUri())
				.append("/").append("user_irt_list").append("/").append("tome");
		requestUrl.append("/").append(irtType).append("/")
				.append(comObjTyName).append("/")
				.append(uid).append("?")
                .append("max_irt_id").append("=").append(maxIrtId).append("&")
				.append("$limit").append("=").append(size).append("&")
				.append("$count").append("=").append(isNeedCount);

	    String newUrl = VirtualOrgHelper.addVirtualOrg(requestUrl, orgId, virtualOrgId);
        CmtIrtInterActionList cmtIrtInteraction = post(newUrl, cmtIrtInterActionObjectTypes, null, CmtIrtInterActionList.class);
        CmtIrtSdkLog.writeLog(newUrl, startTime);
		return cmtIrtInteraction;
	}
	
	/**
	 * Description:获取我最近@的用户
	 * @param irtType
	 * @param comObjTyName
	 * @param uid
	 * @param size
	 * @param isNeedCount
	 * @return CmtIrtUidList
	 * @throws DaoException
	 */
    public CmtIrtUidList getRecentAtUserList(String irtType,  String comObjTyName, long uid, int size, boolean isNeedCount) throws DaoException {
        long startTime = System.currentTimeMillis();

        // Builds to_user_list/byme/irtType/comObjTyName/uid and pages with "size" rather than
        // "$limit".
        StringBuilder requestUrl = new StringBuilder(getResourceUri())
                .append("/").append("to_user_list").append("/").append("byme");
        requestUrl.append("/").append(irtType).append("/")
                .append(comObjTyName).append("/")
                .append(uid).append("?")
                .append("size").append("=").append(size).append("&")
                .append("$count").append("=").append(isNeedCount);
        String newUrl = VirtualOrgHelper.addVirtualOrg(requestUrl, orgId, virtualOrgId);
        // A GET without headers; the response is parsed as a list of user ids.
        CmtIrtUidList cmtIrtUidList = get(newUrl, null, CmtIrtUidList.class);
        CmtIrtSdkLog.writeLog(newUrl, startTime);
        return cmtIrtUidList;
    }
    
    /**
     * @Description  获取owl评论（@我的评论）列表
     * @param comObjTyName
     * @param cmtIrtCommentedInfos
     * @return CmtIrtCommentedInfoList
     */
    public CmtIrtCommentedInfoList getCommentedInfoList(String comObjTyName,
    		List<CmtIrtCommentedInfo> cmtIrtCommentedInfos) throws DaoException {
    	long startTime = System.currentTimeMillis();

        // The comObjTyName is the only caller segment; the list of infos goes in the POST body.
        StringBuilder requestUrl = new StringBuilder(getResourceUri())
                .append("/").append("user_owl").append("/").append(comObjTyName);
        String newUrl = VirtualOrgHelper.addVirtualOrg(requestUrl, orgId, virtualOrgId);
        
        // Wraps the caller's list in a container bean to form the request body, using the list
        // reference given.
        CmtIrtCommentedInfoList cmtIrtCommentedInfoList = new CmtIrtCommentedInfoList();
        cmtIrtCommentedInfoList.setObjectInfos(cmtIrtCommentedInfos);
        CmtIrtCommentedInfoList entity = post(newUrl, cmtIrtCommentedInfoList, null, CmtIrtCommentedInfoList.class);
        
        CmtIrtSdkLog.writeLog(newUrl, startTime);
        
        return entity;
    }
    
    /**
     * @Description  获取用户评论/点赞功能配置信息
     * @param comObjTyName
     * @param comObjType
     * @param isNeedCount 
     * @return CmtIrtConfig
     */
    public CmtIrtConfig getCmtIrtConfig(String comObjTyName,
			String comObjType, boolean isNeedCount) throws DaoException {
    	long startTime = System.currentTimeMillis();

        // Builds root + "/config/comObjTyName/comObjType?&$count=isNeedCount".
        StringBuilder requestUrl = new StringBuilder(getResourceUri())
                .append("/").append("config").append("/").append(comObjTyName).
                append("/").append(comObjType).append("?").append("&")
                
                .append("$count").append("=").append(isNeedCount);
        // The URL is used as built: no org ids, no header map and no timing log, unlike most
        // methods here.
        String newUrl = requestUrl.toString();
        CmtIrtConfig result = get(newUrl, null, CmtIrtConfig.class);
        return result;
	}
    
    /**
     * @Description 获取我评论/点赞过 以及评论/点赞过我的对象列表，每次20条
     * @param comObjTyName
     * @param irtType
     * @param cmtIrtInterActionObjectTypes
     * @param maxIrtId
     * @param offset
     * @return CmtIrtInterCurUserObjectList
     */
    public CmtIrtInterCurUserObjectList getCmtIrtInterCurUserObjectList(String comObjTyName, String irtType,
            CmtIrtInterActionObjectTypes cmtIrtInterActionObjectTypes, long maxIrtId, int offset) throws DaoException {
	    // Fixes the page size at 20 and turns off $count; maxIrtId and offset pass through.
	    return getCmtIrtInterCurUserObjectList(comObjTyName, irtType, cmtIrtInterActionObjectTypes, maxIrtId, 20, offset, false);
	}

    /**
     * @Description 获取我评论/点赞过 以及评论/点赞过我的对象列表
     * @param comObjTyName
     * @param irtType
     * @param cmtIrtInterActionObjectTypes
     * @param maxIrtId
     * @param limit
     * @param offset
     * @param isNeedCount
     * @return CmtIrtInterCurUserObjectList
     */
	public CmtIrtInterCurUserObjectList getCmtIrtInterCurUserObjectList(String comObjTyName, String irtType, 
			CmtIrtInterActionObjectTypes cmtIrtInterActionObjectTypes, long maxIrtId, int limit, int offset, boolean isNeedCount) throws DaoException {
		long startTime = System.currentTimeMillis();

        // Combines cursor (max_irt_id) and offset paging in one query, under the my/tome path for
        // comObjTyName and irtType.
        StringBuilder requestUrl = new StringBuilder(getResourceUri())
                .append("/").append("my").append("/").append("tome")
                .append("/").append(comObjTyName).append("/").append(irtType).append("?")
                
                .append("max_irt_id").append("=").append(maxIrtId).append("&")
                .append("$limit").append("=").append(limit).append("&")
                .append("$offset").append("=").append(offset).append("&")
                
                .append("$count").append("=").append(isNeedCount);
        
        String newUrl = VirtualOrgHelper.addVirtualOrg(requestUrl, orgId, virtualOrgId);
	    // The object types are the POST body. No bizToken headers are sent.
	    CmtIrtInterCurUserObjectList cmtIrtInterCurUserObjectList = post(newUrl, cmtIrtInterActionObjectTypes, null, CmtIrtInterCurUserObjectList.class);
	    CmtIrtSdkLog.writeLog(newUrl, startTime);
        
		return cmtIrtInterCurUserObjectList;
	}

	/**
	 * @Description 批量获取点赞信息
	 * @param comObjTyName
	 * @param irtType
	 * @param objectIds
	 * @param needPraiseCount 是否需要返回点赞数（irt_num_enable）
	 * @param sequence
	 * @param isNeedCount
	 * @param limit
	 * @param page
	 * @return Map<String, Object>
	 * @throws DaoException
	 */
	public Map<String, Object> getCmtIrtPraiseInfoList(String comObjTyName, String irtType, CmtIrtObjectIds objectIds, 
			boolean needPraiseCount, String sequence, boolean isNeedCount, int limit, int page) throws DaoException {
		long startTime = System.currentTimeMillis();	
		
		// Path list/irtType/comObjTyName; the needPraiseCount flag travels as irt_num_enable=true
		// or false.
		StringBuilder requestUrl = new StringBuilder(getResourceUri())
		        .append("/").append("list").append("/").append(irtType)
				.append("/").append(comObjTyName).append("?")
				
				.append("sequence").append("=").append(sequence).append("&")
				.append("$count").append("=").append(isNeedCount).append("&")
				.append("$limit").append("=").append(limit).append("&")
				.append("page").append("=").append(page).append("&")
				
				.append("irt_num_enable").append("=").append(needPraiseCount);
		
		// Org ids are added after the full query string, which ends with irt_num_enable.
		String newUrl = VirtualOrgHelper.addVirtualOrg(requestUrl, orgId, virtualOrgId);
		// The response is parsed into a raw HashMap, so the unchecked assignment leaves checking
		// the value types to the caller.
		@SuppressWarnings("unchecked")
		Map<String, Object> phraseInfo = post(newUrl, objectIds, null, HashMap.class);
		
		CmtIrtSdkLog.writeLog(newUrl, startTime);
		
		return phraseInfo;
	}
	
}
