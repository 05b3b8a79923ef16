/*
 * Resolves the base URLs and the avatar service name that the group module uses. Each getter reads
 * one property through ConfigProxy with null as the fallback. When the result is non-empty, it
 * stores that result in the matching static field and then returns the field. A configured value
 * therefore replaces the built-in default and is still returned after a later lookup comes back
 * null or empty. Most properties are read under the "com.nd.social.im" component, but getIMCoreAPI
 * reads IM_CORE_API under the core SDK component.
 */
package nd.sdp.android.im.reconstruct;

import android.text.TextUtils;

import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nd.sdp.imapp.fix.Hack;

public class GroupDaoConfig {
    private static String GROUP_URL = "https://group.service.example/v0.2";
    /**
     * Starts empty, so getGroupRecommendUrl returns an empty string until IM_RECOMMEND_GROUP_URL
     * is configured.
     */
    private static String GROUP_RECOMMEND_URL = "";
    private static String GROUP_ROLE_SYSTEM_H5_BASE_URL = "http://h5-pages.service.example";
    private static String GROUP_LEVEL_H5_BASE_URL = "http://group-grade.service.example";
    private static String ENTITY_GROUP_URL = "https://core.service.example/v0.2/api";
    private static String IM_CORE_API_URL = "http://core-api.service.example/v1.0/api";
    private static String GROUP_AVATAR_SERVICE = "im_group_file";
    /**
     * These property keys are looked up by the getters, and each one feeds one static field above.
     */
    private static final String PROPERTY_GROUP_URL = "GROUP_URL";
    private static final String PROPERTY_ENTITY_GROUP_URL = "ENTITY_GROUP_URL";
    private static final String PROPERTY_GROUP_AVATAR_SERVICE = "GROUP_AVATAR_SERVICE";
    private static final String PROPERTY_IM_GROUP_LEVEL_H5_URL = "IM_GROUP_LEVEL_H5_URL";
    private static final String PROPERTY_IM_RECOMMEND_GROUP_URL = "IM_RECOMMEND_GROUP_URL";
    private static final String PROPERTY_IM_CORE_API= "IM_CORE_API";
    private static final String PROPERTY_IM_GROUP_ROLE_SYSTEM_H5_URL = "IM_GROUP_ROLE_SYSTEM_H5_URL";

    public GroupDaoConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getGroupUrl() {
        String url = getProperty(PROPERTY_GROUP_URL, null);
        // Example: if GROUP_URL is configured, that value overwrites the field; if the next lookup
        // gives null, the stored value is returned again, not the default.
        if (!TextUtils.isEmpty(url)) {
            GROUP_URL = url;
        }
        return GROUP_URL;
    }

    public static String getGroupRecommendUrl() {
        String url = getProperty(PROPERTY_IM_RECOMMEND_GROUP_URL, null);
        if (!TextUtils.isEmpty(url)) {
            GROUP_RECOMMEND_URL = url;
        }
        return GROUP_RECOMMEND_URL;
    }
    public static String getGroupRoleSystemH5BaseUrl() {
        String url = getProperty(PROPERTY_IM_GROUP_ROLE_SYSTEM_H5_URL, null);
        if (!TextUtils.isEmpty(url)) {
            GROUP_ROLE_SYSTEM_H5_BASE_URL = url;
        }
        return GROUP_ROLE_SYSTEM_H5_BASE_URL;
    }

    public static String getGroupLevelH5BaseUrl() {
        String url = getProperty(PROPERTY_IM_GROUP_LEVEL_H5_URL, null);
        if (!TextUtils.isEmpty(url)) {
            GROUP_LEVEL_H5_BASE_URL = url;
        }
        return GROUP_LEVEL_H5_BASE_URL;
    }

    /**
     * Passing null as pDefault lets the callers tell a missing property from a set one with
     * TextUtils.isEmpty.
     */
    private static String getProperty(String pPropertyName, String pDefault) {
        return ConfigProxy.getService("com.nd.social.im", pPropertyName, pDefault);
    }

    public static String getEntityGroupUrl() {
        String url = getProperty(PROPERTY_ENTITY_GROUP_URL, null);
        if (!TextUtils.isEmpty(url)) {
            ENTITY_GROUP_URL = url;
        }
        return ENTITY_GROUP_URL;
    }

    public static String getIMCoreAPI() {
        String url = ConfigProxy.getService("com.nd.sdp.component.im.im-coresdk", PROPERTY_IM_CORE_API, null);
        if (!TextUtils.isEmpty(url)) {
            IM_CORE_API_URL = url;
        }
        return IM_CORE_API_URL;
    }

    public static String getGroupAvatarService() {
        String url = getProperty(PROPERTY_GROUP_AVATAR_SERVICE, null);
        if (!TextUtils.isEmpty(url)) {
            GROUP_AVATAR_SERVICE = url;
        }
        return GROUP_AVATAR_SERVICE;
    }
}
