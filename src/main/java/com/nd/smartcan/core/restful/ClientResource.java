/*
 * Builds and sends one HTTP request to a templated URI and returns the response body as a string
 * or as a converted object. Callers set headers, cookies, body fields, placeholder bindings and
 * options on an instance, then call get, post, put, patch or delete. The post, put and patch
 * variants first serialize the stored fields into the request body through setOutput.
 * handleRequest appends a base interceptor (resolves the URI and sets the method), any application
 * interceptors, and a default interceptor (trace headers, cookies, option headers, timeouts,
 * security hooks), then hands the request, client and delegate to MafRealCall. Placeholder
 * bindings live in a per-instance map and in a static map shared by all instances.
 */
package com.nd.smartcan.core.restful;

import android.net.Uri;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.network.HttpExtendInfo;
import com.nd.android.smartcan.network.NetworkClientManager;
import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.android.smartcan.network.retry.RetryPolicy;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.http.IApfInterceptor;
import com.nd.smartcan.core.http.Interceptor;
import com.nd.smartcan.core.http.MafRealCall;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * 表述符
 *
 *
 */
public class ClientResource {

    /**
     * Retry count the constructor hands to the request's retry policy; setRetryAttempts or the
     * "_maf_default_max_num_retries" option can replace it later.
     */
    public static final int DEFAULT_MAX_NUM_RETRIES = 0;

    public static final int MAX_RETRY_TIME = 5;

    /**
     * Substituted for a placeholder whose bound value is missing when it is looked up.
     */
    private final static String EMPTY_STRING = "";

    /**
     * The single request object that every setter writes into (headers, timeouts, retry policy,
     * body) and that the interceptors later get back from the chain. It is created once from the
     * raw template URI, and the base interceptor resets its URL to the resolved form.
     */
    private final NetworkRequest mNetworkRequest;

    private static final String TAG = "ClientResource";

    /**
     * mParamsMap, mUploadFileMap, mParamsObj and mParamsString are all passed, with mParamsType,
     * to ClientResourceUtils.genTypedOutput in setOutput; which of them shapes the body when
     * several are set is decided there.
     */
    private Map<String, String> mParamsMap;

    private Map<String, File> mUploadFileMap;

    private Object mParamsObj;

    private String mParamsString;

    /**
     * Accumulated cookie pairs, turned into one Cookie header by the default interceptor at send
     * time, so cookies set any time before the request still apply.
     */
    private List<NameValuePair> mCookies;

    /**
     * Template URI as given to the constructor, possibly holding ${name} placeholders; only the
     * constructor assigns it, and resolution works on a copy in getURIBindMap.
     */
    private String mResourceURI;

    /**
     * Per-instance placeholder bindings; ConcurrentHashMap rejects null keys and values, which is
     * why bindArgument filters them out before putting.
     */
    private Map<String, Object> mBindMaps = new ConcurrentHashMap<String, Object>(1);

    /**
     * Process-wide bindings shared by every ClientResource. getURIBindMap applies them after the
     * instance bindings, so an instance binding for the same key replaces the placeholder first
     * and the global one finds nothing left to replace.
     */
    private static ConcurrentHashMap<String, Object> sBindMaps = new ConcurrentHashMap<String, Object>(1);

    /**
     * Body encoding passed to genTypedOutput; it stays JSON unless setParamsType changes it before
     * the body-carrying call.
     */
    private ParamsType mParamsType = ParamsType.JSON;

    private static final int CONNECTION_TIMEOUT = 10000;// 连接超时10s

    private static final int READ_TIMEOUT = 60000;// 读取超时60s


    // type 类型检测
    private static final String STRING_TYPE = "java.lang.String";

    /**
     * Message of the IllegalArgumentException that setOutput throws when building the body fails.
     */
    private static final String CHANGE_TYPE_ERROR = "object 对象转型失败！";

    /**
     * Static, so one setDefaultUserAgent call affects every instance constructed afterwards;
     * handleUserHeader also reads the current value when combining it with the "_maf_user_agent"
     * option.
     */
    private static String mDefaultUserAgent;
    /**
     * Static app name from which getPinpointProxyApp derives the Pinpoint-ProxyApp header value.
     */
    private static String mAppName;
    /**
     * Lazily filled trace values cached per instance, so repeated getter calls on one instance
     * return the same value.
     */
    private String mPinpointTraceID;
    private String mPinpointSpanID;
    private String mPinpointProxyApp;
    /**
     * Default for whether the default interceptor runs SecurityDelegate.handleBeforeSend;
     * handleRequest(int) passes it on, while finalHandleBeforeSend runs either way.
     */
    private boolean mIsUseBeforeSend = true;

    /**
     * Sampling flag stored as 1 or 0; getSampled treats only 1 as true.
     */
    private int mSampled = 1;
    private String mTraceId;
    private String mSpanId;

    /**
     * Options key; when its value's string form equals "true" ignoring case, isCleanAuth returns
     * true and the Authorization header is removed before sending.
     */
    private static final String TAG_MAF_NO_AUT = "_maf_no_authorization";
    private static final String TAG_FLAG_TRUE = "true";

    /**
     * Extra options merged by setOptions and null until the first non-null call. Keys read by this
     * class are "_maf_no_authorization", "_maf_user_agent", "_maf_header", "_maf_biz_context", the
     * two timeout keys, the retry key and the three Pinpoint header names.
     */
    private Map<String, Object> mOptions;

    /**
     * Application-level interceptor list exposed through getInterceptors; handleRequest appends,
     * in this order, the base interceptor, the SecurityDelegate application interceptors and the
     * default interceptor.
     */
    private List<Interceptor> interceptors = new ArrayList<>();
    /**
     * Network-level interceptors from SecurityDelegate, exposed through getNetworkInterceptors.
     */
    private List<Interceptor> mNetworkInterceptors = new ArrayList<>();
    /**
     * Client chosen by NetworkClientManager in the constructor according to the certificate
     * settings; performRequest runs a request on the client it is given.
     */
    private NetworkClientOkImpl mNetworkClient;

