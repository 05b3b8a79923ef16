/*
 * Exposes the chat list as an app factory page and reads its settings from the page config bean
 * under the chat_list id. goPage always opens the recent contact activity, while getPage can
 * return the fragment class instead when the caller asks for it. Getters that fetch the bean
 * themselves return null or false when no bean is configured; the others fall back to the defaults
 * passed to IMComConfig. The keep-alive address is read from the IM service bean rather than from
 * the page bean.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.module_im.im.fragment.RecentContactFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * 会话列表
 */
public class CompPage_ChatList extends CompPage_Base {

    public static final String PAGE_CHAT_ID = "cmp://com.nd.social.im/chat_list";
    private static final String PAGE_CHAT_LIST = "chat_list";

    public CompPage_ChatList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_CHAT_LIST;
    }

    @Override
    public void goPage(Context activityContext, PageUri pageUri) {
        // The page uri and its parameters are not used here, so this path always opens the list as
        // an activity.
        RecentContactActivity.start(activityContext);
    }

    @Override
    public PageWrapper getPage(Context activityContext, PageUri pageUri) {
        Map<String, String> params = pageUri.getParam();
        // Only a page_type_key of "fragment", in any letter case, selects the fragment. For
        // example, {page_type_key=FRAGMENT} gives the fragment, while {page_type_key=view}, an
        // empty map or no map at all gives the activity.
        if (params == null || params.isEmpty() || !"fragment".equalsIgnoreCase(params.get("page_type_key"))) {
            //默认 使用 Activity 组件
            return new PageWrapper("com.nd.module_im.im.activity.RecentContactActivity");
        }
        return new PageWrapper(RecentContactFragment.class.getName());
    }

    /**
     * 获取更多图标的资源名称
     * @return 图标名称
     */
    public static String getMoreIconResName() {
        String resName = null;
        IConfigBean bean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        // Without a page config bean the result stays null, and callers get null rather than an
        // icon name.
        if (bean != null) {
            resName = bean.getProperty("im_recent_more_icon", null);
        }
        return resName;
    }

    /**
     * 获取通讯录点击会话跳转地址
     * @return 跳转地址
     */
    public static PageUri getContactClickPageUri() {
        IConfigBean bean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        return bean != null ? bean.getPropertyPageUri("im_contact_click", null) : null;
    }

    /**
     * 社区圈子功能是否开放
     * @return true表示开放
     */
    public static boolean isCommunityEnabled() {
        IConfigBean bean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        // A missing bean reads as disabled, the same as the property's false default.
        return bean != null && bean.getPropertyBool("im_community_enabled", false);
    }

    /**
     * 是否显示会话列表右上角按钮
     * @return true表示显示
     */
    public static boolean getRecentContactRightBtnVisible(){
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_chatlist_top_btn_visible", true);
    }

    /**
     * 最近列表中是否展示 通讯录 tab
     * @return 是否展示
     */
    public static boolean getShowContactTabInRecentList(){
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_show_contact_tab", false);
    }

    /**
     * 是否显示文件助手
     * @return true表示显示
     */
    public static boolean isFileAideVisible() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_aide_visable", true);
    }

    /**
     * 全部已读是否显示
     * @return 是否显示
     */
    public static boolean getRecentAllReadVisable(){
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_recent_all_readed_visible", true);
    }

    /**
     * 右上角更多菜单是否显示
     * @return 是否显示
     */
    public static boolean getRecentMoreMenuVisable(){
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_recent_more_menu_visible", true);
    }

    /**
     * 获取主菜单项显示排序（默认值：friend,readall,group,official,aide,qrcode,feedback）
     * @return 主菜单排序
     */
    public static String getRectTitleSort() {
        // Resolution runs in this order: the grouped page property, then a component-wide
        // im_nav_menu_sort, then the built-in list. An empty string at any stage counts as unset
        // and moves on to the next source.
        String sort = IMComConfig.getGroupProperty(PAGE_CHAT_ID, "im_nav_menu_sort", "im_nav_menu_item");
        if (TextUtils.isEmpty(sort)) {
            IConfigBean componentConfigBean = IMComConfig.getComponentConfigBean();
            if (componentConfigBean != null) {
                sort = componentConfigBean.getProperty("im_nav_menu_sort", null);
            }
            if (TextUtils.isEmpty(sort)) {
                sort = "friend,readall,group,official,aide,qrcode,feedback";
            }
        }
        return sort;
    }

    /**
     * 获取app保活地址
     * @return 保活地址
     */
    public static String getImKeepAliveUrl() {
        String result = null;
        // This value comes from the service bean of the IM component, not from the chat list page
        // bean, and it is null when the bean or the property is absent.
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.im");
        if (bean != null) {
            result = bean.getProperty("IM_KEEP_ALIVE_URL", null);
        }
        return result;
    }

}
