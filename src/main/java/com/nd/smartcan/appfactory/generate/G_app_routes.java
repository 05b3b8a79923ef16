package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_app_routes implements IJsonMapCreator {

	public G_app_routes() {
		if (false) 
		     System.out.println(Hack.class);
	}

	public Map<String, Object> createMap() {
       Stack<Object> stack = new Stack<Object>();
       
       // The capacity 15 matches the number of entries put below. A repeated key would replace the
       // earlier value instead of adding an entry.
       Map<String,Object> map =new LinkedHashMap<String,Object>(15);

       stack.push(map);
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

// Values are whole target URIs, including any #fragment, stored as given with no parsing.
$nil.put("cmp://com.nd.social.voting/votingHomePage", "local://com.nd.social.voting/index.html#/list");
$nil.put("cmp://com.nd.social.voting/votingDetailPage", "local://com.nd.social.voting/index.html#/votingDetail");
$nil.put("cmp://com.nd.hy.elearning/main", "cmp://com.nd.hy.elearning/forcestudy");
$nil.put("cmp://com.nd.social.me/me_HomePage", "cmp://com.nd.pbl.pblcomponent/others");
$nil.put("cmp://com.nd.hy.elearning/collection_list", "cmp://com.nd.sdp.component.e101-collection/collection_list");
$nil.put("cmp://com.nd.social.alarmcomponent/refuse", "cmp://com.nd.social.remindcomponent/refuse");
$nil.put("cmp://com.nd.social.alarmcomponent/accept", "cmp://com.nd.social.remindcomponent/accept");
$nil.put("cmp://com.nd.social.alarmcomponent/biz_list", "cmp://com.nd.social.remindcomponent/biz_list");
$nil.put("cmp://com.nd.social.alarmcomponent/detail", "cmp://com.nd.social.remindcomponent/detail");
$nil.put("cmp://com.nd.social.alarmcomponent/alarm_detail", "cmp://com.nd.social.remindcomponent/alarm_detail");
$nil.put("cmp://com.nd.social.news/newsHomePage", "react://com.nd.sdp.component.rnnews/newsHomePage");
$nil.put("cmp://com.nd.social.news/newsHomePageLocal", "react://com.nd.sdp.component.rnnews/newsHomePageLocal");
$nil.put("cmp://com.nd.social.news/newsDetail", "react://com.nd.sdp.component.rnnews/newsDetail");
$nil.put("cmp://com.nd.social.news/newsTopic", "react://com.nd.sdp.component.rnnews/newsTopic");
$nil.put("cmp://com.nd.social.im/fontsize_setting", "cmp://com.nd.sdp.component.appfontcomponent/fontsize_setting");

		return map;
	}


}
