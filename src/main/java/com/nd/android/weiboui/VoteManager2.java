/*
 * Connects the weibo UI to the vote component through AppFactory. View building, draft creation
 * and vote lookup fire synchronous named events with MapScriptable parameters and read only the
 * first returned map. The publish and detail screens open through cmp page URIs. getInstance
 * lazily creates one shared instance, though the public constructor also allows others.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteManager2 {   
    private static VoteManager2 instance;  
      
    public VoteManager2(){  
          
    }  
          
    public synchronized static VoteManager2 getInstance(){  
        if (instance == null) {  
            instance = new VoteManager2();  
        }  
        return instance;  
    }
    
    public View getVoteView(Context ctx, Object voteInfo, String voteJson, View inputView, Object onVoteClickListener,
    		boolean showDelete,Object onDeleteListener){
    	MapScriptable obj = new MapScriptable();
    	// A vote object takes precedence; the JSON string is sent, under a different key, only
    	// when voteInfo is null.
    	if (voteInfo != null){
    		obj.put("vote", voteInfo);
    	}else{
    		obj.put("voteInfo", voteJson);
    	}
    	if (inputView != null){
    		obj.put("view", inputView);
    	}
    	obj.put("showDelete", showDelete);
    	// Both listeners are put even when null, alongside the showDelete flag.
    	obj.put("viewClickListener", onVoteClickListener);
    	obj.put("deleteListener", onDeleteListener);
    	MapScriptable[] ret = AppFactory.instance().getIApfEvent().triggerEventSync(ctx,
                "event_ndvote_get_refresh_vote_view", obj);
    	// Returns null when no handler answers or when the first result carries no view.
    	if (ret != null && ret.length > 0){
    		return (View)ret[0].get("view");
    	}
    	return null;
    }
    
    public void goVotePublish(Activity context, final int requestCode, String draftId){
		// Opens the publish screen with its result going to the activity under requestCode;
		// scopeType, bizType and the draft switch are fixed, and draftId is added only when
		// non-empty.
		PageUri uri = new PageUri("cmp://com.nd.social.component.ndvote/VotePublish");
		Map<String, String> params = new HashMap<String, String>();
    	params.put("scopeType", "3");
    	params.put("bizType", "com.nd.social.weibo");
    	params.put("draftOnOff", "true");
    	if (! TextUtils.isEmpty(draftId)){
    	    params.put("draftId",draftId);
    	}
    	uri.setParam(params);
    	AppFactory.instance().getIApfPage().goPageForResult(uri, new ICallBackListener() {
    		@Override
    		public int getRequestCode() {
    			return requestCode;
    		}
    		@Override
    		public Activity getActivityContext() {
    			return context;
    		}
    	});
	}
    
    public void goVoteDetail(Activity context,String voteId){
    	if (TextUtils.isEmpty(voteId)){
    		return;
    	}
    	// voteId is appended without URL encoding as the only query parameter.
    	StringBuffer uriBuilder=new StringBuffer();
		uriBuilder.append("cmp://com.nd.social.component.ndvote/VoteDetail");
    	uriBuilder.append("?voteId=");
    	uriBuilder.append(voteId);
		AppFactory.instance().getIApfPage().goPage(context, uriBuilder.toString());
    }
    /**
     * 创建投票草稿
     * @param draftId
     * @return 投票id，失败为空
     */
    @WorkerThread
    public String createVote(String draftId){
    	// Empty input and every failure yield an empty string rather than null.
    	if (TextUtils.isEmpty(draftId)){
			return "";
		}
    	MapScriptable params = new MapScriptable();
    	// The draft id is sent under the voteId key; a result code of "0" means success and
    	// carries the new id.
    	params.put("voteId", draftId);
    	
    	MapScriptable[] ret = AppFactory.instance().getIApfEvent()
    			.triggerEventSync(AppFactory.instance().getIApfApplication().getApplicationContext(), "event_ndvote_create_vote", params);
    	if (ret != null && ret.length > 0){
    		MapScriptable retMap = ret[0];
    		String code = (String) retMap.get("code");
    		if ("0".equals(code)){
    			String voteId = (String) retMap.get("voteId");
    			return voteId;
    		}else{
    			// Non-zero codes are only logged, and the method falls through to return an empty
    			// string.
    			Logger.e(VoteManager2.class, code);
    		}
    	}
    	return "";
    }
    
    @NonNull
	public List<Map<String, Object>> getVotes(List<String> voteIds) {
    	List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>(2);
    	// voteIds must not be null; an empty list returns an empty result without firing the
    	// event.
    	if (voteIds.size() == 0) {
    		return mapList;
    	}
    	
    	MapScriptable params = new MapScriptable();
    	params.put("voteIds", voteIds.toArray(new String[0]));
    	
    	MapScriptable[] ret = AppFactory.instance().getIApfEvent()
    			.triggerEventSync(AppFactory.instance().getIApfApplication().getApplicationContext(), "event_ndvote_get_votes", params);
    	if (ret != null && ret.length > 0){
    		MapScriptable retMap = ret[0];
    		
    		// Index 0 holds the voteList map and index 1 the voteList_object map, either of which
    		// may be null; with no response the list stays empty.
    		mapList.add((Map<String, Object>) retMap.get("voteList"));
    		mapList.add((Map<String, Object>) retMap.get("voteList_object"));
    	}
    	return mapList;
    }
    
}
