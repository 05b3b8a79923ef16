/*
 * Static helpers that load organization-tree data from two org services and prepare it for
 * display, plus a few Android screen and network helpers. The list loaders share one paging loop:
 * ask for a page at an offset, append it, and stop on a null, empty or short page. Count lookups
 * split long id lists into batches of 100. Tag queries go through getIOrgTagManager, which
 * requires the org manager to also implement the tag interface. Child lists are sorted by pinyin
 * name before ConvertUtil turns them into OrgTreeNodeInfo items. The class keeps no state between
 * calls, so they may be made in any order.
 */
package com.nd.android.im.orgtree_ui.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.text.TextUtilsCompat;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.bean.OrgTreeNodeInfo;
import com.nd.android.im.orgtree_ui.cache.CacheManager;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.IOrgTagManager;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.OrgInfo;
import com.nd.social3.org.OrgNodeInfo;
import com.nd.social3.org.UserInfo;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class OrgTreeUtils {
    /**
     * Same values as the result of getLayoutDirection, so callers can compare that result with LTR
     * and RTL.
     */
    public static final int LTR = 0;
    public static final int RTL = 1;

    public OrgTreeUtils() {
    }

    /**
     * Org details come from the NdUc org manager; isNeedOrgNode is passed as the relation flag of
     * the extra parameters.
     */
    public static Org getOrgInfo(long orgId, boolean isNeedOrgNode) throws NdUcSdkException {
        return NdUc.getIOrgManager().getOrgInfo(orgId,
                OtherParamsBuilder.create().withRelation(isNeedOrgNode).build());
    }

    public static OrgNodeInfo getNodeInfo(long orgId, long nodeId) throws OrgException {
        return com.nd.social3.org.Org.getIOrgManager().getOrgNodeInfo(orgId, nodeId);
    }

    /**
     * Collects per-node user counts page by page, 50 at a time, stopping on a null page or one
     * shorter than 50. Example: 120 child nodes take pages of 50, 50 and 20, and the short third
     * page ends the loop. With exactly 100 nodes a third call returns an empty page, and its size
     * 0 ends the loop. Pages are merged into one map keyed by node id, so a key seen twice keeps
     * the later count.
     */
    public static Map<Long, Integer> getAllChildNodeUserCount(long nodeId) throws Exception {
        IOrgManager iOrgManager = com.nd.social3.org.Org.getIOrgManager();
        Map<Long, Integer> allMaps = new HashMap<>();
        int offset = 0;
        int limit = 50;
        while (true) {
            Map<Long, Integer> userCountInfos = iOrgManager.getChildNodesUserAmount(nodeId, offset, limit);
            if (userCountInfos == null) {
                return allMaps;
            }
            allMaps.putAll(userCountInfos);
            if (userCountInfos.size() < limit) {
                break;
            }
            offset += limit;
        }
        return allMaps;
    }

    /**
     * The service is sent at most 100 ids per request. Example with 250 ids: the loop covers
     * [0,100) and [100,200), then stops because 200+100 is not below 250, and the tail call covers
     * [200,250). With exactly 200 ids the loop runs once and the tail covers [100,200). Lists of
     * 100 or fewer skip batching and go out in a single call.
     */
    public static Map<Long, Integer> getCountsOfUserWithOrg(List<Long> orgIds) throws OrgException {
        int size = orgIds.size();
        if (size > 100) {
            Map<Long, Integer> result = new HashMap<>();
            int fromIndex = 0;
            while (fromIndex + 100 < size) {
                List<Long> subIds = orgIds.subList(fromIndex, fromIndex + 100);
                result.putAll(com.nd.social3.org.Org.getIOrgManager().getCountsOfUserWithinOrg(subIds, true));
                fromIndex += 100;
            }
            List<Long> subIds = orgIds.subList(fromIndex, size);
            result.putAll(com.nd.social3.org.Org.getIOrgManager().getCountsOfUserWithinOrg(subIds, true));
            return result;
        }
        return com.nd.social3.org.Org.getIOrgManager().getCountsOfUserWithinOrg(orgIds, true);
    }

    /**
     * Same batching of at most 100 ids per request as getCountsOfUserWithOrg, but for nodes inside
     * the given org; all batches are merged into one map.
     */
    public static Map<Long, Integer> getCountsOfUserWithOrgNode(long orgId, List<Long> nodeIds) throws OrgException {
        int size = nodeIds.size();
        if (size > 100) {
            Map<Long, Integer> result = new HashMap<>();
            int fromIndex = 0;
            while (fromIndex + 100 < size) {
                List<Long> subIds = nodeIds.subList(fromIndex, fromIndex + 100);
                result.putAll(com.nd.social3.org.Org.getIOrgManager().getCountsOfUserWithinOrgNode(orgId, subIds, true));
                fromIndex += 100;
            }
            List<Long> subIds = nodeIds.subList(fromIndex, size);
            result.putAll(com.nd.social3.org.Org.getIOrgManager().getCountsOfUserWithinOrgNode(orgId, subIds, true));
            return result;
        }
        return com.nd.social3.org.Org.getIOrgManager().getCountsOfUserWithinOrgNode(orgId, nodeIds, true);
    }

    /**
     * Pages through users under a node 50 at a time and returns them in the order the service
     * gives them.
     */
    public static List<UserInfo> getAllChildrenUser(long orgId, long nodeId) throws Exception {
        IOrgManager iOrgManager = com.nd.social3.org.Org.getIOrgManager();
        List<UserInfo> allUserInfos = new ArrayList<>();
        int offset = 0;
        int limit = 50;
        // A node id equal to the org id is sent as 0.
        if (orgId == nodeId) {
            nodeId = 0;
        }
        while (true) {
            List<? extends UserInfo> userInfos =
                    iOrgManager.getUserInfosWithinOrgNode(orgId, nodeId, offset, limit, false, true);
            if (userInfos == null) {
                return allUserInfos;
            }
            allUserInfos.addAll(userInfos);
            if (userInfos.size() < limit) {
                break;
            }
            offset += limit;
        }
        return allUserInfos;
    }

    /**
     * Sums user counts over every node that matches the node and user tags. isAll selects both how
     * the nodes are listed (getAllChildrenNodeWithTags or getNodeInfosWithTags) and which per-node
     * count is used (getOrgUserAmountByTags or getOrgUserAmount). The total is the plain sum of
     * the per-node counts. Throws OrgException when the org manager has no tag support.
     */
    public static int getUserAmountByTags(List<Long> nodeTags, List<Long> userTags, boolean isAll) throws Exception {
           IOrgTagManager iOrgTagManager = getIOrgTagManager();
           int count = 0;
           if(isAll){
               List<OrgNodeInfo> nodeInfos = getAllChildrenNodeWithTags(nodeTags,userTags);
               for (OrgNodeInfo nodeInfo:nodeInfos){
                   count += iOrgTagManager.getOrgUserAmountByTags(userTags,nodeInfo.getNodeId());
               }
           }else{
               List<NodeInfo> nodeInfos = getNodeInfosWithTags(nodeTags,userTags);
               for(NodeInfo nodeInfo : nodeInfos){
                   count += iOrgTagManager.getOrgUserAmount(userTags , nodeInfo.getNodeId());
               }
           }
           return count;
    }

    public static int getUserAmountByTags(List<Long> userTags,long nodeId) throws OrgException {
        IOrgTagManager iOrgTagManager = getIOrgTagManager();
        return iOrgTagManager.getOrgUserAmountByTags(userTags,nodeId);
    }

    /**
     * Loads all child orgs in pages of 100 and stops on a null, empty or short page. The list is
     * then sorted by org-name pinyin and converted for the tree.
     */
    public static List<OrgTreeNodeInfo> getChildOrgInfos(long orgId) throws OrgException {
        List<OrgInfo> orgInfos = new ArrayList<>();
        int i = 0;
        int j = 100;

        while (true) {
            List<? extends OrgInfo> childOrgInfos =
                    com.nd.social3.org.Org.getIOrgManager().getChildOrgInfos(orgId, i, j, false, false);
            if (childOrgInfos == null || childOrgInfos.size() == 0) {
                break;
            }
            orgInfos.addAll(childOrgInfos);
            if (childOrgInfos.size() < j) {
                break;
            }
            i += j;
        }
        OrgTreeUtils.sortOrgTreeOrgInNormal(orgInfos);
        return ConvertUtil.convertFromOrgInfoList(orgInfos);
    }

    /**
     * Same paging of 100 as getChildOrgInfos, but the public org data comes from the NdUc org
     * manager with no extra parameters. The inline comparator uses the same rule as
     * SortOrgTreeOrgInNormal: a null org or null pinyin compares equal, otherwise plain String
     * order.
     */
    public static List<OrgTreeNodeInfo> getChildOrgPublicInfos(long orgId) throws OrgException, NdUcSdkException {

        List<Org> orgInfos = new ArrayList<>();

        int i = 0;
        int j = 100;
        while (true) {
            List<Org> childOrgPublicInfos =
                    NdUc.getIOrgManager().getChildOrgPublicInfos(orgId, i, j, null);
            if (CollectionUtils.isEmpty(childOrgPublicInfos)) {
                break;
            }
            orgInfos.addAll(childOrgPublicInfos);
            if (childOrgPublicInfos.size() < j) {
                break;
            }
            i += j;
        }


        if (!CollectionUtils.isEmpty(orgInfos)) {
            Collections.sort(orgInfos, new Comparator<Org>() {
                @Override
                public int compare(Org lhs, Org rhs) {
                    int flag = 0;
                    if (lhs == null || rhs == null)
                        return flag;
                    String name1 = lhs.getOrgNamePinyin();
                    String name2 = rhs.getOrgNamePinyin();
                    if (name1 == null || name2 == null)
                        return flag;
                    flag = name1.compareTo(name2);
                    return flag;
                }
            });
        }
        return ConvertUtil.convertFromOrgPublicInfoList(orgInfos);
    }

    /**
     * Returns null when the current user's org id cannot be read, because any exception there is
     * caught, including one from a null link in the getCurrentOrgId chain. It also returns null
     * when the service has no info for that org. OrgException from the org lookup itself still
     * reaches the caller. On success the org id is passed to OrgTreeNodeInfo twice, with the user
     * amount and true.
     */
    public static OrgTreeNodeInfo getCurrentOrgInfo() throws OrgException {

        //获得当前登录用户的orgID
        OrgTreeNodeInfo orgNodeInfo = null;
        long orgID = 0;
        try {
            orgID = getCurrentOrgId();
        }catch (Exception e){
            return orgNodeInfo;
        }
        //获得机构的详细信息
        OrgInfo myOrgInfo = com.nd.social3.org.Org.getIOrgManager().getOrgInfo(orgID, false);
        if(myOrgInfo != null) {
            String orgName = myOrgInfo.getOrgName();
            orgNodeInfo = new OrgTreeNodeInfo(myOrgInfo.getOrgId(),
                    orgName,
                    myOrgInfo.getOrgId(),
                    myOrgInfo.getUserAmount(), true);
        }
        return orgNodeInfo;

    }

    /**
     * Builds the same OrgTreeNodeInfo as getCurrentOrgInfo for a given org id, and returns null
     * when the service has no info for it.
     */
    public static OrgTreeNodeInfo getOrgInfo(long orgId) throws OrgException {

        OrgTreeNodeInfo orgNodeInfo = null;

        //获得机构的详细信息
        OrgInfo myOrgInfo = com.nd.social3.org.Org.getIOrgManager().getOrgInfo(orgId, false);
        if (myOrgInfo == null)
            return null;
        String orgName = myOrgInfo.getOrgName();
        orgNodeInfo = new OrgTreeNodeInfo(myOrgInfo.getOrgId(),
                orgName,
                myOrgInfo.getOrgId(),
                myOrgInfo.getUserAmount(), true);
        return orgNodeInfo;

    }

    /**
     * Each step of this chain must return a value; a null anywhere raises NullPointerException
     * rather than a checked exception.
     */
    public static long getCurrentOrgId() throws AccountException, DaoException {
        return UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization().getOrgId();
    }
    /**
     * id is the parent node and orgId the org; note that the service call takes them in the order
     * orgId, id. Pages of 100 are loaded, then sorted by node-name pinyin before conversion.
     */
    public static List<OrgTreeNodeInfo> getChildOrgNodeInfos(long id, long orgId) throws OrgException {

        List<OrgNodeInfo> orgNodeInfos = new ArrayList<>();

        int i = 0;
        int j = 100;

        while (true) {
            List<? extends OrgNodeInfo> childOrgInfos =
                    com.nd.social3.org.Org.getIOrgManager().getChildOrgNodeInfosWithinOrg(orgId, id, i, j, false, false);
            if (childOrgInfos == null || childOrgInfos.size() == 0) {
                break;
            }
            orgNodeInfos.addAll(childOrgInfos);
            if (childOrgInfos.size() < j) {
                break;
            }
            i += j;
        }
        OrgTreeUtils.sortOrgTreeNodeInNormal(orgNodeInfos);
        return ConvertUtil.convertFromOrgNodeInfoList(orgNodeInfos);
    }

    /**
     * An OrgException is printed and not rethrown, so on failure the caller gets an empty
     * converted list rather than an error.
     */
    public static List<OrgTreeNodeInfo> getOrgInfos(List<Long> orgIds){

        List<OrgInfo> orgInfos = new ArrayList<>();
        try {
            List<? extends OrgInfo> orgInfosByOrgIds = com.nd.social3.org.Org.getIOrgManager().getOrgInfosByOrgIds(orgIds, false);
            orgInfos.addAll(orgInfosByOrgIds);
        } catch (OrgException e) {
            e.printStackTrace();
        }
        return ConvertUtil.convertFromOrgInfoList(orgInfos);
    }
    /**
     * Same failure handling as getOrgInfos: an OrgException is printed and an empty converted list
     * comes back.
     */
    public static List<OrgTreeNodeInfo> getOrgNodeInfos(List<Long> orgNodeIds,long orgId){

        List<OrgNodeInfo> orgNodeInfos = new ArrayList<>();
        try {
            List<? extends OrgNodeInfo> orgInfosByOrgIds = com.nd.social3.org.Org.getIOrgManager().getOrgNodeInfosByIds(orgId,orgNodeIds, false);
            orgNodeInfos.addAll(orgInfosByOrgIds);
        } catch (OrgException e) {
            e.printStackTrace();
        }
        return ConvertUtil.convertFromOrgNodeInfoList(orgNodeInfos);
    }

    /**
     * Lists org nodes that match both tag lists, in pages of 100. It stops on a null, empty or
     * short page, and throws OrgException when tag support is missing.
     */
    public static List<OrgNodeInfo> getAllChildrenNodeWithTags(List<Long> tagA,List<Long> tagB) throws  Exception {
        IOrgTagManager iOrgTagManager = getIOrgTagManager();
        int offset = 0;
        int limit = 100;
        List<OrgNodeInfo> result = new ArrayList<>();
        while (true) {
            List<OrgNodeInfo> orgNodesByTags = iOrgTagManager.getOrgNodesByTags(tagA,tagB, offset, limit);
            if (orgNodesByTags == null || orgNodesByTags.size() == 0) {
                return result;
            }
            result.addAll(orgNodesByTags);
            if (orgNodesByTags.size() < limit) {
                break;
            }
            offset += limit;
        }
        return result;
    }

    /**
     * Same paging as getAllChildrenNodeWithTags, but it uses the service's node-list query and
     * returns NodeInfo items.
     */
    public static List<NodeInfo> getNodeInfosWithTags(List<Long> tagA,List<Long> tagB) throws Exception{
        IOrgTagManager iOrgTagManager = getIOrgTagManager();
        int offset = 0;
        int limit = 100;
        List<NodeInfo> result = new ArrayList<>();
        while (true) {
            List<NodeInfo> orgNodesByTags = iOrgTagManager.getOrgNodeList(tagA,tagB,offset,limit);
            if (orgNodesByTags == null || orgNodesByTags.size() == 0) {
                return result;
            }
            result.addAll(orgNodesByTags);
            if (orgNodesByTags.size() < limit) {
                break;
            }
            offset += limit;
        }
        return result;
    }


    /**
     * Pages through orgs matching the three tag lists, 100 at a time, with the same stop rules as
     * the other tag loaders.
     */
    public static List<OrgInfo> getOrgsByTags(List<Long> tagA,List<Long> tagB,List<Long> tagC) throws Exception {
        IOrgTagManager iOrgTagManager = getIOrgTagManager();
        int offset = 0;
        int limit = 100;
        List<OrgInfo> result = new ArrayList<>();
        while (true) {
            List<OrgInfo> orgsByTags = iOrgTagManager.getOrgsByTags(tagA,tagB,tagC, offset, limit);
            if (orgsByTags == null || orgsByTags.size() == 0) {
                return result;
            }
            result.addAll(orgsByTags);
            if (orgsByTags.size() < limit) {
                break;
            }
            offset += limit;
        }
        return result;
    }

    /**
     * A single count call with no paging; it fails through getIOrgTagManager when tag support is
     * missing.
     */
    public static int getOrgAmountByTags(long orgId,List<Long> orgTags ,List<Long> nodeTags,List<Long> userTags) throws OrgException {
        IOrgTagManager iOrgTagManager = getIOrgTagManager();
        return iOrgTagManager.getOrgAmountByTags(orgId,orgTags,nodeTags,userTags);
    }
    /**
     * Pages through child nodes 50 at a time; a null page ends the loop and keeps what was already
     * collected.
     */
    public static List<NodeInfo> getAllChildrenNode(long nodeId) throws Exception {
        IOrgManager iOrgManager = com.nd.social3.org.Org.getIOrgManager();
        List<NodeInfo> allNode = new ArrayList<>();
        int offset = 0;
        int limit = 50;
        while (true) {
            List<NodeInfo> nodes = iOrgManager.getChildNodes(nodeId,offset,limit);
            if (nodes == null) {
                return allNode;
            }
            allNode.addAll(nodes);
            if (nodes.size() < limit) {
                break;
            }
            offset += limit;
        }
        return allNode;
    }


    /**
     * Unlike getIOrgTagManager, a manager without tag support yields 0 here instead of an
     * exception.
     */
    public static int getUserCountWithTagByNodeId(List<Long> tags ,long nodeId) throws Exception{
        IOrgManager iOrgManager = com.nd.social3.org.Org.getIOrgManager();
        IOrgTagManager iOrgTagManager = null;
        if (iOrgManager instanceof IOrgTagManager)
            iOrgTagManager = (IOrgTagManager) iOrgManager;
        if (iOrgTagManager == null)
            return  0;
        return iOrgTagManager.getOrgUserAmount(tags,nodeId);
    }

    public static List<UserInfo> getUsersByTags(long orgId,List<Long> tagA,List<Long> tagB,List<Long> tagC) throws Exception{
        List<UserInfo> allUserInfos = new ArrayList<>();
        IOrgTagManager iOrgTagManager = getIOrgTagManager();
        int offset = 0;
        int limit = 100;
        while (true) {
            List<UserInfo> userInfos =
                    iOrgTagManager.getUsersByTags(orgId,tagA,tagB,tagC,offset,limit);
            if (userInfos == null) {
                return allUserInfos;
            }
            allUserInfos.addAll(userInfos);
            if (userInfos.size() < limit) {
                break;
            }
            offset += limit;
        }
        return allUserInfos;
    }



    /**
     * isAll picks getUserListByTags over getUserList for each page. Pages are 100 users, and a
     * null or short page ends the loop.
     */
    public static List<UserInfo> getAllChildrenUserWithTags(List<Long> tags ,long nodeId ,boolean isAll) throws Exception{
        List<UserInfo> allUserInfos = new ArrayList<>();
        IOrgTagManager iOrgTagManager = getIOrgTagManager();
        int offset = 0;
        int limit = 100;
        while (true) {
            List<UserInfo> userInfos ;
            if(isAll){
                userInfos = iOrgTagManager.getUserListByTags(tags,nodeId,offset,limit);
            }else{
                userInfos = iOrgTagManager.getUserList(tags,nodeId,offset,limit);
            }
            if (userInfos == null) {
                return allUserInfos;
            }
            allUserInfos.addAll(userInfos);
            if (userInfos.size() < limit) {
                break;
            }
            offset += limit;
        }
        return allUserInfos;
    }

    /**
     * Same 50-item paging as getAllChildrenNode. For each node it also looks up the Map cache
     * under the node id as a string, for example key "42" for node 42.
     */
    public static List<NodeInfo> getAllChildrenNodeInfo(long nodeId) throws Exception {
        IOrgManager iOrgManager = com.nd.social3.org.Org.getIOrgManager();
        List<NodeInfo> allNode = new ArrayList<>();
        int offset = 0;
        int limit = 50;
        while (true) {
            List<NodeInfo> nodes = iOrgManager.getChildNodes(nodeId,offset,limit);
            if (nodes == null) {
                return allNode;
            }
            for (NodeInfo nodeTree:nodes) {
                try{
                    CacheManager.getInstance().getCache(Map.class).getValue(nodeTree.getNodeId()+"");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            allNode.addAll(nodes);
            if (nodes.size() < limit) {
                break;
            }
            offset += limit;
        }
        return allNode;
    }
    /**
     * 对机构树中人员列表根据名称进行升序排序
     * @param users
     */
    public static void sortOrgTreeUserInNormal(List<UserInfo> users) {
        // A null list is ignored; otherwise the list is sorted in place.
        if(users != null){
            Collections.sort(users, new SortOrgTreeUserInNormal());
        }
    }

    /**
     * Sorts orgs in place by org-name pinyin; a null list is left alone.
     */
    public static void sortOrgTreeOrgInNormal(List<OrgInfo> orgInfos){
        if(orgInfos != null){
            Collections.sort(orgInfos,new SortOrgTreeOrgInNormal());
        }
    }

    /**
     * Sorts nodes in place by node-name pinyin; a null list is left alone.
     */
    public static void sortOrgTreeNodeInNormal(List<OrgNodeInfo> nodeInfos){
        if(nodeInfos != null){
            Collections.sort(nodeInfos,new SortOrgTreeNodeInNormal());
        }
    }

    /**
     * Uses real-name pinyin, or nickname pinyin when the real one is empty. compareTo is
     * case-sensitive, so "Zhang" sorts before "li" because uppercase letters have lower char
     * codes.
     */
    private static class SortOrgTreeUserInNormal implements Comparator<UserInfo>{
        public int compare(UserInfo lhs, UserInfo rhs) {
            int flag = 0;
            if(lhs == null || rhs == null) return flag;
            String name1 = lhs.getRealNamePinyin();
            String name2 = rhs.getRealNamePinyin();
            if (TextUtils.isEmpty(name1)) {
                name1 = lhs.getNickNamePinyin();
            }
            if (TextUtils.isEmpty(name2)) {
                name2 = rhs.getNickNamePinyin();
            }
            // A name that is still null makes the pair compare equal, so such users keep no fixed
            // place relative to others.
            if (name1 == null || name2 == null) return flag;
            flag = name1.compareTo(name2);
            return flag;
        }
    }

    /**
     * Compares orgs by org-name pinyin. A null org or null pinyin on either side compares as
     * equal.
     */
    private static class SortOrgTreeOrgInNormal implements Comparator<OrgInfo>{
        public int compare(OrgInfo lhs, OrgInfo rhs) {
            int flag = 0;
            if(lhs == null || rhs == null) return flag;
            String name1 = lhs.getOrgNamePinyin();
            String name2 = rhs.getOrgNamePinyin();
            if (name1 == null || name2 == null) return flag;
            flag = name1.compareTo(name2);
            return flag;
        }
    }

    /**
     * Compares nodes by node-name pinyin, with the same null handling as the org comparator.
     */
    private static class SortOrgTreeNodeInNormal implements Comparator<OrgNodeInfo>{
        public int compare(OrgNodeInfo lhs, OrgNodeInfo rhs) {
            int flag = 0;
            if(lhs == null || rhs == null) return flag;
            String name1 = lhs.getNodeNamePinyin();
            String name2 = rhs.getNodeNamePinyin();
            if (name1 == null || name2 == null) return flag;
            flag = name1.compareTo(name2);
            return flag;
        }
    }

    /**
     * 获得当前系统的语种。
     *
     * @return 当前语种缩写
     */
    public static String getCurrSysLanguage() {
        return ClientResourceUtils.getAppMafAcceptLanguage();
    }

    /**
     * The language string is wrapped in a Locale, and the support library maps it to 0 for
     * left-to-right or 1 for right-to-left.
     */
    public static int getLayoutDirection(){
        Locale locale = new Locale(getCurrSysLanguage());
        return TextUtilsCompat.getLayoutDirectionFromLocale(locale);
    }
    /**
     * 获取配置文档名称
     */
    public static String getOrgTreeConfigName() {
        // Always the same fixed name; nothing here depends on input or state.
        String configName = "A02";
        return configName;
    }

    /**
     * 根據手機的分辨率從 dp 的單位 轉成为 px(像素)
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel. Example: 15dp
        // at density 1.5 gives 22.5 + 0.5 = 23.0, which becomes 23.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 获取用户的名称。
     * @description：
     * 1、可以配置真实姓名是否显示；
     * 2、中文环境取真实姓名，其他语种取真实姓名拼音；
     * 3、名称优先级：真实姓名>昵称>工号>id
     *
     * @param user 用户对象
     * @return 用户名称字符串
     */
    public static String getUsrName(UserInfo user) {
        // Only a null user gives null; every other path ends in at least the uid text.
        if (user == null) {
            return null;
        }
        // Starting from "" means that when real names are turned off, the nickname is tried first.
        String name = "";
        if (OrgTreeConfig.isOrgUserNameNeedRealName()) {
            // A language starting with "zh" shows the real name itself; every other language shows
            // its pinyin.
            if (getCurrSysLanguage().startsWith("zh")) {
                name = user.getRealName();
            } else {
                name = user.getRealNamePinyin();
            }
        }
        //真实姓名为空，则显示昵称
        if ((name == null || name.trim().equals("") || name.trim().equals("null"))) {
            name = user.getNickName();
        }

        //真实姓名和昵称都为空，且配置显示用户编码时，则显示用户编码
        if (OrgTreeConfig.isOrgCodeVisible()) {
            if ((name == null || name.trim().equals("") || name.trim().equals("null"))) {
                name = user.getOrgUserCode();
            }
        }
        //当真实姓名、昵称、用户编码都为空时，显示用户id
        if ((name == null || name.trim().equals("") || name.trim().equals("null"))) {
            name = user.getUid() + "";
        }
        return name;
    }
    /**
     * 强制隐藏输入法键盘
     */
    public static void hideSoftInput(Context context) {
        try {
            // Any failure, such as a context that does not resolve to an Activity, is caught and
            // printed, so the call never throws.
            final Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
            final InputMethodManager mInputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding is skipped when the window's soft-input mode is exactly the hidden state, and
            // also when no view has focus.
            if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (activity.getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 判断wifi网络是否可用
     */
    public static boolean isWiFiActive(Context inContext) {
        // The application context is used to get the connectivity service.
        Context context = inContext.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            // WiFi counts only when the active network's type name matches "WIFI" ignoring case
            // and the network is connected.
            if (networkInfo != null && networkInfo.getTypeName().equalsIgnoreCase("WIFI")
                    && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 弹出提示信息。
     * @param context  上下文
     * @param textId   字符串id
     * */
    public static void display(Context context, int textId) {
        if (context != null) {
            // The toast is built from the application context, and a null context does nothing.
            Toast.makeText(context.getApplicationContext(), textId, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 判断网络是否可用
     * */
    public static boolean isNetworkAvaiable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);//调用系统方法获得网络链接状态
        // Only the active network is checked, and isAvailable is used rather than isConnected.
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        if (networkInfo != null){
            return networkInfo.isAvailable();
        }

        return false;
    }
    public static long getLong(String value){
        // -1 is returned for text that will not parse, including null, so a real input of "-1"
        // cannot be told apart from a failure. Example: "12a" gives -1.
        long rtn = -1;
        try
        {
            rtn = Long.parseLong(value);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return rtn;
    }

    /**
     * Tag queries are made on the same org manager object through a cast, so it must implement
     * both interfaces. Otherwise every tag helper that calls this gets OrgException.
     */
    private static IOrgTagManager getIOrgTagManager() throws OrgException {
        IOrgManager iOrgManager = com.nd.social3.org.Org.getIOrgManager();
        if (!(iOrgManager instanceof IOrgTagManager)) {
            throw new OrgException("getIOrgTagManager fail");
        }
        return (IOrgTagManager) iOrgManager;
    }

    /**
     * The search is limited by instId as the org id and by orgPath. An empty result returns null
     * rather than an empty list, so callers must check for null. Found users are converted with
     * the social3 org manager.
     */
    public static List<UserInfo> searchUserInfos(String keyWord, int offset, int limit, long instId, String orgPath)
            throws NdUcSdkException {
        List<User> users = NdUc.getIOrgManager().searchUserWithinInst(keyWord, offset, limit,
                OtherParamsBuilder.create().withOrgId(instId).withOrgPath(orgPath).build());
        if (CollectionUtils.isEmpty(users)) {
            return null;
        } else {
            return com.nd.social3.org.Org.getIOrgManager().convertUserListToUserInfoList(users);
        }
    }

}
