/*
 * Turns JSON calls from web pages into CloudAtlas SDK calls for events, page start and page end;
 * each method is marked sync = false.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.text.TextUtils;

import com.nd.cloudatlas.CloudAtlas;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The CloudAtlas calls a web page may make, registered by CloudAtlasComponent under the JS name sdp.cloudatlas.
 */
public class CloudAtlasJsInterface {

	private static final String TAG = "CloudAtlasJsInterface";

	/**
	 * {"eventId": ..., "label": ...} or {"eventId": ..., "kvs": {...}, "value": n}; an event without id is dropped.
	 */
	@JsMethod(sync = false)
	public void onEvent(INativeContext context, JSONObject param) {
		// A missing or empty eventId, or a null param, logs an error and sends nothing.
		String eventId = param == null ? null : param.optString("eventId", null);
		if (TextUtils.isEmpty(eventId)) {
			Logger.e(TAG, "eventId is empty");
			return;
		}
		// kvs wins over label when both are given; every kvs value is turned into a string, so
		// {"a":1} becomes a→"1".
		JSONObject kvs = param.optJSONObject("kvs");
		if (kvs != null) {
			Map<String, String> map = new HashMap<>();
			Iterator<String> keys = kvs.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, kvs.optString(key));
			}
			// value is read with optInt: "3" gives 3, and a non-numeric value gives 0.
			if (param.has("value")) {
				CloudAtlas.onEvent(eventId, map, param.optInt("value"));
			} else {
				CloudAtlas.onEvent(eventId, map);
			}
		} else if (param.has("label")) {
			CloudAtlas.onEvent(eventId, param.optString("label"));
		} else {
			CloudAtlas.onEvent(eventId);
		}
	}

	@JsMethod(sync = false)
	public void onPageStart(INativeContext context, JSONObject param) {
		// A missing or empty pageName is ignored without logging, unlike in onEvent.
		String pageName = param == null ? null : param.optString("pageName", null);
		if (!TextUtils.isEmpty(pageName)) {
			CloudAtlas.onPageStart(pageName);
		}
	}

	@JsMethod(sync = false)
	public void onPageEnd(INativeContext context, JSONObject param) {
		String pageName = param == null ? null : param.optString("pageName", null);
		if (!TextUtils.isEmpty(pageName)) {
			CloudAtlas.onPageEnd(pageName);
		}
	}
}
