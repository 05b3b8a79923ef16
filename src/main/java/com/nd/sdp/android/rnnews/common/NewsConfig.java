/*
 * Holds constant keys shared by the news component: search portal and provider ids, search
 * parameter keys, and the namespace that favorite lookups are made under.
 */
package com.nd.sdp.android.rnnews.common;

/**
 * 资讯业务需要定义的一些静态变量
 *
 */
public class NewsConfig {
    // 提供registerSearchPortal的全局搜索identity，方便管理；modify here whet you registerSearchProvider
    public static final String RNNEWS_SEARCH_PROTAL_ID = "news_portal";

    // registerSearchProvider put params
    public static final String _MAF_BIZ_CONTEXT = "_maf_biz_context";
    public static final String RNNEWS_BIZ_ID = "bizContextId";

    //对于提供的每一个Provider都有一个唯一的标识
    public static final String COMPONENT_ID_SEARCH = "social_news";

    public static final String KEY_NAMESPACE = "com.nd.social.news";

}
