package com.nd.android.weiboui;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.weiboui.bean.MicroblogItemMsgExt;
import com.nd.android.weiboui.utils.weibo.WeiboLogger;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.network.ClientResource;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PageCategoryMsgTask extends AsyncTask {
	private Context context;
	private CategoryItemCallback callback;
	private List<PageCategoryItem> categoryItems;
	
	public interface CategoryItemCallback {
		void onItemUpdated(PageCategoryItem categoryItem);
	}

	@Override
	protected Object doInBackground(Object[] os) {
		return loadInBackground((Void[]) os);
	}

	@Override
	protected void onProgressUpdate(Object[] os) {
		handleProgress((PageCategoryItem[]) os);
	}
	
	public PageCategoryMsgTask(Context context, CategoryItemCallback callback,
			List<PageCategoryItem> categoryItems) {
		this.context = context;
		this.categoryItems = categoryItems;
		this.callback = callback;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected Void loadInBackground(Void... ignore) {
		fetchMsgCounts();
		return null;
	}
	
	/**
	 * Items without an addition, without a valid "msg_url", or whose request fails are skipped;
	 * each successful item is published on its own, so the callback may fire fewer times than
	 * there are items.
	 */
	private void fetchMsgCounts() {
		for (PageCategoryItem categoryItem : categoryItems) {
			String add = categoryItem.getAddition();
			if (TextUtils.isEmpty(add)) {
				continue;
			}
			try {
				JSONObject addJO = new JSONObject(add);
				String msgUrl = addJO.optString("msg_url");
				if (WebViewActivity.isValidUrl(msgUrl)) {
					msgUrl = resolveMacros(msgUrl);
					ClientResource cr = new ClientResource(msgUrl);
					MicroblogItemMsgExt appMsg = cr.get(MicroblogItemMsgExt.class);
					if (appMsg != null) {
						appMsg.setCategoryItemId(categoryItem.getItemId());
						categoryItem.setMsgCount(appMsg.getMsgCount());
						categoryItem.setShowTip(appMsg.getHasTip());
						publishProgress(new PageCategoryItem[]{categoryItem});
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ResourceException e) {
				e.printStackTrace();
			}
		}
	}

	protected void handleProgress(PageCategoryItem... values) {
		super.onProgressUpdate(values);
		// Skips quietly when no callback was given.
		if (values == null || values.length == 0 || callback == null) {
			return;
		}
		callback.onItemUpdated(values[0]);
	}
	
	/**
	 * Each "${name}" is replaced by the "max_data" value returned by the synchronous event of that
	 * name; if no value comes back the macro is removed. E.g. "a?n=${ev}" becomes "a?n=5" when ev
	 * yields 5, or "a?n=" when it yields nothing.
	 */
	private String resolveMacros(String msgUrl) {
		// The reluctant \S+? stops at the first closing brace, so two adjacent macros are matched
		// separately.
		Pattern macroPattern = Pattern.compile("\\$\\{\\S+?\\}");  
        Matcher m = macroPattern.matcher(msgUrl);  
        StringBuilder sb = new StringBuilder();
        int beginAfterLastSearch = 0;  
        while(m.find()) {  
            int beginWithMacro = m.start();  
            int endWithMacro = m.end();  
            if(beginAfterLastSearch != beginWithMacro) {  
                sb.append(msgUrl.substring(beginAfterLastSearch, beginWithMacro));
            }  
            beginAfterLastSearch = endWithMacro; 
            
            String macro = m.group();
            String eventName = macro.substring(

            		macro.indexOf("${")+2, macro.length()-1); 
            MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(context,
                    eventName, null);
            Object valueObj = null;
            if (mapScriptables != null && mapScriptables.length != 0) {
            	try {
					valueObj = mapScriptables[0].get("max_data");
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            if (valueObj != null) {
            	sb.append(valueObj);
            }
            WeiboLogger.log("GetMsgTask", "参数宏：" + m.group() + "   ,事件名：" + eventName + "  , 值：" + valueObj);
        }  
        int len = msgUrl.length();  
        if(beginAfterLastSearch != len) {  
            sb.append(msgUrl.substring(beginAfterLastSearch, len));
        }  
        WeiboLogger.log("GetMsgTask", "msg_url:" + msgUrl + "  ; after replace：" + sb.toString());
        return sb.toString();
	}
}
