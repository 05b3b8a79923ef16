/*
 * Serves organisation, node and user lookups: reads of orgs, nodes and users by id go to
 * CacheManager first and fall back to OrgApiRepository, writing network results back under keys
 * built by InstitutionCacheKeyHelper. The "force_net" param skips the cache read, and for single
 * users "from_cache" reads only the cache and can schedule a background network refresh on a miss.
 * Single-user reads are serialised per cache key through the lock map that getLockForUser fills
 * and getUserInfo uses. Counts, child lists, ancestors and searches go straight to the repository
 * and are copied into new lists or maps. Both collaborators are injected in the constructor, which
 * every method depends on.
 */
package com.nd.uc.account.internal;

import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.bean.Institution;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.interfaces.IOrgManager;
import com.nd.uc.account.internal.bean.entity.CountWithNodeIdInternal;
import com.nd.uc.account.internal.bean.entity.CountWithOrgIdInternal;
import com.nd.uc.account.internal.bean.entity.NodeInternal;
import com.nd.uc.account.internal.bean.entity.OrgInternal;
import com.nd.uc.account.internal.bean.entity.UserInternal;
import com.nd.uc.account.internal.cache.CacheManager;
import com.nd.uc.account.internal.cache.InstitutionCacheKeyHelper;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.di.cmp.DaggerOrgCmp;
import com.nd.uc.account.internal.di.module.CacheModule;
import com.nd.uc.account.internal.net.OrgApiRepository;
import com.nd.uc.account.internal.util.CollectionsUtil;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.ParamUtil;
import com.nd.uc.account.internal.util.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;

/**
 * 组织服务代理类
 */

public class OrgManager implements IOrgManager{
    /**
     * Used as the log tag when a background user refresh fails.
     */
    private static final String TAG = OrgManager.class.getSimpleName();
    @Inject
    OrgApiRepository mOrgApiRepository;

    @Inject
    CacheManager mCacheManager;

    /**
     * One lock per user cache key, created by getLockForUser; weak keys let the map drop an entry
     * once its key string is no longer strongly reachable.
     */
    private final Map<String, ReentrantLock> userLocks = new WeakHashMap<>();

