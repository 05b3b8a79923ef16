package com.nd.social3.org.internal.http_dao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.AccountUser;
import com.nd.social3.org.InstTag;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodePath;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.OrgInfo;
import com.nd.social3.org.OrgNodeInfo;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.bean.InstTagDimensionInternal;
import com.nd.social3.org.internal.bean.InstitutionInfoInternal;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.bean.NodePathInternal;
import com.nd.social3.org.internal.bean.OrgCountInternal;
import com.nd.social3.org.internal.bean.OrgInfoInternal;
import com.nd.social3.org.internal.bean.OrgNodeCountInternal;
import com.nd.social3.org.internal.bean.OrgNodeInfoInternal;
import com.nd.social3.org.internal.bean.ServiceTime;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.bean.response.ResponseFullData;
import com.nd.social3.org.internal.bean.response.ResponseIncreaseStrategy;
import com.nd.social3.org.internal.bean.response.ResponseNodesIncrease;
import com.nd.social3.org.internal.bean.response.ResponseOrgCountList;
import com.nd.social3.org.internal.bean.response.ResponseOrgNodeCountList;
import com.nd.social3.org.internal.bean.response.ResponseOrgNodeListWithCount;
import com.nd.social3.org.internal.bean.response.ResponseUserListWithCount;
import com.nd.social3.org.internal.bean.response.ResponseUsersIncrease;
import com.nd.social3.org.internal.http_dao.institution.GetInstitutionInfoDao;
import com.nd.social3.org.internal.http_dao.organization.OrganizationDao;
import com.nd.social3.org.internal.http_dao.orgnode.OrgNodeDao;
import com.nd.social3.org.internal.http_dao.search.SearchDao;
import com.nd.social3.org.internal.http_dao.tag.TagDao;
import com.nd.social3.org.internal.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpDao {
    private static final String TAG = "HttpDao";
    private static final int UNASSIGNED = -1;
    private static volatile HttpDao sHttpDao = null;
    private long mInstId = UNASSIGNED;

    private TagDao mTagDao;
    private SearchDao mSearchDao;
    private OrganizationDao mOrganizationDao;
    private OrgNodeDao mOrgNodeDao;

    /**
     * Subscribes for the process lifetime to the local broadcast whose action is the string form
     * of a resource id. Each such broadcast resets the cached institution id, so the next
     * getInstId call fetches it again for the new current user.
     */
    private HttpDao(Context ctx) {
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(ctx);
        IntentFilter filter = new IntentFilter();
        filter.addAction(String.valueOf(R.id.org_lb_current_uid_update));
        bm.registerReceiver(new BroadcastReceiver() {
            {
                // Boolean.FALSE unboxes to false, so this block never runs. It only places a
                // reference to Hack in the class body.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                // Puts the cached id back to the unassigned marker. getInstId treats any negative
                // value as "not fetched yet".
                synchronized (HttpDao.this) {
                    mInstId = UNASSIGNED;
                }
            }
        }, filter);
        // Never executes, because Boolean.FALSE unboxes to false. It only keeps a reference to
        // Hack in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked lazy singleton. The field is volatile so that other threads never see a
     * half-built instance. Only the Context from the first call is used to register the receiver.
     * Later calls ignore their argument.
     */
    public static HttpDao instance(Context ctx) {
        HttpDao tmp;
        // Reading into a local keeps the common path to one volatile read.
        if ((tmp = sHttpDao) == null) {
            synchronized (HttpDao.class) {
                // Checks again under the lock, so that two threads racing past the first check
                // cannot both build an instance and register two receivers.
                if ((tmp = sHttpDao) == null) {
                    sHttpDao = tmp = new HttpDao(ctx);
                }
            }
        }
        return tmp;
    }

    /**
     * Lazily creates a DAO and keeps it. There is no locking here, so two threads entering at once
     * can each create one. The last assignment wins.
     */
    private TagDao getTagDao() {
        if(null == mTagDao) {
            mTagDao = new TagDao();
        }
        return mTagDao;
    }

    private SearchDao getSearchDao() {
        if(null == mSearchDao) {
            mSearchDao = new SearchDao();
        }
        return mSearchDao;
    }

    private OrganizationDao getOrganizationDao() {
        if(null == mOrganizationDao) {
            mOrganizationDao = new OrganizationDao();
        }
        return mOrganizationDao;
    }

    private OrgNodeDao getOrgNodeDao() {
        if(null == mOrgNodeDao) {
            mOrgNodeDao = new OrgNodeDao();
        }
        return mOrgNodeDao;
    }

    /**
     * Returns the institution id for the current app and caches it. The first call, or the first
     * call after a uid-update broadcast, makes a blocking network request while holding this
     * object's lock. Concurrent callers wait instead of issuing duplicate requests.
     */
    public long getInstId() throws DaoException {
        synchronized (this) {
            // Zero counts as a valid cached id. Only the negative UNASSIGNED marker (-1) triggers
            // a fetch.
            if (mInstId >= 0) {
                return mInstId;
            }
            // If the request throws, mInstId stays unassigned and the next call retries.
            InstitutionInfoInternal institutionInfo = getInstitutionInfo(Util.getAppId());
            mInstId = institutionInfo.getInstId();
            return mInstId;
        }
    }

    /**
     * @param appId 为应用ID，是应用的唯一标识
     * @throws DaoException
     */
    public InstitutionInfoInternal getInstitutionInfo(String appId) throws DaoException {
        GetInstitutionInfoDao getInstitutionInfoDao = new GetInstitutionInfoDao();
        return getInstitutionInfoDao.getInstitutionInfo(appId);
    }

    /**
     * 获取下级用户总数
     *
     * @param nodeId 节点id
     * @return 用户数量
     * @throws DaoException 请求失败时，抛出
     */
    public long getUserAmount(long nodeId) throws DaoException {
        GetUserAmountDao dao = new GetUserAmountDao();
        return dao.get(getInstId(), nodeId, false);
    }

    /**
     * 获取节点下的用户列表
     *
     * @param nodeId    引用节点
     * @param offset    分页使用，偏移量
     * @param limit     分页使用，大小
     * @param needCount 本次请求是否需要返回总数
     * @return 用户列表
     * @throws DaoException 请求失败时，抛出
     */
    public List<UserInfo> getUserInfos(long nodeId, int offset, int limit, boolean needCount, boolean forNet) throws DaoException {
        GetUserInfosDao getUserInfosDao = new GetUserInfosDao();
        GetUserInfosDao.UserInfos userInfos = getUserInfosDao.get(getInstId(), nodeId, offset, limit, needCount, forNet);

        // Copies the DAO's list into a new ArrayList, which widens the element type to UserInfo.
        // The caller may modify the copy.
        return new ArrayList<UserInfo>(userInfos.getUserInfos());
    }

    /**
     * 获取节点下的用户列表
     *
     * @param nodeId 引用节点
     * @param offset 分页使用，偏移量
     * @param limit  分页使用，大小
     * @return 用户列表
     * @throws DaoException 请求失败时，抛出
     */
    public List<UserInfo> getUserInfos(long nodeId, int offset, int limit) throws DaoException {
        GetUserInfosDao getUserInfosDao = new GetUserInfosDao();
        GetUserInfosDao.UserInfos userInfos = getUserInfosDao.get(getInstId(), nodeId, offset, limit, false, false);
        return new ArrayList<UserInfo>(userInfos.getUserInfos());
    }

    /**
     * 搜索机构内用户
     *
     * @param key    搜索得关键字, 如果没有搜索key， 则为“”
     * @param offset 分页使用，偏移量
     * @param limit  分页使用，大小
     * @return 用户列表
     */
    public List<UserInfo> searchChildUserInfo(String key, int offset, int limit) throws DaoException {
        SearchDao searchDao = getSearchDao();
        // Empty strings fill the optional filters. Note that the DAO takes limit before offset,
        // which is the reverse of this method's parameter order.
        List<UserInfoInternal> result = searchDao.searchUserInfosWithinInst(getInstId(), key,
                "", "", "", limit, offset, true, false);
        return new ArrayList<UserInfo>(result);
    }

    /**
     * 获取子部门列表
     *
     * @param nodeId 部门id
     * @param offset 分页使用，偏移量
     * @param limit  分页使用，大小
     * @return 节点列表
     * @throws DaoException 请求失败时，抛出
     */
    public List<NodeInfo> getChildNodes(long nodeId, int offset, int limit) throws DaoException {
        GetNodeTreesDao getNodeTreesDao = new GetNodeTreesDao();
        GetChildNodesDao.NodeTree nodeTrees = getNodeTreesDao.get(getInstId(), nodeId, offset, limit, false, false);
        return new ArrayList<NodeInfo>(nodeTrees.getNodeTree());
    }

    /**
     * @param nodeId 查询结点树的查询结点
     * @param offset 结点在某一个层次的偏移量
     * @param limit  分页所用的大小
     * @return key是nodeId，value是userAmount
     * @throws DaoException
     */
    public Map<Long, Integer> getChildNodesUserAmount(long nodeId, int offset, int limit) throws DaoException {
        GetNodeTreesDao getNodeTreesDao = new GetNodeTreesDao();
        // Asks for the node tree with extra flags set so that each node carries its user amount.
        // The result maps nodeId to userAmount, and a null node list gives an empty map.
        GetChildNodesDao.NodeTree nodeTrees = getNodeTreesDao.get(getInstId(), nodeId, offset, limit, true, true, true);
        List<NodeInfoInternal> childNodes = nodeTrees.getNodeTree();
        Map<Long, Integer> userCount = new HashMap<Long, Integer>();
        if (childNodes != null) {
            for (NodeInfoInternal nodeInfo : childNodes) {
                // A repeated nodeId overwrites the earlier amount.
                userCount.put(nodeInfo.getNodeId(), nodeInfo.getUserAmount());

            }
        }
        return userCount;
    }


    /**
     * 批量获取部门信息
     *
     * @param nodeIds nodeId列表
     * @return List<NodeInfoInternal>
     * @throws DaoException
     */
    public List<NodeInfoInternal> getNodeInfoMulti(List<Long> nodeIds) throws DaoException {
        MultiGetNodeInfosDao dao = new MultiGetNodeInfosDao();
        MultiGetNodeInfosDao.Param param = new MultiGetNodeInfosDao.Param(nodeIds);
        MultiGetNodeInfosDao.Result result = dao.multiGet(getInstId(), param, true);
        return result.getNodeInfos();
    }

    /**
     * @param optionalNodeId 可选 部门节点
     * @param uid            查询的用户uid
     * @return 用户信息
     * @throws DaoException
     */
    public UserInfo getUserInfo(long optionalNodeId, long uid) throws DaoException {
        // optionalNodeId is ignored. The lookup is by uid only and never forces the network.
        return getUserInfo(uid, false);
    }

    public UserInfo getUserInfo(long uid, final boolean forceNet) throws DaoException {
        GetUserInfoFromInst getUserInfoFromInst = new GetUserInfoFromInst();
        return getUserInfoFromInst.get(uid, forceNet);
    }

    /**
     * 获取子部门数量
     *
     * @param nodeId 部门id
     * @throws DaoException
     */
    public long getChildNodeCount(long nodeId) throws DaoException {
        GetNodeTreesDao getNodeTreesDao = new GetNodeTreesDao();
        // Requests a page of one item (offset 0, limit 1) with the count flag set. Only the total
        // count is read, so the single item is just the smallest possible page.
        GetChildNodesDao.NodeTree nodeTree = getNodeTreesDao.get(getInstId(), nodeId, 0, 1, true, true);
        return nodeTree.getCount();
    }

    /**
     * 获取子部门数量
     *
     * @throws DaoException
     */
    public long getNodeAmount(long nodeId) throws DaoException {
        GetChildrenNodeAmountDao getChildrenNodeAmountDao = new GetChildrenNodeAmountDao();

        return getChildrenNodeAmountDao.get(getInstId(), nodeId, true);
    }

    /**
     * 批量获取用户信息
     *
     * @param uids 用户身份数值
     * @return 用户信息列表
     * @throws DaoException
     */
    public List<UserInfo> getUserInfos(List<Long> uids) throws DaoException {
        MultiGetUserInfosDao multiGetUserInfosDao = new MultiGetUserInfosDao();
        MultiGetUserInfosDao.UserInfoList userInfoList = multiGetUserInfosDao.multiGet(getInstId(), uids);
        return new ArrayList<UserInfo>(userInfoList.getUserInfos());
    }

    /**
     * 获取用户数量
     *
     * @param nodeId 节点id
     * @throws DaoException
     */
    public long getUserInfoCount(long nodeId) throws DaoException {
        GetUserInfosDao getUserInfosDao = new GetUserInfosDao();
        // Uses the same one-item page trick as getChildNodeCount. Only getCount() of the response
        // is used, and the single user is discarded.
        GetUserInfosDao.UserInfos userInfos = getUserInfosDao.get(getInstId(), nodeId, 0, 1, true, true);
        return userInfos.getCount();
    }

    /**
     * 获取部门信息
     *
     * @param nodeId 节点id
     * @throws DaoException
     */
    public NodeInfo getNode(long nodeId) throws DaoException {
        GetNodeInfoDao getNodeInfoDao = new GetNodeInfoDao();
        return getNodeInfoDao.get(getInstId(), nodeId, false, true);
    }


    /**
     * searchChildNodeTreesByName
     * 根据部门名称，搜索该部门下的子部门。
     *
     * @param nodeId  查询结点树的查询结点
     * @param name    查询的名称
     * @param layer   是否搜索子孙结点
     * @param offset  结点在某一个层次的偏移量
     * @param limit   分页所用的大小
     * @return 节点树列表
     * @throws DaoException
     */
    public List<NodeInfo> searchChildNodeTreesByName(long nodeId,
                                                     String name,
                                                     boolean layer,
                                                     int offset,
                                                     int limit) throws DaoException {

        SearchNodesDao searchNodesDao = new SearchNodesDao();
        GetChildNodesDao.NodeTree nodeTrees = searchNodesDao.get(getInstId(), nodeId, name, layer, offset, limit, false, false);
        return new ArrayList<NodeInfo>(nodeTrees.getNodeTree());
    }


    /**
     * 获取父部门
     *
     * @param nodeId 节点id
     * @return 父部门列表
     * @throws DaoException
     */
    public List<Long> getParentNodes(long nodeId) throws DaoException {
        GetParentsDao getParentsDao = new GetParentsDao();
        GetParentsDao.Result result = getParentsDao.get(getInstId(), nodeId, false);
        return result.getItems();
    }

    /**
     * 获取部门拓展信息
     *
     * @param nodeId 节点id
     * @return 部门拓展信息
     * @throws DaoException
     */
    public Map<String, Object> getNodeExtraInfo(long nodeId) throws DaoException {
        GetNodeInfoDao getNodeInfoDao = new GetNodeInfoDao();
        NodeInfoInternal nodeInfoInternal = getNodeInfoDao.get(getInstId(), nodeId, false, true);
        return nodeInfoInternal.getExtInfo();
    }

    // ************************************************************************
    // ***************************组织系统接口******************************
    // ************************************************************************

    /**
     * @param authId 账号id
     * @return 账号下的用户列表
     * @throws OrgException
     * @throws DaoException
     */
    public List<AccountUser> getAccountUser(final long authId) throws OrgException, DaoException {
        GetAccountUsers.Result result = new GetAccountUsers().get(authId, false);
        return new ArrayList<AccountUser>(result.items);
    }

    /**
     * 获取某个账号的父路径
     *
     * @param accountId 账号id
     * @return 父路径列表，无结果时为空列表
     * @throws OrgException
     * @throws DaoException
     */
    public List<NodePath> getParentNodePaths(long accountId) throws OrgException, DaoException {
        // Builds public NodePath objects from the response items. A null response or no items
        // gives an empty list, never null.
        ArrayList<NodePathInternal> list = new ArrayList<NodePathInternal>();
        GetParentNodePaths.Result result = new GetParentNodePaths().get(accountId, true);
        if (result != null && !result.items.isEmpty()) {
            for (GetParentNodePaths.Result.Item item : result.items) {
                List<NodeInfoInternal> mNodePathInternals = item.mNodePathInternals;
                list.add(new NodePathInternal(item.mInstId, item.mUid, mNodePathInternals));
            }
        }
        return new ArrayList<NodePath>(list);
    }

    /**
     * 查询指定Org信息<br>
     *
     * @param orgId       机构id
     * @param withRelation 是否需要自建关系标签
     * @return OrgInfoInternal
     */
    public OrgInfoInternal getOrgInfo(long orgId, boolean withRelation) throws OrgException {
        // Every failure, including runtime exceptions, is wrapped in OrgException, so callers of
        // the org APIs handle a single checked type.
        try {
            return getOrganizationDao().getOrgInfo(orgId, withRelation, false, false);
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }


    /**
     * 根据该组织机构OrgCode查询组织架构信息
     *
     * @param codes   组织机构代码
     * @param withExt 是否包含扩展信息
     * @return orgInfos 组织机构信息
     */
    public List<OrgInfoInternal> getOrgInfosByOrgCodes(List<String> codes, boolean withExt) throws OrgException {
        try {
            return getOrganizationDao().queryOrgInfosByOrgCodes(codes, withExt);
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }

    /**
     * 根据该组织机构GroupId查询组织信息
     *
     * @param ids     组织ID
     * @param withExt 是否包含扩展信息
     * @return orgInfos 组织机构信息
     */
    public List<OrgInfoInternal> getOrgInfosByOrgIds(List<Long> ids, boolean withExt) throws OrgException {
        try {
            return getOrganizationDao().getOrgInfosByOrgIds(ids, withExt);
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }


    /**
     * 获取子机构信息<br>
     *
     * @param orgId      机构id
     * @param offset     偏移量，从0开始
     * @param limit      步长
     * @param needCount  是否产出total字段
     * @param withExt;   是否需要扩展信息
     * @return List {@link OrgInfoInternal} 返回
     * @throws OrgException, 请求异常
     */
    public List<OrgInfoInternal> getChildOrgInfos(long orgId, int offset, int limit, boolean needCount, boolean withExt) throws OrgException {
        // Convenience overload. It turns off relation tags, tag data and forced network access.
        return getChildOrgInfos(orgId, offset, limit, false, false, needCount, withExt, false);
    }


    /**
     * 获取子机构信息<br>
     *
     * @param orgId        机构id
     * @param offset       偏移量，从0开始
     * @param limit        步长
     * @param withRelation 是否需要自建关系标签
     * @param withTag      是否需要 标签
     * @param needCount    是否产出total字段
     * @param withExt      是否需要扩展信息
     * @param forceNet     是否强制走网络
     * @return List {@link OrgInfoInternal} 返回
     * @throws OrgException, 请求异常
     */
    public List<OrgInfoInternal> getChildOrgInfos(long orgId, int offset, int limit, boolean withRelation, boolean withTag, boolean needCount, boolean withExt, boolean forceNet) throws OrgException {
        try {
            return getOrganizationDao().getChildOrgInfos(getInstId(), orgId, offset, limit, withRelation, withTag, needCount, withExt, forceNet);
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }


    /**
     * 获取Org的所有上级部门<br>
     *
     * @param orgId 机构id
     * @return List of orgId {@link Long}
     * @throws OrgException, 请求异常
     */
    public List<Long> getAncestorOrgIds(long orgId) throws OrgException {
        try {
            return getOrganizationDao().getAncestorOrgIds(getInstId(), orgId, false);
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }


    /**
     * 获取Org的所有上级部门<br>
     *
     * @param orgId 机构id
     * @return List of OrgInfo {@link OrgInfoInternal}
     * @throws OrgException, 请求异常
     */
    public List<List<OrgInfo>> getAncestorOrgInfos(long orgId, boolean withExt) throws OrgException {
        try {
            // Copies each ancestor path into a List of OrgInfo, keeping the outer and inner order.
            // A null outer list gives an empty result, and a null inner list gives an empty path
            // at that position.
            List<List<OrgInfoInternal>> ancestorOrgInfos = getOrganizationDao().getAncestorOrgInfos(getInstId(), orgId, withExt, false);
            List<List<OrgInfo>> result = new ArrayList<List<OrgInfo>>();
            if (ancestorOrgInfos != null) {
                for (int i = 0, size = ancestorOrgInfos.size(); i < size; i++) {
                    List<OrgInfoInternal> orgInfoInternals = ancestorOrgInfos.get(i);
                    List<OrgInfo> item = new ArrayList<OrgInfo>();
                    if (orgInfoInternals != null) {
                        for (int j = 0, itemSize = orgInfoInternals.size(); j < itemSize; j++) {
                            OrgInfoInternal orgInfoInternal = orgInfoInternals.get(j);
                            item.add(orgInfoInternal);
                        }
                    }
                    result.add(item);
                }
            }
            return result;
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }

    /**
     * 获取租户里cur的Org子孙部门的数量<br>
     *
     * @param orgId   机构id
     * @param deepSub 是否包含子孙机构的数量
     * @return 机构数量
     * @throws OrgException, 请求异常
     */
    public int getCountOfOrgsWithinInst(long orgId, boolean deepSub) throws OrgException {
        try {
            return getOrganizationDao().getCountOfOrgsWithinInst(getInstId(), orgId, deepSub, false);
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }


    /**
     * getCountOfUsersWithinOrg
     * 获取Org里所有用户数量，如果containDescendant标志为true，则返回包含自己本身以及子孙部门下的用户数量，否则仅返回本部门用户数量。<br>
     *
     * @param orgId
     * @param containDescendant
     * @return int
     * @throws OrgException
     */
    public int getCountOfUsersWithinOrg(long orgId, boolean containDescendant) throws OrgException {
        try {
            return getOrganizationDao().getCountOfUsersWithinOrg(getInstId(), orgId, containDescendant, false);
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }


    /**
     * 获取机构节点信息<br>
     *
     * @param orgId  机构id
     * @param nodeId 节点id
     * @return OrgNodeInfoInternal
     * @throws OrgException
     */
    public OrgNodeInfoInternal getOrgNodeInfo(long orgId, long nodeId) throws OrgException {
        try {
            return getOrgNodeDao().getOrgNodeInfo(orgId, nodeId, false);
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }

    /**
     * 获取多个机构节点信息,可以根据nodeIds获取到相应的orgNodes
     *
     * @param orgId   机构id
     * @param nodeIds 节点id数组
     * @param withExt 是否需要节点扩展信息
     * @return List<OrgNodeInfoInternal>
     * @throws OrgException
     */
    public List<OrgNodeInfoInternal> getOrgNodeInfosByIds(long orgId, List<Long> nodeIds, boolean withExt) throws OrgException {
        try {
            return getOrgNodeDao().getOrgNodeInfosByIds(orgId, nodeIds, withExt);
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }


    /**
     * getCountOfChildOrgNodesWithinOrg
     * 获取Org的下层OrgNode部门里的数量<br>
     *
     * @param orgId      机构id
     * @param parentNode 父节点id
     * @return int
     * @throws OrgException
     */
    public int getCountOfChildOrgNodesWithinOrg(long orgId, long parentNode) throws OrgException {
        try {
            // Asks for a one-item page with the count flag set, and returns only the count. A null
            // response is reported as 0 rather than as an error.
            ResponseOrgNodeListWithCount result = getOrgNodeDao().getChildOrgNodes(orgId, parentNode, 0, 1, false, false, true, false);
            return result == null ? 0 : result.getCount();
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }


    /**
     * getChildOrgNodeInfosWithinOrg
     * 获取Org数据对外数据网关下一层的OrgNode部门列表<br>
     *
     * @param orgId      机构id
     * @param parentNode 父节点
     * @param offset     偏移量
     * @param limit      分页限制
     * @param needCount  是否需要总条目数
     * @param withExt    是否需要拓展信息
     * @return List of {@link OrgNodeInfoInternal}
     * @throws OrgException
     */
    public List<OrgNodeInfoInternal> getChildOrgNodeInfosWithinOrg(long orgId, long parentNode, int offset, int limit, boolean needCount, boolean withExt) throws OrgException {
        // Convenience overload without relation tags and without forcing the network.
        return getChildOrgNodeInfosWithinOrg(orgId, parentNode, offset, limit, false, needCount, withExt, false);
    }


    /**
     * getChildOrgNodeInfosWithinOrg
     * 获取Org数据对外数据网关下一层的OrgNode部门列表<br>
     *
     * @param orgId        机构id
     * @param parentNode   父节点
     * @param offset       偏移量
     * @param limit        分页限制
     * @param withRelation 是否需要标签
     * @param needCount    是否需要总条目数
     * @param withExt      是否需要拓展信息
     * @param forceNet     是否强制走网络
     * @return List of {@link OrgNodeInfoInternal}
     * @throws OrgException
     */
    public List<OrgNodeInfoInternal> getChildOrgNodeInfosWithinOrg(long orgId, long parentNode, int offset, int limit, boolean withRelation, boolean needCount, boolean withExt, boolean forceNet) throws OrgException {
        try {
            ResponseOrgNodeListWithCount result = getOrgNodeDao().getChildOrgNodes(orgId, parentNode, offset, limit, withRelation, withExt, needCount, forceNet);
            // Returns null, not an empty list, when either the response or its items are null.
            // Callers must handle both null and empty.
            return result == null || result.getItems() == null ? null : new ArrayList<OrgNodeInfoInternal>(result.getItems());
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }

    /**
     * getUserInfosWithinOrgNode
     * 获取org下nodeId的用户列表<br>
     *
     * @param orgId      机构id
     * @param parentNode 父节点id
     * @param offset     偏移量，从0开始
     * @param limit      分页大小
     * @param needCount  是否需要total
     * @param withExt    是否需要扩展字段
     * @return List of {@link UserInfoInternal}
     * @throws OrgException
     */
    public List<UserInfoInternal> getUserInfosWithinOrgNode(long orgId, long parentNode, int offset, int limit, boolean needCount, boolean withExt) throws OrgException {
        // Convenience overload without relation tags and without forcing the network.
        return getUserInfosWithinOrgNode(orgId, parentNode, offset, limit, false, needCount, withExt, false);
    }


    /**
     * getUserInfosWithinOrgNode
     * 获取org下nodeId的用户列表<br>
     *
     * @param orgId        机构id
     * @param parentNode   父节点id
     * @param offset       偏移量，从0开始
     * @param limit        分页大小
     * @param withRelation 是否需要标签
     * @param needCount    是否需要total
     * @param withExt      是否需要扩展字段
     * @param forchNet     是否强制走网络
     * @return List of {@link UserInfoInternal}
     * @throws OrgException
     */
    public List<UserInfoInternal> getUserInfosWithinOrgNode(long orgId, long parentNode, int offset, int limit, boolean withRelation, boolean needCount, boolean withExt, boolean forchNet) throws OrgException {
        try {
            ResponseUserListWithCount result = getOrgNodeDao().getUserInfosWithinOrgNode(orgId, parentNode, offset, limit, withRelation, needCount, withExt, forchNet);
            // Like the node listing, this returns null when the response or its item list is
            // missing, and a copied list otherwise.
            return result == null || result.getItems() == null ? null : new ArrayList<UserInfoInternal>(result.getItems());
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }


    /**
     * getCountOfOrgNodesWithinOrg
     * 获取Org下layer列表的数量，如果layer标志为true，则返回包含自己本身以及子孙部门数量，否则仅返回本部分数量<br>
     *
     * @param orgId
     * @param nodeId
     * @param layer
     * @return int
     * @throws OrgException
     */
    public int getCountOfOrgNodesWithinOrg(long orgId, long nodeId, boolean layer) throws OrgException {
        try {
            return getOrgNodeDao().getCountOfNodesWithinOrg(orgId, nodeId, layer, false);
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }


    /**
     * getAncestorNodeIdsWithinOrg
     * 获取Org下layer列表的离nodeId最近的nodeId的父路径<br>
     *
     * @param orgId  机构id
     * @param nodeId 节点id
     * @return List of nodeId
     * @throws OrgException
     */
    public List<Long> getAncestorNodeIdsWithinOrg(long orgId, long nodeId) throws OrgException {
        try {
            return getOrgNodeDao().getAncestorNodeIdsWithinOrg(orgId, nodeId, false);
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }


    /**
     * getAncestorOrgNodeInfosWithinOrg
     * 获取Org下layer列表的离nodeId最近的nodeId的全路径<br>
     *
     * @param orgId    机构id
     * @param nodeId   节点id
     * @param withExt;是否需要扩展信息
     * @return List of {@link OrgNodeInfoInternal}
     * @throws OrgException
     */
    public List<? extends OrgNodeInfo> getAncestorOrgNodeInfosWithinOrg(long orgId, long nodeId, boolean withExt) throws OrgException {
        try {
            return getOrgNodeDao().getAncestorOrgNodeInfosWithinOrg(orgId, nodeId, withExt, false);
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }


    /**
     * getCountOfUsersWithinOrgNode
     * 获取org下nodeId的用户数量，如果layer标志为true，则返回包含自己本身以及子孙部门下的用户数量，否则仅返回本部门用户数量。<br>
     *
     * @param orgId
     * @param nodeId
     * @param layer
     * @return int
     * @throws OrgException
     */
    public int getCountOfUsersWithinOrgNode(long orgId, long nodeId, boolean layer) throws OrgException {
        try {
            return getOrgNodeDao().GetCountOfUsersWithinOrgNode(orgId, nodeId, layer, false);
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }


    /**
     * searchOrgInfosWithinInst
     * 搜索机构信息<br>
     *
     * @param name     搜索关键字
     * @param withExt; 是否需要扩展信息
     * @return List of {@link OrgInfoInternal}
     * @throws OrgException
     */
    public List<OrgInfoInternal> searchOrgInfosWithinInst(String name, boolean withExt) throws OrgException {
        try {
            return getSearchDao().searchOrgInfosWithinInst(getInstId(), name, withExt, false);
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }


    /**
     * searchOrgNodeInfosWithinOrg
     * 搜索机构节点信息<br>
     *
     * @param orgId    搜索指定机构id下的节点
     * @param nodeId   节点id
     * @param name     搜索关键字符
     * @param layer    是否包含子节点
     * @param withExt; 是否需要拓展信息
     * @return List of {@link OrgNodeInfoInternal}
     * @throws OrgException
     */
    public List<OrgNodeInfoInternal> searchOrgNodeInfosWithinOrg(long orgId, long nodeId, String name, boolean withExt, boolean layer) throws OrgException {
        try {
            return getSearchDao().searchOrgNodeInfosWithinOrg(orgId, nodeId, name, withExt, layer, false);
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }


    /**
     * searchUserInfosWithinOrg
     * 根据org id , nodeId 搜索用户<br>
     *
     * @param orgId    机构id
     * @param nodeId   节点id
     * @param keyword  搜索的关键字
     * @param withExt; 是否需要拓展信息
     * @param layer    是否包含所有子节点的搜索
     * @throws OrgException
     */
    public List<UserInfoInternal> searchUserInfosWithinOrg(long orgId, long nodeId, String keyword, boolean withExt, boolean layer) throws OrgException {
        try {
            return getSearchDao().searchUserInfosWithinOrg(orgId, nodeId, keyword, withExt, layer, false);
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }

    /**
     * 获取租户全量数据下载的dentryId
     *
     * @param orgId 租户ID
     * @return 这个dentryId 再配合其他使用
     * @throws com.nd.social3.org.OrgException
     */
    public String getOrgFullDataDentryId(long orgId) throws OrgException {
        try {
            // The fourth argument is an expiry timestamp, one hour ahead in epoch milliseconds.
            // For example, 3600 * 1000 = 3,600,000 ms. Tokens fetched here therefore live for one
            // hour.
            ResponseFullData result = getOrganizationDao().getOrgFullData(orgId, "DOWNLOAD_ID", String.valueOf(System.currentTimeMillis() + 3600 * 1000), "");
            if (result == null) {
                // A null response is turned into an exception so that the caller always gets
                // either a dentryId or an OrgException.
                throw new IllegalArgumentException("request is fail!");
            }
            return result.getDentryId();
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }


    /**
     * 获取云存储的凭证
     *
     * @param orgId       租户id
     * @param csToeknType 要请求的凭证类型
     * @return 返回默认有效期为一天的token
     * @throws OrgException
     */
    public ResponseFullData.TokenParam getCsToken(long orgId, String csToeknType, String csParams) throws OrgException {
        try {
            // The expiry is one day ahead. 24 * 60 * 60 * 1000 = 86,400,000 ms, which still fits
            // in an int before it is added to the long time.
            ResponseFullData result = getOrganizationDao().getOrgFullData(orgId, csToeknType, String.valueOf(System.currentTimeMillis() + 24 * 60 * 60 * 1000), csParams);
            if (result == null) {
                throw new IllegalArgumentException("request is fail!");
            }
            return result.getTokenParam();
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }

    /**
     * 节点增量更新
     *
     * @param orgId      租户id
     * @param updateTime 上次更新时间
     * @param limit      每页条目数
     * @param pageToken  下一页定位字符串
     * @return 节点增量更新数据
     * @throws OrgException
     */
    public ResponseNodesIncrease getOrgNodesIncrease(long orgId, long updateTime, int limit, String pageToken) throws OrgException {
        try {
            return getOrganizationDao().getOrgNodesIncrease(orgId, updateTime, limit, pageToken);
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }

    /**
     * 用户增量更新
     *
     * @param orgId      租户id
     * @param updateTime 上次更新时间
     * @param limit      每页条目数
     * @param pageToken  下一页定位字符串
     * @return 用户增量更新数据
     * @throws OrgException
     */
    public ResponseUsersIncrease getOrgUsersIncrease(long orgId, long updateTime, int limit, String pageToken, boolean withExt) throws OrgException {
        try {
            return getOrganizationDao().getOrgUsersIncrease(orgId, updateTime, limit, pageToken, withExt);
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }

    /**
     * 获取中间件数据中心系统时间
     *
     * @throws com.nd.smartcan.frame.exception.DaoException 请求失败时，抛出
     */
    public ServiceTime getServiceTime() throws DaoException {
        // Returns the server's time as reported by the data centre. It does not depend on the
        // cached institution id.
        return new ServiceTimeDao().get();
    }

    /**
     * 获取子节点列表
     *
     * @param instId    顶级节点Id
     * @param nodeId    精确到某层子节点Id
     * @param offset
     * @param limit
     * @param needCount 本次请求是否需要返回总数
     * @param forceNet  是否强制到网络查询
     * @return 子节点列表，结果为空时返回null
     * @throws com.nd.smartcan.frame.exception.DaoException 请求失败时，抛出
     */
    public List<NodeInfoInternal> getChildNodesResult(long instId, long nodeId, int offset, int limit, boolean needCount, boolean forceNet) throws DaoException {
        // Takes instId explicitly instead of using getInstId(), so it can be called without the
        // cached lookup. A null result gives null.
        GetChildNodesDao dao = new GetChildNodesDao();
        GetChildNodesDao.Result result = dao.get(instId, nodeId, offset, limit, needCount, forceNet);
        return result == null ? null : result.getNodeInfos();
    }

    /**
     * 节点增量更新<br>
     *
     * @param instId     机构id
     * @param minId      节点Id
     * @param updateTime 上次更新时间
     * @param limit      每页条目数
     * @param pageToken  下一页定位字符串
     * @return GetNodesIncreaseDao.Result
     * @throws DaoException
     */
    public GetNodesIncreaseDao.Result getNodesIncreaseResult(long instId, long minId, long updateTime, int limit, String pageToken) throws DaoException {
        // Takes instId explicitly rather than using the cached one. Paging continues with the
        // returned pageToken.
        return new GetNodesIncreaseDao().get(instId, minId, updateTime, limit, pageToken);
    }

    /**
     * 用户增量更新<br>
     *
     * @param instId     机构id
     * @param minId      节点Id
     * @param updateTime 上次更新时间
     * @param limit      每页条目数
     * @param pageToken  下一页定位字符串
     * @return Result
     * @throws DaoException
     */
    public GetUsersIncreaseDao.Result getUsersIncreaseResult(long instId, long minId, long updateTime, int limit, String pageToken, boolean withExt) throws DaoException {
        GetUsersIncreaseDao dao = new GetUsersIncreaseDao();
        return dao.get(instId, minId, updateTime, limit, pageToken, withExt);
    }


    /**
     * 调用该方法更新用户昵称。 <br>
     *
     * @param uid       用户id
     * @param nickName: 用户新昵称
     * @return UserInfoInternal
     * @throws DaoException 请求失败时，抛出
     */
    public UserInfoInternal updateUserNickName(long uid, String nickName) throws DaoException {
        UpdateUserDao dao = new UpdateUserDao();
        return dao.updateNickName(getInstId(), uid, nickName);
    }

    /**
     * 调用该方法更新用户拓展信息
     *
     * @param uid     用户ID
     * @param extInfo: 用户专属信息
     * @return UserInfoInternal
     * @throws DaoException 请求失败时，抛出
     */
    public UserInfoInternal updateUserExtInfo(long uid, Map<String, Object> extInfo) throws DaoException {
        UpdateUserDao dao = new UpdateUserDao();
        return dao.updateExtInfo(getInstId(), uid, extInfo);
    }


    /**
     * 调用该方法更新用户签名(职位)
     *
     * @param signature: 用户新签名(职位)
     * @return UserInfoInternal
     * @throws DaoException 请求失败时，抛出
     */
    public UserInfoInternal updateUserSignature(long uid, String signature) throws DaoException {
        UpdateUserDao dao = new UpdateUserDao();
        return dao.updateSignature(getInstId(), uid, signature);
    }


    /**
     * 获取部门所有数据
     *
     * @param instId
     * @param nodeId 精确到某层子节点Id
     * @return Result
     * @throws com.nd.smartcan.frame.exception.DaoException 请求失败时，抛出
     */
    public GetFullDataDao.Result getFullData(long instId, long nodeId) throws DaoException {
        // Takes instId explicitly and makes no use of the cached value.
        GetFullDataDao dao = new GetFullDataDao();
        return dao.get(instId, nodeId);
    }

    /**
     * @param nodeId 当前节点
     * @return 所有父级节点
     * @throws DaoException
     */
    public List<NodeInfo> getParentNodeInfos(long nodeId) throws DaoException {
        GetParentNodeInfosDao dao = new GetParentNodeInfosDao();
        GetChildNodesDao.NodeTree nodeTree = dao.get(getInstId(), nodeId);
        return new ArrayList<NodeInfo>(nodeTree.getNodeTree());
    }

    /**
     * 获取orgIds租户[下]用户数量
     * 根据给出的组织ids，分别统计该级组织的用户数量返回
     *
     * @param orgIds      将要获取的Org的id列表，需要指定
     * @param containSubs 每个节点用户数是否包含子孙
     * @return 分别返回该Ids的用户数
     * @throws OrgException 请求异常
     */
    public Map<Long, Integer> getCountsOfUserWithinOrg(List<Long> orgIds, boolean containSubs) throws OrgException {
        try {
            ResponseOrgCountList response = getOrganizationDao().getCountsOfUserWithinOrg(getInstId(), orgIds, containSubs);
            // A null response is an error here, while an empty item list is a valid result and
            // gives an empty map.
            if (response == null) {
                // This exception is caught by the catch below and wrapped again, so the caller
                // sees an OrgException whose cause is an OrgException.
                throw new OrgException(new IllegalArgumentException("response is null"));
            }
            List<OrgCountInternal> items = response.getItems();
            Map<Long, Integer> result = new HashMap<Long, Integer>();
            if (items == null || items.isEmpty()) {
                return result;
            }
            for (OrgCountInternal internal : items) {
                long orgId = internal.getOrgId();
                int count = internal.getCount();
                // If the server repeats an orgId, the later count overwrites the earlier one.
                result.put(orgId, count);
            }
            return result;
        } catch (Exception e) {
            throw new OrgException(e);
        }
    }


    /**
     * 根据nodeIds分别统计组织租户内用户数量
     * <p/>
     * 根据参数orgId, nodeIds,分别统计该级集合的用户数量返回
     *
     * @param orgId            组织id
     * @param nodeIds          节点数组
     * @param theDepthIncluded 是否含统计子孙层数量
     * @throws OrgException
     */
    public Map<Long, Integer> getCountsOfUserWithinOrgNode(long orgId, List<Long> nodeIds, boolean theDepthIncluded) throws OrgException {
        try {
            ResponseOrgNodeCountList response = getOrgNodeDao().GetCountsOfUserWithinOrgNode(orgId, nodeIds, theDepthIncluded);
            // This has the same null-versus-empty rule as getCountsOfUserWithinOrg. It catches
            // only DaoException, so other runtime exceptions from the DAO pass through unwrapped.
            if (response == null) {
                // This OrgException is created inside the try, but it is not a DaoException, so it
                // propagates unchanged.
                throw new OrgException(new IllegalArgumentException("response is null"));
            }
            List<OrgNodeCountInternal> items = response.getItems();
            Map<Long, Integer> result = new HashMap<Long, Integer>();
            if (items == null || items.isEmpty()) {
                return result;
            }
            for (OrgNodeCountInternal internal : items) {
                long nodeId = internal.getNodeId();
                int count = internal.getCount();
                // A duplicate nodeId keeps the last count seen.
                result.put(nodeId, count);
            }
            return result;
        } catch (DaoException e) {
            throw new OrgException(e);
        }
    }

    // ************************************************************************
    // ***************************标签内容********************************
    // ************************************************************************

    public List<? extends InstTag> getTags(int offset, int limit) throws OrgException {
        // Tag and search calls below catch only DaoException. Any other runtime failure escapes
        // unwrapped.
        try {
            return getTagDao().getTags(getInstId(), offset, limit);
        } catch (DaoException e) {
            throw new OrgException(e);
        }
    }

    public List<ResponseIncreaseStrategy> getIncreaseStrategy(List<Long> orgIds, long updateTime) throws OrgException {
        try {
            return getTagDao().getIncreaseStrategy(getInstId(), orgIds, updateTime);
        } catch (DaoException e) {
            throw new OrgException(e);
        }
    }


    /**
     * 搜索机构及节点信息<br>
     * <p>在租户下，搜索匹配关键字的机构以及其下属节点</p>
     *
     * @param name      : 查询关键字
     * @param tagFilter: 标签过滤条件
     * @param limit:     分页大小
     * @param offset:    偏移量
     * @param withExt;   是否需要拓展信息
     * @param forceNet;  是否强制走网络
     * @throws OrgException
     * @return Pair: [List of {@link OrgInfoInternal}, List of {@link OrgNodeInfoInternal}]
     */
    public Pair<List<OrgInfoInternal>, List<OrgNodeInfoInternal>> searchOrgsAndOrgNodes(String name, String tagFilter, int limit, int offset, boolean withExt, boolean forceNet) throws OrgException {
        try {
            // The DAO takes limit before offset, matching this method's own parameter order.
            return getSearchDao().searchOrgsAndOrgNodesWithinInst(getInstId(), name, tagFilter, limit, offset, withExt, forceNet);
        } catch (DaoException e) {
            throw new OrgException(e);
        }
    }

    /**
     * 查询应用机构维度列表<br>
     *
     * @param offset     偏移量，从0开始
     * @param limit      步长
     * @return List of {@link InstTagDimensionInternal}
     */

    public List<InstTagDimensionInternal> getTagDimensions(int offset, int limit) throws OrgException {
        try {
            // The last argument is always false here.
            return getTagDao().getTagDimensions(getInstId(), offset, limit, false);
        } catch (DaoException e) {
            throw new OrgException(e);
        }
    }
}
