/*
 * Reads the received flower count for a user and item type through the framework's cache layer. It
 * calls the same receivedCount endpoint as FlowerDao.getAmount but returns a ReceiveFlowerAmount
 * bean.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.flower.ReceiveFlowerAmount;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

public class ReceiveFlowerCacheDao extends CacheDao<ReceiveFlowerAmount> {
	
	public ReceiveFlowerCacheDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected String getResourceUri() {
		
		String uri = BackpackSdkConfig.serverUrl + "/c/flower/${item_type_id}/receivedCount?target_uid=${uid}";
		return uri;
	}
	
	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		
		// Binds the detail data source to the templated URI with an expiry of 21600, matching
		// AskMessageCacheDao.
		return super.getDefaultDetailDefine().withApi(getResourceUri()).withExpire(21600);
	}



	public ReceiveFlowerAmount getReceiveFlowerAmount(int itemTypeId, long uid, boolean forceNet) throws DaoException{
		Map<String, Object> params = new HashMap<String, Object>(4);
		params.put("uid", uid);
		params.put("item_type_id", itemTypeId);
		// forceNet is passed straight to the cached get, and the uid key fills the placeholder
		// sent as target_uid.
		return super.get(getDefaultDetailDataLayer(), params, forceNet);
	}
	
}
