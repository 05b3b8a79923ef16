/*
 * Keeps three independent in-memory caches, one each for users, nodes and orgs, and forwards every
 * get, update and remove for a type to that type's cache. Callers supply the string keys, since
 * nothing here builds them. clearAllCache empties all three at once, while the remove methods
 * touch only one type.
 */
package com.nd.uc.account.internal.cache;

import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;

import java.util.List;

public class CacheManager {
    private InstitutionCache<User> mUserCache;
    private InstitutionCache<Node> mNodeCache;
    private InstitutionCache<Org> mOrgCache;

    public CacheManager() {
        mUserCache = new InstitutionCache<>();
        mNodeCache = new InstitutionCache<>();
        mOrgCache = new InstitutionCache<>();
    }

    public void updateUser(String key, User user) {
        mUserCache.update(key, user);
    }

    /**
     * Pairs keys and users by index. If either list is empty or their sizes differ, nothing is
     * stored and only a warning is logged.
     */
    public void updateUsers(List<String> keys, List<User> users) {
        mUserCache.update(keys, users);
    }

    public User getUser(String key) {
        return mUserCache.get(key);
    }

    /**
     * Returns only the users found, so the result can be shorter than keys and its positions need
     * not line up with them. Misses are dropped rather than returned as null.
     */
    public List<User> getUsers(List<String> keys) {
        return mUserCache.get(keys);
    }

    public void removeUser(String key) {
        mUserCache.remove(key);
    }

    public void removeUsers(List<String> keys) {
        mUserCache.remove(keys);
    }

    public void updateNode(String key, Node node) {
        mNodeCache.update(key, node);
    }

    public void updateNodes(List<String> keys, List<Node> nodes) {
        mNodeCache.update(keys, nodes);
    }

    public Node getNode(String key) {
        return mNodeCache.get(key);
    }

    public List<Node> getNodes(List<String> keys) {
        return mNodeCache.get(keys);
    }

    public void removeNode(String key) {
        mNodeCache.remove(key);
    }

    public void removeNodes(List<String> keys) {
        mNodeCache.remove(keys);
    }

    public void updateOrg(String key, Org org) {
        mOrgCache.update(key, org);
    }

    public void updateOrgs(List<String> keys, List<Org> orgs) {
        mOrgCache.update(keys, orgs);
    }

    public Org getOrg(String key) {
        return mOrgCache.get(key);
    }

    public List<Org> getOrgs(List<String> keys) {
        return mOrgCache.get(keys);
    }

    public void removeOrg(String key) {
        mOrgCache.remove(key);
    }

    public void removeOrgs(List<String> keys) {
        mOrgCache.remove(keys);
    }

    public void clearAllCache() {
        mUserCache.clear();
        mNodeCache.clear();
        mOrgCache.clear();
    }

}
