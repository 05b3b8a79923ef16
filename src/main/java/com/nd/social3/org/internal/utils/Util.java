/*
 * Static helpers for the org module. They convert between JSON text, maps, lists and objects with
 * Jackson and org.json, and find which requested user or node ids are missing from loaded results.
 * They also read host and property values from the app factory's service config for the orgs
 * component, and cover locale, a local broadcast, signature ext-info compatibility and a MAF auth
 * header. The helpers share no mutable state, and each JSON method builds its own ObjectMapper.
 */
package com.nd.social3.org.internal.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntStringUtil;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public final class Util {
    private static final String TAG = "org.internal.utils";

    private Util() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A fresh ObjectMapper with default settings, so malformed JSON or properties unknown to clazz
     * fail as an IOException (Jackson's processing exceptions extend it).
     */
    public static<T> T json2pojo(String jsonStr, Class<T> clazz) throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.readValue(jsonStr, clazz);
    }

    /**
     * The runtime type ArrayList<clazz> makes Jackson build clazz instances; reading into a raw
     * List would give generic maps instead.
     */
    public static <T> List<T> json2List(String json, Class<T> clazz) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        JavaType javaType = mapper.getTypeFactory().
                constructParametricType(ArrayList.class, clazz);
        return mapper.readValue(json, javaType);
    }

    public static<T> String list2Json(List<T> list) throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(list);
    }

    public static Map<String,Object> json2map(String jsonStr) throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        // Unchecked cast: Jackson reads a JSON object as a map whose nested objects are maps and
        // whose arrays are lists.
        return (Map<String,Object>)objectMapper.readValue(jsonStr, Map.class);
    }

    public static<T> String map2jsonStr(Map<String, T> map) throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(map);
    }

    public static String obj2json(Object obj) throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        // Sorting map keys makes equal maps serialize identically whatever their insertion order,
        // e.g. {b=1, a=2} gives {"a":2,"b":1}; transferExtInfo relies on this.
        objectMapper.configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);    // 按key排序
        return objectMapper.writeValueAsString(obj);
    }

    /**
     * Returns "" rather than "{}" for a null or empty map, otherwise JSON indented by two spaces;
     * a JSONException is rethrown unchecked as IllegalArgumentException.
     */
    public @NonNull
    static String toJsonString(Map<String, Object> obj) {
        if (obj == null || obj.isEmpty()) {
            return "";
        }
        try {
            return new JSONObject(obj).toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("can not transfer to JSON");
        }
    }

    /**
     * Tries an object first, then an array, logging each failure; e.g. "[1,2]" fails as an object
     * and is reformatted as an array. Input that parses as neither, or is empty per
     * EntStringUtil.isEmpty, is returned unchanged.
     */
    public static String beautifyJson(String json) {
        if (!EntStringUtil.isEmpty(json)) {

            String res = json;
            try {
                JSONObject jsonObject = new JSONObject(json);
                res = jsonObject.toString(2);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    res = jsonArray.toString(2);
                } catch (JSONException e2) {
                    Log.e(TAG, e2.getMessage());
                }
            }
            json = res;
        }
        return json;
    }

    /**
     * Returns the ids in uids that no user in userInfos carries, in uids order with duplicates
     * kept. Null or empty uids gives an empty list, and null or empty userInfos gives a copy of
     * uids. Example: uids [1,2,2,3] with one user of uid 2 gives [1,3].
     */
    public @NonNull
    static List<Long> findUnsatisfiedUids(@Nullable List<? extends UserInfo> userInfos, @Nullable List<Long> uids) {
        List<Long> unsatisfiedUids = new ArrayList<>();
        if (uids != null && !uids.isEmpty()) {
            if (userInfos == null || userInfos.isEmpty()) {
                unsatisfiedUids.addAll(uids);
            } else {

                int rawUidLength = uids.size();
                // Wrapped in UidContainer so removeAll matches by id value through
                // UidContainer.equals.
                List<UidContainer> rawUidList = new ArrayList<>(rawUidLength);
                // Unboxing to long means a null element in uids throws NullPointerException.
                for (long v : uids) {
                    rawUidList.add(new UidContainer(v));
                }

                int uiSourceUidLength = userInfos.size();
                List<UidContainer> uiSourceUidList = new ArrayList<>(uiSourceUidLength);
                for (UserInfo v : userInfos) {
                    uiSourceUidList.add(new UidContainer(v.getUid()));
                }

                // Removes every occurrence of each matched id; each lookup scans the ArrayList, so
                // the cost grows with the product of both sizes.
                rawUidList.removeAll(uiSourceUidList);

                for (UidContainer container : rawUidList) {
                    unsatisfiedUids.add(container.getUid());
                }
            }
        }
        return unsatisfiedUids;
    }

    /**
     * Same set difference as findUnsatisfiedUids, but matched against each NodeInfo's node id.
     */
    public @NonNull
    static List<Long> findUnsatisfiedNodeIds(@Nullable List<? extends NodeInfo> userInfos, @Nullable List<Long> uids) {
        List<Long> unsatisfiedUids = new ArrayList<>();
        if (uids != null && !uids.isEmpty()) {
            if (userInfos == null || userInfos.isEmpty()) {
                unsatisfiedUids.addAll(uids);
            } else {

                int rawUidLength = uids.size();
                List<UidContainer> rawUidList = new ArrayList<>(rawUidLength);
                for (long v : uids) {
                    rawUidList.add(new UidContainer(v));
                }

                int uiSourceUidLength = userInfos.size();
                List<UidContainer> uiSourceUidList = new ArrayList<>(uiSourceUidLength);
                for (NodeInfo v : userInfos) {
                    uiSourceUidList.add(new UidContainer(v.getNodeId()));
                }

                rawUidList.removeAll(uiSourceUidList);

                for (UidContainer container : rawUidList) {
                    unsatisfiedUids.add(container.getUid());
                }
            }
        }
        return unsatisfiedUids;
    }

    /**
     * Long wrapper whose equality and hash depend only on the id value.
     */
    private static final class UidContainer {
        private final long mUid;

        private UidContainer(long uid) {
            mUid = uid;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public long getUid() {
            return mUid;
        }

        @Override
        public boolean equals(Object o) {
            return this == o || (o instanceof UidContainer && mUid == ((UidContainer) o).mUid);

        }

        @Override
        public int hashCode() {
            // Folds the high 32 bits into the low, the same formula as Long.hashCode; e.g. 2^32+1
            // gives (1 ^ (2^32+1)) cast to int, which is 0.
            return (int) (mUid ^ (mUid >>> 32));
        }
    }

    /**
     * Reads org_host for the orgs component from HostManager and binds it as the global HTTP
     * argument OrgBaseUrl.
     */
    public static void setupHost() {
        String org = HostManager.instance().getHost("com.nd.social3.orgs", "org_host");
        GlobalHttpConfig.bindArgument("OrgBaseUrl", org);
    }

    /**
     * Reads hostKey from the service bean of componentId, falling back to defaultHost when the
     * bean lacks the property.
     */
    static String getHostFromConfig(String componentId, String hostKey, String defaultHost) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean serviceBean = configManager.getServiceBean(componentId);
        String orgHost = serviceBean.getProperty(hostKey, defaultHost);
        return orgHost;
    }

    /**
     * Same lookup as getHostFromConfig, fixed to the orgs component.
     */
    public static final String getPropertyFromConfig(String key, String defValue) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean serviceBean = configManager.getServiceBean("com.nd.social3.orgs");
        String orgHost = serviceBean.getProperty(key, defValue);
        return orgHost;
    }

    /**
     * Detects the optional VORG module by whether its class can be loaded. Class.forName also
     * initializes the class, so its static initializers run here. A missing class logs a warning
     * and yields false.
     */
    public static boolean vorgCompiledInApk(ILog log) {
        try {
            Class<?> vm = Class.forName("com.nd.android.smartcan.vorg.VORGManager");
            if (vm != null) {
                return true;
            }
        } catch (ClassNotFoundException e) {
            log.w(TAG, "class 'VOrgManager' didn't be compiled in the apk");
        }

        return false;
    }

    public static void sendUpdateCurrentUidIntent(Context context) {
        Intent intent = new Intent();
        // The action is the decimal string of a resource id, so receivers must register with the
        // same String.valueOf(R.id.org_lb_current_uid_update).
        intent.setAction(String.valueOf(R.id.org_lb_current_uid_update));
        // A local broadcast is delivered only inside this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 兼容旧字段"uc.sdp.nd.signature"，复制到"personal_signature"
     */
    public static void compatSignature(UserInfo user) {
        if (user != null) {
            Map<String, Object> extInfo = user.getExtInfo();
            // Copies in place, overwriting any existing personal_signature and keeping the old
            // key; a key present with a null value copies null.
            if (extInfo != null && extInfo.containsKey("uc.sdp.nd.signature")) {
                extInfo.put("personal_signature", extInfo.get("uc.sdp.nd.signature"));
            }
        }
    }

    /**
     * 兼容旧字段"uc.sdp.nd.signature"，复制到"personal_signature"
     */
    public static void compatSignature(List<UserInfo> users) {
        // A null or empty list is a no-op; null elements are skipped by the single-user overload.
        if (users != null && users.size() != 0) {
            for (UserInfo user : users) {
                compatSignature(user);
            }
        }
    }

    /**
     * 转成 Map<String,String>
     */
    public static Map<String, String> transferExtInfo(Map<String, Object> extInfo) {
        // Strings are copied as they are, and other values are serialized with obj2json, so nested
        // maps get sorted keys. Null values and serialization failures become "". Example: {a="x",
        // n=5, b={d=1, c=2}} gives {a="x", n="5", b="{\"c\":2,\"d\":1}"}.
        Map<String, String> map = new HashMap<>();
        if (extInfo != null) {
            for (String key : extInfo.keySet()) {
                Object value = extInfo.get(key);
                String valueNew = "";
                if (value instanceof String) {
                    valueNew =  (value != null) ? value.toString() : "";
                }
                else {
                    try {
                        valueNew =  (value != null) ? obj2json(value) : "";
                    } catch (IOException e) {
                        // do nothing
                    }
                }
                map.put(key, valueNew);
            }
        }
        return map;
    }

    public static boolean isZh(Context context) {
        // Uses the language of the resources' current configuration, not the JVM default locale.
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Matches any Chinese locale whatever its region, e.g. zh_CN and zh_TW both give true.
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    /**
     * Matches by node id, not object identity; a null or empty list gives false, and node must be
     * non-null once the list has entries.
     */
    public static boolean containNode(List<NodeInfo> currentSelectedNode, NodeInfo node) {
        if (currentSelectedNode != null && !currentSelectedNode.isEmpty()) {
            for (NodeInfo node1 : currentSelectedNode) {
                if (node1.getNodeId() == node.getNodeId()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getAppId() {
        // The app id from the factory environment, or "" when it is not set.
        return AppFactory.instance().getEnvironment("appid", "");
    }

    /**
     * 获取UC个人服务的maf认证信息
     */
    public static Map<String,Object> getUCPersonMafAuthenticationHeader() {
        // Builds {"_maf_header": {"UCMafAuthenticationTypeKey": "1"}} with the inner map as a
        // JSONObject; returns null if conversion fails, so callers must handle null.
        Map<String,Object> mapDatas = new HashMap<>();
        mapDatas.put("UCMafAuthenticationTypeKey", "1");
        JSONObject json = null;
        try {
            json = JsonUtils.map2jsonObj(mapDatas);
        } catch (JSONException e) {
            Logger.w(TAG, e.getMessage());
            return null;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("_maf_header", json);
        return result;
    }
}
