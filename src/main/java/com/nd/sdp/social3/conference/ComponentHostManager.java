/*
 * Looks up the service base URLs and two environment settings from component configuration through
 * ComponentConfigUtils.getServiceHost, one key per cached field, and keeps each result. Each
 * getter reads the configuration only while its field is null or empty. A non-empty value is kept
 * for the life of the instance, and an empty one is fetched again on every call. getManager hands
 * out one shared instance created on first use. The constructor is also public, and an instance
 * built directly keeps its own separate cache.
 */
package com.nd.sdp.social3.conference;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.social3.conference.utils.ComponentConfigUtils;

public class ComponentHostManager {

    /**
     * Configuration keys, one per getter; the generic "host" key is read only as the fallback for
     * the activity host.
     */
    private static final String COMPONENT_PROPERTY_HOST = "host";
    private static final String COMPONENT_PROPERTY_HOST_ACTIVITY = "activitypro_host_url";
    private static final String COMPONENT_PROPERTY_HOST_AREA = "area_url";
    private static final String COMPONENT_PROPERTY_HOST_APPLY = "apply_url";
    private static final String COMPONENT_PROPERTY_HOST_SIGN = "sign_url";
    private static final String COMPONENT_PROPERTY_HOST_PRODUCT = "voting_url";
    private static final String COMPONENT_PROPERTY_HOST_CONFIG = "cfgcenter_url";
    private static final String COMPONENT_PROPERTY_HOST_PORTAL = "portal_host";

    /**
     * Keys for settings that are not URLs: the portal header value and the production-environment
     * flag.
     */
    private static final String COMPONENT_PROPERTY_PORTAL_HEADER = "portal_dispatch_env";
    private static final String COMPONENT_PROPERTY_ENV_PRODUCT = "env_is_product";
    /**
     * Cached lookups start as null; a null or empty value both mean "not loaded yet" to the
     * getters.
     */
    private String mResourceUri;
    private String mAreaResourceUri;
    private String mResourceUriApply;
    private String mResourceSignUri;
    private String mResourceProductUri;
    private String mResourceCfgCenterUri;
    private String mResourcePortalServiceGatewayUri;
    private String mPortalHeader;
    private String mEnvIsProduct;

    /**
     * Assigned by getManager on its first call.
     */
    private static ComponentHostManager sComponent;

    private static final String TAG = "ComponentHostManager";

    public ComponentHostManager() {

    }

    /**
     * The first call creates the instance, and later calls return that same object, so all callers
     * share one cache.
     */
    public static ComponentHostManager getManager() {
        if (sComponent == null) {
            sComponent = new ComponentHostManager();
        }
        return sComponent;
    }


    /**
     * Tries the activity-specific key first and falls back to the generic host key only when that
     * result is empty. If the activity key yields "" and "host" yields a URL, the URL is cached
     * and the log line is written on that call only. A later call sees a non-empty cache and
     * repeats neither lookup.
     */
    public String getResourceUri() {
        if (TextUtils.isEmpty(mResourceUri)) {
            mResourceUri = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_ACTIVITY, "");
        }

        if (TextUtils.isEmpty(mResourceUri)) {
            mResourceUri = (ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST, ""));
            Log.i(TAG, "Activity host is empty. ");
        }
        return mResourceUri;
    }

    /**
     * Unlike getResourceUri there is no fallback key, so this can return an empty value; the log
     * line repeats on every call while the key stays unset.
     */
    public String getResourceUriApply() {
        if (TextUtils.isEmpty(mResourceUriApply)) {
            mResourceUriApply = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_APPLY, "");
        }
        if (TextUtils.isEmpty(mResourceUriApply)) {
            Log.i(TAG, "Apply host is empty. ");
        }
        return mResourceUriApply;
    }

    public String getResourceUriArea() {
        if (TextUtils.isEmpty(mAreaResourceUri)) {
            mAreaResourceUri = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_AREA, "");
        }
        if (TextUtils.isEmpty(mAreaResourceUri)) {
            Log.i(TAG, "Area host is empty. ");
        }
        return mAreaResourceUri;
    }

    public String getResourceSignUri() {
        if (TextUtils.isEmpty(mResourceSignUri)) {
            mResourceSignUri = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_SIGN, "");
        }
        if (TextUtils.isEmpty(mResourceSignUri)) {
            Log.i(TAG, "Sign host is empty. ");
        }
        return mResourceSignUri;
    }

    public String getResourceProductUri() {
        if (TextUtils.isEmpty(mResourceProductUri)) {
            mResourceProductUri = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_PRODUCT, "");
        }
        if (TextUtils.isEmpty(mResourceProductUri)) {
            Log.i(TAG, "Product host is empty. ");
        }
        return mResourceProductUri;
    }

    /**
     * Same lazy read as the other hosts, with a log line on each call that still finds no value.
     */
    public String getResourceCfgCenterUri() {
        if (TextUtils.isEmpty(mResourceCfgCenterUri)) {
            mResourceCfgCenterUri = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_CONFIG, "");
        }
        if (TextUtils.isEmpty(mResourceCfgCenterUri)) {
            Log.i(TAG, "CfgCenter host is empty. ");
        }
        return mResourceCfgCenterUri;
    }

    public String getPortalServiceGatewayUri() {
        if (TextUtils.isEmpty(mResourcePortalServiceGatewayUri)) {
            mResourcePortalServiceGatewayUri = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_PORTAL, "");
        }
        if (TextUtils.isEmpty(mResourcePortalServiceGatewayUri)) {
            Log.i(TAG, "Portal service gateway host is empty. ");
        }
        return mResourcePortalServiceGatewayUri;
    }

    /**
     * Does not log; an empty header is returned as is and fetched again on the next call.
     */
    public String getPortalHeader() {
        if (TextUtils.isEmpty(mPortalHeader)) {
            mPortalHeader = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_PORTAL_HEADER, "");
        }
        return mPortalHeader;
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case. An unset or empty key
     * therefore yields false, and it is fetched again on every call until it has a value.
     */
    public boolean isEnvProduct() {
        if (TextUtils.isEmpty(mEnvIsProduct)) {
            mEnvIsProduct = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_ENV_PRODUCT, "");
        }
        return Boolean.parseBoolean(mEnvIsProduct);
    }

}
