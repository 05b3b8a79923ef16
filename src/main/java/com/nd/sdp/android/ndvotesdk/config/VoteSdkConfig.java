/*
 * Holds constants shared by the vote SDK: defaults for list requests (scope type, source, business
 * type and status), a default page size of 20 and a maximum of 100, the property key that
 * configures the service host, and the component id used to look up configuration.
 */
package com.nd.sdp.android.ndvotesdk.config;

import com.nd.sdp.imapp.fix.Hack;

public class VoteSdkConfig {

    /***
     *默认拉取投票列表数据范围值
     */
    public static final int VOTE_API_GET_LIST_DEFAULT_SCOPE_TYPE = 1;
    /***
     *默认拉取投票列表来源
     */
    public static final String VOTE_API_GET_LIST_DEFAULT_SOURCE = "";
    /***
     *默认拉取投票列表业务类型
     */
    public static final String VOTE_API_GET_LIST_DEFAULT_BIZTYPE = "";
    /***
     *默认拉取投票状态
     ***/
    public static final int VOTE_API_GET_LIST_DEFAULT_STATUS = 3;
    /***
     *投票服务地址的配置键
     */
    public static final String PROPERTY_KEY_SERVICE_HOST = "ndvote_service_host";
    /***
     *投票默认分页数
     */
    public static final int LIST_PAGE_NUM_DEFAULT = 20;
    /***
     *投票最大分页数
     */
    public static final int LIST_PAGE_NUM_MAX = 100;
    /**
     * 组件id，供于通过组件获取配置
     */
    public static final String VOTE_COMPONENT_ID = "com.nd.social.component.ndvote";

    public VoteSdkConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
