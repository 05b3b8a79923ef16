/*
 * Opens the organisation tree screen for the org_tree page and offers static readers of this
 * page's configuration flags. Each reader takes one boolean property of the org_tree page id
 * through IMComConfig and falls back to its own default when the app config leaves it unset.
 * goPage starts the activity, while getPage returns a PageWrapper that holds only the activity's
 * class name.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.android.im.orgtree_ui.activity.OrgTreeActivity;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 组织架构 页面 (cmp://com.nd.social.im/org_tree) and the org tree settings of that page.
 */
public class CompPage_OrgTree extends CompPage_Base {
    public static final String PAGE_ORG_TREE_ID = "cmp://com.nd.social.im/org_tree";
    private static final String PAGE_ORG_TREE = "org_tree";

    @Override
    public String getPageName() {
        return PAGE_ORG_TREE;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // The start arguments are fixed, so nothing from the page URI affects how the tree opens.
        OrgTreeActivity.start(context, 0, false, null, null);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(OrgTreeActivity.class.getName());
    }

    /**
     * Defaults to true, so the tree stays visible unless im_orgtree_visable is set to false.
     */
    public static boolean getOrgTreeVisable() {
        return IMComConfig.getBoolProperty(PAGE_ORG_TREE_ID, "im_orgtree_visable", true);
    }

    public static boolean isOrgSearchAvailable() {
        return IMComConfig.getBoolProperty(PAGE_ORG_TREE_ID, "im_search_orgtree", true);
    }

    /**
     * Unlike most flags here, this one defaults to false when unset.
     */
    public static boolean isOrgUserCellClickSupportConfig() {
        return IMComConfig.getBoolProperty(PAGE_ORG_TREE_ID, "im_org_user_cell_click_support_config", false);
    }

    public static boolean isOrgTreeRootUserVisible() {
        return IMComConfig.getBoolProperty(PAGE_ORG_TREE_ID, "im_show_org_root_users", true);
    }

    public static boolean isOrgCodeVisable() {
        return IMComConfig.getBoolProperty(PAGE_ORG_TREE_ID, "im_org_code_visable", true);
    }

    public static boolean isOrgUserNameNeedRealName() {
        return IMComConfig.getBoolProperty(PAGE_ORG_TREE_ID, "im_org_user_name_need_real_name", true);
    }

    /**
     * Reads im_orgtree_vorg_merge and is off unless the config turns it on.
     */
    public static boolean isSearchUserFromWholeVOrg() {
        return IMComConfig.getBoolProperty(PAGE_ORG_TREE_ID, "im_orgtree_vorg_merge", false);
    }

    /**
     * Incremental org loading stays off unless the config sets im_org_increment_enable to true.
     */
    public static boolean getOrgIncrementEnable() {
        return IMComConfig.getBoolProperty(PAGE_ORG_TREE_ID, "im_org_increment_enable", false);
    }

    public static boolean isSupportVOrg() {
        return IMComConfig.getBoolProperty(PAGE_ORG_TREE_ID, "im_support_vorg", true);
    }
}
