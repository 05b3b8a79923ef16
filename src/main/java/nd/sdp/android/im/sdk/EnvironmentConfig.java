/*
 * Supplies the IM SDK's server addresses, port and storage service names, each read from a
 * property of the "com.nd.social.im" service configuration with a built-in fallback. Each getter
 * looks up the service bean, reads its own key, and if the value is non-empty (or, for the port,
 * positive) stores it in the matching static field before returning that field. A value once read
 * therefore stays in its field and is returned again even if the property is later removed or
 * emptied. getPspServiceName is the one getter with no fallback field.
 */
package nd.sdp.android.im.sdk;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public final class EnvironmentConfig {
    /**
     * These fields are the values returned while a property is unset. Each getter overwrites its
     * field with any non-empty configured value, so after the first override a field holds the
     * last configured value, not its initial one.
     */
    private static String imLbsHost = "lbsim.example";
    private static int imLbsHostPort = 22200;
    private static String friendUrl = "https://im-friend.example/v0.1";
    private static String groupUrl = "https://im-group.example/v0.2";
    private static String entityGroupUrl = "https://imcore.example/v0.2/api";
    private static String pspUrl = "https://imoa.example/v1.8";
    private static String agentUrl = "https://im-agent.example/v0.2/api";
    private static String historyMsgUrl = "https://im-message-search.example/v2.0/";
    private static String qrcodeLoginUrl = "https://qrcode.example/v2.0";
    private static String agentAvatarService = "product_content_im_agent_avata";
    private static String groupAvatarService = "im_group_file";
    private static String coreToolsUrl = "https://im-tools.example/v0.1";
    private static String meetingUrl = "https://im-conference.example";
    private static String imConfigUrl = "https://im-config.example";
    private static String imConvFileUrl = "https://im-conv-file.example/v0.2";
    private static String imChatService = "im_conversation_file";
    private static String imGroupFileService = "im_group_file";
    private static String imGroupFileUrl = "https://im-group-file.example/v0.2";
    private static String groupRoleSystemH5BaseUrl = "http://im-h5-pages.debug.example";
    private static String groupLevelH5BaseUrl = "http://im-group-grade.debug.example";
    private static String groupRecommendUrl = "";

    /**
     * Holds no state; every member is static, so an instance adds nothing to reading the
     * configuration.
     */
    public EnvironmentConfig() {
    }

    /**
     * Looked up afresh on every getter call with no caching here, so a changed configuration is
     * picked up by the next call of any getter.
     */
    private static IConfigBean getImServiceBean() {
        return AppFactory.instance()
                .getConfigManager().getServiceBean("com.nd.social.im");
    }

    public static String getImLbsHost() {
        // TextUtils.isEmpty is true for both null and an empty string, so either result leaves the
        // field as it was, which is the fallback on the first call.
        String imLbsHost2 = getImServiceBean().getProperty("IM_LBS_HOST", null);
        if (!TextUtils.isEmpty(imLbsHost2)) {
            imLbsHost = imLbsHost2;
        }
        return imLbsHost;
    }

    public static int getImLbsHostPort() {
        // A port is accepted only when positive: with 0 as the default, a missing, zero or
        // negative setting keeps 22200 (or an earlier configured port), while a configured 8080
        // replaces it for this and every later call.
        int imLbsHostPort2 = getImServiceBean().getPropertyInt("IM_LBS_HOST_PORT", 0);
        if (imLbsHostPort2 > 0) {
            imLbsHostPort = imLbsHostPort2;
        }
        return imLbsHostPort;
    }

    public static String getFriendUrl() {
        String friendUrl2 = getImServiceBean().getProperty("FRIEND_URL", null);
        if (!TextUtils.isEmpty(friendUrl2)) {
            friendUrl = friendUrl2;
        }
        return friendUrl;
    }

    public static String getGroupUrl() {
        String groupUrl2 = getImServiceBean().getProperty("GROUP_URL", null);
        if (!TextUtils.isEmpty(groupUrl2)) {
            groupUrl = groupUrl2;
        }
        return groupUrl;
    }

    public static String getEntityGroupUrl() {
        String entityGroupUrl2 = getImServiceBean().getProperty("ENTITY_GROUP_URL", null);
        if (!TextUtils.isEmpty(entityGroupUrl2)) {
            entityGroupUrl = entityGroupUrl2;
        }
        return entityGroupUrl;
    }

    public static String getPspUrl() {
        String pspUrl2 = getImServiceBean().getProperty("PSP_URL", null);
        if (!TextUtils.isEmpty(pspUrl2)) {
            pspUrl = pspUrl2;
        }
        return pspUrl;
    }

    public static String getAgentUrl() {
        String propertyUrl = getImServiceBean().getProperty("AGENT_URL", null);
        if (!TextUtils.isEmpty(propertyUrl)) {
            agentUrl = propertyUrl;
        }
        return agentUrl;
    }

    public static String getHistoryMsgUrl() {
        String propertyUrl = getImServiceBean().getProperty("HISTORY_MSG_URL", null);
        if (!TextUtils.isEmpty(propertyUrl)) {
            historyMsgUrl = propertyUrl;
        }
        return historyMsgUrl;
    }

    public static String getQrcodeLoginUrl() {
        String propertyUrl = getImServiceBean().getProperty("QRCODE_LOGIN_URL", null);
        if (!TextUtils.isEmpty(propertyUrl)) {
            qrcodeLoginUrl = propertyUrl;
        }
        return qrcodeLoginUrl;
    }

    public static String getAgentAvatarService() {
        // Returns a service name rather than a URL, but it is read and kept exactly like the URL
        // getters.
        String propertyUrl = getImServiceBean().getProperty("AGENT_AVATAR_SERVICE", null);
        if (!TextUtils.isEmpty(propertyUrl)) {
            agentAvatarService = propertyUrl;
        }
        return agentAvatarService;
    }

    public static String getGroupAvatarService() {
        String propertyUrl = getImServiceBean().getProperty("GROUP_AVATAR_SERVICE", null);
        if (!TextUtils.isEmpty(propertyUrl)) {
            groupAvatarService = propertyUrl;
        }
        return groupAvatarService;
    }

    public static String getCoreToolsUrl() {
        // Reads the key APP_MENU_URL, not a key named after the field, and keeps the value in
        // coreToolsUrl.
        String propertyUrl = getImServiceBean().getProperty("APP_MENU_URL", null);
        if(!TextUtils.isEmpty(propertyUrl)) {
            coreToolsUrl = propertyUrl;
        }
        return coreToolsUrl;
    }

    public static String getMeetingUrl() {
        String propertyUrl = getImServiceBean().getProperty("MEETING_URL", null);
        if (!TextUtils.isEmpty(propertyUrl)) {
            meetingUrl = propertyUrl;
        }
        return meetingUrl;
    }

    public static String getImConfigUrl() {
        String propertyUrl = getImServiceBean().getProperty("IM_CONFIG_URL", null);
        if(!TextUtils.isEmpty(propertyUrl)) {
            imConfigUrl = propertyUrl;
        }
        return imConfigUrl;
    }

    public static String getImConvFileUrl() {
        String propertyUrl = getImServiceBean().getProperty("IM_CONV_FILE_URL", null);
        if(!TextUtils.isEmpty(propertyUrl)) {
            imConvFileUrl = propertyUrl;
        }
        return imConvFileUrl;
    }

    public static String getImChatService() {
        String property = getImServiceBean().getProperty("IM_CHAT_SERVICE", null);
        if(!TextUtils.isEmpty(property)) {
            imChatService = property;
        }
        return imChatService;
    }

    public static String getImGroupFileUrl() {
        String propertyUrl = getImServiceBean().getProperty("IM_GROUP_FILE_URL", null);
        if(!TextUtils.isEmpty(propertyUrl)) {
            imGroupFileUrl = propertyUrl;
        }
        return imGroupFileUrl;
    }

    public static String getImGroupFileService() {
        // Has its own key, separate from GROUP_AVATAR_SERVICE, so the two can be configured apart
        // although their fallbacks are the same string.
        String propertyUrl = getImServiceBean().getProperty("IM_GROUP_FILE_SERVICE", null);
        if(!TextUtils.isEmpty(propertyUrl)) {
            imGroupFileService = propertyUrl;
        }
        return imGroupFileService;
    }

    public static String getGroupRoleSystemH5BaseUrl() {
        String propertyUrl = getImServiceBean().getProperty("IM_GROUP_ROLE_SYSTEM_H5_URL", null);
        if(!TextUtils.isEmpty(propertyUrl)) {
            groupRoleSystemH5BaseUrl = propertyUrl;
        }
        return groupRoleSystemH5BaseUrl;
    }

    public static String getGroupLevelH5BaseUrl() {
        String propertyUrl = getImServiceBean().getProperty("IM_GROUP_LEVEL_H5_URL", null);
        if(!TextUtils.isEmpty(propertyUrl)) {
            groupLevelH5BaseUrl = propertyUrl;
        }
        return groupLevelH5BaseUrl;
    }

    public static String getGroupRecommendUrl() {
        // Same read-and-keep pattern; until IM_RECOMMEND_GROUP_URL is set, the field's initial
        // value is returned.
        String propertyUrl = getImServiceBean().getProperty("IM_RECOMMEND_GROUP_URL", null);
        if (!TextUtils.isEmpty(propertyUrl)) {
            groupRecommendUrl = propertyUrl;
        }
        return groupRecommendUrl;
    }

    public static String getPspServiceName() {
        // Unlike the other getters there is no stored fallback: whatever the configuration returns
        // for this key, including the null default, goes straight to the caller.
        return getImServiceBean().getProperty("IM_OFFICIAL_SERVER_NAME", null);
    }
}
