/*
 * Fetches a user's receive-message setting for an item type through the framework's cache layer
 * and returns the raw response string. FlowerDao.getCacheAskMessage creates one per call.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

public class AskMessageCacheDao extends CacheDao<String> {
	
	public AskMessageCacheDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected String getResourceUri() {
		
		String uri = BackpackSdkConfig.serverUrl + "/c/user_setting/receive_message?item_type_id=${item_type_id}&uid=${uid}";
		return uri;
	}
	
	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		
		// Points the detail data source at the templated URI with an expiry of 21600, the same
		// value ReceiveFlowerCacheDao uses.
		return super.getDefaultDetailDefine().withApi(getResourceUri()).withExpire(21600);
	}

	public String getAskMessage(int itemTypeId, long uid, boolean forceUpdate) throws DaoException{
		Map<String, Object> params = new HashMap<String, Object>();
		// These keys match the ${uid} and ${item_type_id} placeholders in the URI. forceUpdate is
		// passed straight to the cached get.
		params.put("uid", uid);
		params.put("item_type_id", itemTypeId);
		return super.get(getDefaultDetailDataLayer(), params, forceUpdate);
	}
	
}
