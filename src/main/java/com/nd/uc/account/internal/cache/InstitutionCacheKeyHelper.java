/*
 * Builds string cache keys by appending flag values read from the search parameters to a numeric
 * ID, so the same ID read with different flag values yields a different key. The type constant
 * picks which flags are read. The list helpers pull IDs from users, nodes or orgs and share one
 * set of flag values across all of them.
 */
package com.nd.uc.account.internal.cache;

import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.internal.util.CollectionsUtil;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.ParamUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InstitutionCacheKeyHelper {
    private final static String TAG = InstitutionCacheKeyHelper.class.getSimpleName();

    /**
     * Type selectors for getOtherKeyParams; any other value logs a warning, and the key falls back
     * to the bare ID.
     */
    public final static int CACHE_KEY_TYPE_USER = 1;
    public final static int CACHE_KEY_TYPE_NODE = 2;
    public final static int CACHE_KEY_TYPE_ORG = 3;

    public InstitutionCacheKeyHelper() {

    }

    /**
     * With with_ext read as true and with_tag as false, user ID 42 gives the key 42truefalse.
     */
    public static String getCacheKey(long institutionId, Map<String, Object> searchParams, int cacheKeyType) {
        return generateKey(institutionId, getOtherKeyParams(searchParams, cacheKeyType));
    }

    /**
     * The flag values do not depend on the ID, so they are read once and appended to every ID.
     * Keys keep the order of institutionIds, and an empty ID list gives an empty result.
     */
    public static List<String> getCacheKeys(List<Long> institutionIds, Map<String, Object> searchParams, int cacheKeyType) {
        List<String> keys = new ArrayList<>();
        if (CollectionUtils.isEmpty(institutionIds)) {
            return keys;
        }

        List<Object> otherParams = getOtherKeyParams(searchParams, cacheKeyType);
        for (Long id : institutionIds) {
            keys.add(generateKey(id, otherParams));
        }

        return keys;
    }

    /**
     * Maps each node to its node ID and builds node-type keys in the same order; the local keys
     * list is only returned for empty input.
     */
    public static List<String> getCacheKeysByNodes(List<Node> nodes, Map<String, Object> searchParams) {
        List<String> keys = new ArrayList<>();
        if (CollectionsUtil.isEmpty(nodes)) {
            return keys;
        }

        List<Long> nodeIds = new ArrayList<>();
        for (Node node : nodes) {
            nodeIds.add(node.getNodeId());
        }

        return getCacheKeys(nodeIds, searchParams, CACHE_KEY_TYPE_NODE);
    }

    public static List<String> getCacheKeysByOrgs(List<Org> orgs, Map<String, Object> searchParams) {
        List<String> keys = new ArrayList<>();
        if (CollectionsUtil.isEmpty(orgs)) {
            return keys;
        }

        List<Long> orgIds = new ArrayList<>();
        for (Org org : orgs) {
            orgIds.add(org.getOrgId());
        }

        return getCacheKeys(orgIds, searchParams, CACHE_KEY_TYPE_ORG);
    }

    public static List<String> getCacheKeysByUsers(List<User> users, Map<String, Object> searchParams) {
        List<String> keys = new ArrayList<>();
        if (CollectionsUtil.isEmpty(users)) {
            return keys;
        }

        List<Long> userIds = new ArrayList<>();
        for (User user : users) {
            userIds.add(user.getUid());
        }

        return getCacheKeys(userIds, searchParams, CACHE_KEY_TYPE_USER);
    }

    /**
     * Dispatches on the type constant to the matching flag reader; an unknown type gets an empty
     * list, which generateKey turns into the plain ID.
     */
    private static List<Object> getOtherKeyParams(Map<String, Object> searchParams, int cacheKeyType) {
        List<Object> otherParams;

        if (cacheKeyType == CACHE_KEY_TYPE_USER) {
            otherParams = getUserOtherKeyParams(searchParams);
        } else if (cacheKeyType == CACHE_KEY_TYPE_NODE) {
            otherParams = getNodeOtherKeyParams(searchParams);
        } else if (cacheKeyType == CACHE_KEY_TYPE_ORG) {
            otherParams = getOrgOtherKeyParams(searchParams);
        } else {
            Logger.w(TAG, "缓存的类型错误");
            otherParams = new ArrayList<>();
        }

        return otherParams;
    }

    /**
     * User and node flags are read the same way, so the key string alone does not tell a user from
     * a node with the same ID and flags.
     */
    private static List<Object> getUserOtherKeyParams(Map<String, Object> searchParams) {
        List<Object> keyParams = new ArrayList<>();

        boolean withExt = ParamUtil.getBoolean(searchParams, "with_ext", true);
        keyParams.add(withExt);

        boolean withTag = ParamUtil.getBoolean(searchParams, "with_tag", false);
        keyParams.add(withTag);

        return keyParams;
    }

    private static List<Object> getNodeOtherKeyParams(Map<String, Object> searchParams) {
        List<Object> keyParams = new ArrayList<>();

        boolean withExt = ParamUtil.getBoolean(searchParams, "with_ext", true);
        keyParams.add(withExt);

        boolean withTag = ParamUtil.getBoolean(searchParams, "with_tag", false);
        keyParams.add(withTag);

        return keyParams;
    }

    /**
     * Orgs read with_relation, passing false as the default, in place of with_ext, so an org key
     * with both flags false ends in falsefalse.
     */
    private static List<Object> getOrgOtherKeyParams(Map<String, Object> searchParams) {
        List<Object> keyParams = new ArrayList<>();

        boolean withExt = ParamUtil.getBoolean(searchParams, "with_relation", false);
        keyParams.add(withExt);

        boolean withTag = ParamUtil.getBoolean(searchParams, "with_tag", false);
        keyParams.add(withTag);

        return keyParams;
    }

    /**
     * The size-0 and size-1 branches give the same text the builder loop would. For ID 7 and
     * [true] the key is 7true, with values appended and no separator.
     */
    private static String generateKey(long institutionId, List<Object> otherKeyParams) {
        if (otherKeyParams.size() == 0) {
            return String.valueOf(institutionId);
        } else if (otherKeyParams.size() == 1) {
            return "" + institutionId + otherKeyParams.get(0);
        } else {
            StringBuilder orgIdBuilder = new StringBuilder();
            orgIdBuilder.append(institutionId);

            for (Object param : otherKeyParams) {
                orgIdBuilder.append(param);
            }

            return orgIdBuilder.toString();
        }
    }

}