    public ClientResource(String uri, final String CAString, final String protocol, List<Header> list) {
        // trim() makes a whitespace-only certificate string count as unset, so "  " selects the
        // default client just like null.
        if (CAString == null || CAString.trim().length() == 0) {
            //外部未设置过证书
            mNetworkClient = NetworkClientManager.instance().getNetworkClient(null);
        } else {
            // A non-blank certificate string is wrapped with the protocol in HttpExtendInfo so the
            // manager can pick a client for that configuration.
            HttpExtendInfo httpExtendInfo = new HttpExtendInfo(CAString, protocol);
            mNetworkClient = NetworkClientManager.instance().getNetworkClient(httpExtendInfo);
        }


        mResourceURI = uri;
        // The request is built from the raw template with placeholders still in it; the base
        // interceptor later resets its URL to the resolved form, so bindings added after
        // construction still take effect.
        mNetworkRequest = NetworkRequest.url(mResourceURI);
        // These setters write into mNetworkRequest, so they must run after it is created: connect
        // 10000 ms, read 60000 ms, and 0 retries.
        setConnectionTimeout(CONNECTION_TIMEOUT);
        setReadTimeout(READ_TIMEOUT);
        setRetryAttempts(DEFAULT_MAX_NUM_RETRIES);

        // header 初始化
        String acceptLanguageAppManagement = ClientResourceUtils.getAppMafAcceptLanguage();
        // addHeader drops empty values, so when no language is configured no Accept-Language
        // header is sent; likewise User-Agent is only added if a default was set before this
        // constructor ran.
        addHeader("Accept-Language", acceptLanguageAppManagement);
        addHeader("Accept", "application/json");// JSON
        if (!TextUtils.isEmpty(mDefaultUserAgent)) {
            addHeader("User-Agent", mDefaultUserAgent);
        }

        // Caller-supplied headers go in after the defaults; since handlePinpointTraceInfo skips
        // trace headers already present, a Pinpoint-TraceID passed here wins over option or
        // generated values.
        if (list != null && !list.isEmpty()) {
            Log.i(TAG, "构造 ClientResource 时 trace 相关信息由外部传入");
            addHeader(list);
        }
    }

    public boolean isUseBeforeSend() {
        return mIsUseBeforeSend;
    }

    /***
     * 内部控制是否使用mBeforeSend
     *
     * @param isUseBeforeSend
     *
     */
    public void setUseBeforeSend(boolean isUseBeforeSend) {
        // Only handleRequest(int) reads this flag; handleRequest(int, boolean) takes its own value
        // instead.
        mIsUseBeforeSend = isUseBeforeSend;
    }

