/*
 * Converts message extensions to and from a flat JSON object mapping each key to its string value,
 * the form kept in the message's ext_values column. Unpacked extensions are all marked local, and
 * their remote and forwardable flags come back false, so those flags do not survive a pack and
 * unpack round trip.
 */
package com.nd.android.coresdk.message.ext;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息扩展属性辅助类
 * <p>pack MessageExt into string JSONObject</p>
 * <p>unpack string JSONObject to MessageExt</p>
 */
public class MessageExtHelper {

	public MessageExtHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 将扩展属性打包，并转化成json字符串
	 */
	public static String packExt(Collection<MessageExt> exts) {
		if(exts == null) {
			return "";
		}
		try {
			final JSONObject jsonObj = new JSONObject();
			for(MessageExt ext : exts) {
				// Non-local extensions are dropped unless they are MessageExtDelayed; for example,
				// a plain extension with toLocalDb(false) is omitted, while a delayed one is kept.
				if( ext.isLocal() || ext instanceof MessageExtDelayed) {
					jsonObj.put(ext.getKey(), ext.getValue());
				}
			}
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Both a null collection and a JSON error produce an empty string rather than "{}".
		return "";
	}
	
	/**
	 * 将json字符串转化成消息扩展属性列表
	 */
	public static ConcurrentHashMap<String, MessageExt> unpackExt(String json){
		final ConcurrentHashMap<String, MessageExt> map = new ConcurrentHashMap<String, MessageExt>();
		// Null, empty or unparsable input produces an empty map, because the JSONObject
		// constructor throws before any key is read.
		if(!TextUtils.isEmpty(json)){
			try {
				final JSONObject obj = new JSONObject(json);
				@SuppressWarnings("unchecked")
				final Iterator<String> keys = obj.keys();
				while(keys.hasNext()){
					final String key = keys.next();
					map.put(key, new MessageExt(key, obj.optString(key)).toLocalDb(true));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return map;
	}
}
