package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 会话界面 页面
 */
public class CompPage_Chat extends CompPage_Base {

    public static final String PAGE_CHAT_ID = "cmp://com.nd.social.im/chat";
    private static final String PAGE_CHAT = "chat";

    public CompPage_Chat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_CHAT;
    }

    @Override
    public void goPage(Context activityContext, PageUri pageUri) {
        // All page parameters are forwarded unchanged to the chat activity.
        ActivityUtil.gotoChatActivityFromOtherModule(activityContext, pageUri.getParam());
    }

    @Override
    public PageWrapper getPage(Context activityContext,PageUri pageUri) {
        // The activity is named by string, and the page URI is not attached to the wrapper.
        return new PageWrapper("com.nd.module_im.im.activity.ChatActivity");
    }

    /**
     * 获取是否支持消息灼烧模式
     * @return 是否支持消息灼烧模式
     */
    public static boolean isSupportMsgBurn() {
        // Burn mode is off unless the chat page config sets this flag.
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_support_burn_message", false);
    }

    /**
     * 获取是否支持闪聊
     * @return 是否支持闪聊
     */
    public static boolean isFlashChatEnable() {
        // Flash chat is on unless the chat page config turns it off.
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_flash_chat_enable", true);
    }

    /**
     * 获取是否默认开启拼写检查
     * @return true 默认开启拼写检查
     */
    public static boolean isSupportSpellCheck() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_chat_input_spell_check_default", true);
    }

    /**
     * 是否开启消息回执
     * @return true表示开启
     */
    public static boolean isMsgReceiptEnabled() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_receipt_chat_enable", true);
    }

    /**
     * 获取配置的奖励属性
     * @return 奖励属性配置
     */
    public static String getRewards() {
        // Returns the grouped reward property as one string, in whatever form the config helper
        // builds it.
        return IMComConfig.getGroupProperty(PAGE_CHAT_ID, "im_reward_property", "im_reward_property_item");
    }


    /** Kinds of chat (ChatConfigType values, "||" between them) that cannot be pinned. */
    public static String getTopUnables() {
        return getStringProperty("im_top_unables");
    }

    /** Kinds of chat that cannot be set to no-disturb. */
    public static String getDisturbUnables() {
        return getStringProperty("im_disturb_unables");
    }

    /** Kinds of chat whose unread messages show as a dot instead of a count. */
    public static String getUnreadInPoints() {
        return getStringProperty("im_unread_in_points");
    }

    /** Whether a one-to-one chat with a non-friend shows the add-friend button. */
    public static boolean isVisibleAddFriendBtn() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_visible_add_friend_button", true);
    }

    private static String getStringProperty(String key) {
        IConfigBean bean = IMComConfig.getPageConfigBean(PAGE_CHAT_ID);
        return bean == null ? null : bean.getProperty(key, null);
    }
}