    /**
     * Fills mOrgApiRepository and mCacheManager through the component built on the shared
     * NdUcDagger ApiRepositoryCmp and a new CacheModule; both fields stay null until inject
     * returns.
     */
    public OrgManager() {
        DaggerOrgCmp.builder().
                apiRepositoryCmp(NdUcDagger.instance.getApiRepositoryCmp()).
                cacheModule(new CacheModule()).build().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Institution getInstitutionInfo(String appId) throws NdUcSdkException {
        return mOrgApiRepository.getInstitutionInfo(appId);
    }

    /**
     * 从缓存中查找机构
     */
    @Override
    public Org getOrgInfo(final long orgId, Map<String, Object> otherParams) throws NdUcSdkException {
        Org org;
        // An absent "force_net" entry counts as false, so the default path is cache first.
        boolean forceNet = ParamUtil.getBoolean(otherParams, "force_net", false);
        if (forceNet) {
            org = mOrgApiRepository.getOrgInfo(orgId, otherParams);
            if (org != null) {
                // Built with the same id, params and type argument 3 as the cached path below, so
                // a forced fetch overwrites exactly the entry that later non-forced calls read.
                String cacheKey = InstitutionCacheKeyHelper.getCacheKey(orgId, otherParams, 3);
                mCacheManager.updateOrg(cacheKey, org);
            }
        } else {
            String cacheKey = InstitutionCacheKeyHelper.getCacheKey(orgId, otherParams, 3);
            org = mCacheManager.getOrg(cacheKey);
            // On a miss the network result is stored under the same key, so the next call with the
            // same params is answered from the cache.
            if (org == null) {
                org = mOrgApiRepository.getOrgInfo(orgId, otherParams);
                mCacheManager.updateOrg(cacheKey, org);
            }
        }
        return org;
    }

    @Override
    public List<Org> getOrgInfos(List<Long> orgIds, Map<String, Object> otherParams) throws NdUcSdkException {
        List<Org> orgs;
        if (CollectionsUtil.isEmpty(orgIds)){
            orgs = new ArrayList<>();
        }else {
            List<String> cacheKeys = InstitutionCacheKeyHelper
                    .getCacheKeys(orgIds, otherParams, 3);
            orgs = mCacheManager.getOrgs(cacheKeys);
            // A size mismatch triggers a network fetch of only the missing ids; e.g. ids [1,2,3]
            // with orgs 1 and 3 cached gives unsatisfied [2], one repository call for it, then a
            // cache write.
            if (orgs.size() != orgIds.size()) {
                List<Long> unsatisfiedIds = findUnsatisfiedOrgIds(orgs, orgIds);
                List<Org> otherResult = new ArrayList<>(
                        mOrgApiRepository.getOrgInfos(unsatisfiedIds, otherParams));
                mCacheManager.updateOrgs(
                        InstitutionCacheKeyHelper.getCacheKeysByOrgs(otherResult, otherParams),
                        otherResult);
                // Fetched orgs are appended after cached ones, so the result order can differ from
                // orgIds: the example above returns 1, 3, 2.
                orgs.addAll(otherResult);
            }
        }
        return orgs;
    }

    @Override
    public List<Org> getChildOrgInfos(long orgId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        return new ArrayList<>(mOrgApiRepository.getChildOrgInfos(orgId, offset, limit, otherParams));
    }

    @Override
    public List<Long> getAncestorOrgIds(long orgId, Map<String, Object> otherParams) throws NdUcSdkException {
        return mOrgApiRepository.getAncestorOrgIds(orgId, otherParams);
    }

    @Override
    public List<List<Org>> getAncestorOrgInfos(long orgId, Map<String, Object> otherParams) throws NdUcSdkException {
        List<List<OrgInternal>> tmps = mOrgApiRepository.getAncestorOrgInfos(orgId, otherParams);
        List<List<Org>> results = new ArrayList<>();
        // Inner lists that CollectionsUtil.isEmpty reports as empty are dropped; the rest are
        // copied into new lists typed as Org.
        for(List<OrgInternal> tmp: tmps) {
            if (!CollectionsUtil.isEmpty(tmp)) {
                results.add(new ArrayList(tmp));
            }
        }
        return results;
    }

    @Override
    public int getCountOfNodesWithinInst(long orgId, Map<String, Object> otherParams) throws NdUcSdkException {
        return mOrgApiRepository.getCountOfNodesWithinInst(orgId, otherParams);
    }

    @Override
    public int getCountOfUsersWithinOrg(long orgId, Map<String, Object> otherParams) throws NdUcSdkException {
        return mOrgApiRepository.getCountOfUsersWithinOrg(orgId, otherParams);
    }

    @Override
    public Map<Long, Integer> getCountsOfUserWithinOrg(List<Long> orgIds, Map<String, Object> otherParams) throws NdUcSdkException {
        List<CountWithOrgIdInternal> tmps = mOrgApiRepository.getCountsOfUserWithinOrg(orgIds, otherParams);
        Map<Long, Integer> result = new HashMap<>();
        // Null entries are skipped; if the repository returns the same org id twice, the later
        // count replaces the earlier one in the map.
        for(CountWithOrgIdInternal temp: tmps) {
            if (temp != null) {
                result.put(temp.getOrgId(), temp.getCount());
            }
        }

        return result;
    }

    @Override
    public Node getNodeInfo(long orgId, long nodeId, Map<String, Object> otherParams) throws NdUcSdkException {
        boolean forceNet = ParamUtil.getBoolean(otherParams, "force_net", false);
        Node node;
        if (forceNet) {
            node = mOrgApiRepository.getNodeInfo(orgId, nodeId, otherParams);
            if (node != null) {
                // The key uses nodeId unless it is 0, in which case orgId is used; e.g. orgId 42
                // and nodeId 0 produce the key for 42 with type 2.
                String cacheKey = InstitutionCacheKeyHelper.getCacheKey(nodeId != 0 ? nodeId : orgId, otherParams, 2);
                mCacheManager.updateNode(cacheKey, node);
            }
        } else {
            String cacheKey = InstitutionCacheKeyHelper.getCacheKey(nodeId != 0 ? nodeId : orgId, otherParams, 2);
            node = mCacheManager.getNode(cacheKey);
            if (node == null) {
                node = mOrgApiRepository.getNodeInfo(orgId, nodeId, otherParams);
                mCacheManager.updateNode(cacheKey, node);
            }
        }
        return node;
    }

    @Override
    public List<Node> getNodeInfos(long orgId, List<Long> nodeIds, Map<String, Object> otherParams) throws NdUcSdkException {
        List<Node> nodes;
        if (CollectionsUtil.isEmpty(nodeIds)){
            nodes = new ArrayList<>();
        }else {
            List<String> cacheKeys = InstitutionCacheKeyHelper
                    .getCacheKeys(nodeIds, otherParams, 2);
            nodes = mCacheManager.getNodes(cacheKeys);
            // Same partial-cache scheme as getOrgInfos: only ids missing from the cache go to the
            // network, and fetched nodes follow cached ones.
            if (nodes.size() != nodeIds.size()) {
                List<Long> unsatisfiedIds = findUnsatisfiedNodeIds(nodes, nodeIds);
                ArrayList<Node> otherResult = new ArrayList<>(
                        mOrgApiRepository.getNodeInfos(orgId, unsatisfiedIds, otherParams));
                mCacheManager.updateNodes(
                        InstitutionCacheKeyHelper.getCacheKeysByNodes(otherResult, otherParams),
                        otherResult);
                nodes.addAll(otherResult);
            }
        }
        return nodes;
    }

    @Override
    public List<Node> getChildNodeInfos(long orgId, long nodeId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        return new ArrayList<>(mOrgApiRepository.getChildNodeInfos(orgId, nodeId, offset, limit, otherParams));
    }

    @Override
    public List<User> getUserInfosWithinNode(long orgId, long nodeId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        return new ArrayList<>(mOrgApiRepository.getUserInfosWithinNode(orgId, nodeId, offset, limit, otherParams));
    }

    @Override
    public int getCountOfNodesWithinOrg(long orgId, long nodeId, Map<String, Object> otherParams) throws NdUcSdkException {
        return mOrgApiRepository.getCountOfNodesWithinOrg(orgId, nodeId, otherParams);
    }

    @Override
    public List<Long> getAncestorNodeIdsWithinOrg(long orgId, long nodeId, Map<String, Object> otherParams) throws NdUcSdkException {
        return mOrgApiRepository.getAncestorNodeIdsWithinOrg(orgId, nodeId, otherParams);
    }

    @Override
    public List<Node> getAncestorNodeInfosWithinOrg(long orgId, long nodeId, Map<String, Object> otherParams) throws NdUcSdkException {
        return new ArrayList<>(mOrgApiRepository.getAncestorNodeInfosWithinOrg(orgId, nodeId, otherParams));
    }

    @Override
    public int getCountOfUserWithinNode(long orgId, long nodeId, Map<String, Object> otherParams) throws NdUcSdkException {
        return mOrgApiRepository.getCountOfUserWithinNode(orgId, nodeId, otherParams);
    }

    @Override
    public Map<Long, Integer> getCountsOfUserWithinNode(long orgId, List<Long> nodeIds, Map<String, Object> otherParams) throws NdUcSdkException {
        List<CountWithNodeIdInternal> tmps = mOrgApiRepository.getCountsOfUserWithinNode(orgId, nodeIds, otherParams);
        Map<Long, Integer> result = new HashMap<>();
        for(CountWithNodeIdInternal temp: tmps) {
            if (temp != null) {
                result.put(temp.getNodeId(), temp.getCount());
            }
        }
        return result;
    }

    /**
     * 获取用户独占锁
     * @param key 独占键
     * @return {@link ReentrantLock}
     */
    public synchronized ReentrantLock getLockForUser(String key) {
        // Synchronized so two threads asking for the same key at once cannot each create a
        // separate lock.
        ReentrantLock entry = userLocks.get(key);
        if (entry == null) {
            entry = new ReentrantLock();
            userLocks.put(key, entry);
        }
        return entry;
    }

    @Override
    public User getUserInfo(final long userId, Map<String, Object> otherParams) throws NdUcSdkException {
        User user;
        // Computed before branching so the cache-only path, the lock and both cache reads and
        // writes all use one key.
        String cacheKey = InstitutionCacheKeyHelper.getCacheKey(userId, otherParams, 1);
        boolean fromCache = ParamUtil.getBoolean(otherParams, "from_cache", false);
        if (fromCache) {
            user = getUserInfoFromCache(userId, otherParams, cacheKey);
        } else {
            // Threads reading the same user key run this block one at a time, so a second caller
            // waiting behind a cache miss finds the value the first caller stored instead of
            // fetching again.
            ReentrantLock entry = getLockForUser(cacheKey);
            entry.lock();
            try {
                boolean forceNet = ParamUtil.getBoolean(otherParams, "force_net", false);
                if (forceNet) {
                    user = mOrgApiRepository.getUserInfo(userId, otherParams);
                    if (user != null) {
                        mCacheManager.updateUser(cacheKey, user);
                    }
                } else {
                    user = mCacheManager.getUser(cacheKey);
                    if (user != null) {
                        // Returning from inside try still runs the finally block, so the lock is
                        // released on a cache hit too.
                        return user;
                    }
                    user = mOrgApiRepository.getUserInfo(userId, otherParams);
                    mCacheManager.updateUser(cacheKey, user);
                }
            } finally {
                entry.unlock();
            }
        }
        return user;
    }

    private User getUserInfoFromCache(final long userId, final Map<String, Object> otherParams, String cacheKey) {
        User user;
        user = mCacheManager.getUser(cacheKey);
        // Cache-only path: a miss returns null to the caller right away, and any refresh result
        // only shows up on a later call.
        if (user == null) {
            boolean refreshCache = ParamUtil.getBoolean(otherParams, "refresh_cache", false);
            if (refreshCache) {
                // 缓存未命中时在后台强制从网络刷新
                ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        try {
                            // Runs on the network executor with the caller's params plus "force_net",
                            // so it takes the per-key lock and writes the result under the caller's
                            // cache key. Failures are logged here and never reach the original caller.
                            Map<String, Object> refreshParams = new HashMap<>(otherParams);
                            // Without removing "from_cache" the call would take the cache-only
                            // branch again and schedule another refresh instead of reaching the
                            // network.
                            refreshParams.remove("from_cache");
                            refreshParams.put("force_net", true);
                            getUserInfo(userId, refreshParams);
                        } catch (NdUcSdkException e) {
                            e.printStackTrace();
                            Logger.w(TAG, e.getMessage());
                        }
                    }
                });
            }
        }
        return user;
    }

    @Override
    public List<User> getUserInfos(List<Long> userIds) throws NdUcSdkException {
        // Delegates with null params, so the cache keys and the network request use whatever the
        // helpers produce for no params.
        return getUserInfos(userIds, null);
    }

    @Override
    public List<User> getUserInfos(List<Long> userIds, Map<String, Object> otherParams) throws NdUcSdkException {
        List<User> nodes;
        if (CollectionsUtil.isEmpty(userIds)){
            nodes = new ArrayList<>();
        }else {
            List<String> cacheKeys = InstitutionCacheKeyHelper
                    .getCacheKeys(userIds, otherParams, 1);
            nodes = mCacheManager.getUsers(cacheKeys);
            // Same partial-cache scheme as getOrgInfos, keyed with type argument 1 like
            // getUserInfo, so entries written by either method are shared.
            if (nodes.size() != userIds.size()) {
                List<Long> unsatisfiedIds = findUnsatisfiedUserIds(nodes, userIds);
                ArrayList<User> otherResult = new ArrayList<>(
                        mOrgApiRepository.getUserInfos(unsatisfiedIds, otherParams));
                mCacheManager.updateUsers(
                        InstitutionCacheKeyHelper.getCacheKeysByUsers(otherResult, otherParams),
                        otherResult);
                nodes.addAll(otherResult);
            }
        }
        return nodes;

    }

    @Override
    public List<Org> searchOrgWithinInst(String name, String orgCode, Map<String, Object> otherParams) throws NdUcSdkException {
        return new ArrayList<>(mOrgApiRepository.searchOrgWithinInst(name, orgCode, otherParams));
    }

    @Override
    public List<Node> searchNodeWithinOrg(long orgId, long nodeId, String name, Map<String, Object> otherParams) throws NdUcSdkException {
        return new ArrayList<>(mOrgApiRepository.searchNodeWithinOrg(orgId, nodeId, name, otherParams));
    }

    @Override
    public List<User> searchUserWithinNode(long orgId, long nodeId, String keyword, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        List<User> users = new ArrayList<>(mOrgApiRepository.searchUserWithinNode(orgId, nodeId, keyword, offset, limit, otherParams));
        // Results are reordered by UserUtil.sort against the keyword before return.
        return UserUtil.sort(users, keyword);
    }

    @Override
    public Pair<List<Org>, List<Node>> searchNodeWithinInst(String keyword, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        Pair<List<OrgInternal>, List<NodeInternal>> tmps = mOrgApiRepository.searchNodeWithinInst(keyword, offset, limit, otherParams);
        Pair<List<Org>, List<Node>> results = new Pair<>(new ArrayList<Org>(), new ArrayList<Node>());
        // A null pair or a null half yields empty lists, so callers always get two non-null lists.
        if (tmps != null) {
            if (tmps.first != null) {
                results.first.addAll(tmps.first);
            }
            if (tmps.second != null) {
                results.second.addAll(tmps.second);
            }
        }
        return results;
    }

    @Override
    public List<User> searchUserWithinInst(String keyword, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        List<User> users = new ArrayList<>(mOrgApiRepository.searchUserWithinInst(keyword, offset, limit, otherParams));
        return UserUtil.sort(users, keyword);
    }

    @Override
    public List<Org> getChildOrgPublicInfos(long orgId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        return new ArrayList<>(mOrgApiRepository.getChildOrgPublicInfos(orgId, offset, limit, otherParams));
    }

    @Override
    public List<Org> getOrgPublicInfos(String type, List<String> code) throws NdUcSdkException {
        return new ArrayList<>(mOrgApiRepository.getOrgPublicInofs(type, code));
    }

    @Override
    public List<Org> getOrgInfosByInstitution() throws NdUcSdkException {
        return new ArrayList<>(mOrgApiRepository.getOrgInfosByInstitution());
    }

    @Override
    public User updateUserInfo(long userId, Map<String, Object> params) throws NdUcSdkException {
        UserInternal result = mOrgApiRepository.updateUserInfo(userId, params);
        if (result != null) {
            // The key comes from a fixed params map with ext true and tag false rather than from
            // the caller's params, so only lookups whose params give that same key see the updated
            // user.
            String cacheKey = InstitutionCacheKeyHelper.getCacheKey(userId, OtherParamsBuilder.create().withExt(true).withTag(false).build(), 1);
            mCacheManager.updateUser(cacheKey, result);
        }
        return result;
    }

    private static List<Long> findUnsatisfiedOrgIds(List<Org> orgs, List<Long> orgIds) {
        // Starts from every requested id and removes each id found in the results; removeAll drops
        // all occurrences, e.g. requested [5,7,5] with org 5 found leaves [7].
        List<Long> cacheRes = new ArrayList<>(orgIds);
        if (!CollectionsUtil.isEmpty(orgs)){
            List<Long> cacheIds = new ArrayList<>();
            for (Org org: orgs){
                cacheIds.add(org.getOrgId());
            }
            cacheRes.removeAll(cacheIds);
        }
        return  cacheRes;
    }

    private static List<Long> findUnsatisfiedNodeIds(List<Node> nodes, List<Long> nodeIds) {
        List<Long> cacheRes = new ArrayList<>(nodeIds);
        if (!CollectionsUtil.isEmpty(nodes)){
            List<Long> cacheIds = new ArrayList<>();
            for (Node node: nodes){
                cacheIds.add(node.getNodeId());
            }
            cacheRes.removeAll(cacheIds);
        }
        return  cacheRes;
    }

    private static List<Long> findUnsatisfiedUserIds(List<User> users, List<Long> userIds) {
        List<Long> cacheRes = new ArrayList<>(userIds);
        if (!CollectionsUtil.isEmpty(users)){
            List<Long> cacheIds = new ArrayList<>();
            for (User user: users){
                cacheIds.add(user.getUid());
            }
            cacheRes.removeAll(cacheIds);
        }
        return  cacheRes;
    }

}
