/*
 * Builds and runs one HTTP request through a ClientResource, then exposes its status, error and
 * response body. Callers set up the URL, query fields, headers, JSON fields or a raw body string,
 * file or Bitmap uploads, options, and "${key}" bind values, which are substituted into the URL,
 * query values and body just before sending. sendRequest lets the "http_method" option override
 * the method, then calls exec, which has getHttpRequest build the ClientResource, sends it, and
 * records the status code, error flag and last ResourceException. The response text is cached in
 * mContentString and parsed lazily into mJson2Std, and sendRequest clears both caches before each
 * send. uniqueIdentifier hashes the same URL, sorted body fields and sorted headers into an MD5
 * key.
 */
package com.nd.smartcan.datalayer.network;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.IHttpClientInterface;
import com.nd.smartcan.core.restful.ParamsType;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.internal.http.HttpMethod;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * net 核心功能类
 *
 */
public class HttpWrapper implements IHttpClientInterface {

    /**
     * Option key whose value addBizType casts to JSONObject and searches for an sdp-biz-type
     * entry.
     */
    public static final String MAF_HEADER = "_maf_header";
    /**
     * Option key whose String value is a biz context id, looked up in BizContextManager by
     * addBizType.
     */
    public static final String MAF_BIZ_CONTEXT = "_maf_biz_context";
    /**
     * Header name that addBizType copies from a biz context or from the _maf_header option into
     * the caller's header map.
     */
    public static final String SDP_BIZ_TYPE = "sdp-biz-type";
    static final String TAG = HttpWrapper.class.getSimpleName();

    private ClientResource mClientResource; // 请求
    private HashMap<String, String> mMimeMaps;
    /**
     * Written only by getHttpRequest, so it stays null until a request has been built.
     */
    private String mFinalUrl; // create final url
    /**
     * Set by exec from handelRequest; null until a send returns a response, and getResponseHeader
     * dereferences it without a check.
     */
    private HttpResponse mRawResponse;
    /**
     * Query fields added by addGetField; makeGetString encodes them and appends them to the URL.
     */
    private Map<String, String> mGetParam; // create final url

    private HashMap<String, String> mHeaders = new HashMap<String, String>();
    private WrapperCallback mCompleteBlock; // 完成回调
    private ResourceException mLastResourceException;
    private HttpEntity mEntity = null;
    /**
     * -1 until exec runs; exec sets it to 0 before sending, so a send that throws
     * ResourceException leaves 0.
     */
    private int mHttpStatus = -1;
    private List<Object> mUploadFile = null;
    private List<String> mUploadFileKey = null;
    /**
     * Cache of the decoded response body; getResponseString fills it once and sendRequest resets
     * it to null.
     */
    private String mContentString = null;
    /**
     * Stored in milliseconds; setTimeOut takes seconds.
     */
    private int mTimeDelay = 60 * 1000;
    /**
     * Keys are stored already wrapped as "${key}" so replaceStringWithArg can replace them as
     * literal text.
     */
    private Map<String, Object> mBindMaps = null;
    /**
     * Body fields. They are sent as JSON text, as one multipart field beside uploads, or as form
     * pairs, and uniqueIdentifier also reads them.
     */
    private JSONObject mPostJson = new JSONObject();

    /**
     * When non-empty and there are no uploads, makeHttpEntity sends this string instead of
     * mPostJson.
     */
    private String mPostBodyString = null;

    private String mUrl = "";

    /**
     * Chooses ParamsType.JSON when true and ParamsType.FORM when false on every ClientResource
     * built.
     */
    private boolean mJsonPost = true;

    /** 当前的请求方法get/post/put/... */
    private HTTP_Method mHTTPMethod = HTTP_Method.GET;

    /** 参数,用于管理请求方法、权限配置 **/
    private Map<String, Object> mOptions = null;

    /**
     * Lazily built by getJson2Std from the response string; cleared by sendRequest.
     */
    private Json2Std mJson2Std = null;

    /**
     * Set on every exec that reaches the send: false for a 2xx status, true for any other status
     * or a ResourceException.
     */
    private boolean mErrorFlag = false;

    /**
     * 构造函数,使用之后请调用bindArgument()函数绑定或者 addHeader() addPostJsonMap()函数添加
     * post请求的内容类型,默认为application/json
     * setPostJSONObject(Map<String,Object> map) 解析字符串添加post请求内容.
     */
    public HttpWrapper(String Url) {
        this(Url, true); // 默认为true
    }

    public HttpWrapper(URI Url) {
        this(Url, true);
    }

