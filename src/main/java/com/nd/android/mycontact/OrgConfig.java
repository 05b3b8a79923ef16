package com.nd.android.mycontact;

import android.text.TextUtils;

import com.nd.android.mycontact.bean.SortInfo;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings of the org tree, read from the properties of its page (cmp://com.nd.social.im/org_tree);
 * a missing page or property gives the default.
 */
public final class OrgConfig {

    public static final String PAGE_ORG_TREE = "cmp://com.nd.social.im/org_tree";

    /** user-info group template of a tree row */
    private static final String ORG_TREE_CONFIG_NAME = "A02";
    /** user-info group template of a search row */
    private static final String ORG_TREE_CONFIG_SEARCH_NAME = "A03";

    private OrgConfig() {
    }

    public static String getOrgTreeConfigName() {
        return ORG_TREE_CONFIG_NAME;
    }

    public static String getOrgTreeConfigSearchName() {
        return ORG_TREE_CONFIG_SEARCH_NAME;
    }

    /**
     * Extra parameters of the user-info views: the current user and, when the app signs in on a
     * virtual organization, its id.
     */
    public static Map<String, String> getUserInfoConfigParam() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("suid", String.valueOf(UCManager.getInstance().getCurrentUserId()));
        if (CommonUtil.isVOrgAvaible()) {
            try {
                param.put("v_org_id", String.valueOf(VORGManager.getInstance().getVOrganizationId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return param;
    }

    /** users directly under the organization are listed above its departments */
    public static boolean isRootUserVisible() {
        return getBool("im_show_org_root_users", true);
    }

    /** departments show their user count */
    public static boolean isShowUserCount() {
        return getBool("im_org_node_show_count_config", true);
    }

    /** the tree can be refreshed by an incremental sync of the organization */
    public static boolean isSupportIncrement() {
        return getBool("im_org_increment_enable", false);
    }

    public static boolean isOrgUserNameNeedRealName() {
        return getBool("im_org_user_name_need_real_name", true);
    }

    public static boolean isOrgCodeVisible() {
        return getBool("im_org_code_visable", true);
    }

    /**
     * Sort rules of one kind of item ("org", "node" or "user"), from the page property
     * im_org_sort_KIND: comma-separated "key:TYPE" or "key:TYPE:desc" (TYPE STRING, INT or DATE),
     * e.g. "seq:INT,node_name:STRING". No property, no rules.
     */
    public static List<SortInfo> getSortRules(String kind) {
        List<SortInfo> rules = new ArrayList<SortInfo>();
        IConfigBean bean = getPageBean();
        String value = bean == null ? "" : bean.getProperty("im_org_sort_" + kind, "");
        if (TextUtils.isEmpty(value)) {
            return rules;
        }
        for (String rule : value.split(",")) {
            String[] parts = rule.trim().split(":");
            if (parts.length >= 2) {
                rules.add(new SortInfo(parts[0], parts[1].toUpperCase(),
                        parts.length < 3 || !"desc".equalsIgnoreCase(parts[2])));
            }
        }
        return rules;
    }

    private static boolean getBool(String key, boolean defValue) {
        IConfigBean bean = getPageBean();
        return bean == null ? defValue : bean.getPropertyBool(key, defValue);
    }

    private static IConfigBean getPageBean() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager == null ? null : configManager.getPageConfigBean(PAGE_ORG_TREE);
    }
}
