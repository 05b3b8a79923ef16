/*
 * Calls the flower REST endpoints: sending flowers, reading received and valid counts, and reading
 * or writing the ask and thanks message settings. Path templates use ${...} placeholders whose
 * names match the keys of the params map passed with each request, while some methods build the
 * query string directly. The cached variants of the received count and the ask message delegate to
 * ReceiveFlowerCacheDao and AskMessageCacheDao, which are built fresh on each call.
 */
package com.nd.android.backpacksystem.sdk.dao;

import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendRequest;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.bean.flower.ReceiveFlowerAmount;
import com.nd.android.backpacksystem.sdk.bean.flower.SendTargetUsers;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 鲜花仓库
 */
public class FlowerDao extends LoggableRestDao<Item> {
	
	private static final String TAG = "FlowerDao";

	public FlowerDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return BackpackSdkConfig.serverUrl + "/c/flower";
	}
	
	/**
	 * 赠送的方式
	 */
	@Deprecated
	public int send(int itemTypeId, long uid, int amount) throws DaoException {
		String uri = getResourceUri()+"/send";
		// Stays -1 when building the body or reading the reply throws JSONException, including a
		// reply that has no int type field.
		int type = -1;
		try {
			JSONObject jo = new JSONObject();
			jo.put("dest_uid", uid);
			jo.put("item_type_id", itemTypeId);
			jo.put("amount", amount);
			// The ids and the amount travel in the JSON body here, whereas send2 and send2NoGami
			// put them in the path.
			String retJson = super.post(uri, jo.toString(), null, String.class);
			JSONObject jobj = new JSONObject(retJson);
	        type = jobj.getInt("type");
		} catch (JSONException e) {
			Logger.e(TAG, e.getMessage());
		}
		return type;
	}

	public String send2(int itemTypeId, long uid, int amount) throws DaoException {
		String uri = getResourceUri()+"/send/${item_type_id}/to/${dest_uid}/${amount}";
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("dest_uid", uid);
		params.put("item_type_id", itemTypeId);
		params.put("amount", amount);
		// No body is sent, and the reply comes back as an unparsed string.
		return super.post(uri, null, params, String.class);
	}
	
	/**
	 * 赠送没有运营活动的接口
	 */
	public FlowerSendResult send2NoGami(int itemTypeId, long uid, int amount, String addition, String award) throws DaoException{
		String uri = getResourceUri()+"/send/nogami/${item_type_id}/to/${dest_uid}/${amount}";
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("dest_uid", uid);
		params.put("item_type_id", itemTypeId);
		params.put("amount", amount);
		JSONObject postData = new JSONObject();
		try {
			// Uses the app's configured language unless it is empty or "default", in which case
			// the device locale's language code is sent instead.
			String currentAppLauguage = AppFactory.instance().getAppLanguageType();
			if(TextUtils.isEmpty(currentAppLauguage) || currentAppLauguage.equals("default")){
				currentAppLauguage = AppFactory.instance().getApplicationContext().getResources().getConfiguration().locale.getLanguage();
			}
			postData.put("accept_language", currentAppLauguage);
			postData.put("platform", "android");
			// addition and award are added only when non-empty, so the server sees no key rather
			// than an empty value.
			if(!TextUtils.isEmpty(addition)){
				postData.put("addition", addition);
			}
			if(!TextUtils.isEmpty(award)){
				postData.put("award", award);
			}
		} catch (JSONException e) {
			Logger.e(TAG, e.getMessage());
		}


		// If a JSONException stopped the body part-way, the fields put so far are still posted.
		return super.post(uri, postData.toString(), params, FlowerSendResult.class);
	}

	public FlowerSendResult send2NoGami(FlowerSendRequest request) throws DaoException{
		if(request == null){
			throw new NullPointerException("request can't null");
		}
		String uri = getResourceUri()+"/send/nogami/${item_type_id}/to/${dest_uid}/${amount}";
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("dest_uid", request.getUid());
		params.put("item_type_id", request.getItemTypeId());
		params.put("amount", request.getAmount());
		
        // Fills a missing language on the caller's request object itself, so the change stays
        // visible to the caller after the call.
        if(TextUtils.isEmpty(request.getLanguage())){
        	request.setLanguage(ClientResourceUtils.getAppMafAcceptLanguage());
        }
        
		return super.post(uri, request, params,FlowerSendResult.class);
	}
	
	/**
	 * 获取收到的鲜花数量
	 */
	public int getAmount(int itemTypeId, long uid) throws DaoException{
		String uri = BackpackSdkConfig.serverUrl+"/c/flower/${item_type_id}/receivedCount?target_uid=${uid}";
		Map<String, Object> params=new HashMap<String, Object>(4);
		// The key uid fills the ${uid} placeholder, which the URI sends as the target_uid query
		// value.
		params.put("uid", uid);
		params.put("item_type_id", itemTypeId);
		int amount = -1;
		String retJson = super.get(uri, params, String.class);
		try {
	        JSONObject jobj = new JSONObject(retJson);
	        // amount stays -1 if the reply is not JSON or lacks an int amount.
	        amount = jobj.getInt("amount");
		} catch (JSONException e) {
			Logger.e(TAG, e.getMessage());
		}
		return amount;
	}
	
	/**
	 * 从缓存获取收到的鲜花数量
	 */
	public int getCacheAmount(int itemTypeId, long uid, boolean forceNet) throws DaoException{
		ReceiveFlowerCacheDao cacheDao = new ReceiveFlowerCacheDao();
		ReceiveFlowerAmount rf = cacheDao.getReceiveFlowerAmount(itemTypeId, uid, forceNet);
		// A null cached result reads as 0, not the -1 that getAmount uses.
		return rf != null ? rf.getReAmount() : 0;
	};
	
	/**
	 * 获取鲜花的有效数量
	 */
	public FlowerValidCountInfo getFlowerValidCount(int itemTypeId, long uid) throws DaoException{
		String uri = BackpackSdkConfig.serverUrl+"/c/flower/${item_type_id}/validCount?target_uid=${target_uid}";
		// ConcurrentHashMap rejects null keys and values. Both values here are boxed primitives,
		// so neither is null.
		Map<String, Object> params=new ConcurrentHashMap<String, Object>();
		params.put("item_type_id", itemTypeId);
		params.put("target_uid", uid);
		return super.get(uri, params, FlowerValidCountInfo.class);
	}
	
	public String setAskMessage(int itemTypeId, String textMessage, String voiceDentryId) throws DaoException{
		String uri = BackpackSdkConfig.serverUrl+"/c/user_setting/receive_message";
		String result;
		try {
			JSONObject jo = new JSONObject();
			jo.put("item_type_id", itemTypeId);
			jo.put("message", textMessage);
			jo.put("voice_message", voiceDentryId);
			result = super.put(uri, jo.toString(), null, String.class);
		} catch (JSONException e) {
			Logger.e(TAG, e.getMessage());
			// On JSONException no request is made, and the exception's message is returned in
			// place of a server reply. setThanksMessage does the same.
			result = e.getMessage();
		}
		return result;
	}
	
	public String getAskMessage(int itemTypeId, long uid) throws DaoException{
		// Builds the query string directly and passes null params, unlike AskMessageCacheDao,
		// which templates the same URI.
		String uri = BackpackSdkConfig.serverUrl+"/c/user_setting/receive_message?item_type_id="+itemTypeId+"&uid="+uid;
		return super.get(uri, null, String.class);
	}
	
	/**
	 * 从缓存获取收礼的留言信息
	 */
	public String getCacheAskMessage(int itemTypeId, long uid, boolean forceUpdate) throws DaoException{
		AskMessageCacheDao cacheDao = new AskMessageCacheDao();
		return cacheDao.getAskMessage(itemTypeId, uid, forceUpdate);
	}
	
	public String setThanksMessage(int itemTypeId, String textMessage, String voiceDentryId) throws DaoException{
		String uri = BackpackSdkConfig.serverUrl+"/c/user_setting/thank_message";
		String result;
		try {
			JSONObject jo = new JSONObject();
			jo.put("item_type_id", itemTypeId);
			jo.put("message", textMessage);
			jo.put("voice_message", voiceDentryId);
			result = super.put(uri, jo.toString(), null, String.class);
		} catch (JSONException e) {
			Logger.e(TAG, e.getMessage());
			result = e.getMessage();
		}
		return result;
	}
	
	public String getThanksMessage(int itemTypeId) throws DaoException{
		String uri = BackpackSdkConfig.serverUrl+"/c/user_setting/thank_message?item_type_id="+itemTypeId;
		return super.get(uri, null, String.class);
	}
	
	/**
	 * 赠送推荐列表
	 * @param itemTypeId	物品类型ID
	 * @param limit		限制返回数量
	 * @return			返回的用户列表信息
	 */
	public SendTargetUsers getRecommendationList(int itemTypeId,int limit) throws DaoException{
		// $limit is a literal query key, not a placeholder. itemTypeId and limit are concatenated
		// into the URI.
		String uri = getResourceUri()+"/recommendation/"+itemTypeId+"?$limit="+ limit;
		return super.get(uri, null, SendTargetUsers.class);
		

	}
}
