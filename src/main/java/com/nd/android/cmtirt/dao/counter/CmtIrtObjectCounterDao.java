/*
 * Reads counters for business objects from the counter REST resource: one object by GET, or a
 * batch of objects by POSTing their ids. The request path is the resource root plus bizType and
 * objectType, then the objectId for a single object, then an optional $select query.
 * VirtualOrgHelper then adds the org ids held by the instance. The bizToken is turned into request
 * headers by AdditionUrlHeaderUtil, and each network call is timed and logged through
 * CmtIrtSdkLog. The four-argument overloads pass an empty bizToken.
 */
package com.nd.android.cmtirt.dao.counter;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.common.CmtIrtRequireUrl;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.android.cmtirt.utils.AdditionUrlHeaderUtil;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The response type parameter of RestDao is the single-object counter bean; the batch method asks
 * for CmtIrtObjectCounterList explicitly.
 */
public class CmtIrtObjectCounterDao extends RestDao<CmtIrtObjectCounter>{
	
	/**
	 * Set only in the constructors and passed unchanged to VirtualOrgHelper.addVirtualOrg on every
	 * request.
	 */
	private long orgId;
	private long virtualOrgId;
	
	public CmtIrtObjectCounterDao(){
		// Delegates with -1 for both org ids.
		this(-1, -1);
		// Boolean.FALSE unboxes to false, so the print never runs; the block only references the
		// Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public CmtIrtObjectCounterDao(long orgId, long virtualOrgId){
		this.orgId = orgId;
		this.virtualOrgId = virtualOrgId;
	}

	@Override
	protected String getResourceUri() {
		return CmtIrtRequireUrl.COUNTER + "/object";
	}	
	
	/**
	 * 获取指定对象的计数器
	 * @param bizType
	 * @param objectType
	 * @param objectId
	 * @param fields 获取的字段，不传为获取所有的 如：like_num,comment_num
	 * @param bizToken 业务token
	 * @return CmtIrtObjectCounter
	 * @throws DaoException
	 */
	public CmtIrtObjectCounter getObjectCounter(String bizType, String objectType, String objectId, String fields, String bizToken) throws DaoException{	
		// Taken before the URL is built, so the logged time covers building the URL and the
		// network call.
		long startTime = System.currentTimeMillis();
		
		StringBuilder requestUrl = new StringBuilder(getResourceUri());
		// Example: bizType "b", objectType "t", objectId "42" and fields "like_num,comment_num"
		// give root + "/object/b/t/42?$select=like_num,comment_num".
		requestUrl.append("/").append(bizType).append("/").append(objectType).append("/").append(objectId);
		
		// An empty or null fields string omits $select, which the javadoc says requests all
		// fields.
		if(!TextUtils.isEmpty(fields)) {
            requestUrl.append("?").append("$select").append("=").append(fields);
		}
		
        // Org ids are added last, after the path and any query string.
        String newUrl = VirtualOrgHelper.addVirtualOrg(requestUrl, orgId, virtualOrgId);
        Map<String, Object> headMap = AdditionUrlHeaderUtil.getHeaderMap(bizToken);
        // The GET has no query map of its own; all parameters are already in newUrl.
        CmtIrtObjectCounter cmtIrtObjectCounter = get(newUrl, null, CmtIrtObjectCounter.class, headMap);
        CmtIrtSdkLog.writeLog(newUrl, startTime);
        
		return cmtIrtObjectCounter;
	}
	
	/**
	 * @Description  获取指定对象的计数器
	 * @param bizType
	 * @param objectType
	 * @param objectId
	 * @param fields 获取的字段，不传为获取所有的 如：like_num,comment_num
	 * @return CmtIrtObjectCounter
	 */	
	public CmtIrtObjectCounter getObjectCounter(String bizType, String objectType, String objectId, String fields) throws DaoException{
		// An empty bizToken is passed through to AdditionUrlHeaderUtil.getHeaderMap.
		return getObjectCounter(bizType, objectType, objectId, fields, "");
	}	
	
	/**
	 * 获取指定对象列表的计数器
	 * @param bizType
	 * @param objectType
	 * @param ids
	 * @param fields 获取的字段，不传为获取所有的 如：like_num,comment_num
	 * @param bizToken 业务token
	 * @return CmtIrtObjectCounterList，ids为空时返回空列表
	 * @throws DaoException
	 */
	public CmtIrtObjectCounterList getObjectCounter(String bizType, String objectType, CmtIrtObjectIds ids, String fields, String bizToken) throws DaoException {
		long startTime = System.currentTimeMillis();
		CmtIrtObjectCounterList result = null;
		// A null ids, null id list or empty id list makes no network call and is not logged. It
		// returns a new list object with an empty, non-null items list.
		if(ids == null || ids.getObjectIds() == null || ids.getObjectIds().isEmpty()){
			result = new CmtIrtObjectCounterList();
			List<CmtIrtObjectCounter> items =new ArrayList<CmtIrtObjectCounter>();
			result.setItems(items);
		}else{
			StringBuilder requestUrl = new StringBuilder(getResourceUri());
			requestUrl.append("/").append(bizType).append("/").append(objectType);
			
			if(!TextUtils.isEmpty(fields)) {
                requestUrl.append("?").append("$select").append("=").append(fields);
			}
		
			String newUrl = VirtualOrgHelper.addVirtualOrg(requestUrl, orgId, virtualOrgId);
			Map<String, Object> headMap = AdditionUrlHeaderUtil.getHeaderMap(bizToken);
	        // The ids object is the POST body, so the path carries only bizType and objectType.
	        result = post(newUrl, ids, null, CmtIrtObjectCounterList.class, headMap);
	        CmtIrtSdkLog.writeLog(newUrl, startTime);
		}
		// Null only if the POST itself returned null; a DaoException propagates and skips the log.
		return result;
	}
	
	/**
	 * 获取指定对象列表的计数器
	 * @param bizType
	 * @param objectType
	 * @param ids
	 * @param fields 获取的字段，不传为获取所有的 如：like_num,comment_num
	 * @return CmtIrtObjectCounterList，ids为空时返回空列表
	 * @throws DaoException
	 */
	public CmtIrtObjectCounterList getObjectCounter(String bizType, String objectType, CmtIrtObjectIds ids, String fields) throws DaoException {
		return getObjectCounter(bizType, objectType, ids, fields, "");
	}
}
