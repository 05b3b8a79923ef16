/*
 * Formatting helpers for the microblog UI: capping displayed counts, joining strings with commas,
 * tidying whitespace in post text, and appending scope query parameters to topic links in place.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.ScopeFactory;
import com.nd.app.factory.zjyx.R;

import java.util.List;

/**
 * 微博公共工具类
 * @Description 通用工具，如数据格式化
 */
public class MicroblogUtils {
	
    /**
     * 功能描述：数字格式化，大于99时显示固定文案
     * @param context
     * @param numb  需要格式化的数字
     * @return
     */
    public static String formatCount(Context context, int numb) {
        // E.g. 99 gives "99" and 100 gives the "more than 99" resource string; negative numbers
        // print as plain digits.
        return  numb > 99? context.getString(R.string.weibo_num_more_than_99) : numb+"";
    }
    
    /**
     * 功能描述：以逗号分割数组中的元素
     * @param params
     */
    public static String joinWithComma(String[] params){
        // An empty array gives an empty string; a null element is added as "null".
        StringBuilder temp =new StringBuilder("");
        for(String str : params){
            temp.append(str).append(",");
        }
        // The trailing comma is cut: {"a","b"} builds "a,b," and returns "a,b".
        return temp.length() == 0 ? "" : temp.substring(0,temp.length()-1);
    }
    
    /**
     * 功能描述：合并连续的回车与换行，并将制表符替换为空格
     * @param content
     * @return
     */
    public static String cleanContent(String content){
    	// Content must be non-null. Runs of \r and of \n collapse first, then a doubled "\r\n"
    	// pair shrinks to one, and tab runs become one space; e.g. "a\n\n\nb" gives "a\nb" and
    	// "a\r\n\r\nb" gives "a\r\nb".
    	String oriContent = content.replaceAll("\r+", "\r")
				   .replaceAll("\n+", "\n")
				   .replaceAll("\r\n\r\n+", "\r\n")
				   .replaceAll("\\t+", " ");
		   return oriContent;
    }
    
    /**
	 * 功能描述：为话题列表的链接补充scope_type与scope_id参数
	 * @param infos   话题列表
	 */
	public static List<HotWbTopInfo> appendScopeParams(Context context,List<HotWbTopInfo> infos,MicroblogScope scope){
		// A null list or context returns the input unchanged; a null scope is replaced by the
		// default scope for the context.
		if(null != infos && null != context){
			if(null == scope){
				scope = ScopeFactory.getDefaultScope(context);
			}
			for(HotWbTopInfo info : infos){
				String url = info.getUrl();
				if(!TextUtils.isEmpty(url)){
					StringBuilder sb = new StringBuilder(url);
					// The separator depends on an existing query: "t?id=1" becomes
					// "t?id=1&scope_type=...&scope_id=...", while "t" gets "?" instead; empty URLs
					// are left as they are.
					if(url.contains("?")){
						sb.append("&");
					}else{
						sb.append("?");
					}
					sb.append("scope_type=")
					.append(scope.scopeType)
					.append("&")
					.append("scope_id=")
					.append(scope.scopeId); 
					info.setUrl(sb.toString());
				}
			}
		}
		return infos;
	}
	
}
