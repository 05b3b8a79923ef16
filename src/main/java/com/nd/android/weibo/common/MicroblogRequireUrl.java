/*
 * Builds each endpoint path by appending a resource name to the ${MicroBlogUrl} placeholder with
 * no separator added, so MICROBLOG is ${MicroBlogUrl}microblogs.
 */
package com.nd.android.weibo.common;

import com.nd.android.weibo.common.MicroblogConstDefine.UrlResourceConst;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogRequireUrl {
	public static final String BASE_URL = UrlResourceConst.URL_RESOURCE_CONTENT;
	
	public static final String MNG_CONFIG = BASE_URL + "mng_config";
	
	public static final String CONFIG_BATCH = BASE_URL + "configs/batch";

	public static final String FOLLOW = BASE_URL + "friendships";

	public static final String USER = BASE_URL + "user";

	public static final String TIMELINE = BASE_URL + "timelines";

	public static final String REPORT = BASE_URL + "reports";

	public static final String MICROBLOG = BASE_URL + "microblogs";

	public static final String REPOST = BASE_URL + "reposts";

	public static final String TOPICS = BASE_URL + "topics";
	
	public static final String GLANCES = BASE_URL + "glances";
	
	public static final String IMAGE_URL = BASE_URL + "images";
	
	public static final String HOT_MICROBLOG = BASE_URL + "hotlists";
	
	/**
	 * Built on HOT_MICROBLOG rather than BASE_URL, giving ${MicroBlogUrl}hotlists/top_info.
	 */
	public static final String HOT_TOP = HOT_MICROBLOG + "/top_info";

	public MicroblogRequireUrl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
