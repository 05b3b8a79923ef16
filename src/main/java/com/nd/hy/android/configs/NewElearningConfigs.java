package com.nd.hy.android.configs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.hy.android.configs.cache.EleProjectBizTypeCache;
import com.nd.hy.android.configs.cache.EleProjectIdCache;
import com.nd.hy.android.configs.data.manager.BaseManager;
import com.nd.hy.android.configs.data.model.TenantProjectInfo;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The e-learning project key in force: the key of the environment (component property), or the key of
 * another project that the sandbox switched to (updateEleAppkey), and the project that the key names,
 * looked up on the app key server (reRemoteKeySync). A key that the server refuses is no force key.
 */
public class NewElearningConfigs {

    private static final String TAG = "ele-configs";
    private static final String PREF_NAME = "ele_configs_project_key";
    private static final String KEY_LAST_ORIGIN_APPKEY = "last_origin_appkey";
    private static final String KEY_SWITCHED_APPKEY = "switched_appkey";
    private static final String KEY_ROLE = "role";

    private static volatile String sNativeAppkey = "";
    private static volatile String sOriginAppkey = "";
    private static volatile boolean sShouldGetAppkeyFromNative = true;
    private static volatile String sBizType = "";
    private static final Map<String, TenantProjectInfo> PROJECTS = new ConcurrentHashMap<>();
    private static final Set<String> REFUSED_KEYS = java.util.Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    protected NewElearningConfigs() {
    }

    /** Takes up the key that an earlier switch left in force (saveLastProjectCode). */
    public static void init() {
        String switched = preferences().getString(KEY_SWITCHED_APPKEY, "");
        if (!TextUtils.isEmpty(switched)) {
            sShouldGetAppkeyFromNative = false;
            sOriginAppkey = switched;
        }
    }

    /** The key of the environment; it is in force unless the sandbox switched to another project. */
    public static void decrypt(String appkey) {
        sNativeAppkey = appkey == null ? "" : appkey;
        if (sShouldGetAppkeyFromNative || TextUtils.isEmpty(sOriginAppkey)) {
            sOriginAppkey = sNativeAppkey;
        }
    }

    public static String getsOriginAppkey() {
        return sOriginAppkey == null ? "" : sOriginAppkey;
    }

    public static String getNativeAppkey() {
        return sNativeAppkey;
    }

    public static void setProjectKey(String appkey) {
        sOriginAppkey = appkey == null ? "" : appkey;
    }

    public static void setShouldGetAppkeyFromNative(boolean shouldGetAppkeyFromNative) {
        sShouldGetAppkeyFromNative = shouldGetAppkeyFromNative;
    }

    public static boolean isShouldGetAppkeyFromNative() {
        return sShouldGetAppkeyFromNative;
    }

    public static void setBizType(String bizType) {
        sBizType = bizType == null ? "" : bizType;
        String projectId = getProjectId();
        if (!TextUtils.isEmpty(projectId)) {
            EleProjectBizTypeCache.updateCacheSync(projectId, sBizType);
        }
    }

    public static String getBizType() {
        return sBizType;
    }

    public static void saveLastOriginAppkey(String appkey) {
        preferences().edit().putString(KEY_LAST_ORIGIN_APPKEY, appkey == null ? "" : appkey).apply();
    }

    public static String getsLastOriginAppkey() {
        return preferences().getString(KEY_LAST_ORIGIN_APPKEY, "");
    }

    /** Keeps the key switched to in force across starts. */
    public static void saveLastProjectCode() {
        preferences().edit().putString(KEY_SWITCHED_APPKEY, getsOriginAppkey()).apply();
    }

    /** Back to the environment's key at the next start. */
    public static void recoverLastProjectCode() {
        preferences().edit().remove(KEY_SWITCHED_APPKEY).apply();
    }

    /** Whether a key is in force that the app key server has not refused. */
    public static boolean hasForceKey() {
        String key = getsOriginAppkey();
        return !TextUtils.isEmpty(key) && !REFUSED_KEYS.contains(key);
    }

    /** The project of the key in force, or the project last looked up. */
    public static String getProjectId() {
        TenantProjectInfo project = PROJECTS.get(getsOriginAppkey());
        if (project != null) {
            return project.getId();
        }
        String cached = EleProjectIdCache.getValue();
        return cached == null ? "" : cached;
    }

    public static TenantProjectInfo getProject() {
        return PROJECTS.get(getsOriginAppkey());
    }

    /**
     * Looks up on the app key server the project that the key in force names (the environment's key when
     * none is). A refused key stops being a force key; a network failure is thrown to the caller.
     */
    public static void reRemoteKeySync() {
        if (TextUtils.isEmpty(getsOriginAppkey())) {
            sOriginAppkey = sNativeAppkey;
        }
        String key = getsOriginAppkey();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        TenantProjectInfo project = BaseManager.getBizApi().getProjectBySecretKey(key);
        if (project == null || TextUtils.isEmpty(project.getId())) {
            Logger.w(TAG, "app key refused by the server");
            REFUSED_KEYS.add(key);
            return;
        }
        REFUSED_KEYS.remove(key);
        PROJECTS.put(key, project);
        EleProjectIdCache.updateCacheSync(project.getId());
        String bizType = EleProjectBizTypeCache.getValue(project.getId());
        if (TextUtils.isEmpty(sBizType) && !TextUtils.isEmpty(bizType)) {
            sBizType = bizType;
        }
    }

    public static void saveRole(String role) {
        preferences().edit().putString(KEY_ROLE, role).apply();
    }

    public static String getRole() {
        return preferences().getString(KEY_ROLE, "");
    }

    /** Forgets the signed-in user's role and the projects looked up. */
    public static void logout() {
        preferences().edit().remove(KEY_ROLE).apply();
        PROJECTS.clear();
    }

    private static SharedPreferences preferences() {
        return AppContextUtil.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
