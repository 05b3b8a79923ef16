/*
 * Sends the contact picked from search results to SelectContactManager.transmitMsg, choosing the
 * conversation and cache kinds from the item's numeric type.
 */
package com.nd.module_im.search_v2.callback;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.search_v2.model.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 按搜索的Item响应事件.   转发消息的Item处理
 * 
 */
public class TransmitResultHandler implements SearchResultHandler {

	public TransmitResultHandler() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handle(Activity context, SearchItem item) {
		// Returns at once for a null activity or item, or an empty value.
		if(context == null || item == null || TextUtils.isEmpty(item.getValue())){
			return;
		}
		
		EntityGroupType entityType;
		ContactCacheType cacheType;
		// Mapping: type 1 gives GROUP/GROUP, type 2 gives P2P/AGENT, and type 0 or anything else
		// gives P2P/USER.
		if (item.getType() == 1) {
			entityType = EntityGroupType.GROUP;
			cacheType = ContactCacheType.GROUP;
		} else {
			entityType = EntityGroupType.P2P;
			if (item.getType() == 2) {
				cacheType = ContactCacheType.AGENT;
			} else if (item.getType() == 0) {
				cacheType = ContactCacheType.USER;
			} else {
				cacheType = ContactCacheType.USER;
			}
		}

		// Type 2 goes straight to a chat intent built with ChatFragment_FileAssistant for that
		// value, carrying the current extras.
		if (item.getType() == 2) {
			//如果是公众号
			Intent intent = ActivityUtil.getChatIntent(context, item.getValue(), null, null, ChatFragment_FileAssistant.class);
			intent.putExtras(context.getIntent().getExtras());
			context.startActivity(intent);
		} else {
			// Every other type is passed to transmitMsg with the mapped kinds and the intent's
			// extras.
			SelectContactManager.transmitMsg(context, entityType, cacheType,
					item.getValue(), context.getIntent().getExtras());
		}
	}

}
