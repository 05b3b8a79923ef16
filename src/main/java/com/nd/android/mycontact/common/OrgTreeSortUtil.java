/*
 * Reorders lists of organizations, org nodes and users in place. Each public method reads the
 * rules for its kind of item from OrgConfig and passes a getter that turns a rule key into a
 * string value of an item. The shared sort gives each pair of items, the rules and that getter to
 * OrgTreeSortHelper, which decides their order.
 */
package com.nd.android.mycontact.common;

import android.text.TextUtils;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.bean.SortInfo;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Sorts the organizations, departments and users of the org tree by the rules of the org tree
 * page (OrgConfig.getSortRules); without rules the server's order stays. A rule key names a field
 * of the item (name, id) or an entry of its extra information.
 */
public final class OrgTreeSortUtil {

    private OrgTreeSortUtil() {
    }

    public static void sortOrgTreeOrg(List<Organization> orgs) {
        sort(orgs, OrgConfig.getSortRules("org"), new OrgTreeSortHelper.IValueGetter<Organization>() {
            @Override
            public String getVal(Organization org, String key) {
                if ("org_name".equals(key)) {
                    return org.getOrgName();
                }
                if ("org_id".equals(key)) {
                    // The id goes to the helper as its decimal text, like every other value the
                    // getter returns.
                    return String.valueOf(org.getOrgId());
                }
                return value(org.getAdditionalProperties(), key);
            }
        });
    }

    public static void sortOrgTreeOrgNode(List<OrgNode> nodes) {
        sort(nodes, OrgConfig.getSortRules("node"), new OrgTreeSortHelper.IValueGetter<OrgNode>() {
            @Override
            public String getVal(OrgNode node, String key) {
                if ("node_name".equals(key)) {
                    return node.getNodeName();
                }
                if ("node_id".equals(key)) {
                    return String.valueOf(node.getNodeId());
                }
                // Node extra information wins; the additional properties are read only when value
                // finds nothing usable there.
                String val = value(node.getNodeExInfo(), key);
                return val != null ? val : value(node.getAdditionalProperties(), key);
            }
        });
    }

    public static void sortOrgTreeUser(List<User> users) {
        sort(users, OrgConfig.getSortRules("user"), new OrgTreeSortHelper.IValueGetter<User>() {
            @Override
            public String getVal(User user, String key) {
                if ("nick_name".equals(key)) {
                    return user.getNickName();
                }
                if ("user_id".equals(key)) {
                    return String.valueOf(user.getUid());
                }
                // Same fallback as for nodes: the user's org extra information first, then the
                // additional properties.
                String val = value(user.getOrgExInfo(), key);
                return val != null ? val : value(user.getAdditionalProperties(), key);
            }
        });
    }

    private static <T> void sort(List<T> list, final List<SortInfo> rules,
                                 final OrgTreeSortHelper.IValueGetter<T> getter) {
        // A null list, an empty one or a single item is left as it is, so the helper is never
        // built for it.
        if (list == null || list.size() < 2 || rules.isEmpty()) {
            return;
        }
        final OrgTreeSortHelper<T> helper = new OrgTreeSortHelper<T>();
        // A copy is sorted and the original is then refilled, so callers holding the same list
        // object see the new order. Collections.sort is stable, so items the rules rank as equal
        // keep their incoming order.
        List<T> sorted = new ArrayList<T>(list);
        Collections.sort(sorted, new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                // Every comparison passes all rules to the helper, which is created once for each
                // sort.
                return helper.getSortFlag(o1, o2, rules, getter);
            }
        });
        list.clear();
        list.addAll(sorted);
    }

    private static String value(Map<String, Object> map, String key) {
        Object val = map == null ? null : map.get(key);
        // A null map, a missing key, a null value or a value whose text is empty all give null, so
        // the caller's fallback runs. For example, an empty string in node extra information falls
        // through to the additional properties, and the number 42 comes back as "42".
        return val == null || TextUtils.isEmpty(String.valueOf(val)) ? null : String.valueOf(val);
    }
}