    public HttpWrapper(Map<String, Object> obj) {
        this(obj, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HttpWrapper(URI Url, boolean IsJson) {
        mUrl = Url.getScheme() + "://" + Url.getHost() + Url.getRawPath()
                + (Url.getRawQuery() == null ? "" : "?" + Url.getRawQuery());
        mJsonPost = IsJson;
    }

    public HttpWrapper(Map<String, Object> obj, boolean isJson) {
        // Expects a String under "url" and a Map under "param"; the map becomes the JSON body
        // fields.
        mUrl = (String) obj.get("url");
        this.setPostJSONObject((Map<String, Object>) obj.get("param"));
        mJsonPost = isJson;
    }

    public HttpWrapper(String Url, boolean IsJson) {
        mUrl = Url;
        mJsonPost = IsJson;
    }

    /**
     * 是否是json方式
     * 
     * @param json
     */
    public void setJsonPost(boolean json) {
        mJsonPost = json;
    }

    /**
     * 获得url
     * 
     * @return
     */
    public String getUrl() {
        return mUrl;
    }

    // default is 60s
    /**
     * 设置超时时间
     * 
     * @param delaytime
     */
    public void setTimeOut(int delaytime) {
        // Converts seconds to milliseconds, e.g. 30 becomes 30000.
        mTimeDelay = 1000 * delaytime;
    }

    /**
     * 添加头部信息
     * 
     * @param name
     * @param value
     */
    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public void addHeader(Map<String, String> header) {
        mHeaders.putAll(header);
    }

    /**
     * 获得返回头部的数据
     * 
     * @param Name
     * @return
     */
    public Header[] getResponseHeader(String Name) {
        return mRawResponse.getHeaders(Name);
    }

    /**
     * 动态绑定参数及内容,在发起请求时动态替换,可用于更新POST或GET的请求 例如oldurl = "/gets?user=${user}"
     * 如果bindArgument("user","zhangsan");
     * 则在真正发起请求前会变成oldurl = "/gets?user=zhangsan";
     * 
     * @param key
     * @param value
     */
    public void bindArgument(String key, Object value) {
        // Created lazily as a ConcurrentHashMap, which rejects null keys and values; that is why
        // null input is only logged and not stored.
        if (mBindMaps == null)
            mBindMaps = new ConcurrentHashMap<String, Object>();
        if (key != null && value != null)
            mBindMaps.put("${" + key + "}", value);
        else {
            Logger.w(TAG, "ConcurrentHashMap 的 key,value 都不能为空！");
        }
    }

    public void delBindArgument(String name) {
        // Uses the same "${name}" wrapping as bindArgument, so the key given here must be the
        // unwrapped name.
        if (mBindMaps != null)
            mBindMaps.remove("${" + name + "}");
    }

    /**
     * First turns the value into text: a Map becomes JSONObject text, a List becomes JSONArray
     * text, and anything else uses toString, so postObj must not be null.
     */
    private String replaceStringWithArg(Object postObj) {

        String result;
        if (postObj instanceof Map) {
            JSONObject jsonObject = new JSONObject((Map<String, Object>) postObj);
            result = jsonObject.toString();
        } else if (postObj instanceof List) {
            JSONArray jsonArray = new JSONArray((List<Object>) postObj);
            result = jsonArray.toString();
        } else {
            result = postObj.toString();
        }

        // With no bindings the serialized text is returned unchanged.
        if (mBindMaps == null || mBindMaps.size() == 0)
            return result;

        // 在 post 内容中找bind的变量名称，
        // 如果找到了，遍历整个 map ，第一次出现的key就认为是要替换
        if (result.contains("${")) {
            Iterator<String> it = mBindMaps.keySet().iterator();
            String arg;
            Object value;

            // Every binding is applied with String.replace, which replaces all literal
            // occurrences. Strings and numbers are inserted raw, so "${n}" with 5 becomes 5.
            while (it.hasNext()) {
                arg = it.next();
                value = mBindMaps.get(arg);

                if (value instanceof String) {
                    result = result.replace(arg, (String) value);
                } else if (value instanceof Number) {
                    result = result.replace(arg, value.toString());
                } else if (value instanceof Map) {
                    try {
                        String tmp = JsonUtils.map2jsonStr((Map<String, Object>) value);
                        // The quoted placeholder is replaced first so that a JSON string slot
                        // becomes a nested value. For example, {"a":"${k}"} with k bound to a map
                        // {x:1} becomes {"a":{"x":1}}, and any unquoted occurrences are replaced
                        // after that.
                        result = result.replace("\"" + arg + "\"", tmp).replace(arg, tmp);
                    } catch (Exception e) {
                        Logger.w(HttpWrapper.class, "convert bind map value to string failed for "
                                + e.getMessage());
                    }
                } else if (value instanceof List) {
                    try {
                        String tmp = JsonUtils.list2jsonStr((List<Object>) value);
                        result = result.replace("\"" + arg + "\"", tmp).replace(arg, tmp);
                    } catch (Exception e) {
                        Logger.w(HttpWrapper.class, "convert bind list value to string failed for "
                                + e.getMessage());
                    }
                } else if (value instanceof JSONObject || value instanceof JSONArray) {
                    try {
                        String tmp = value.toString();
                        result = result.replace("\"" + arg + "\"", tmp).replace(arg, tmp);
                    } catch (Exception e) {
                        Logger.w(HttpWrapper.class, "convert bind list value to string failed for "
                                + e.getMessage());
                    }
                } else {
                    // Values of other types, such as Boolean, leave the placeholder in the text.
                    Logger.w(HttpWrapper.class, "unsupport bind value type!");
                }

            }
        }

        return result;
    }

    /**
     * Options are merged into mOptions, so later calls overwrite equal keys; a null argument
     * changes nothing.
     */
    public void setOptions(Map<String, Object> options) {
        // debug
        if (options != null) {
            Log.d(TAG, "[setOptions] options[_maf_no_authorization]="
                    + options.get("_maf_no_authorization"));
        } else {
            Log.d(TAG, "[setOptions] options is null");
        }

        if (options != null) {
            if (mOptions == null) {
                mOptions = new HashMap();
            }
            mOptions.putAll(options);// 合并
        }
    }

    public Map<String, Object> getOptions() {
        // Returns a new HashMap with the same entries, or null if no options were ever set; the
        // values themselves are shared.
        Map<String, Object> mCloneOptions = null;
        if (mOptions != null) {
            mCloneOptions = new HashMap();
            mCloneOptions.putAll(mOptions);
        }
        return mCloneOptions;
    }

    public void clearOptions() {
        if (mOptions != null) {
            synchronized (this) {
                mOptions.clear();
            }
        }
    }

    /**
     * 获取对象
     *
     * @param HTTPMethod
     * @return
     * @see HTTP_Method
     */
    protected ClientResource getHttpRequest(final HTTP_Method HTTPMethod) {
        // 没有设置HTTPMethod，不做请求。
        if (HTTPMethod == null) {
            Logger.w(HttpWrapper.class, "HTTPMethod can not be null ");
            return null;
        }

        // Records the method so getMethod, getMethodString and the uniqueIdentifier rebuild all
        // see the latest one.
        mHTTPMethod = HTTPMethod;
        String modifyUrl = replaceStringWithArg(mUrl);

        String getstr = makeGetString();

        // Query fields are joined with "?" or "&" depending on whether the bound URL already has a
        // "?". For example, "/gets?user=zhangsan" plus a=1 gives "/gets?user=zhangsan&a=1".
        if (!StringUtils.isEmpty(getstr)) {
            if (!modifyUrl.contains("?")) {
                modifyUrl += "?" + getstr;
            } else {
                modifyUrl += "&" + getstr;
            }
        }
        mFinalUrl = modifyUrl;

        ClientResource request = new ClientResource(mFinalUrl);

        request.setParamsType(mJsonPost ? ParamsType.JSON : ParamsType.FORM);
        request.setOptions(mOptions);
        request.bindArgument(mBindMaps);

        // Headers are copied here, and exec copies them again through prepareHeader on the same
        // resource.
        for (String key : mHeaders.keySet()) {
            String value = mHeaders.get(key);
            request.addHeader(key, value);
        }

        request.setReadTimeout(mTimeDelay);

        try {
            // 只有在post数据的时候输入才会有内容

            if ((HTTPMethod == HTTP_Method.POST || HTTPMethod == HTTP_Method.PUT || HTTPMethod == HTTP_Method.PATCH)
                    && ((mPostJson.length() > 0 || !StringUtils.isEmpty(mPostBodyString)) || (mUploadFile != null && mUploadFile
                            .size() > 0))) {
                // Reached only for POST, PUT or PATCH when there are JSON fields, a raw body
                // string or uploads, so GET and DELETE are built without a body.
                Logger.i(HttpWrapper.class, "url:post request ");
                makeHttpEntity(request);
            }

        } catch (Exception e) {
            // Any failure while building the body, including a Bitmap that cannot be written,
            // yields null, and exec then returns false without sending.
            Logger.w(HttpWrapper.class, "getHttpRequest " + e.getMessage());
            return null;
        }

        return request;
    }

    public HTTP_Method getMethod() {
        return mHTTPMethod;
    }

    @Override
    public String getMethodString() {
        // HEAD, OPTIONS, TRACE and the deprecated value all report "POST".
        return (mHTTPMethod == HTTP_Method.GET ? "GET" : (mHTTPMethod == HTTP_Method.POST ? "POST"
                : (mHTTPMethod == HTTP_Method.PUT ? "PUT" : (mHTTPMethod == HTTP_Method.PATCH ? "PATCH"
                        : (mHTTPMethod == HTTP_Method.DELETE ? "DELETE" : "POST")))));
    }

    @Override
    public String getFinalUrl() {
        return mFinalUrl;
    }

    /**
     * Requires mClientResource, which exec assigns just before calling this.
     */
    protected void prepareHeader() {
        for (String name : mHeaders.keySet()) {
            mClientResource.addHeader(name, mHeaders.get(name));
        }
    }

    /**
     * 上传文件,文件名以字符串形式
     * 
     * @param FileName
     * @param Key
     */
    public void uploadFile(String FileName, String Key) {
        // Files and keys go into two parallel lists, so the key for mUploadFile entry i is
        // mUploadFileKey entry i.
        if (mUploadFile == null) {
            mUploadFile = new ArrayList<Object>();

        }
        // The path is kept as a String and turned into a File only in makeUploadRequest.
        mUploadFile.add(FileName);

        if (mUploadFileKey == null) {
            mUploadFileKey = new ArrayList<String>();
        }
        mUploadFileKey.add(Key);

    }

    /**
     * 上传图片
     * 
     * @param image
     * @param Key
     */
    public void uploadFile(Bitmap image, String Key) {

        if (mUploadFile == null) {
            mUploadFile = new ArrayList<Object>();

        }
        // The Bitmap is kept in memory and written to a PNG file only when the request body is
        // built.
        mUploadFile.add(image);

        if (mUploadFileKey == null) {
            mUploadFileKey = new ArrayList<String>();
        }
        mUploadFileKey.add(Key);

    }

    /**
     * 请求get
     * 
     * @return
     */
    public boolean get() {
        return exec(HTTP_Method.GET);
    }

    /**
     * 请求delete
     * 
     * @return
     */
    public boolean delete() {
        return exec(HTTP_Method.DELETE);
    }

    /**
     * 请求post
     * 
     * @return
     */
    public boolean post() {
        return exec(HTTP_Method.POST);
    }

    /**
     * 判断是否成功
     * 
     * @return
     */
    public boolean success() {

        // Before any exec the status is -1, and after a send that threw it is 0, so both cases
        // report false.
        if (mHttpStatus < 200 || mHttpStatus >= 299) {
            return false;
        }

        return true;
    }

    /**
     * 返回的结果
     * 
     * @return
     */
    public int getStatusCode() {
        return mHttpStatus;
    }

    /**
     * 构造的Post JSON Entity内容格式
     * 
     * @return
     */

    protected StringEntity getPostJsonEntity() {
        StringEntity entity = null;
        // Returns null when there are no fields or when the entity cannot be created; bind values
        // are substituted in the whole serialized JSON.
        if (mPostJson.length() != 0) {

            String value = replaceStringWithArg(mPostJson.toString());
            try {
                entity = new StringEntity(value, "UTF-8");
            } catch (Exception e) {
                Logger.w(HttpWrapper.class, "UnsupportedEncodingException thows:" + e.getMessage());
            }
        }
        return entity;
    }

    /**
     * 构造的Post FORM Entity内容格式
     *
     * @return
     */
    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
    protected UrlEncodedFormEntity getPostFormEntity() throws JSONException {
        UrlEncodedFormEntity entity = null;
        // Each top-level field becomes one pair, and nested values are serialized by
        // replaceStringWithArg. For example, {"a":1,"b":{"c":2}} gives a=1 and b={"c":2}.
        if (mPostJson.length() != 0) {
            List pairs = new ArrayList();

            Iterator its = mPostJson.keys();
            while (its.hasNext()) {
                String name = (String) its.next();
                String value = replaceStringWithArg(mPostJson.get(name));
                NameValuePair pair = new BasicNameValuePair(name, value);
                pairs.add(pair);
            }

            try {
                entity = new UrlEncodedFormEntity(pairs, "utf-8");
            } catch (UnsupportedEncodingException e) {
                Logger.w(HttpWrapper.class, "UnsupportedEncodingException thows:" + e.getMessage());
            }
        }
        return entity;
    }

    private void makeHttpEntity(ClientResource request) {

        // 处理文件相关，以二进制文件的方式处理，过于依赖文件后缀名的形式进行mime类型的判断。有可能这个后缀名与文件的file magic不吻合。
        if (mUploadFile != null) {
            // Uploads take priority, then the raw body string, then the JSON fields, so exactly
            // one body kind is attached.
            makeUploadRequest(request);
        }

        else if (!StringUtils.isEmpty(mPostBodyString)) {

            String value = replaceStringWithArg(mPostBodyString);
            request.addField(value);
        } else if (mPostJson.length() != 0) {
            request.addField(replaceStringWithArg(mPostJson.toString()));
        }

    }

    /**
     * 执行请求
     * 
     * @param HTTPMethod
     * @return
     */
    protected boolean exec(final HTTP_Method HTTPMethod) {
        // Returns true only when a response with a 2xx status came back; the result of the last
        // call stays readable through getStatusCode, isError and getLastException.
        boolean flag = true;

        Logger.d(HttpWrapper.this.getClass(), "exec start");

        // 获取Request对象
        mClientResource = getHttpRequest(HTTPMethod);
        // A null resource returns false before the status, error flag or exception fields are
        // touched.
        if (mClientResource == null) {
            return false;
        }

        // add header
        prepareHeader();

        mHttpStatus = 0;
        try {
            mClientResource.addHeader("Accept", "application/json");
            // The okhttp check uses the enum name, e.g. "POST"; for methods it allows a body on,
            // that name is passed to setOutput before sending.
            if (mHTTPMethod != null && HttpMethod.permitsRequestBody(mHTTPMethod.toString())) {
                mClientResource.setOutput(mHTTPMethod.toString());
            }
            // The method travels as its integer code, e.g. POST sends 1.
            mRawResponse = mClientResource.handelRequest(HTTPMethod.getValue());
            // 状态码
            mHttpStatus = mRawResponse.getStatusLine().getStatusCode();
            // 200 -< 300 都算为成功
            if (mHttpStatus >= 200 && mHttpStatus < 300) {
                mErrorFlag = false;
            } else {
                // For a non-2xx status the exception carries the status and, for error codes, the
                // parsed error body.
                mLastResourceException = toResourceException(mHttpStatus, null);
                mErrorFlag = true;
            }

        } catch (ResourceException e1) {
            // Only ResourceException is caught here; other runtime exceptions from the send reach
            // the caller.
            mLastResourceException = e1;
            mErrorFlag = true;
            Logger.w(HttpWrapper.this.getClass(), "exec end, e=" + e1.getMessage());
        }

        Logger.d(this.getClass(), "exec end");

        if (mErrorFlag) {
            flag = false;
        }

        return flag;
    }

    private ResourceException toResourceException(int httpstatus, Exception e) {
        Status mafStatus = new Status(httpstatus);

        ExtraErrorInfo errorInfo = null;
        // For statuses in the checked 4xx and 5xx ranges, the body is read through
        // getResponseString, which caches it, so callers later get the same text.
        if ((httpstatus >= 400 && httpstatus < 499) || (httpstatus >= 500 && httpstatus < 599)) {
            if (mRawResponse != null && mRawResponse.getEntity() != null) {
                errorInfo = ExtraErrorInfo.toObject(getResponseString());
            }
        }
        ResourceException mafException = new ResourceException(mafStatus);
        mafException.setExtraErrorInfo(errorInfo);
        // exec passes a null cause, so the exception has no cause in that path.
        mafException.initCause(e);

        return mafException;
    }

    public ResourceException getLastException() {
        return mLastResourceException;
    }

    // 返回上传文件的类型。因为上传文件的格式不同，必须指定其mimetype类型。否则在服务端解析表单的时候无法根据所上传的文件类型找到对应的decoder。
    protected String mimeTypeForFileName(String filename) {
        // 根据后缀解析 mime类型
        String mime = "";

        // The extension table is built on first use and kept for later calls.
        if (mMimeMaps == null) {
            mMimeMaps = new HashMap<String, String>();

            mMimeMaps.put("png", "image/png");
            mMimeMaps.put("jpg", "image/jpeg");
            mMimeMaps.put("jpeg", "image/jpeg");
            mMimeMaps.put("bmp", "image/bmp");
            mMimeMaps.put("gif", "image/gif");
            mMimeMaps.put("ico", "image/ico");
            mMimeMaps.put("tif", "image/tiff");
            mMimeMaps.put("tiff", "image/tiff");
            mMimeMaps.put("cur", "image/ico");

            mMimeMaps.put("txt", "text/plain");
            mMimeMaps.put("html", "text/html");
            mMimeMaps.put("htm", "text/html");

            mMimeMaps.put("doc", "application/msword");
            mMimeMaps.put("docx", "application/msword");
            mMimeMaps.put("pdf", "application/pdf");

        }

        // The extension is the text after the last dot and the lookup is case-sensitive.
        // "photo.jpg" gives image/jpeg, while "PHOTO.JPG", "a.tar.gz" and a name with no dot all
        // give application/octet-stream.
        int idx = filename.lastIndexOf(".");
        if (idx == -1) {
            mime = "application/octet-stream";
        } else {
            mime = mMimeMaps.get(filename.substring(idx + 1));
            // 如果没有找到对应的MimeType，使用application/octet-stream这种形式上传
            if (mime == null) {
                mime = "application/octet-stream";
            }
        }
        return mime;
    }

    /**
     * 请求request构造
     * 
     * @param request
     */
    protected void makeUploadRequest(ClientResource request) {

        // A fresh random UUID is added to the boundary for each request, and the same value goes
        // into the Content-Type header.
        String BOUNDARY = "--www.vendor.example--" + UUID.randomUUID().toString(); // 边界标识
        // 随机生成
        request.addHeader("Connection", "Keep-Alive");
        request.addHeader("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

        if (mPostJson.length() != 0) {
            // The JSON fields go in as one field ahead of the files.
            request.addField(mPostJson);
        }

        // 文件参数为以下两种类型
        if (mUploadFile != null) {
            for (int i = 0; i < mUploadFile.size(); i++) {
                Object uploadfile = mUploadFile.get(i);

                File file;
                String fileName;

                if (uploadfile instanceof Bitmap) {
                    // A Bitmap is written as "<current millis>.png" at a relative path, so two
                    // Bitmaps handled in the same millisecond share one file name.
                    fileName = String.valueOf(System.currentTimeMillis()) + ".png";
                    new ByteArrayOutputStream();
                    file = new File(fileName);

                    try {
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

                        ((Bitmap) uploadfile).compress(Bitmap.CompressFormat.PNG, 100, bos);

                        bos.flush();
                        bos.close();
                    } catch (FileNotFoundException e) {
                        Logger.w(this.getClass(), "" + e.getMessage());
                        // Write failures are rethrown as IllegalStateException, which
                        // getHttpRequest catches, turning the whole exec into false.
                        throw new IllegalStateException(e);
                    } catch (IOException e) {
                        Logger.w(this.getClass(), "" + e.getMessage());
                        throw new IllegalStateException(e);
                    }

                } else {
                    // Any other object is treated as a path through toString, and the part name is
                    // the last path segment.
                    file = new File(uploadfile.toString());
                    fileName = file.getName();
                }

                if (file != null) {
                    request.addField(fileName, file);
                }

            }
        }

    }

    /**
     * 判断是否有错（状态码不为成功的都为错误）
     * 
     * @return
     */
    @Override
    public boolean isError() {
        return mErrorFlag;
    }

    public int getHttpStatus() {
        return mHttpStatus;
    }

    /**
     * 原始的http response
     * 
     * @return
     */
    public HttpResponse getHttpResponse() {
        return mRawResponse;
    }

    /**
     * 获取返回的内容
     * 
     * @return
     */
    public String getResponseString() {
        Logger.d(this.getClass(), "getResponseString start");
        String returnString;

        // A cached body is returned first. With no response the result is null and nothing is
        // cached.
        if (mContentString != null) {
            returnString = mContentString;

        } else if (mRawResponse == null) {
            returnString = null;

        } else {

            try {

                // The charset comes from the entity's Content-Type; if that is missing,
                // getDefaultCharset supplies the "default_decode_charset" option or ISO-8859-1.
                String charset = EntityUtils.getContentCharSet(mRawResponse.getEntity());
                if (StringUtils.isEmpty(charset)) {
                    charset = getDefaultCharset();
                }
                mContentString = EntityUtils.toString(mRawResponse.getEntity(), charset);
            } catch (Exception e) {
                Logger.w(HttpWrapper.class, "getResponseString, e=" + e.getMessage());
                // A read failure caches "", so later calls return "" without reading again.
                mContentString = "";
            }
            Logger.d(this.getClass(), "getResponseString end");
            returnString = mContentString;
        }
        return returnString;
    }

    /**
     * 获取返回的是流
     * 
     * @return
     */
    public java.io.InputStream getResponseInputStream() {
        java.io.InputStream is = null;

        if (mRawResponse == null) {
            is = null;
        } else {

            try {
                is = mRawResponse.getEntity().getContent();
            } catch (IllegalStateException e) {
                Logger.w(this.getClass(), "" + e.getMessage());
            } catch (IOException e) {
                Logger.w(this.getClass(), "" + e.getMessage());
            }
        }
        return is;

    }

    public byte[] getResponseByte() {

        byte[] result = null;

        if (mRawResponse == null) {
            result = null;
        } else {

            try {
                java.io.InputStream is = mRawResponse.getEntity().getContent();
                ByteArrayOutputStream bytestream = new java.io.ByteArrayOutputStream();
                int ch;
                // Reads one byte at a time until -1; an IOException part way through leaves the
                // result null.
                while ((ch = is.read()) != -1) {
                    bytestream.write(ch);
                }
                result = bytestream.toByteArray();
                bytestream.close();

            } catch (IllegalStateException e) {
                Logger.w(this.getClass(), "" + e.getMessage());
            } catch (IOException e) {
                Logger.w(this.getClass(), "" + e.getMessage());
            }
        }
        return result;
    }

    // post是url中的请求参数，post是json的正文，header
    public String uniqueIdentifier() {
        // Same as the two-argument form with nothing excluded and no extra headers.
        return this.uniqueIdentifier(null, null);
    }

    // 获得唯一识别号
    public String uniqueIdentifier(List<String> exceptList, Map<String, String> header) {
        // 获得url中的请求参数部分
        String result = replaceStringWithArg(mUrl);
        String getstr = makeGetString();
        if (!StringUtils.isEmpty(getstr)) {
            if (!result.contains("?")) {
                result += "?" + getstr;
            } else {
                result += "&" + getstr;
            }
        }

        // 删除不需要的字段
        if (exceptList != null) {
            for (String key : exceptList) {

                // Removes "key=value" only where it follows "?" or "&", and keeps the separator;
                // the key is used as a regex. Excluding t from "a?x=1&t=5" gives "a?x=1&".
                String regEx = "(?<=[?&])" + key + "=[^&]*";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(result);

                result = m.replaceAll("");
            }
        }

        // 获得json正文中的字段,进行字典升序排序
        if (mPostJson.length() != 0) {
            // Body keys are sorted case-insensitively, so JSON insertion order does not change the
            // id. Keys "b","A" append "&A=...&b=...".
            String[] keys = new String[mPostJson.length()];
            Iterator<String> its = mPostJson.keys();
            int i = 0;
            while (its.hasNext()) {
                String name = its.next();
                keys[i++] = name;
            }
            Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);

            i = 0;
            try {
                while (i < keys.length) {
                    // 删除不相关的字段
                    if (exceptList != null && exceptList.contains(keys[i])) {
                        i++;
                        continue;
                    }
                    // 获得正文中的值
                    if (mPostJson.get(keys[i]) != null) {
                        result += "&" + keys[i] + "="
                                + replaceStringWithArg(mPostJson.get(keys[i]));
                    }
                    i++;
                }

            } catch (JSONException e) {
                Logger.w(HttpWrapper.class,
                        "uniqueIdentifier encounter json error: " + e.getMessage());
            }

        }

        // 获得post的字符串
        if (!StringUtils.isEmpty(mPostBodyString)) {
            // The raw body string, with bindings substituted, is appended after the sorted fields.
            result += "&" + replaceStringWithArg(mPostBodyString);
        }

        // 用于业务类型的获取
        ClientResource request = getHttpRequest(mHTTPMethod);
        Map<String, String> headerMap = addBizType(header, request);

        // header按照字典顺序增序进行排列,把header中的值加入到字符串中
        if (headerMap != null && headerMap.size() > 0) {
            Set<String> keyset = headerMap.keySet();
            String[] keys = keyset.toArray(new String[0]);
            Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);

            int i = 0;
            while (i < keys.length) {
                // 删除不相关的字段
                if (exceptList != null && exceptList.contains(keys[i])) {
                    i++;
                    continue;
                }
                // 获得值
                if (headerMap.get(keys[i]) != null) {
                    result += ("&" + keys[i] + "=" + headerMap.get(keys[i]));
                    Log.i(TAG, "the unique String: " + result);
                }
                i++;
            }
        }

        // 计算所有截取后的字符串
        return StringUtils.getMD5(result.getBytes());
    }

    /**
     * 用于在Http请求中添加biz-type的字段和其value值
     * 
     * @param header 添加的头部Map
     * @param request
     * @return 添加后的值
     */
    public static Map<String, String> addBizType(Map<String, String> header, ClientResource request) {

        // With no request, the header map is returned as given, which may be null.
        if (request == null) {

            Log.i(TAG, "addBizType: header is null");

        } else {

            // 获取options
            Map<String, Object> options = request.getOptions();

            if (options != null && options.size() > 0) {

                // 从业务上下文中取出biztype
                if (options.containsKey(MAF_BIZ_CONTEXT)) {

                    // A biz type from the biz context's ADD_HTTP_HEADER map wins, and the method
                    // returns at once without consulting _maf_header.
                    String bizContextId = (String) options.get(MAF_BIZ_CONTEXT);

                    IBizContext context = BizContextManager.getInstance()
                            .getBizContext(bizContextId);

                    if (context != null) {

                        Map<String, String> httpHeaders = context
                                .getValue(BizConstant.BizFlag.ADD_HTTP_HEADER);

                        if (httpHeaders != null && httpHeaders.containsKey(SDP_BIZ_TYPE)) {
                            String contextBiztype = httpHeaders.get(SDP_BIZ_TYPE);

                            // The caller's map is modified in place; a new HashMap is created only
                            // when the caller passed null.
                            if (header == null) {
                                header = new HashMap<String, String>();
                            }

                            header.put(SDP_BIZ_TYPE, contextBiztype);

                            return header;

                        }

                    }

                }

                // 从 _maf_header中获取biz-type
                if (options.containsKey(MAF_HEADER)) {

                    try {

                        // A _maf_header value that is not a JSONObject, or a biz type that is not
                        // a String, throws here and is only logged.
                        JSONObject headerJson = (JSONObject) options.get(MAF_HEADER);

                        if (headerJson != null && headerJson.has(SDP_BIZ_TYPE)) {
                            String optionsBiztype = (String) headerJson.get(SDP_BIZ_TYPE);

                            // An empty biz type from _maf_header adds nothing.
                            if (!TextUtils.isEmpty(optionsBiztype)) {

                                if (header == null) {
                                    header = new HashMap<String, String>();
                                }

                                header.put(SDP_BIZ_TYPE, optionsBiztype);

                            }

                        }
                    } catch (Exception e) {
                        Log.i(TAG, "can not get biz-type from maf_header. exception: "
                                + e.getMessage());
                    }
                }

            } else {

                Log.i(TAG, "addBizType: options is null or empty");

            }
        }

        return header;

    }

    /**
     * 获得返回的内容以key-value格式
     * 
     * @return
     */
    public Map<String, Object> getRetrievedJson() {
        return getJson2Std().getResultMap();
    }

    /**
     * 获得返回的内容以key-value格式，主要为list使用
     * 
     * @return
     */
    public List<Object> getlRetrievedJson() {
        return getJson2Std().getResultArray();
    }

    /**
     * 获得返回的内容以json2std格式
     * 
     * @return
     */
    public Json2Std getJson2Std() {
        // Parsed once from getResponseString and reused until sendRequest clears it.
        if (mJson2Std == null) {
            mJson2Std = new Json2Std(getResponseString());
        }

        return mJson2Std;
    }

    /**
     * 发送请求请求
     * 
     * @return
     */
    @Override
    public boolean sendRequest() {
        // Clears the cached body and parse so a reused wrapper cannot return the previous
        // response.
        mContentString = null;
        mJson2Std = null;

        String modifyUrl = mUrl;
        long timenow = System.currentTimeMillis();

        if (mOptions != null) {
            // An "http_method" option overrides setMethod when its value names an enum constant,
            // matched case-insensitively. Unknown names keep the current method.
            Object o = mOptions.get("http_method");
            if (o != null && o instanceof String) {
                HTTP_Method httpMethod = HTTP_Method.forValue((String) o);
                if (httpMethod != null) {
                    mHTTPMethod = httpMethod;
                }
            }
        }

        exec(mHTTPMethod);
        // Reads and caches the body right after the send, so later getters use the cached text.
        getResponseString();
        // 计算耗时
        long usetime = System.currentTimeMillis() - timenow;

        Logger.d(this.getClass(), "handleRequest end, time=" + usetime + "ms");
        return success();
    }

    /**
     * 设置请求方式
     * 
     * @param method
     */
    @Override
    public void setMethod(String method) {
        // Unrecognized names, such as "head", leave the method unchanged, and a null name throws
        // NullPointerException.
        if (method.equalsIgnoreCase("get")) {
            mHTTPMethod = HTTP_Method.GET;
        } else if (method.equalsIgnoreCase("post")) {
            mHTTPMethod = HTTP_Method.POST;
        } else if (method.equalsIgnoreCase("put")) {
            mHTTPMethod = HTTP_Method.PUT;
        } else if (method.equalsIgnoreCase("patch")) {
            mHTTPMethod = HTTP_Method.PATCH;
        } else if (method.equalsIgnoreCase("delete")) {
            mHTTPMethod = HTTP_Method.DELETE;
        }
    }

    /**
     * 设置请求方式
     * 
     * @param HTTPMethod
     */
    public void setMethod(HTTP_Method HTTPMethod) {
        if (HTTPMethod == null) {
            Logger.w(HttpWrapper.class, "setMethod HTTPMethod can not be null ");
        } else {
            mHTTPMethod = HTTPMethod;
        }
    }

    /**
     * 获得回调
     * 
     * @return
     */
    public WrapperCallback getCompleteBlock() {
        return mCompleteBlock;
    }

    /**
     * 设置回调
     * 
     * @param block
     */
    public void setCompleteBlock(WrapperCallback block) {
        this.mCompleteBlock = block;
    }

    /**
     * 设置entity
     * 
     * @param mEntity
     */
    public void setPostEntity(HttpEntity mEntity) {
        this.mEntity = mEntity;
    }

    /**
     * 以json的数据格式设置post内容 仅仅为内部调用，外部使用请使用addPostJsonMap方法
     * 
     * @param postJson
     */
    public void setPostJSONObject(JSONObject postJson) {
        // Keeps the caller's object, so later addPostField calls write into that same instance.
        this.mPostJson = postJson;
    }

    /**
     * 暂不支持，调用不产生任何效果
     * 
     * @param arr
     */
    public void setPostJsonArray(JSONArray arr) {
    }

    /**
     * 添加POST内容，把value包装成json子对象
     * 
     * @param key 和value值
     * @param value json格式对象
     * @throws JSONException
     */
    public void addPostField(String key, JSONObject value) throws JSONException {
        // JSONObject.put replaces any earlier value under the same key.
        mPostJson.put(key, value);
    }

    public void addPostField(String key, JSONArray value) throws JSONException {
        mPostJson.put(key, value);

    }

    public void addPostField(String key, String value) throws JSONException {
        mPostJson.put(key, value);

    }

    public void setPostString(String postString) {
        mPostBodyString = postString;
    }

    public void addGetField(String key, String value) throws JSONException {
        // Keys are kept in a HashMap, so a repeated key keeps only the last value.
        if (mGetParam == null) {
            mGetParam = new HashMap<String, String>();
        }
        mGetParam.put(key, value);

    }

    private String makeGetString() {
        // The query order follows HashMap iteration, not insertion order.
        String getstr = "";

        if (mGetParam == null || mGetParam.size() == 0) {
            return getstr;
        }

        Set<String> keys = mGetParam.keySet();
        for (String key : keys) {
            // Bind values are substituted before encoding, so bound text is encoded as well; for
            // example, key q with value "a b" gives "q=a%20b". Each param contains "=", so it is
            // never empty.
            String param = Uri.encode(key, "UTF-8") + "="
                    + Uri.encode(replaceStringWithArg(mGetParam.get(key)), "UTF-8");
            if (!StringUtils.isEmpty(param)) {
                if (StringUtils.isEmpty(getstr)) {
                    getstr = param;
                } else {
                    getstr += "&" + param;
                }
            }
        }

        return getstr;
    }

    public void addPostField(String key, long value) throws JSONException {
        mPostJson.put(key, value);

    }

    public void addPostField(String key, int value) throws JSONException {
        mPostJson.put(key, value);

    }

    public void addPostField(String key, List<?> aryValue) throws JSONException {
        // The list is wrapped in a JSONArray before it is stored under the key.
        JSONArray JsonArray = new JSONArray(aryValue);
        mPostJson.put(key, JsonArray);

    }

    /**
     * 以键值对的方式设置josn形式的POST数据项
     * 
     * @param map
     */
    public void setPostJSONObject(Map<String, Object> map) {
        // Replaces all existing fields instead of merging.
        this.mPostJson = new JSONObject(map);
    }

    /**
     * 添加POST内容,适用于多个字段
     * 
     * @param map
     * @throws JSONException
     */
    public void addPostDictionary(Map<String, Object> map) throws JSONException {
        // The map's top-level keys are merged into the existing fields, and equal keys are
        // overwritten.
        JSONObject mTmpObj = JsonUtils.map2jsonObj(map);
        Iterator<?> ite = mTmpObj.keys();
        while (ite.hasNext()) {
            String key = (String) ite.next();
            mPostJson.put(key, mTmpObj.get(key));
        }
    }

    /**
     * 根据字符串构造POST field
     * 
     * @param field
     * @throws JSONException
     */
    public void addPostJsonMap(String field) throws JSONException {
        // Empty or null text is ignored; otherwise the JSON text is parsed and its top-level map
        // is merged through addPostDictionary.
        if (!StringUtils.isEmpty(field)) {
            Json2Std param = new Json2Std(field);
            addPostDictionary(param.getResultMap());
        }

    }

    @Override
    public String getPostFields() {
        // Returns only the JSON fields with bindings substituted; a raw body string set by
        // setPostString is not included.
        return replaceStringWithArg(mPostJson.toString());
    }

    /**
     * 网络库绑定到statistic function上的callback
     */
    public interface WrapperCallback {
        void callBack(HttpWrapper pefWrapper);
    }

    public static enum HTTP_Method {
        @Deprecated
        DEPRECATED_GET_OR_POST(-1), GET(0), POST(1), PUT(2), DELETE(3), HEAD(4), OPTIONS(5), TRACE(
                6), PATCH(7);

        private int intValue;
        /**
         * Filled from the constructor through getMappings, because enum constants are constructed
         * before other static fields of the enum are initialized.
         */
        private static SparseArray<HTTP_Method> mappings;

        private static synchronized SparseArray<HTTP_Method> getMappings() {
            if (mappings == null) {
                mappings = new SparseArray<HTTP_Method>();
            }
            return mappings;
        }

        private HTTP_Method(int value) {
            intValue = value;
            getMappings().put(value, this);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getValue() {
            return intValue;
        }

        /**
         * Looks up by code, e.g. 1 gives POST; an unknown code gives null.
         */
        public static HTTP_Method forValue(int value) {
            return getMappings().get(value);
        }

        public static HTTP_Method forValue(String value) {
            // Matches constant names case-insensitively, so "patch" gives PATCH; no match gives
            // null.
            for (HTTP_Method method : values()) {
                if (StringUtils.equalsIgnoreCase(method.toString(), value)) {
                    return method;
                }
            }
            return null;
        }
    }

    private String getDefaultCharset() {
        String defaultCharset = "ISO-8859-1";
        if (mOptions != null) {
            // Any non-null option value is turned into a charset name with String.valueOf.
            Object o = mOptions.get("default_decode_charset");
            if (o != null) {
                defaultCharset = String.valueOf(o);
            }
        }
        return defaultCharset;
    }

}