    /**
     * Instantiates a new resource client.
     *
     * @param uri
     *            the uri
     */
    public ClientResource(String uri) {
        // Passes null certificate and protocol, so the default network client is used and no extra
        // headers are added.
        this(uri, null, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Instantiates a new resource client.
     *
     * @param uri
     *            the uri
     */
    public ClientResource(String uri, String CAStr, String protocol) {
        this(uri, CAStr, protocol, null);
    }

    /**
     * 设置额外配置选项
     * @param options
     * @return
     */
    public final ClientResource setOptions(Map<String, Object> options) {
        // Merges instead of replacing: later keys overwrite earlier ones with the same name, and a
        // null map is ignored, leaving mOptions null if it was never set.
        if (options != null) {
            if(mOptions == null) {
                mOptions = new HashMap<String, Object>();
            }
            mOptions.putAll(options);
        }
        return this;
    }

    /**
     * 获取额外配置选项
     * @return
     */
    public final Map<String, Object> getOptions() {
        // Returns the live map rather than a copy, so a caller's changes affect the next request;
        // null if setOptions never received a non-null map.
        return mOptions;
    }

    /**
     * 设置 paramsType 类型
     *
     * @param paramsType
     */
    public final ClientResource setParamsType(ParamsType paramsType) {
        this.mParamsType = paramsType;
        return this;
    }

    /**
     * 设置参数
     *
     * @param paramsKey
     *            参数 name
     * @param paramsValue
     *            参数 value
     * @return
     */
    public final ClientResource addField(String paramsKey, String paramsValue) {
        // The map is created even when the pair is then rejected, so a call with a null key or
        // value still leaves an empty, non-null mParamsMap for genTypedOutput.
        if (mParamsMap == null){
            mParamsMap = new HashMap<String, String>();
        }
        if (paramsKey == null || paramsValue == null){
            return this;//do nothing；
        }

        mParamsMap.put(paramsKey, paramsValue);
        return this;
    }

    public final ClientResource addField(String fileName, File file) {
        if (this.mUploadFileMap == null){
            this.mUploadFileMap = new HashMap<String, File>();
        }

        // A second file under the same name replaces the first; names and files are stored as
        // given, without null checks.
        this.mUploadFileMap.put(fileName, file);
        return this;
    }

    public final ClientResource addField(Map<String, String> params) {
        if (mParamsMap == null){
            mParamsMap = new HashMap<String, String>();

        }
        // HashMap.putAll throws NullPointerException if params is null.
        this.mParamsMap.putAll(params);
        return this;
    }

    public final ClientResource addField(Object params) {
        // Replaces any earlier object body; only the last object set is used.
        this.mParamsObj = params;
        return this;
    }

    public final ClientResource addField(String params) {
        // Replaces any earlier string body; only the last string set is used.
        this.mParamsString = params;
        return this;
    }

    /**
     * 创建一个针对指定uri和指定版本的客戶端对象.
     *
     * @param uri 向网络请求的Url
     * @param version 这个参数没有用了。
     */
    @Deprecated
    public ClientResource(String uri, String version) {
        this(uri);
    }

    public final void setRetryAttempts(int retryCount) {
    	// Writes into the retry policy owned by mNetworkRequest rather than keeping a count here;
    	// the default interceptor may overwrite it from the "_maf_default_max_num_retries" option
    	// at send time.
    	RetryPolicy retryPolicy = mNetworkRequest.getRetryPolicy();
    	retryPolicy.setMaxNumRetries(retryCount);
    }

    public final void setRetryDelay(int delayMillis) {
    	RetryPolicy retryPolicy = mNetworkRequest.getRetryPolicy();
    	retryPolicy.setRetryWaitTime(delayMillis);
    }

    public final void setConnectionTimeout(int timeoutMillis) {
        // Zero or negative values are ignored and the previous timeout stays, e.g.
        // setConnectionTimeout(0) keeps the constructor's 10000 ms; setReadTimeout below follows
        // the same rule.
        if(timeoutMillis > 0) {
        	mNetworkRequest.timeoutMs(timeoutMillis);
        }
    }

    public final void setReadTimeout(int timeoutMillis) {
        if(timeoutMillis > 0) {
        	mNetworkRequest.readTimeoutMs(timeoutMillis);
        }
    }

    @Deprecated
    public final void setCustomRequestHead(String key, String value) {
        addHeader(key, value);
    }

    @Deprecated
    public final void setCustomRequestHead(List<NameValuePair> pairList) {
        // Each pair becomes a BasicHeader and the whole list goes through addHeader(List), which
        // skips the empty-key and empty-value check of addHeader(String, String).
        List<Header> headerList = new ArrayList<Header>();
        for (NameValuePair nameValuePair : pairList) {
            Header header = new BasicHeader(nameValuePair.getName(), nameValuePair.getValue());
            headerList.add(header);
        }
        addHeader(headerList);
    }


    @Deprecated
    public final void setCustomRequestHeads(List<Header> headList) {
        addHeader(headList);
    }

    /**
     * 添加头部信息
     *
     * @param key
     *            key
     * @param value
     *            value
     */
    public final void addHeader(String key, String value) {
        // Keys or values that ClientResourceUtils.isEmptyString treats as empty are dropped, so a
        // missing optional value produces no header rather than an empty one.
        if (ClientResourceUtils.isEmptyString(key) || ClientResourceUtils.isEmptyString(value)) {
            return;
        }

        mNetworkRequest.addHeader(key, value);
    }

    /**
     * 添加头部集合
     *
     * @param headList
     *            头部集合
     */
    public final void addHeader(List<Header> headList) {
        // The list goes straight to the request with no filtering in this method.
        mNetworkRequest.addHeaders(headList);
    }

    public final List<Header> getHeader() {
        // Reflects the headers on mNetworkRequest, including ones added by interceptors during an
        // earlier send; handlePinpointTraceInfo and addBizHeader use it to avoid adding
        // duplicates.
        return mNetworkRequest.getHeaders();
    }

    public final void setCookie(String key, String value) {
        if (ClientResourceUtils.isEmptyString(key) || ClientResourceUtils.isEmptyString(value)) {
            return;
        }
        // Wraps the single pair in a one-element list so both overloads share the append logic.
        List<NameValuePair> pairList = new ArrayList<NameValuePair>(1);
        pairList.add(new NameValuePair(key, value));
        setCookie(pairList);
    }

    public final void setCookie(List<NameValuePair> pairList) {
        if (pairList == null || pairList.isEmpty()) {
            return;
        }
        if (mCookies == null) {
            mCookies = new ArrayList<NameValuePair>();
        }
        // Appends and never replaces: setting the same cookie name twice keeps both pairs, and
        // both reach turnCookieListToString.
        mCookies.addAll(pairList);
    }

    /**
     * 绑定参数
     *
     * @param key
     *            符替换Key
     * @param value
     *            替换values
     */
    public final void bindArgument(String key, Object value) {
        // Empty keys and null values are dropped here because ConcurrentHashMap.put throws on
        // null.
        if (ClientResourceUtils.isEmptyString(key) || (value == null)) {
            return;
        }

        if (value == null) {
            Logger.w(TAG, "ConcurrentHashMap 的 key,value 都不能为空！");
        } else {
            mBindMaps.put(key, value);
        }
    }

    public final void bindArgument(Map<String, Object> m) {
        if (m == null || m.isEmpty()) {
            return;
        }

        for (Map.Entry<String, Object> entry : m.entrySet()) {
            // Each entry goes through the single-pair overload, so null values inside the map are
            // skipped instead of causing an exception.
            bindArgument(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 绑定全局参数
     *
     * @param key
     *            符替换Key
     * @param value
     *            替换values
     */
    public static void bindGlobalArgument(String key, Object value) {
        if (ClientResourceUtils.isEmptyString(key) || (value == null)) {
            return;
        }
        // Affects URI resolution for every instance, including requests built but not yet sent,
        // because getURIBindMap reads the static map at send time.
        sBindMaps.put(key, value);
    }

    public static void bindGlobalArgument(Map<String, Object> m) {
        if (m == null || m.isEmpty()) {
            return;
        }

        // Unlike the single-pair version, putAll hands any null key or value to ConcurrentHashMap,
        // which throws NullPointerException for it.
        sBindMaps.putAll(m);
    }

    public final void delBindArgument(String key) {
        if (ClientResourceUtils.isEmptyString(key)) {
            return;
        }
        mBindMaps.remove(key);
    }

    public final void delBindArgument(Map<String, Object> m) {
        if (m == null || m.isEmpty()) {
            return;
        }
        // Only the keys of m matter; its values are ignored.
        for (String key : m.keySet()) {
            mBindMaps.remove(key);
        }
    }

    public static void delbindGlobalArgument(String key) {
        if (ClientResourceUtils.isEmptyString(key)) {
            return;
        }
        sBindMaps.remove(key);
    }

    public static void delbindGlobalArgument(Map<String, Object> m) {
        if (m == null || m.isEmpty()) {
            return;
        }
        // Removal is global, so the key becomes unbound for every instance.
        for (String key : m.keySet()) {
            sBindMaps.remove(key);
        }
    }

    /**
     * Any placeholder left unbound is stripped. Each placeholder is removed on its own, up to its
     * first closing "}". For example, "/a/${x}/b/${y}" becomes "/a//b/".
     */
    final public String getURI() {
        String temp = getURIBindMap();
        // Instance and global bindings are applied first, so only placeholders that no binding
        // matched reach this regex.
        return temp.replaceAll("\\$\\{[^}]*\\}", "");
    }

    /**
     * Replaces each "${key}" literally with String.replace (no regex), instance map first and
     * global map second. Example: template "/u/${id}" with instance id=5 and global id=9 gives
     * "/u/5". Unbound placeholders stay here; getURI strips them.
     */
    final public String getURIBindMap() {
        String temp = mResourceURI;
        if (mBindMaps.size() > 0) {
            for (String key : mBindMaps.keySet()) {
                // getMapValues uses toString, so a bound Integer 42 becomes "42".
                temp = temp.replace("${" + key + "}", getMapValues(mBindMaps, key));
            }
        }
        if (sBindMaps.size() > 0) {
            for (String key : sBindMaps.keySet()) {
                temp = temp.replace("${" + key + "}", getMapValues(sBindMaps, key));
            }
        }
        return temp;
    }

    /**
     * Returns "" for a key with no value at lookup time, otherwise the value's toString().
     */
    private String getMapValues(Map<String, Object> m, String key) {
        Object temp = m.get(key);
        if (temp == null) {
            return EMPTY_STRING;
        }

        return m.get(key).toString();

    }


    /**
     * Get方式.
     *
     * @return the string
     * @throws ResourceException
     */
    final public String get() throws ResourceException {
        // GET never calls setOutput, so fields added with addField are not sent as a body by this
        // method.
        return handleRequestString(0); // GET
    }

    /**
     * An empty body returns null without calling the converter; otherwise
     * ClientResourceUtils.stringToObj does the conversion.
     */
    final public <T> T get(IJsonConverter jsonConverter) throws ResourceException {
        String rep = handleRequestString(0); // GET

        T t = null;
        if (!ClientResourceUtils.isEmptyString(rep)) {
            t = ClientResourceUtils.stringToObj(rep, jsonConverter);
        }

        return t;
    }

    /**
     * Three cases: an empty body gives null, String.class gets the raw body unchanged, and any
     * other class is parsed by stringToObj. For example, get(String.class) on the body {"a":1}
     * returns that text as is.
     */
    final public <T> T get(Class<T> cls) throws ResourceException {
        String rep = handleRequestString(0); // GET

        T t = null;
        if (ClientResourceUtils.isEmptyString(rep)) {
            t = null;
        } else if (cls.getName().equals(STRING_TYPE)) {
            t = (T) rep; //如果是字符串类型，直接转化
        } else {
            t = ClientResourceUtils.stringToObj(rep, cls);
        }

        return t;
    }

    /**
     * Put方式
     * @param object object
     * @return string
     * @throws ResourceException exception
     * @see #addField(String, File)
     */
    @Deprecated
    final public String put(Object object) throws ResourceException {
        // Stores the object as the body source before delegating, so it also stays set on the
        // instance for any later call.
        addField(object);
        return put();
    }

    /**
     * Put方式
     * @param object object
     * @return the t
     * @throws ResourceException exception
     */
    @Deprecated
    final public <T> T put(Object object, IJsonConverter jsonConverter)
            throws ResourceException {
        addField(object);
        return put(jsonConverter);
    }

    /**
     * Put方式
     * @param object object
     * @return t
     * @throws ResourceException exception
     * @see #addField(String, String)
     */
    @Deprecated
    final public <T> T put(Object object, Class<T> cls) throws ResourceException {
        addField(object);
        return put(cls);
    }

    /**
     * Put方式
     * @param jsonStr jsonStr
     * @return string
     * @throws ResourceException exception
     * @see #addField(String, File)
     */
    @Deprecated
    final public String put(String jsonStr) throws ResourceException {
        addField(jsonStr);
        return put();
    }

    /**
     * Put方式
     * @param jsonStr jsonStr
     * @return the t
     * @throws ResourceException exception
     */
    @Deprecated
    final public <T> T put(String jsonStr, IJsonConverter jsonConverter)
            throws ResourceException {
        addField(jsonStr);
        return put(jsonConverter);
    }

    /**
     * Put方式
     * @param jsonStr jsonStr
     * @return t
     * @throws ResourceException exception
     * @see #addField(String, String)
     */
    @Deprecated
    final public <T> T put(String jsonStr, Class<T> cls) throws ResourceException {
        addField(jsonStr);
        return put(cls);
    }

    final public String put() throws ResourceException {
        // setOutput must run before handleRequestString so the request carries the body; the
        // method name is used only in log messages when building fails.
        setOutput("String put()");
        return handleRequestString(2); // PUT
    }

    final public <T> T put(IJsonConverter jsonConverter) throws ResourceException {
        setOutput("<T> T put(IJsonConverter jsonConverter)");

        String rep = handleRequestString(2); // PUT

        T t = null;
        if (!ClientResourceUtils.isEmptyString(rep)) {
            t = ClientResourceUtils.stringToObj(rep, jsonConverter);
        }

        return t;
    }

    final public <T> T put(Class<T> cls) throws ResourceException {
        // Same three-way result handling as get(Class), applied to the PUT response.
        setOutput("<T> T put(Class<T> resultClass)");

        String rep = handleRequestString(2); // PUT

        T t = null;
        if (ClientResourceUtils.isEmptyString(rep)) {
            t = null;
        } else if (cls.getName().equals(STRING_TYPE)) {
            t = (T) rep; //如果是字符串类型，直接转化
        } else {
            t = ClientResourceUtils.stringToObj(rep, cls);
        }

        return t;
    }

    /**
     * Post方式
     *
     * @param object
     *            poat对象
     * @return the t
     * @throws ResourceException
     * @see #addField(String, File)
     */
    @Deprecated
    final public String post(Object object) throws ResourceException {
        addField(object);
        return post();
    }

    /**
     * Post方式
     *
     * @param object
     *            poat对象
     * @return the t
     * @throws ResourceException
     */
    @Deprecated
    final public <T> T post(Object object, IJsonConverter jsonConverter)
            throws ResourceException {
        addField(object);
        return post(jsonConverter);
    }

    /**
     * Post方式
     *
     * @param object
     *            poat对象
     * @return the t
     * @throws ResourceException
     * @see #addField(String, String)
     */
    @Deprecated
    final public <T> T post(Object object, Class<T> cls) throws ResourceException {
        addField(object);
        return post(cls);
    }

    /**
     * Post方式
     *
     * @param jsonStr
     *            poat对象
     * @return the t
     * @throws ResourceException
     * @see #addField(String, File)
     */
    @Deprecated
    final public String post(String jsonStr) throws ResourceException {
        addField(jsonStr);
        return post();
    }

    /**
     * Post方式
     *
     * @param jsonStr
     *            poat对象
     * @return the t
     * @throws ResourceException
     */
    @Deprecated
    final public <T> T post(String jsonStr, IJsonConverter jsonConverter)
            throws ResourceException {
        addField(jsonStr);
        return post(jsonConverter);
    }

    /**
     * Post方式
     *
     * @param jsonStr
     *            poat对象
     * @return the t
     * @throws ResourceException
     * @see #addField(String, String)
     */
    @Deprecated
    final public <T> T post(String jsonStr, Class<T> cls) throws ResourceException {
        addField(jsonStr);
        return post(cls);
    }

    final public String post() throws ResourceException {
        // Same sequence as put(): build the body from the stored fields, then send.
        setOutput("String post()");
        return handleRequestString(1); // POST
    }

    final public <T> T post(IJsonConverter jsonConverter) throws ResourceException {
        setOutput("<T> T post(IJsonConverter jsonConverter)");

        String rep = handleRequestString(1); // POST

        T t = null;
        if (!ClientResourceUtils.isEmptyString(rep)) {
            t = ClientResourceUtils.stringToObj(rep, jsonConverter);
        }

        return t;
    }

    final public <T> T post(Class<T> cls) throws ResourceException {
        setOutput("<T> T post(Class<T> resultClass)");

        // Same empty / String / other-class handling as get(Class).
        String rep = handleRequestString(1); // POST

        T t = null;
        if (ClientResourceUtils.isEmptyString(rep)) {
            t = null;
        } else if (cls.getName().equals(STRING_TYPE)) {
            t = (T) rep; //如果是字符串类型，直接转化
        } else {
            t = ClientResourceUtils.stringToObj(rep, cls);
        }

        return t;
    }

    @Deprecated
    final public String patch(Object object) throws ResourceException {
        addField(object);
        return patch();
    }

    @Deprecated
    final public <T> T patch(Object object, IJsonConverter jsonConverter)
            throws ResourceException {
        addField(object);
        return patch(jsonConverter);
    }

    @Deprecated
    final public <T> T patch(Object object, Class<T> cls) throws ResourceException {
        addField(object);
        return patch(cls);
    }

    @Deprecated
    final public String patch(String jsonStr) throws ResourceException {
        addField(jsonStr);
        return patch();
    }

    @Deprecated
    final public <T> T patch(String jsonStr, IJsonConverter jsonConverter)
            throws ResourceException {
        addField(jsonStr);
        return patch(jsonConverter);
    }

    @Deprecated
    final public <T> T patch(String jsonStr, Class<T> cls) throws ResourceException {
        addField(jsonStr);
        return patch(cls);
    }

    /**
     * Patch方式
     *
     * @return the t
     * @throws ResourceException
     */
    final public String patch() throws ResourceException {
        setOutput("String patch()");
        // Builds the body like put and post before sending.
        return handleRequestString(7); // PATCH
    }

    final public <T> T patch(IJsonConverter jsonConverter) throws ResourceException {
        setOutput("<T> T patch(IJsonConverter jsonConverter)");

        String rep = handleRequestString(7); // PATCH

        T t = null;
        if (!ClientResourceUtils.isEmptyString(rep)) {
            t = ClientResourceUtils.stringToObj(rep, jsonConverter);
        }

        return t;
    }

    final public <T> T patch(Class<T> cls) throws ResourceException {
        setOutput("<T> T patch(Class<T> resultClass)");

        String rep = handleRequestString(7); // PATCH

        T t = null;
        if (ClientResourceUtils.isEmptyString(rep)) {
            t = null;
        } else if (cls.getName().equals(STRING_TYPE)) {
            t = (T) rep; //如果是字符串类型，直接转化
        } else {
            t = ClientResourceUtils.stringToObj(rep, cls);
        }

        return t;
    }

    /**
     * Delete
     *
     * @return the t
     * @throws ResourceException
     */
    final public String delete() throws ResourceException {
        // Like get, no body is built for DELETE.
        return handleRequestString(3); // DELETE
    }

    final public <T> T delete(IJsonConverter jsonConverter) throws ResourceException {
        String rep = handleRequestString(3); // DELETE

        T t = null;
        if (!ClientResourceUtils.isEmptyString(rep)) {
            t = ClientResourceUtils.stringToObj(rep, jsonConverter);
        }

        return t;
    }

    final public <T> T delete(Class<T> cls) throws ResourceException {
        String rep = handleRequestString(3); // DELETE

        T t = null;
        if (ClientResourceUtils.isEmptyString(rep)) {
            t = null;
        } else if (cls.getName().equals(STRING_TYPE)) {

            t = (T) rep; //如果是字符串类型，直接转化
        } else {
            t = ClientResourceUtils.stringToObj(rep, cls);
        }

        return t;
    }


    /**
     * 具体的处理异常
     *
     * @param method
     *            方法类型
     * @return the http response
     * @throws ResourceException
     */
    protected final HttpResponse handleRequest(int method) throws ResourceException {
        // On the main thread this only logs an error with the current stack trace; the request
        // still proceeds.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Logger.e(TAG, "禁止在UI线程进行网络请求" + Log.getStackTraceString(new Throwable()));
        }

        return handleRequest(method, mIsUseBeforeSend);
    }

    /**
     * Accepts any value whose toString is "true" in any case, e.g. Boolean.TRUE or "TRUE"; null
     * options, a missing key or any other value give false.
     */
    private boolean isCleanAuth(Map<String, Object> options) {
        boolean needClean = false;

        if (options != null) {
            Object object = options.get(TAG_MAF_NO_AUT);
            if (object != null) {
                needClean = TAG_FLAG_TRUE.equalsIgnoreCase(object.toString());
            }
        }
        return needClean;
    }

    /**
     * Resolves placeholders at send time, so every binding made until then is used. If the chain's
     * delegate is an AbsExtendedRequestDelegate, the resolved URI goes through its setUrlAndEncode
     * and the URL it returns is used; otherwise the resolved URI is set directly. The captured
     * method code is then set on the request.
     */
    private Interceptor getBaseInterceptor(final int method) {
        return new IApfInterceptor() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getFlag() {
                return 1;
            }

            @Override
            public HttpResponse intercept(final Interceptor.Chain chain) throws ResourceException {
                NetworkRequest networkRequest = chain.getNetworkRequest();

                // The security delegate's hook runs before the URL is reset.
                SecurityDelegate.getInstance().doIntercept();

                if (chain.getExtendedRequestDelegate() instanceof AbsExtendedRequestDelegate) {

                    AbsExtendedRequestDelegate extendedRequestDelegate = (AbsExtendedRequestDelegate) chain.getExtendedRequestDelegate();
                    extendedRequestDelegate.setUrlAndEncode(ClientResource.this.getURI());
                    networkRequest.resetUrl(extendedRequestDelegate.getUrl());

                } else {
                    networkRequest.resetUrl(getURI());
                }

                networkRequest.method(method);

                return chain.proceed(networkRequest);
            }
        };
    }

    /**
     * Applies per-request settings in a fixed order: trace headers, Cookie, option headers, option
     * timeouts and retries, DNS flag, Authorization removal, then the security hooks.
     * Authorization is removed before handleBeforeSend and finalHandleBeforeSend run, so anything
     * those hooks add afterwards is not removed here.
     */
    private Interceptor getDefaultInterceptor(final int method, final boolean cleanAuth, final boolean isUseBeforeSend, final Map<String, Object> options) {
        return new IApfInterceptor() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getFlag() {
                return 1;
            }

            @Override
            public HttpResponse intercept(final Interceptor.Chain chain) throws ResourceException {
                NetworkRequest networkRequest = chain.getNetworkRequest();
                IExtendedRequestDelegate requestDelegate = chain.getExtendedRequestDelegate();

                // Runs before handleUserHeader, so trace headers are already on the request when
                // option headers are merged, and addBizHeader then skips those names.
                handlePinpointTraceInfo(options);

                // Built from all accumulated pairs; an empty result adds no Cookie header.
                String cookieStr = ClientResourceUtils.turnCookieListToString(mCookies);
                if (!ClientResourceUtils.isEmptyString(cookieStr)) {
                    networkRequest.addHeader("Cookie", cookieStr);
                }

                handleUserHeader(options);
                // Option timeouts and retries are applied here, after the constructor's defaults,
                // so an option value replaces them for this send.
                setConnectionOptions(options);

                // Read through an overridable method so a subclass can turn DNS optimisation off;
                // the base class returns true.
                boolean isOptmiseDns = ClientResource.this.isOptimizeDns();
                networkRequest.optimizeDns(isOptmiseDns);

                if (cleanAuth) {
                    networkRequest.removeHeader("Authorization");
                }

                if (isUseBeforeSend) {
                    SecurityDelegate.getInstance().handleBeforeSend(requestDelegate);
                }

                SecurityDelegate.getInstance().finalHandleBeforeSend(requestDelegate);

                return chain.proceed(networkRequest);
            }
        };
    }

    protected final HttpResponse handleRequest(int method, boolean isUseBeforeSend) throws ResourceException {
        // cleanAuth is computed once from mOptions and shared by the request delegate and the
        // default interceptor, so both agree on whether authorization is dropped.
        boolean cleanAuth = isCleanAuth(mOptions); // 下面认证策略需要

        AbsExtendedRequestDelegate requestDelegate = new RequestDelegateImpl(ClientResource.this, method, cleanAuth);

        Interceptor interceptor = getBaseInterceptor(method);
        interceptors.add(interceptor);

        // add app interceptors
        List<Interceptor> appInterceptors = SecurityDelegate.getInstance().getApplicationInterceptor();
        if(null != appInterceptors && appInterceptors.size() > 0) {
            interceptors.addAll(appInterceptors);
        }

        // Receives mOptions itself rather than a copy, so option changes made before the chain
        // runs are seen.
        interceptor = getDefaultInterceptor(method, cleanAuth, isUseBeforeSend, this.mOptions);
        interceptors.add(interceptor);

        // add network interceptors
        List<Interceptor> networkInterceptors = SecurityDelegate.getInstance().getNetworkInterceptor();
        if(null != networkInterceptors && networkInterceptors.size() > 0) {
            mNetworkInterceptors.addAll(networkInterceptors);
        }

        MafRealCall mafRealCall = new MafRealCall(ClientResource.this);
        // The interceptor lists are not passed in this call; MafRealCall gets this ClientResource
        // and can reach them through getInterceptors and getNetworkInterceptors.
        return  mafRealCall.getResponseWithInterceptorChain(mNetworkRequest, mNetworkClient, requestDelegate);
    }

    /**
     * 是否使用网络拦截器，默认为true。
     *
     * @return
     *
     */
    public boolean isUseNetworkInterceptor() {
        // Public and non-final, so a subclass can override it; the base returns true.
        return true;
    }

    /**
     * 执行网络请求
     *
     * @param request 网络请求对象
     * @return
     * @throws PerformException
     *
     */
    protected HttpResponse performRequest(NetworkClientOkImpl networkClientOkImpl, NetworkRequest request) throws PerformException {
        Logger.i(TAG, "start performRequest");
        // Protected and non-final so a subclass can change how the prepared request is executed on
        // the given client.
        return networkClientOkImpl.performRequest(request);
    }

    /**
     * 具体的处理异常
     *
     * @param method 方法类型
     * @return the http response
     * @throws ResourceException
     */
    protected final String handleRequestString(int method) throws ResourceException {
        getURI();
        // Timing covers the whole send and the body read; the elapsed milliseconds are logged at
        // info on success and at warn on failure, and the exception is rethrown unchanged.
        long startTime = System.currentTimeMillis();
        try {
            HttpResponse httpResponse = handleRequest(method);

            // The body is read into a string here; callers of this method never see the
            // HttpResponse itself.
            String str = ClientResourceUtils.readFromInputStream(httpResponse);
            long endTime = System.currentTimeMillis();

            Log.i(TAG, "handleRequest end, time=" + (endTime - startTime) + "ms");
            return str;
        } catch (ResourceException e) {
            long endTime = System.currentTimeMillis();
            Log.w(TAG, "handleRequest end, time=" + (endTime - startTime) + "ms");

            throw e;
        }
    }


    private void mLog(String tag, String log) {
        Log.d(tag, log);
    }



    /**
     * 是否优化dns
     * @return
     */
    protected boolean isOptimizeDns() {
        return true;
    }


    /**
     * 处理 Options 中的 User-Agent、"_maf_header" 与 "_maf_biz_context" 头部信息
     *
     * @param options 参数
     */
    public void handleUserHeader(Map<String, Object> options) {
        // add other header
        if (options != null && !options.isEmpty()) {
            // 处理 "USER_AGENT"
            Object tempObj = options.get("_maf_user_agent");
            // The option value is joined to the static default user agent by appendUserAgent and
            // added as a User-Agent header. Uri.encode leaves the name "User-Agent" unchanged
            // because all its characters are in the allowed set.
            String urlStr = null;
            if (tempObj != null && tempObj instanceof String) {
                urlStr = (String) tempObj;

                addHeader(Uri.encode("User-Agent", "!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"), ClientResourceUtils.appendUserAgent(mDefaultUserAgent, urlStr));
            }

            // 处理 "_maf_header"
            tempObj = options.get("_maf_header");
            // Only a JSONObject is accepted; it is reparsed through Json2Std into a map, and other
            // types or non-object JSON are ignored.
            if (tempObj != null && tempObj instanceof JSONObject) {
                Json2Std json2Std = new Json2Std(tempObj.toString());
                if (json2Std.isMap()) {
                    Map<String, Object> otherHeads = json2Std.getResultMap();
                    addBizHeader(otherHeads);
                }
            }

            //处理 "_maf_biz_context"
            tempObj = options.get("_maf_biz_context");
            // The string is an ID looked up in BizContextManager, and the context's
            // ADD_HTTP_HEADER map supplies headers; an empty ID is ignored and an unknown ID only
            // logs.
            if(null != tempObj && tempObj instanceof String) {
                String contentId = tempObj.toString();
                if(!TextUtils.isEmpty(contentId)) {
                    IBizContext bizContext = BizContextManager.getInstance().getBizContext(contentId);
                    if(null != bizContext) {
                        Map<String, String> headerMap = bizContext.getValue(BizConstant.BizFlag.ADD_HTTP_HEADER);
                        if(null != headerMap && headerMap.size() > 0) {
                            addBizHeader(headerMap);
                        }
                    } else {
                        Logger.d(TAG, "can not find bizContext is is " + contentId);
                    }
                }
            }
        } else {
            Log.i(TAG, "Options is null or empty");
        }
    }

    /**
     * Headers already on the request take precedence: any name present is removed from otherHeads
     * before adding. Example: if the request has Accept and the map holds Accept and X-App, only
     * X-App is added. The caller's map is changed in place.
     */
    private void addBizHeader(Map<String, ? extends Object> otherHeads) {
        //去除掉已经存在的head（已有的比外部传入的优先级高）
        List<Header> list = getHeader();
        for (Header header : list) {
            String name = header.getName();
            if (otherHeads.containsKey(name)) {
                otherHeads.remove(name);
            }
        }
        //此处位置 防止 HTTP invalid sending
        for (Map.Entry<String, ? extends Object> entryStr : otherHeads.entrySet()) {
            String key = entryStr.getKey();
            Object val = entryStr.getValue();

            // Only String values are added, and names that
            // ClientResourceUtils.isRfcDefinedHeadField reports as standard are skipped, so these
            // maps cannot set standard headers.
            if (val != null && val instanceof String) {
                if (!ClientResourceUtils.isRfcDefinedHeadField(key)) {
                    // Name and value are percent-encoded with Uri.encode, which keeps the listed
                    // printable ASCII characters (the value also keeps tab and space) and encodes
                    // anything else, such as non-ASCII text, so the header line stays valid.
                    addHeader(Uri.encode(key, "!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"), Uri.encode((String) val, "\t !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"));
                }
            } else {
                Log.i(TAG, "key or value is not String");
            }
        }
    }


    /**
     * 设置body
     *
     * @param methodName
     * @throws ResourceException
     */
    public void setOutput(String methodName) throws ResourceException {
        // Any of the three reflection exceptions is logged with methodName and then rethrown as
        // IllegalArgumentException, which is unchecked and so escapes the ResourceException
        // signature. A successful build is set on the request even if the output is null.
        TypedOutput output = null;
        boolean isError = true;
        try {
            output = ClientResourceUtils.genTypedOutput(mParamsType, mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
            isError = false;
        } catch (NoSuchMethodException e) {
            Logger.w(TAG, methodName + " NoSuchMethodException" + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.w(TAG, methodName + " IllegalAccessException" + e.getMessage());
        } catch (InvocationTargetException e) {
            Logger.w(TAG, methodName + " InvocationTargetException" + e.getMessage());
        }

        if (isError) {
            throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
        }

        mNetworkRequest.output(output);
    }


    /**
     * These protected accessors return the live fields, not copies; the parameter, file and cookie
     * getters return null until the matching setter first runs.
     */
    protected final Map<String, File> getUploadFileMap() {
        return mUploadFileMap;
    }

    protected final Map<String, Object> getBindMaps() {
        return mBindMaps;
    }

    protected static final ConcurrentHashMap<String, Object> getsBindMaps() {
        return sBindMaps;
    }

    protected final String getResourceURI() {
        return mResourceURI;
    }

    protected final ParamsType getParamsType() {
        return mParamsType;
    }

    protected final Map<String, String> getParamsMap() {
        return mParamsMap;
    }

    protected final String getParamsString() {
        return mParamsString;
    }

    protected final Object getParamsObj() {
        return mParamsObj;
    }

    protected final List<NameValuePair> getCookies() {
        return mCookies;
    }


    /**
     * 设置UserAgent
     *
     * @param str
     */
    public static void setDefaultUserAgent(String str) {
        mDefaultUserAgent = str;
    }

    public static void setAppName(String appName) {
        ClientResource.mAppName = appName;
    }


    /**
     * getAppName
     */
    public static String getAppName() {
        return mAppName;
    }

    /**
     * PinpointTraceID
     *
     * @return
     */
    public final String getPinpointTraceID() {
        // Generated on first use and then reused, so the header and later getter calls on this
        // instance agree.
        if (null == mPinpointTraceID) {
            mPinpointTraceID = ClientResourceUtils.getPinpoint_TraceID();
        }
        return mPinpointTraceID;
    }

    /**
     * PinpointSpanID
     *
     * @return
     */
    public final String getPinpointSpanID() {
        if (null == mPinpointSpanID) {
            mPinpointSpanID = ClientResourceUtils.getPinpoint_SpanID();
        }
        return mPinpointSpanID;
    }

    /**
     * setPinpointProxyApp
     *
     * @return
     */
    public final String getPinpointProxyApp() {
        if (null == mPinpointProxyApp) {
            // Derived from the static app name at the first call; a later setAppName does not
            // change an instance that has already cached it.
            mPinpointProxyApp = ClientResourceUtils.getPinpoint_ProxyApp(mAppName);
        }
        return mPinpointProxyApp;
    }

    /**
     * Accept-Language
     *
     * @return
     */
    public static void setAppLanguage(String AppLanguage) {
        // Delegates to ClientResourceUtils; the constructor reads Accept-Language from the same
        // class through getAppMafAcceptLanguage.
        ClientResourceUtils.setAppLanguage(AppLanguage);
    }

    /**
     * 设置是否采样
     * @return
     */
    public final void setSampled(boolean sampled){
        mSampled = sampled ? 1 : 0;
    }

    /**
     * 返回是否采样
     * @return
     */
    public final boolean getSampled(){
        return (mSampled == 1);
    }



    /**
     * return TraceId
     *
     * @return
     */
    public final String getTraceId() {
        // Cached separately from getPinpointTraceID, though both draw on getPinpoint_TraceID.
        if (null == mTraceId) {
            mTraceId = ClientResourceUtils.getPinpoint_TraceID();
        }
        return mTraceId;
    }

    /**
     * return SpanId
     *
     * @return
     */
    public final String getSpanId() {
        // Not cached: each call asks ClientResourceUtils again, unlike getPinpointSpanID.
        return ClientResourceUtils.getPinpoint_SpanID();
    }

    /**
     * 设置连接设置（超时）
     * @param options
     */
    private void setConnectionOptions(Map<String, Object> options) {
        // Values are parsed from their toString, so Integer 5000 and "5000" both work; an
        // unparsable value such as "5s" only logs and leaves the earlier setting. The timeout
        // setters ignore zero or negative values, while retry counts pass through as given.
        if (options != null) {
            Object tempObj = null;
            // 处理连接超时
            tempObj = options.get("_maf_connection_timeout");
            if (tempObj != null) {
                try {
                    this.setConnectionTimeout(Integer.valueOf(tempObj.toString()));
                } catch (NumberFormatException ex) {
                    Logger.w(TAG, "设置连接超时异常：" + ex.getMessage());
                }
            }

            // 处理读取超时
            tempObj = options.get("_maf_read_timeout");
            if (tempObj != null) {
                try {
                    this.setReadTimeout(Integer.valueOf(tempObj.toString()));
                } catch (NumberFormatException ex) {
                    Logger.w(TAG, "设置读取超时异常：" + ex.getMessage());
                }
            }

            // 处理重试次数
            tempObj = options.get("_maf_default_max_num_retries");
            if (tempObj != null) {
                try {
                    this.setRetryAttempts(Integer.valueOf(tempObj.toString()));
                } catch (NumberFormatException ex) {
                    Logger.w(TAG, "设置重试次数异常：" + ex.getMessage());
                }
            }
        }
    }

    /**
     * 处理PinpointTraceInfo, 如果配置文件中有配置则用配置文件中的
     * @param options
     */
    private void handlePinpointTraceInfo(Map<String, Object> options) {
        // Precedence for each of the three trace headers: a header already on the request, then
        // the value in options, then a generated value. Example: if the constructor got
        // Pinpoint-TraceID and options hold Pinpoint-SpanID, only SpanID from options and a
        // generated ProxyApp are added.
        boolean needTraceID = true;
        boolean needSpanID = true;
        boolean needProxyApp = true;

        List<Header> list = getHeader();
        for (Header header : list) {
            if (TextUtils.equals(header.getName(), "Pinpoint-TraceID")) {
                needTraceID = false;
            }
            if (TextUtils.equals(header.getName(), "Pinpoint-SpanID")) {
                needSpanID = false;
            }
            if (TextUtils.equals(header.getName(), "Pinpoint-ProxyApp")) {
                needProxyApp = false;
            }

            // Stops scanning once all three headers have been found.
            if (!needProxyApp && !needSpanID && !needTraceID) {
                break;
            }
        }

        if (null != options) {
            Object object = options.get("Pinpoint-TraceID");
            if (null != object && needTraceID) {
                // Option values are turned into text with String.valueOf and percent-encoded the
                // same way as biz header values.
                addHeader("Pinpoint-TraceID", Uri.encode(String.valueOf(object), "\t !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"));
                needTraceID = false;
            }

            object = options.get("Pinpoint-SpanID");
            if (null != object && needSpanID) {
                addHeader("Pinpoint-SpanID", Uri.encode(String.valueOf(object), "\t !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"));
                needSpanID = false;
            }

            object = options.get("Pinpoint-ProxyApp");
            if (null != object && needProxyApp) {
                addHeader("Pinpoint-ProxyApp", Uri.encode(String.valueOf(object), "\t !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"));
                needProxyApp = false;
            }
        }

        if (needTraceID) {
            // If the generated value is empty, addHeader drops it and no header is sent.
            addHeader("Pinpoint-TraceID", Uri.encode(this.getPinpointTraceID(), "\t !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"));
        }

        if (needSpanID) {
            addHeader("Pinpoint-SpanID", Uri.encode(this.getPinpointSpanID(), "\t !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"));
        }

        if (needProxyApp) {
            addHeader("Pinpoint-ProxyApp", Uri.encode(this.getPinpointProxyApp(), "\t !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"));
        }

    }

    @Nullable
    public List<Interceptor> getInterceptors() {
        // Returns the live list that handleRequest appends to, not a copy.
        return interceptors;
    }

    @Nullable
    public List<Interceptor> getNetworkInterceptors() {
        return mNetworkInterceptors;
    }
}
