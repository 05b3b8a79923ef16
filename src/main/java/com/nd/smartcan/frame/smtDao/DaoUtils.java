/*
 * Static helpers for an HTTP data-access layer. They build cache table names, compute an MD5 cache
 * key for a request, expand ${key} placeholders, add cookies to headers and create worker pools.
 * uniqueIdentifier drives the key path: it folds request params into the binding map and expands
 * the url through replaceStringWithArg. It then appends GET params, strips excluded query params,
 * and appends sorted body fields, the raw body and an optional language header. addBizType runs
 * last, before hashing. makeGetString also expands its values through replaceStringWithArg, and
 * getBindMap collects the values GlobalHttpConfig holds under each of its keys.
 */
package com.nd.smartcan.frame.smtDao;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.deque.LIFOLinkedBlockingDeque;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.datatransfer.assist.QueueProcessingType;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DaoUtils {
    /**
     * Header names that addBizType looks for in a request's headers; SDP_BIZ_TYPE is also the
     * parameter name it appends to the key string.
     */
    public static final String MAF_BIZ_CONTEXT = "_maf_biz_context";
    public static final String MAF_HEADER = "_maf_header";
    public static final String SDP_BIZ_TYPE = "sdp-biz-type";
    private static final String TAG = DaoUtils.class.getSimpleName();

    public DaoUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Every thread from this factory gets the same name, and each one takes the given daemon flag.
     */
    public static ThreadFactory threadFactory(final String name, final boolean daemon) {
        return new ThreadFactory() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Thread newThread(Runnable runnable) {
                Thread result = new Thread(runnable, name);
                result.setDaemon(daemon);
                return result;
            }
        };
    }

    /**
     * Matching is exact and case-sensitive, so "post" or null returns false.
     */
    public static boolean requiresRequestBody(String method) {
        return "POST".equals(method)
                || "PUT".equals(method)
                || "PATCH".equals(method);
    }

    /**
     * Accepts everything requiresRequestBody accepts, plus OPTIONS and DELETE.
     */
    public static boolean permitsRequestBody(String method) {
        return requiresRequestBody(method)
                || "OPTIONS".equals(method)
                || "DELETE".equals(method);
    }

    /**
     * Whitespace-only strings count as empty, unlike a plain length check.
     */
    public static boolean isBusinessEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Only dots in ns and name are rewritten, and hyphens in the language; for example ns "a.b",
     * name "c" and language "zh-CN" give "cache_a_b_c_zh_CN".
     */
    public static String getTableName(String ns, String name, boolean languageSensitive) {
        String langSuffix  = "";
        if (languageSensitive) {
            langSuffix = "_" + ClientResourceUtils.getAppMafAcceptLanguage().replaceAll("-", "_");
        }
        return "cache_" + ns.replace(".", "_") + "_" + name.replace(".", "_") + langSuffix;
    }

    /**
     * 取得Request的唯一标识
     * @param request
     * @param bindMaps 绑定数据，使用时将 ${bindKey} 替换成 bindValue
     * @return
     */
    public static String generateUniqueKey(DaoRequest request, Map<String,Object> bindMaps) {
        // Uses the request's own exclusion list and passes no GET params, so no query string is
        // added at that step.
        return uniqueIdentifier(request.notCalculationUniquenessKeys(), request, bindMaps, null);
    }

    /**
     * 计算请求的唯一标识（MD5）
     *
     * @param except    不参与计算的参数名
     * @param request
     * @param bindMaps
     * @param mGetParam
     * @return
     */
    public static String uniqueIdentifier(List<String> except, DaoRequest request,
            Map<String, Object> bindMaps, Map<String, String> mGetParam) {

        Map<String, Object> params = request.params().map();
        // Each param is stored under "${name}" so replaceStringWithArg can find it literally; a
        // non-null bindMaps passed in is changed in place, and params override entries with the
        // same placeholder.
        if ((params != null) && (params.size() > 0)) {
            if (bindMaps == null) {
                bindMaps = new HashMap<>();
            }
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                bindMaps.put("${" + entry.getKey() + "}", entry.getValue());
            }
        }

        // When params are empty and bindMaps is null, it stays null, and replaceStringWithArg then
        // returns the url text unchanged.
        String result = replaceStringWithArg(request.url(), bindMaps);

        //添加Get参数
        if (mGetParam != null) {
            String getStr = makeGetString(mGetParam, bindMaps);
            if (!StringUtils.isEmpty(getStr)) {
                if (!result.contains("?")) {
                    result = result + "?" + getStr;
                } else {
                    result = result + "&" + getStr;
                }
            }
        }

        // 移除不需要参与缓存的参数
        if (except != null) {
            for (String key : except) {
                // The key is compiled as a regex without quoting, so metacharacters in an excluded
                // name change what is matched; only a name that follows "?" or "&" is matched,
                // and the leading "&" or "?" stays behind.
                String regEx = "(?<=[?&])" + key + "=[^&]*";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(result);
                // For example "u?t=5&a=1" with except ["t"] becomes "u?&a=1".
                result = m.replaceAll("");
            }
        }

        //添加Post参数
        JSONObject mPostJson = request.body();
        if (mPostJson != null) {
            // The raw body text is captured before the fields are walked and is appended after
            // them, so even an empty body adds "&{}".
            String mPostBodyString = mPostJson.toString();
            if (mPostJson.length() != 0) {
                String[] names = new String[mPostJson.length()];
                Iterator<String> it = mPostJson.keys();
                int i = 0;
                while (it.hasNext()) {
                    names[i++] = it.next();
                }
                // 确保同样的参数url总是一样的
                Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
                // A JSONException ends the loop early but keeps the fields appended so far;
                // hashing still proceeds.
                try {
                    for (i = 0; i < names.length; i++) {
                        // An excluded field is skipped only in this sorted part; it still appears
                        // inside the raw body appended below.
                        if (except != null && except.contains(names[i])) {
                            continue;
                        }
                        // A JSON null value is JSONObject.NULL, not Java null, so it is appended
                        // as "null".
                        if (mPostJson.get(names[i]) != null) {
                            result += "&" + names[i] + "=" +
                                    replaceStringWithArg(mPostJson.get(names[i]), bindMaps);
                        }
                    }
                } catch (JSONException e) {
                    Logger.w(DaoUtils.class, "uniqueIdentifier encounter json error: "
                            + e.getMessage());
                }
            }

            // Body原型，不参与ContentType或格式化
            if (!StringUtils.isEmpty(mPostBodyString)) {
                result += "&" + replaceStringWithArg(mPostBodyString, bindMaps);
            }
        }

        // header
        DaoHeader header = null;
        // This header is built locally and is not taken from request.headers(); only
        // language-sensitive requests add the language to the key, e.g. "&AcceptLang=zh-CN".
        if (request.languageSensitive()) {
            header = new DaoHeader.Builder().add("AcceptLang", ClientResourceUtils.getAppMafAcceptLanguage()).build();
        }
        if ((header != null) && (header.size() > 0)) {
            Set<String> keySet = header.names();
            String[] keys = keySet.toArray(new String[0]);
            Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < keys.length; i++) {
                if (except != null && except.contains(keys[i])) {
                    continue;
                }
                if (header.get(keys[i]) != null) {
                    result += "&" + keys[i] + "=" + header.get(keys[i]);
                }
            }
        }

        // The biz type is appended before hashing, so the same url with different biz types yields
        // different keys.
        result = addBizType(result, request);
        Logger.d(DaoUtils.class, "uniqueIdentifier:" + result);
        Log.i(TAG,"the unique String: "  + result);
        // getBytes() uses the platform default charset, so non-ASCII input hashes according to
        // that charset.
        result = StringUtils.getMD5(result.getBytes());
        Log.i("DaoUtils","uniqueIdentifier: 2 " + result);
        return result;
    }

    /**
     * 拼接sdp-biz-type
     * @param url
     * @param request
     * @return
     */
    public static String addBizType(String url, DaoRequest request) {
        // A null request or an empty url returns the url unchanged.
        if (TextUtils.isEmpty(url) || request == null) {
            Log.i(TAG,"addBizType: request is null");
            return url;
        }

        DaoHeader reqHeader = request.headers();
        // Three sources are tried in order: the biz context named by _maf_biz_context, the JSON in
        // _maf_header, then a plain sdp-biz-type header; the first hit returns.
        if (reqHeader != null && reqHeader.size() > 0) {

            if (reqHeader.names().contains(MAF_BIZ_CONTEXT)) {
                String bizContextId = reqHeader.get(MAF_BIZ_CONTEXT);
                IBizContext context = BizContextManager.getInstance().getBizContext(bizContextId);
                // If no context exists or it carries no biz type, control falls through to the
                // _maf_header check.
                if (context != null) {
                    Map<String,String> httpHeaders = context.getValue(BizConstant.BizFlag.ADD_HTTP_HEADER);
                    if (httpHeaders != null && httpHeaders.containsKey(SDP_BIZ_TYPE)) {
                        url += "&" + SDP_BIZ_TYPE + "=" + httpHeaders.get(SDP_BIZ_TYPE);
                        return url;
                    }
                }
            }
            if (reqHeader.names().contains(MAF_HEADER)) {
                String mafHeader = reqHeader.get(MAF_HEADER);
                // An empty _maf_header returns at once, so a plain sdp-biz-type header is then
                // ignored.
                if (TextUtils.isEmpty(mafHeader)) {
                    return url;
                }
                try {
                    JSONObject headerJson = new JSONObject(mafHeader);
                    // A missing key throws here and is caught as JSONException, returning the url
                    // without a biz type and skipping the plain-header fallback below; a non-string
                    // value is taken in its string form.
                    String optionsBiztype = String.valueOf(headerJson.get(SDP_BIZ_TYPE));
                    // Only an empty-string value falls through to the plain header check; a JSON
                    // null appears as the text "null".
                    if (!TextUtils.isEmpty(optionsBiztype)) {
                        url += "&" + SDP_BIZ_TYPE + "=" + headerJson.get(SDP_BIZ_TYPE);
                        return url;
                    }
                } catch (JSONException e) {
                    Log.i(TAG,"can not get biz-type from maf_header. exception: " + e.getMessage());
                    return url;
                }
            }

            if (reqHeader.names().contains(SDP_BIZ_TYPE)) {
                url += "&" + SDP_BIZ_TYPE + "=" + reqHeader.get(SDP_BIZ_TYPE);
            }
        } else {
            Log.i(TAG,"addBizType: daoHeader is empty or null");
        }

        return url;
    }

    /**
     * 将mGetParam中的key-value按照固定算法转为String，如果有绑定数据则做替换
     *
     * @param mGetParam
     * @return
     */
    private static String makeGetString(Map<String, String> mGetParam, Map<String, Object> bindMaps) {
        String getString = "";
        // Pairs follow the map's own iteration order, not a sorted one, so the key depends on the
        // map type the caller passes.
        if (mGetParam != null && mGetParam.size() != 0) {
            Set<String> keys = mGetParam.keySet();
            for (String key : keys) {
                String param = Uri.encode(key, "UTF-8") + "=" +
                        Uri.encode(replaceStringWithArg(mGetParam.get(key), bindMaps), "UTF-8");
                if (!StringUtils.isEmpty(param)) {
                    if (StringUtils.isEmpty(getString)) {
                        getString = param;
                    } else {
                        getString += "&" + param;
                    }
                }
            }
        }
        return getString;
    }

    /**
     * 将原始字符串(json)中的绑定内容替换
     *
     * @param postObj  原始对象
     * @param bindMaps 绑定数据，使用时将 ${bindKey} 替换成 bindValue
     */
    public static String replaceStringWithArg(Object postObj, Map<String, Object> bindMaps) {
        //首先把传入对象转化成字符串
        String result;
        // Maps and lists are serialized to JSON first, so placeholders nested inside their values
        // are replaced as text; a null postObj fails at toString.
        if (postObj instanceof Map) {
            JSONObject obj = new JSONObject((Map) postObj);
            result = obj.toString();
        } else if (postObj instanceof List) {
            JSONArray obj = new JSONArray((List) postObj);
            result = obj.toString();
        } else {
            result = postObj.toString();
        }

        //结果字符串中是否包含结构体
        if (bindMaps == null || bindMaps.size() == 0 ||
                !result.contains("${")) {
            return result;
        }
        //对应替换
        Iterator<String> it = bindMaps.keySet().iterator();

        while (it.hasNext()) {
            String arg = it.next();
            Object value = bindMaps.get(arg);
            // String.replace is literal, not regex; for example "/users/${id}" with {"${id}":
            // "42"} gives "/users/42".
            if (value instanceof String) {
                result = result.replace(arg, (String) value);
            } else if (value instanceof Number) {
                result = result.replace(arg, value.toString());
            } else if (value instanceof Map) {
                try {
                    String jsonStr = JsonUtils.map2jsonStr((Map) value);
                    // The quoted form is replaced first, so {"a":"${m}"} with m = {"x":1} becomes
                    // {"a":{"x":1}}, an object instead of a string; bare occurrences are then
                    // replaced.
                    result = result.replace("\"" + arg + "\"", jsonStr);
                    result = result.replace(arg, jsonStr);
                } catch (Exception e) {
                    Logger.w(DaoUtils.class, "convert bind map value to string failed for " + arg);
                }
            } else if (value instanceof List) {
                try {
                    String jsonStr = JsonUtils.list2jsonStr((List) value);
                    result = result.replace("\"" + arg + "\"", jsonStr);
                    result = result.replace(arg, jsonStr);
                } catch (Exception e) {
                    Logger.w(DaoUtils.class, "convert bind list value to string failed for " + arg);
                }
            } else if ((value instanceof JSONObject) || (value instanceof JSONArray)) {
                try {
                    String jsonStr = value.toString();
                    result = result.replace("\"" + arg + "\"", jsonStr);
                    result = result.replace(arg, jsonStr);
                } catch (Exception e) {
                    Logger.w(DaoUtils.class, "convert bind list value to string failed for " + arg);
                }
            } else {
                // Booleans, nulls and other types leave their placeholder in the text.
                Logger.w(DaoUtils.class, "unsupported bind value type for " + arg);
            }
        }
        // Bindings are applied in map iteration order, so whether a placeholder inside an inserted
        // value gets expanded depends on that order.
        return result;
    }

    /**
     * 为Header添加Cookie
     *
     * @param headerBuilder
     * @param cName         cookie的key
     * @param cValue        cookie的value
     */
    public static void addNewCookie(DaoHeader.Builder headerBuilder, String cName, String cValue) {
        // Cookies are joined with ";" and no space, and values are not encoded; for example "a=1"
        // plus b=2 gives "a=1;b=2", and a whitespace-only cookie is overwritten.
        String oldCookie = headerBuilder.get("Cookie");
        if (oldCookie != null && oldCookie.trim().length() > 0) {
            headerBuilder.set("Cookie", oldCookie + ";" + cName + "=" + cValue);
        } else {
            headerBuilder.set("Cookie", cName + "=" + cValue);
        }
    }

    public static Executor createExecutor(int threadPoolSize, int threadPriority,
            QueueProcessingType tasksProcessingType) {
        // With LIFO, idle workers take the most recently queued task first.
        boolean lifo = tasksProcessingType == QueueProcessingType.LIFO;
        BlockingQueue<Runnable> taskQueue =
                lifo ? new LIFOLinkedBlockingDeque<Runnable>() : new LinkedBlockingQueue<Runnable>();
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // past threadPoolSize; extra tasks wait in the queue.
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS,
                taskQueue, createThreadFactory(threadPriority, "maf-newdao-pool-"));
    }

    private static ThreadFactory createThreadFactory(int threadPriority, String threadNamePrefix) {
        return new MafThreadFactory(threadPriority, threadNamePrefix);
    }

    private static class MafThreadFactory implements ThreadFactory {
        /**
         * Shared by all factories, so each pool gets a distinct number; threadNumber counts
         * threads within one factory, giving names like "maf-newdao-pool-1-thread commonTask-1".
         */
        private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        private final int threadPriority;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        MafThreadFactory(int setThreadPriority, String threadNamePrefix
        ) {
            this.threadPriority = setThreadPriority;
            //create thread group
            group = Thread.currentThread().getThreadGroup();
            //create thread name
            namePrefix = threadNamePrefix + POOL_NUMBER.getAndIncrement() + "-thread commonTask-";
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }


        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 means the platform default is used.
            Thread t = new Thread(group,r,namePrefix + threadNumber.getAndIncrement(),0);

            // A new thread inherits the daemon status of its creator, so this forces every worker
            // to be non-daemon.
            if (t.isDaemon())
            {
                t.setDaemon(false);
            }
            // Priority must lie within Thread.MIN_PRIORITY..MAX_PRIORITY or this throws
            // IllegalArgumentException; it is also capped at the group's maximum.
            t.setPriority(threadPriority);
            return t;
        }
    }

    /**
     * 获取所有全局预设的值
     *
     * @return
     */
    public static Map<String, Object> getBindMap() {
        List<String> keys = GlobalHttpConfig.getKeys();
        Map<String, Object> map = new HashMap<>();
        // A null key list yields an empty map; otherwise every key maps to whatever getArgument
        // returns for it.
        if (keys != null) {
            for (String key : keys) {
                map.put(key, GlobalHttpConfig.getArgument(key));
            }
        }
        return map;
    }
}
