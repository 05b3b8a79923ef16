/*
 * Answers questions about org-tree display and behaviour from two sources. Most flags ask an
 * IOrgConfigProvider registered through initConfigProvider and fall back to fixed defaults while
 * none is set. The rest read boolean properties from the app factory configuration: one from the
 * org-tree page config and the others from this component's config. Nothing is cached, so each
 * call reflects the current provider and configuration.
 */
package com.nd.android.im.orgtree_ui;

import android.support.annotation.Keep;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.Map;

@Keep
public final class OrgTreeConfig {

    /**
     * Page URI used as the key for the page-level config that isShowUserCount reads.
     */
    public static final String PAGE_CHAT_ID = "cmp://com.nd.social.im/org_tree";
    /**
     * Component id used as the key for the component-level config read by the flag methods after
     * isShowUserCount.
     */
    public static final String COMP_ID = "com.nd.sdp.component.im-orgtree-plugin";

    /**
     * Shared by all callers. It stays null until initConfigProvider runs, and a later call
     * replaces it.
     */
    private static IOrgConfigProvider mOrgConfigProvider;
    public OrgTreeConfig(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化ConfigProvider
     */
    public static void initConfigProvider(IOrgConfigProvider orgConfigProvider) {
        mOrgConfigProvider = orgConfigProvider;
    }

    public static Map<String, String> getUserInfoConfigParam() {
        // Unlike the boolean flags there is no default map: without a provider this returns null.
        return mOrgConfigProvider != null ? mOrgConfigProvider.getUserInfoConfigParam() : null;
    }

    public static boolean isOrgCodeVisible() {
        // Defaults differ per flag: org-code visibility, real names and the root user default to
        // true, while cell-click config and increment support default to false.
        return mOrgConfigProvider != null ? mOrgConfigProvider.isOrgCodeVisible() : true;
    }

    // 调用配置提供者并返回其结果，未设置时返回true
    public static boolean isOrgUserNameNeedRealName() {
        if (mOrgConfigProvider != null) {
            return mOrgConfigProvider.isOrgUserNameNeedRealName();
        }
        return true;
    }

    public static boolean isOrgUserCellClickSupportConfig() {
        return mOrgConfigProvider != null ? mOrgConfigProvider.isOrgUserCellClickSupportConfig() : false;
    }

    // 调用配置提供者并返回其结果，未设置时返回false
    public static boolean isSupportIncrement() {
        if (mOrgConfigProvider != null) {
            return mOrgConfigProvider.isSupportIncrement();
        }
        return false;
    }

    public static boolean isRootUserVisible() {
        return mOrgConfigProvider != null ? mOrgConfigProvider.isRootUserVisible() : true;
    }

    public static boolean isShowUserCount(){
        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        // The default of true applies both when the page has no config bean and when the property
        // is absent.
        return configBean != null ? configBean.getPropertyBool("im_org_node_show_count_config", true) : true;
    }

    public static boolean isNeedFilterTagMenu() {
        IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean(COMP_ID);
        // Component flags default to false when the bean or the key is missing, so each feature
        // stays off unless it is configured.
        return configBean != null ? configBean.getPropertyBool("orgtree_tag_filter", false) : false;
    }

    public static boolean showByTree() {
        IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean(COMP_ID);
        return configBean != null ? configBean.getPropertyBool("orgtree_tag_filter_result_show_by_tree", false) : false;
    }

    public static boolean showCurrentUserOrg() {
        IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean(COMP_ID);
        return configBean != null ? configBean.getPropertyBool("orgtree_show_current_user_org", false) : false;
    }

    public static boolean showNodeType() {
        IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean(COMP_ID);
        return configBean != null ? configBean.getPropertyBool("show_node_type", false) : false;
    }

    public static boolean showJoinType() {
        IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean(COMP_ID);
        return configBean != null ? configBean.getPropertyBool("show_join_type", false) : false;
    }

    public static boolean showMyOrgAsRoot() {
        IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean(COMP_ID);
        return configBean != null ? configBean.getPropertyBool("my_org_as_root", false) : false;
    }

    //是否展示组织下的组织
    public static boolean showOrgUnderOrg() {
        IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean(COMP_ID);
        return configBean != null ? configBean.getPropertyBool("show_orgs_under_org", false) : false;
    }

}
