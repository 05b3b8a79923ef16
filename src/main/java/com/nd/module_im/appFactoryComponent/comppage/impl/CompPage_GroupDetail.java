/*
 * Opens the group settings screen for a groupId page parameter and gives static access to
 * group-related settings from the app's page configuration. doOnAllowGoPage parses the id and
 * starts GroupSettingActivity, catching any failure. The static getters read properties of the
 * group_detail page config or of the invitation page config. Each falls back to a fixed default
 * when the config or property is absent.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.group.GroupJoinStrategy;
import com.nd.module_im.group.setting.activity.GroupSettingActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public class CompPage_GroupDetail extends CompPage_QuitUserPreCheck {
    /**
     * Full page id whose configuration holds the settings read below; getPageName returns the
     * short form.
     */
    public static final String PAGE_CHAT_ID = "cmp://com.nd.social.im/group_detail";
    private static final String PAGE_GROUP_DETAIL = "group_detail";
    private static final String KEY_GROUP_ID = "groupId";

    private static final String PAGE_INVITATION = "group_invitation_letter";
    private static final String PAGE_INVITATION_ITEMS = "group_invitation_letter_items";

    /**
     * Page whose configuration holds the invitation items read by getGroupInvitationAllowContent.
     */
    public static final String PAGE_GROUP_INVITATION = "cmp://com.nd.social.im/group_invitation_letter";

    @Override
    public String getPageName() {
        return PAGE_GROUP_DETAIL;
    }

    @Override
    public void doOnAllowGoPage(Context context, PageUri pageUri) {
        try {
            Map<String, String> map = pageUri.getParam();
            if (map == null) {
                Logger.w("imComponent", "params is null");
                return;
            }

            // A missing key gives parseLong(null), which throws NumberFormatException. Like any
            // exception here it is only printed, so no screen opens.
            long gid = Long.parseLong(map.get(KEY_GROUP_ID));
            GroupSettingActivity.start(context, gid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取群空间地址
     * @param gid 群id
     * @return 群空间地址
     */
    public static String getGroupSpaceUrl(String gid) {
        // Used when nothing is configured; the gid is appended directly after "gid=".
        final String defaultGroupSpaceUrl = "online://com.nd.sdp.component.group-space-biz/home?_maf_menu_ids=none&gid=";
        String url = null;
        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        PageUri propertyPageUri = null;
        if (configBean != null) {
            // The property is stored as a PageUri, and its string form becomes the base URL.
            propertyPageUri = configBean.getPropertyPageUri("im_group_space_url", null);
        }
        if (propertyPageUri != null) {
            url = propertyPageUri.toString();
        }
        // 如果为空，使用默认URL
        if (TextUtils.isEmpty(url)) {
            return defaultGroupSpaceUrl + gid;
        }

        if (url.contains("?")) {
            url = url + "&";
        } else {
            url = url + "?";
        }

        url = url + "gid="+gid;
        return url;
    }

    /**
     * 群聊中是否支持阅后即焚消息
     *
     * @return true: 支持，false:不支持
     */
    public static boolean isSupportBurnMsgGroup() {
        // Burn-after-reading in groups stays off unless configured.
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_support_burn_message_group", false);
    }

    /**
     * 群成员是否可点击
     *
     * @return true: 可点击，false:不可点击
     */
    public static boolean getGroupMemberClickable() {
        // Member cells default to clickable, unlike the other flags here, which default to false.
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_group_member_list_cell_click_enable", true);
    }

    /**
     * 是否支持群支付加入功能
     *
     * @return true:支持；false:不支持
     */
    public static boolean isSupportGroupPayJoinEnable() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_entry_group_pay_enable", false);
    }

    /**
     * 是否使用进阶的群验证
     * @return true: 使用，false:不使用
     */
    public static boolean isUseAdvancedGroupVerification() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "use_advanced_group_verification", false);
    }

    /**
     * 获取进群策略
     * @return 进群策略
     */
    public static GroupJoinStrategy getJoinGroupStrategy(){
        // Defaults to type 1 when unset; a non-numeric configured value throws
        // NumberFormatException. A missing page config bean also falls back to type 1, like
        // getGroupInvitationAllowContent.
        IConfigBean configBean = IMComConfig.getPageConfigBean(PAGE_CHAT_ID);
        String joinType = configBean == null ? "1" : configBean.getProperty("im_group_join_type","1");
        return GroupJoinStrategy.fromValue(Integer.parseInt(joinType));
    }

    /**
     * 获取入群邀请模板
     * @return 入群邀请模板
     */
    public static String getJoinGroupInvitationTemplate(){
        IConfigBean configBean = IMComConfig.getPageConfigBean(PAGE_CHAT_ID);
        // Returns an empty string both when the config is missing and when the property is unset,
        // so callers cannot tell these apart.
        return configBean == null ? "" : configBean.getProperty("im_group_invitation_template","");
    }

    /**
     * 获取群邀请函配置项
     * @return 配置值，未配置时为空字符串
     */
    public static String getGroupInvitationAllowContent() {
        IConfigBean configBean = IMComConfig.getPageConfigBean(PAGE_GROUP_INVITATION);
        if (configBean == null) {
            return "";
        }
        // Read from the invitation page's config, not from PAGE_CHAT_ID.
        return configBean.getProperty(PAGE_INVITATION_ITEMS, "");
    }
}
