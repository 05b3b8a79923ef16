/*
 * Looks up an app's default domain through the cached DAO framework and hands it to a JavaScript
 * caller. getUrl builds a query URL with ${_biztype} and ${_orgid} placeholders, and
 * getDefaultDomain supplies header entries with those same names before calling the inherited get.
 * The listener callbacks record either the domain or an error text in the instance fields
 * mDomainUrl and mStrError. done() then reports one of them to the native context and clears both.
 * A stored flag, keyed by appid and biz type, decides whether the network is used, and a
 * successful server answer stores false under that key.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.dao;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.smartcan.appfactoryjssdk.utils.JssdkUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.smtDao.DaoClient;
import com.nd.smartcan.frame.smtDao.DaoHeader;
import com.nd.smartcan.frame.smtDao.cache.IDataRetrieveListener;
import com.nd.smartcan.frame.smtDao.facade.SMTCacheDao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取域名的DAO
 */
public class DomainCacheDao extends SMTCacheDao<DomainBean> {
    private static final String TAG = DomainCacheDao.class.getSimpleName();

    /**
     * Query parameter names in the URL built by getUrl.
     */
    public static final String SDP_BIZ_TYPE = "sdp-biz-type";
    public static final String SDP_ORG_ID = "sdp-org-id";

    /**
     * Environment key for the base address of the domain service, read fresh on every getUrl call.
     */
    private static final String DOMAIN_SERVICE = "domain_service";
    private static final String DOMAIN = "domain";
    /**
     * Placeholder names inside the URL; getDefaultDomain adds header entries under these exact
     * names with the caller's values.
     */
    private static final String PARAM_BIZ_TYPE = "_biztype";
    private static final String PARAM_ORGID = "_orgid";

    /**
     * A non-empty value makes done() report failure instead of the domain. It is set by the
     * callbacks and reset at the end of done(), so results persist on the instance only until
     * then.
     */
    private String mStrError = null;
    private String mDomainUrl = null;

    public DomainCacheDao(@NonNull Context context) {
        super(context, "0");
    }

    @Override
    protected String getUrl() {
        // Missing environment values fall back to "", so with domainService "S" and appid "A" the
        // result is
        // "S/v0.1/products/A/sites/default-domains/actions/query?sdp-biz-type=${_biztype}&sdp-org-id=${_orgid}".
        String domainService = AppFactory.instance().getEnvironment(DOMAIN_SERVICE, "");
        String strAppid = AppFactory.instance().getEnvironment("appid", "");
        StringBuilder sb = new StringBuilder();
        sb.append(domainService)
                .append("/v0.1/products/")
                .append(strAppid)
                .append("/sites/default-domains/actions/query")
                .append("?")
                .append(SDP_BIZ_TYPE).append("=").append("${").append(PARAM_BIZ_TYPE).append("}")
                .append("&")
                .append(SDP_ORG_ID).append("=").append("${").append(PARAM_ORGID).append("}");
        return sb.toString();
    }

    public void getDefaultDomain(INativeContext context, String bizType, String orgId) {
        // With no context there is nowhere to report, so the call returns without any success or
        // fail callback.
        if (context == null) {
            Logger.w(TAG, "context is null");
            return;
        }
        // Null values become "" so the header entries and the cache flag key never carry null.
        if (bizType == null) {
            bizType = "";
        }
        if (orgId == null) {
            orgId = "";
        }

        // Copies the request's extend info and adds _maf_no_authorization set to "true".
        DaoHeader daoExtendInfo = getDaoRequest().extendInfo().newBuilder()
                .add("_maf_no_authorization", "true").build();
        DaoHeader builder = getDefaultDaoHeader().add(PARAM_BIZ_TYPE, bizType).add(PARAM_ORGID, orgId).build();

        // Both values are held in finals so the anonymous listener can use the same appid and biz
        // type that read the flag when it later writes it.
        final String strAppid = AppFactory.instance().getEnvironment("appid", "");
        final String strBizType = bizType;

        // 判断缓存模式
        boolean useNetWork = JssdkUtils.getUnifiedUrlUseNet(context.getContext(), strAppid, strBizType);
        get(new IDataRetrieveListener<DomainBean>() {
            @Override
            public void onCacheDataRetrieve(DomainBean model, boolean asyncUpdate) {
                // An empty domain from the cache is recorded as an error, just as on the server
                // path; this path leaves the use-net flag unchanged.
                String strDefDomain = model.getDefault_domain();
                if (TextUtils.isEmpty(strDefDomain)) {
                    mStrError = "onServerDataRetrieve error!";
                } else {
                    mDomainUrl = strDefDomain;
                }
            }

            @Override
            public void onServerDataRetrieve(DomainBean model) {
                String strDefDomain = model.getDefault_domain();
                if (TextUtils.isEmpty(strDefDomain)) {
                    mStrError = "onServerDataRetrieve error!";
                } else {
                    mDomainUrl = strDefDomain;
                    // Stores false under the same appid and biz type used for the
                    // getUnifiedUrlUseNet lookup above.
                    JssdkUtils.setUnifiedUrlUseNet(context.getContext(), strAppid, strBizType, false);
                }
            }

            @Override
            public void done() {
                // An error wins over a domain. If the cache delivered a domain and onException
                // fired afterwards, the caller gets fail.
                if (!TextUtils.isEmpty(mStrError)) {
                    context.fail(mStrError);
                } else {
                    // If no callback set either field, mDomainUrl is still null and the caller
                    // receives an empty JSON object.
                    context.success(toJson(mDomainUrl));
                }

                // Clearing both fields lets the next request on this instance start without
                // leftovers from this one.
                mDomainUrl = null;
                mStrError = null;
            }

            @Override
            public Handler getCallBackLooperHandler() {
                return null;
            }

            @Override
            public void onException(Exception e) {
                // The exception message becomes the error. A null or empty message falls back
                // to the exception's string form, so done() still reports failure.
                String strMessage = e.getMessage();
                mStrError = TextUtils.isEmpty(strMessage) ? e.toString() : strMessage;
            }
        }, getDaoClient(), builder, daoExtendInfo, useNetWork);
    }

    /**
     * Returns a new, empty builder on every call, so headers from earlier requests never carry
     * over.
     */
    private DaoHeader.Builder getDefaultDaoHeader() {
        DaoHeader.Builder headerBuilder = new DaoHeader.Builder();
        return headerBuilder;
    }

    /**
     * Builds a new DaoClient with default settings for each request.
     */
    private DaoClient getDaoClient() {
        DaoClient mDaoClient = new DaoClient.Builder().build();
        return mDaoClient;
    }

    /**
     * Wraps the domain as {"domain": value}. A null domain leaves the object empty, because
     * JSONObject.put removes the key for a null value.
     */
    public JSONObject toJson(String domain) {
        JSONObject json = new JSONObject();
        try {
            json.put("domain", domain);
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        return json;
    }
}
