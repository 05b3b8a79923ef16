/*
 * Reads a user's backpack items page by page, a single item, or the count for an item type, and
 * posts item gifts to another user. Requests go through the inherited get and post with a HashMap
 * whose keys match the ${...} placeholders in each URI. Responses are deserialized into Item or
 * ItemList.
 */
package com.nd.android.backpacksystem.sdk.dao;

import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 物品仓库
 */
public class ItemDao extends LoggableRestDao<Item> {
	
	private static final String TAG = "ItemDao";

	public ItemDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		
		// One template serves both getItemList overloads. item_type_id, expired, offset and limit
		// are filled from the map, and offset and limit go out under the query keys $offset and
		// $limit.
		String uri = BackpackSdkConfig.serverUrl+"/c/items?item_type_id=${item_type_id}&expired=${expired}&$offset=${offset}&$limit=${limit}";
			
		return uri;
	}
	
	public List<Item> getItemList(int itemTypeId, boolean expired,int offset, int limit) throws DaoException{
		HashMap<String, Object> hp = new HashMap<String, Object>();
		// Type ids of 0 or below, such as ITEM_TYPE_ALL, put no item_type_id into the map, so no
		// type value is supplied.
		if(itemTypeId>0){
			hp.put("item_type_id", itemTypeId);
		}
		hp.put("expired", expired);
		hp.put("offset", offset);
		hp.put("limit", limit);
		
		ItemList itemList = super.get(getResourceUri(), hp,ItemList.class);
		List<Item> items=itemList.getItems();
		return items;
	}
	
	/**
	 * Works like the four-argument overload, except that no expired value goes into the map.
	 */
	public List<Item> getItemList(int itemTypeId, int offset, int limit) throws DaoException{
		HashMap<String, Object> hp = new HashMap<String, Object>();
		if(itemTypeId>0){
			hp.put("item_type_id", itemTypeId);
		}
		hp.put("offset", offset);
		hp.put("limit", limit);
		
		ItemList itemList = super.get(getResourceUri(), hp,ItemList.class);
		List<Item> items=itemList.getItems();
		return items;
	}
	
	public Item getItemById(int itemId) throws DaoException{
		String _url = BackpackSdkConfig.serverUrl+"/c/items/${itemId}";
		HashMap<String, Object> hp = new HashMap<String, Object>();
		hp.put("itemId", itemId);
		Item item = super.get(_url, hp, Item.class);
		return item;
	}
	
	public int getItemCountById(int itemTypeId) throws DaoException{
		return getItemCountById(itemTypeId, false);

	}
	
	public int getItemCountById(int itemTypeId, boolean pOffsetFlag) throws DaoException{
		// offset_flag is concatenated into the query; only itemTypeId comes from the map.
		String _url = BackpackSdkConfig.serverUrl+"/c/items/${itemTypeId}/count?offset_flag="+pOffsetFlag;
		HashMap<String, Object> hp = new HashMap<String, Object>();
		hp.put("itemTypeId", itemTypeId);
		// The count reply is read as an ItemList, and a null result gives a count of 0.
		ItemList itemList = super.get(_url, hp, ItemList.class);
		int count = 0;
		if(itemList != null){
			count = itemList.getCount();
		}
		return count;
	}
	
	public Item giveItem(int itemId, long targetId, int amount, String textMessage, String voiceMessage, HashMap<String, Object> object) throws DaoException{
		String _url = BackpackSdkConfig.serverUrl+"/c/items/give/${item_id}/to/${target_uid}/${amount}";
		HashMap<String, Object> hp = new HashMap<String, Object>();
		hp.put("item_id", itemId);
		hp.put("target_uid", targetId);
		hp.put("amount", amount);
		// Only non-empty messages become body keys, so when both are empty the body posted is {}.
		JSONObject postData = new JSONObject();
		try {
			if(!TextUtils.isEmpty(textMessage)){
				postData.put("text_message", textMessage);
			}
			if(!TextUtils.isEmpty(voiceMessage)){
				postData.put("voice_message", voiceMessage);
			}
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		}
		return super.post(_url, postData.toString(), hp, Item.class);
		
	}
	
	/**
	 * Works like the overload above, but also sends an award key when award is non-empty.
	 */
	public Item giveItem(int itemId, long targetId, int amount, String textMessage, String voiceMessage, String award) throws DaoException{
		String _url = BackpackSdkConfig.serverUrl+"/c/items/give/${item_id}/to/${target_uid}/${amount}";
		HashMap<String, Object> hp = new HashMap<String, Object>();
		hp.put("item_id", itemId);
		hp.put("target_uid", targetId);
		hp.put("amount", amount);
		JSONObject postData = new JSONObject();
		try {
			if(!TextUtils.isEmpty(textMessage)){
				postData.put("text_message", textMessage);
			}
			if(!TextUtils.isEmpty(voiceMessage)){
				postData.put("voice_message", voiceMessage);
			}
			if(!TextUtils.isEmpty(award)){
				postData.put("award", award);
			}
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		}
		return super.post(_url, postData.toString(), hp, Item.class);

	}
	
}
