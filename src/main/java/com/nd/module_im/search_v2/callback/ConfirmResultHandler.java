/*
 * Hands a chosen contact either back to the caller as an activity result or out through a named
 * app-factory event, depending on the launching intent.
 */
package com.nd.module_im.search_v2.callback;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.module_im.search_v2.model.SearchItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 仅处理联系人选择结果
 <p>
 */
public class ConfirmResultHandler implements SearchResultHandler {

	public ConfirmResultHandler() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handle(Activity context, SearchItem searchItem) {
		String eventName = context.getIntent().getStringExtra("comfirm_event");
		// With no comfirm_event extra, uid and contactType are returned with RESULT_OK and the
		// screen closes; otherwise that event fires with only uid and the screen stays open.
		if(TextUtils.isEmpty(eventName)){
			Intent intent = new Intent();
			intent.putExtra("uid", searchItem.getValue());
			intent.putExtra("contactType", searchItem.getType());
			context.setResult(Activity.RESULT_OK, intent);
			context.finish();
		}else{
			MapScriptable map = new MapScriptable<>();
			map.put("uid", searchItem.getValue());
			AppFactory.instance().triggerEvent(context, eventName, map);
		}
		
	}

}
