/*
 * Holds the vote service's relative endpoint paths and builds absolute URLs from one shared static
 * BASE_URL. getResourceUri fills BASE_URL on demand from the app factory's service configuration
 * whenever it is null or empty. The init method taking an environment type instead sets it
 * straight to one of the fixed environment prefixes, and whichever assignment runs last is the one
 * later calls use.
 */
package com.nd.sdp.android.ndvotesdk;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 投票请求的Url
 *
 */
public class VoteRequireUrl {
    /**
     * Mutable and shared by every caller; while it is null or empty, each getResourceUri call
     * tries to load it from configuration.
     */
    static String BASE_URL = "";

    /**
     * 媒体文件上传时需要创建session的路径
     */
    public static final String UPLOAD_SESSION_URI = BASE_URL+"images/sessions";

    /**
     * 投票接口
     */
    public static final String VOTE_DO_VOTE = "votes/";

    /**
     * 发起投票接口
     */
    public static final String VOTE_PUBLISH = "votes";

    /**
     * 创建投票剩余次数接口
     */
    public static final String VOTE_PUBLISH_LIMIT_CONFIG_GET = "remain";

    /**
     * 投票详情接口
     */
    public static final String VOTE_GET_DETAIL = "votes/";

    /**
     * 批量获取投票详情接口
     */
    public static final String VOTE_GET_DETAIL_BATCH = "/votes/infos";

    /**
     * 投票列表接口
     */
    public static final String VOTE_GET_LIST = "votes";

    /**
     * 按ID批量获取投票列表
     */
    public static final String VOTE_GET_LIST_BY_VOTE_IDS = "votes/infos";

    /**
     * 部分投票：范围全局、团队
     */
    public static final String VOTE_GET_RANGE_LIST = "votes/range";

    /**
     * 根据投票Id删除投票
     */
    public static final String VOTE_DELETE_VOTE = "votes/";

    /**
     * 获取用户发起投票投票
     */
    public static final String VOTE_USER_PART_LIST = "votes/user_votes";

    /**
     * 投票中心Tab跳过配置项
     */
    public static final String VOTE_TAB_CONFIG_GET = "configs/tabs";

    //测试环境的前缀路径
    public static final String TEST_URl = "http://vote-test.example/";
    //开发环境的前缀路径
    public static final String DEV_URl = "http://vote-dev.example/";
    //预生产环境的前缀路径
    public static final String PRE_FORMAL_URl = "http://vote-beta.example/";
    //生产环境的前缀路径
    public static final String FORMAL_URl = "http://vote.example/";


    /**
     * @param resource 路径
     * @return 返回组合后的路径
     */
    public static String getResourceUri(String resource) {
        if ((BASE_URL == null) || BASE_URL.equals("")) {
            init();
        }
        // Joins with a slash: resource "votes" gives BASE_URL + "/votes", and an empty or null
        // resource returns BASE_URL alone. If configuration could not supply a host, BASE_URL
        // stays empty and the result is "/votes".
        return TextUtils.isEmpty(resource) ? (BASE_URL) : (BASE_URL + "/" + resource);
    }

    private static void init() {
        // When no config manager is available, BASE_URL keeps its previous value.
        IConfigManager manager = AppFactory.instance().getConfigManager();
        if (null != manager) {
            // The property defaults to empty, leaving BASE_URL empty and making the next call retry
            // init.
            BASE_URL = manager.getServiceBean("com.nd.social.component.ndvote")
                    .getProperty("ndvote_service_host", "");

        }
    }

    /**
     * 注入配置信息
     * @param targetEnv
     */
    @VisibleForTesting
    public void init(ProtocolConstant.ENV_TYPE targetEnv) {
        // Switching on a null targetEnv throws a NullPointerException.
        switch (targetEnv) {
            case TEST:
                BASE_URL = TEST_URl;
                break;
            case DEV:
                BASE_URL = DEV_URl;
                break;
            case PRE_FORMAL:
                BASE_URL = PRE_FORMAL_URl;
                break;
            // Any environment other than TEST, DEV and PRE_FORMAL falls back to the production
            // prefix.
            default:
                BASE_URL = FORMAL_URl;
                break;
        }
    }

    private VoteRequireUrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
