/*
 * Immutable description of one data request: address template, parameters, options, an optional
 * JSON body and a language-sensitivity flag.
 */
package com.nd.smartcan.frame.smtDao;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 一次数据请求：地址模板、参数、请求选项（也作请求头信息）与请求体
 */
public final class DaoRequest {

    private final String mUrl;
    private final DaoHeader mParams;
    private final DaoHeader mExtendInfo;
    private final JSONObject mBody;
    private final boolean mLanguageSensitive;

    public DaoRequest(String url, DaoHeader params, DaoHeader extendInfo, JSONObject body, boolean languageSensitive) {
        mUrl = url;
        // Null parameter or option tables become empty ones, so params and extendInfo never return
        // null.
        mParams = params == null ? new DaoHeader.Builder().build() : params;
        mExtendInfo = extendInfo == null ? new DaoHeader.Builder().build() : extendInfo;
        mBody = body;
        mLanguageSensitive = languageSensitive;
    }

    public String url() {
        return mUrl;
    }

    public DaoHeader params() {
        return mParams;
    }

    public DaoHeader extendInfo() {
        return mExtendInfo;
    }

    /**
     * @return 请求选项中的业务头信息（_maf_header、_maf_biz_context、sdp-biz-type）
     */
    public DaoHeader headers() {
        // Returns the same options table as extendInfo; header entries are not separated out.
        return mExtendInfo;
    }

    public JSONObject body() {
        return mBody;
    }

    public boolean languageSensitive() {
        return mLanguageSensitive;
    }

    /**
     * @return 不参与计算缓存标识的参数名
     */
    public List<String> notCalculationUniquenessKeys() {
        // Always an empty list here, so no parameter name is excluded.
        return Collections.emptyList();
    }
}
