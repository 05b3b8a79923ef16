/*
 * Gathers the string constants shared by the restful layer: keys that name per-request settings
 * (decode charset, retry count, timeouts, extra headers, merging of earlier data, authorization
 * and user-agent control, business context) and literal HTTP header names. RequestDelegateImpl
 * compares header keys against HEAD_KEY_AUTHORIZATION without regard to case, so only its spelling
 * matters there.
 */
package com.nd.smartcan.core.restful;

import com.nd.sdp.imapp.fix.Hack;

/**
 * restful参数常量
 */
public final class CRConstant {
    /**
     * The class is final and has only static constants, so this private constructor keeps it from
     * being created from outside.
     */
    private CRConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 默认解码字符集
    public static final String DEFAULT_DECODE_CHARSET = "default_decode_charset";
    // MAF默认最大重试次数
    public static final String MAF_DEFAULT_MAX_NUM_RETRIES = "_maf_default_max_num_retries";
    // 连接超时
    public static final String MAF_CONNECTION_TIMEOUT = "_maf_connection_timeout";
    // 读取超时
    public static final String MAF_READ_TIMEOUT = "_maf_read_timeout";
    // 自定义Header
    public static final String _MAF_HEADER = "_maf_header";
    // 此次请求是否合并上次请求返回的数据
    public static final String _MAF_MERGE_PREVIOUS_DATA = "_maf_merge_previous_data";
    // 指定请求时添加的Authorization
    public static final String _MAF_NO_AUTHORIZATION = "_maf_no_authorization";
    // 指定请求时添加自定义的User-Agent
    public static final String _MAF_USER_AGENT = "_maf_user_agent";

    // 业务参数，允许业务通过该字段传入业务需要的参数
    public static final String _MAF_BIZ_CONTEXT = "_maf_biz_context";

    /**
     * Authorization头的名称
     */
    public final static String HEAD_KEY_AUTHORIZATION = "Authorization";

    /**
     * 分佈式調用鏈服務
     */
    @Deprecated
    public final static String X_B3_TRACE_ID = "X-B3-TraceId";

    /**
     * Deprecated along with the other X-B3 names; the Pinpoint header names below are the tracing
     * headers not marked deprecated.
     */
    @Deprecated
    public final static String X_B3_SPAN_ID = "X-B3-SpanId";

    @Deprecated
    public final static String X_B3_SAMPLED = "X-B3-Sampled";

    //分布式监控TraceID Header
    public final static String PINPOINT_TRACEID = "Pinpoint-TraceID";

    //分布式监控SpanID Header
    public final static String PINPOINT_SPANID = "Pinpoint-SpanID";

    //分布式监控PROXYAPP Header
    public final static String PINPOINT_PROXYAPP = "Pinpoint-ProxyApp";

}
