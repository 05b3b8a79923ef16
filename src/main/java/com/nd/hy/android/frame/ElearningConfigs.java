package com.nd.hy.android.frame;

import android.text.TextUtils;

import com.nd.hy.android.configs.NewElearningConfigs;
import com.nd.hy.android.configs.data.manager.BaseManager;
import com.nd.hy.android.configs.data.model.TenantProjectInfo;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.data.model.KVInfoVo;
import com.nd.hy.android.frame.data.model.RankConfigs;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * The e-learning settings that the modules read: the project key in force and its project, kept by
 * {@link NewElearningConfigs} (the elearning-configs component); the getSync... methods look the project
 * up on the app key server first when it is not known yet.
 */
public class ElearningConfigs extends NewElearningConfigs {

    private static final String TAG = "ElearningConfigs";
    private static volatile String sAppKey = "";

    protected ElearningConfigs() {
    }

    public static void init(ComponentBase component) {
        init();
    }

    public static void init(ProtocolConstant.ENV_TYPE envType) {
        init();
    }

    /** The app key property of the elearning-configs component, as it read it at its start. */
    public static void setAppKey(String appKey) {
        sAppKey = appKey == null ? "" : appKey;
    }

    public static String getAppKey() {
        return TextUtils.isEmpty(sAppKey) ? getsOriginAppkey() : sAppKey;
    }

    public static String getSyncAppKey() {
        syncProject();
        return getsOriginAppkey();
    }

    public static String getSyncProjectDomain() {
        TenantProjectInfo project = syncProject();
        return project == null ? "" : project.getDomain();
    }

    /** The project in force as "projectId:clientId:appKey"; "" when no project is known. */
    public static String getSyncSrcKey() {
        TenantProjectInfo project = syncProject();
        if (project == null) {
            return "";
        }
        String clientId = project.getHyClientId();
        return project.getId() + ":" + (clientId == null ? "" : clientId) + ":" + getsOriginAppkey();
    }

    public static String getClientId() {
        TenantProjectInfo project = getProject();
        return project == null ? "" : project.getHyClientId();
    }

    /** The project's recommended setting named key, from the app key server; null when the project or the setting is unknown. */
    public static KVInfoVo getSyncRecommendKvs(String key, int isolation) {
        TenantProjectInfo project = syncProject();
        if (project == null || TextUtils.isEmpty(project.getId())) {
            return null;
        }
        return BaseManager.getBizApi().getRecommendKvs(project.getId(), key, isolation);
    }

    /** The project's ranking boards (its recommended setting "rank_config", JSON); null when it has none. */
    public static RankConfigs getSyncRankConfigs() {
        KVInfoVo kv = getSyncRecommendKvs("rank_config", 0);
        if (kv == null || TextUtils.isEmpty(kv.getValue())) {
            return null;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(kv.getValue(), RankConfigs.class);
        } catch (java.io.IOException e) {
            Logger.e(TAG, "rank configs unreadable: " + e);
            return null;
        }
    }

    private static TenantProjectInfo syncProject() {
        if (getProject() == null && hasForceKey()) {
            try {
                reRemoteKeySync();
            } catch (RuntimeException e) {
                Logger.e(TAG, "project lookup failed: " + e);
            }
        }
        return getProject();
    }
}
