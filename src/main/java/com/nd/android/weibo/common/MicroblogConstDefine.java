/*
 * Holds string constants for the microblog client, grouped into nested static classes: the log tag
 * and source name, the URL placeholder that request paths are built on, timeline names, and
 * query-parameter keys. Every member is a constant, and each constructor holds only a branch that
 * never runs, so creating an instance has no effect.
 */
package com.nd.android.weibo.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 存储微博相关的常量
 */
public class MicroblogConstDefine {

	public static final String TAG = "WBLog";
	public static final String SOURCE = "Android";

	/**
	 * Boolean.FALSE unboxes to false, so the print is never reached; the nested classes below
	 * repeat this pattern.
	 */
	public MicroblogConstDefine() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * URL_RESOURCE_CONTENT wraps the key in ${...}, giving the literal text ${MicroBlogUrl};
	 * MicroblogRequireUrl uses it as the prefix of every endpoint, so renaming the key changes
	 * every request path.
	 */
	public static class UrlResourceConst {
		/** URL 资源 KEY */
		public static final String URL_RESOURCE_KEY = "MicroBlogUrl";
		/** URL 资源 CONTENT */
		public static final String URL_RESOURCE_CONTENT = "${" + URL_RESOURCE_KEY + "}";

		public UrlResourceConst() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * Timeline names are plain lowercase strings; the custom group value is rss_group, which
	 * differs from the plain group value, so matching must use the exact constant.
	 */
	public static class TimeLineNameConst {
		/**
		 * 公共时间线
		 */
		public static final String TIMELINE_SQUARE = "square";

		/**
		 * 用户时间线
		 */
		public static final String TIMELINE_USER = "user";

		/**
		 * 组织时间线
		 */
		public static final String TIMELINE_UNIT = "unit";

		/**
		 * 群组时间线
		 */
		public static final String TIMELINE_GROUP = "group";

		/**
		 * 小组时间线
		 */
		public static final String TIMELINE_COMMUNITY = "community";

		/**
		 * 精选时间线
		 */
		public static final String TIMELINE_HANDPICK = "handpicked";

		/**
		 * 作用域时间线
		 */
		public static final String TIMELINE_SCOPE = "scope";

		/**
		 * RSS时间线
		 */
		public static final String TIMELINE_RSS = "rss";

		/**
		 * 自定义群组时间线
		 */
		public static final String TIMELINE_CUSTOM_GROUP = "rss_group";

		public TimeLineNameConst() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * Query-parameter keys that go into request URLs exactly as spelled; the names do not always
	 * mirror the constants, e.g. SCOPE_NAME is just name.
	 */
	public static class UrlKeyConst {
		/**
		 * URL中的userid
		 */
		public static final String UID = "uid";

		/**
		 * 发送时间
		 */
		public static final String CREATED_AT = "created_at";

		/**
		 * URL中的page
		 */
		public static final String PAGE = "page";
		/**
		 * URL中的size
		 */
		public static final String SIZE = "size";

		/**
		 * URL中的起始时间
		 */
		public static final String START_TIME = "start_time";

		/**
		 * URL中的起始微博ID
		 */
		public static final String MAX_MID = "max_mid";

		/**
		 * URL中的截止微博ID
		 */
		public static final String MIN_MID = "min_mid";

		/**
		 * URL中收藏的起始ID
		 */
		public static final String MAX_FID = "max_fid";

		/**
		 * URL中的起始时间
		 */
		public static final String BEGIN_DATE = "begin_date";

		/**
		 * URL中的截止时间
		 */
		public static final String END_DATE = "end_date";

		/**
		 * 是否只获取精简微博
		 */
		public static final String FOLD = "fold";

		/**
		 * 每天最佳时间
		 */
		public static final String PERIOD_BEST = "period_best";
		
		/**
		 * 作用域类型
		 */
		public static final String SCOPE_TYPE = "scope_type";

		/**
		 * 作用域名称
		 */
		public static final String SCOPE_NAME = "name";

		/**
		 * 作用域ID
		 */
		public static final String SCOPE_ID = "scope_id";
		
		/**
		 * Keys for search requests, sent under these names unchanged, e.g. content and keyword.
		 */
		public static final String SEARCH_CONTENT = "content";

		public static final String SEARCH_KEYWORD = "keyword";

		public static final String SEARCH_OBJECTTYPE = "objecttype";

		public static final String SEARCH_COUNTONLY = "countonly";

		public static final String SEARCH_MINTS = "mints";

		public static final String SEARCH_MAXTS = "maxts";

		public static final String MAX_DATE = "max_date";

		/**
		 * The leading dollar sign is part of each literal key, e.g. $limit, unlike the plain page
		 * and size keys above.
		 */
		public static final String $LIMIT = "$limit";
		public static final String $OFFSET = "$offset";
		public static final String $COUNT = "$count";
		public static final String $ORDERBY = "$orderby";
		public static final String $FILTER = "$filter";

		public UrlKeyConst() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

}
