/*
 * Builds an organization tree for a view in steps and keeps it in one TreeNodeHelper. loadRoot
 * fills the top level, optionally opens the path down to one node, and records the root org in
 * mRootOrgId. loadSubNode and search then read that root org to decide what to fetch under each
 * expanded row. Every query runs on the RxJava io scheduler and reports to the view on the Android
 * main thread. Each kind of request keeps its own Subscription, so starting it again unsubscribes
 * the run before it. User counts are first shown as already known, then updated in place and
 * announced again through the view.
 */
package com.nd.android.im.orgtree_ui.presenter.impl;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;

import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.bean.IOrgMoreMenuItem;
import com.nd.android.im.orgtree_ui.bean.OrgTreeNodeInfo;
import com.nd.android.im.orgtree_ui.bean.OrgTreeUserInfo;
import com.nd.android.im.orgtree_ui.bean.impl.OrgMoreMenuItem_Cmp;
import com.nd.android.im.orgtree_ui.presenter.IOrgTreePresenter;
import com.nd.android.im.orgtree_ui.tree.NodeType;
import com.nd.android.im.orgtree_ui.tree.TreeNode;
import com.nd.android.im.orgtree_ui.tree.TreeNodeHelper;
import com.nd.android.im.orgtree_ui.tree.ViewTreeNode;
import com.nd.android.im.orgtree_ui.util.ConvertUtil;
import com.nd.android.im.orgtree_ui.util.OrgTreeUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.OrgNodeInfo;
import com.nd.social3.org.UserInfo;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.OrgRelation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrgTreePresenter implements IOrgTreePresenter {

    /**
     * Receives every callback; quit sets it to null, so it is usable only until then.
     */
    private IOrgTreePresenter.IView mView;
    /**
     * Holds the flattened, expandable tree. Positions passed to and from the view index into this
     * helper's view-node list.
     */
    private TreeNodeHelper mHelper = new TreeNodeHelper();
    /**
     * Held so that a second loadRoot, or cancelAllTask, can unsubscribe a root load that is still
     * running.
     */
    private Subscription mLoadRootSub;
    private Subscription mLoadChildSub;
    private Subscription mLoadMoreMenuSub;
    private Subscription mSearchSub;
    private Subscription mLoadUserAmountByTagSub;
    private IOrgManager mOrgManager = Org.getIOrgManager();

    private static final String TAG = OrgTreePresenter.class.getSimpleName();

    /**
     * Set only by the untagged branch of loadRoot, on the io thread. Zero means the tree starts at
     * the top-level organizations. getLoadSubNode and search read it to decide whether
     * sub-organizations are listed and how a search is scoped.
     */
    private long mRootOrgId;

    public OrgTreePresenter(IOrgTreePresenter.IView view) {
        mView = view;
        mIsTree = OrgTreeConfig.showByTree();
    }

    private boolean mIsTree;
    /**
     * 根据节点id和节点orgId获取下一层级节点, position为在树中位置索引
     * @param nodeId
     * @param orgId
     * @param position
     */
    private List<TreeNode> getLoadSubNode(long nodeId, long orgId, int position) throws Exception{
        // Users come first in the result, followed by the org or department nodes. For example,
        // getLoadSubNode(0, 0, -1) loads no users because orgId is 0. isMyOrg(-1) is false, so the
        // top-level organizations are listed, plus the current user's org when mShowMyOrg is set.
        List<TreeNode> childTreeNodes = new ArrayList<>();
        // An organization row is expanded with nodeId equal to its orgId, and a department inside
        // it has its own nodeId. The top-level call (0, 0) also counts as an org.
        boolean isOrg = nodeId == orgId;
        //展开组织,需要同时展开组织和组织下的顶级用户
        if (orgId != 0 && (!isOrg || OrgTreeConfig.isRootUserVisible())) {
            //加载当前组织下的用户
            List<UserInfo> userInfos = OrgTreeUtils.getAllChildrenUser(orgId, nodeId);
            OrgTreeUtils.sortOrgTreeUserInNormal(userInfos);
            for (UserInfo userInfo : userInfos) {
                TreeNode<OrgTreeUserInfo> treeNode = new TreeNode<>();
                // Users are leaves, so they are marked as already loaded and are never expanded.
                treeNode.setHasLoadChildren(true);
                treeNode.setNodeType(NodeType.user);
                treeNode.setNodeId(userInfo.getUid());
                treeNode.setData(new OrgTreeUserInfo(userInfo));
                childTreeNodes.add(treeNode);
            }
        }
        List<OrgTreeNodeInfo> childOrgTreeNodeInfos = new ArrayList<>();
        // Sub-organizations are added only for an org row outside the "my org" part of the tree.
        // The tree must also start at the top level, or the config must allow orgs under orgs.
        if (isOrg && !isMyOrg(position) && (mRootOrgId == 0 || OrgTreeConfig.showOrgUnderOrg())) {
            //加载根节点的子组织树
            List<OrgTreeNodeInfo> childOrgInfos = OrgTreeUtils.getChildOrgInfos(nodeId);
            childOrgTreeNodeInfos.addAll(childOrgInfos);

            // Only the top-level call (nodeId 0) appends the current user's org to the list.
            if (mShowMyOrg && nodeId == 0) {
                //加载根节点时,需要显示我的组织
                OrgTreeNodeInfo currentOrgInfo = OrgTreeUtils.getCurrentOrgInfo();
                childOrgTreeNodeInfos.add(currentOrgInfo);
                TreeNode<OrgTreeNodeInfo> treeNode = new TreeNode<>();
                treeNode.setHasLoadChildren(false);
                treeNode.setNodeType(NodeType.node);
                treeNode.setNodeId(currentOrgInfo.getNodeId());
                treeNode.setData(currentOrgInfo);
                treeNode.setOrg(true);
                treeNode.setUserAmount(currentOrgInfo.getUserCount());
                // The helper gets its own TreeNode for my org, which wraps the same info object as
                // the list entry that loadTreeNode builds from childOrgTreeNodeInfos.
                mHelper.setMyOrg(treeNode);
            }
        }

        if (orgId != 0){
            //加载orgId下的组织节点
            List<OrgTreeNodeInfo> childOrgNodeInfos = OrgTreeUtils.getChildOrgNodeInfos(isOrg ? 0 : nodeId, orgId);
            childOrgTreeNodeInfos.addAll(childOrgNodeInfos);
        }
        List<TreeNode> treeNodes = loadTreeNode(childOrgTreeNodeInfos);
        childTreeNodes.addAll(treeNodes);
        return childTreeNodes;
    }

    private boolean isMyOrg(int position) {
        // Counts as "my org" any row at or below the helper's my-org position, but only when the
        // my-org entry is shown. A position of -1 always gives false.
        return mHelper != null && position >=0 && mShowMyOrg && mHelper.getPositionMyOrg() <= position;
    }
    private boolean mShowMyOrg;

    @Override
    public void setShowMyOrg(boolean showMyOrg) {
        // The caller's request takes effect only if the config also allows showing the current
        // user's org. The helper is told the result so its positions match.
        mShowMyOrg = showMyOrg && OrgTreeConfig.showCurrentUserOrg();
        mHelper.setShowMyOrg(mShowMyOrg);
    }

    /**
     * Lets the caller force the current user's org as root when loadRoot gets rootOrgId 0, in
     * addition to the config switch.
     */
    private boolean mRootMyOrg;
    @Override
    public void setRootMyOrg(boolean rootMyOrg) {
        mRootMyOrg = rootMyOrg;
    }

    private List<TreeNode> getLoadSubNodeWithTag(
            List<Long> orgTags,
            List<Long> nodeTags,
            List<Long> userTags,
            long orgId
    ) throws Exception{
        // In tag mode an expanded org shows only the users matching the tags, sorted the same way
        // as untagged users, with no sub-nodes.
        List<TreeNode> result = new ArrayList<>();
        //加载当前组织下的用户
        List<UserInfo> userInfos = OrgTreeUtils.getUsersByTags(orgId, orgTags, nodeTags, userTags);
        OrgTreeUtils.sortOrgTreeUserInNormal(userInfos);
        for (UserInfo userInfo : userInfos) {
            TreeNode<OrgTreeUserInfo> treeNode = new TreeNode<>();
            treeNode.setHasLoadChildren(true);
            treeNode.setNodeType(NodeType.user);
            treeNode.setNodeId(userInfo.getUid());
            treeNode.setData(new OrgTreeUserInfo(userInfo));
            result.add(treeNode);
        }
        return result;
    }

    private List<TreeNode> doLoadRootWithTag(
            List<Long> orgTags,
            List<Long> nodeTags,
            List<Long> userTags
    ) throws Exception{
        //加载所有指定tag的组织
        List<OrgTreeNodeInfo> orgTreeNodeInfos = ConvertUtil.convertFromOrgInfoList(
                OrgTreeUtils.getOrgsByTags(orgTags, nodeTags, userTags));
        for (OrgTreeNodeInfo orgTreeNodeInfo : orgTreeNodeInfos) {
            // The count is replaced before loadTreeNode runs, because that method copies
            // getUserCount into the node's user amount.
            orgTreeNodeInfo.setUserCount(OrgTreeUtils.getOrgAmountByTags(orgTreeNodeInfo.getOrgId(), orgTags, nodeTags, userTags));
        }
        return loadTreeNode(orgTreeNodeInfos);
    }

    private List<TreeNode> loadTreeNode(List<OrgTreeNodeInfo> childOrgTreeNodes) {
        List<TreeNode> childTreeNodes = new ArrayList<>();
        // Null or empty input gives a new empty list rather than null, so callers can addAll
        // safely.
        if (childOrgTreeNodes == null || childOrgTreeNodes.size() == 0)
            return childTreeNodes;
        //填充子组织树
        for (OrgTreeNodeInfo orgTreeNodeInfo : childOrgTreeNodes) {
            TreeNode<OrgTreeNodeInfo> treeNode = new TreeNode<>();
            // Org and department rows start unloaded, so expanding them later goes through
            // loadSubNode.
            treeNode.setHasLoadChildren(false);
            treeNode.setNodeType(NodeType.node);
            treeNode.setNodeId(orgTreeNodeInfo.getNodeId());
            treeNode.setData(orgTreeNodeInfo);
            treeNode.setOrg(orgTreeNodeInfo.isOrg());
            treeNode.setUserAmount(orgTreeNodeInfo.getUserCount());
            childTreeNodes.add(treeNode);
        }
        return childTreeNodes;
    }

    /**
     * 返回节点或组织的完整路径
     * @param nodeId
     * @return
     */
    private List<Long> getNodePath(long nodeId) {
        // Returns ids from the outermost organization down to nodeId, which is the order loadRoot
        // uses to open the tree level by level.
        List<Long> path = new ArrayList<>();
        //先查询下是否是顶级节点
        long orgId = nodeId;
        StringBuilder sbNodePath = new StringBuilder();
        try {
            // Looks the id up as a node first. If that fails, the id is treated as an organization
            // id and orgId keeps the value of nodeId.
            OrgNodeInfo nodeInfo = OrgTreeUtils.getNodeInfo(0, nodeId);
            orgId = nodeInfo.getOrgId();
            // A node of type "ORG" is the org itself, so no department path is added and the org
            // id alone ends the path.
            if (!"ORG".equals(nodeInfo.getNodeType())) {
                //只要是不是顶级,都要设置
                String nodePath = nodeInfo.getNodePath();
                sbNodePath.append(nodePath).append(nodeId);
            }
        } catch (OrgException e) {
            //当前若不是节点, 则此时传递进来的id为orgId
            Logger.i(TAG, "this is not OrgNode.");
        }
        StringBuilder sbOrgPath = new StringBuilder();
        try {
            com.nd.uc.account.bean.Org org = OrgTreeUtils.getOrgInfo(orgId, true);
            List<? extends OrgRelation> orgRelations = org.getOrgRelation();
            // With no org relation the string stays empty and the method returns an empty list, so
            // loadRoot opens nothing.
            if (!CollectionUtils.isEmpty(orgRelations)) {
                OrgRelation orgRelation = orgRelations.get(0);
                if (orgRelation !=null && !TextUtils.isEmpty(orgRelation.getNodePath())) {
                    sbOrgPath.append(orgRelation.getNodePath());
                }
                if (sbNodePath.length() > 0) {
                    sbOrgPath.append(sbNodePath);
                } else {
                    sbOrgPath.append(orgId);
                }
            }
        } catch (NdUcSdkException e) {
            Logger.w(TAG, e.getMessage());
            // An SDK failure also gives an empty path instead of failing the whole root load.
            return path;
        }
        String ids = sbOrgPath.toString();
        if (!TextUtils.isEmpty(ids)) {
            // The parts are joined without separators, which relies on each stored path ending in
            // a comma. For example, relation path "1,2," followed by org 9 gives "1,2,9" and the
            // list [1, 2, 9].
            String[] idArray = ids.split(",");
            for (String id : idArray) {
                path.add(Long.parseLong(id));
            }
        }
        return path;
    }

    private List<TreeNode> getSpecialRootOrgTreeNodeList(long rootOrgId) throws OrgException{
        //加载根组织信息
        List<OrgTreeNodeInfo> childOrgTreeNodeInfos = new ArrayList<>();
        // With a fixed root, the top level holds that single org and optionally the current user's
        // org after it.
        OrgTreeNodeInfo orgInfo = OrgTreeUtils.getOrgInfo(rootOrgId);
        childOrgTreeNodeInfos.add(orgInfo);
        if (mShowMyOrg) {
            //加载根节点时,需要显示我的组织
            OrgTreeNodeInfo currentOrgInfo = OrgTreeUtils.getCurrentOrgInfo();
            childOrgTreeNodeInfos.add(currentOrgInfo);

            TreeNode<OrgTreeNodeInfo> treeNode = new TreeNode<>();
            treeNode.setHasLoadChildren(false);
            treeNode.setNodeType(NodeType.node);
            treeNode.setNodeId(currentOrgInfo.getNodeId());
            treeNode.setData(currentOrgInfo);
            treeNode.setOrg(true);
            treeNode.setUserAmount(currentOrgInfo.getUserCount());
            // Registers my org with the helper just as the top-level load does, so isMyOrg works
            // for rows under it.
            mHelper.setMyOrg(treeNode);
        }

        return loadTreeNode(childOrgTreeNodeInfos);
    }

    @Override
    public void loadRoot(final List<Long> orgTags, final List<Long> nodeTags, final List<Long> userTags
            , final long defaultExpandNodeId, final long rootOrgId) {
        // Only one root load runs at a time; results from an older call are dropped.
        if (mLoadRootSub != null) {
            mLoadRootSub.unsubscribe();
        }
        mView.showLoadPending();
        mLoadRootSub = Observable.create(new Observable.OnSubscribe<Pair<List<TreeNode>, Integer>>() {
            @Override
            public void call(Subscriber<? super Pair<List<TreeNode>, Integer>> subscriber) {
                try {
                    if (CollectionUtils.isEmpty(orgTags) && CollectionUtils.isEmpty(nodeTags) && CollectionUtils.isEmpty(userTags)) {
                        // rootOrgId 0 normally means the top level. It is swapped for the current
                        // user's org when setRootMyOrg or the config asks for that.
                        long rootId = rootOrgId;
                        if (rootId == 0 && (mRootMyOrg || OrgTreeConfig.showMyOrgAsRoot())) {
                            rootId = OrgTreeUtils.getCurrentOrgId();
                        }
                        // Written before any child loads so that getLoadSubNode below, and later
                        // expansions and searches, see the same root.
                        mRootOrgId = rootId;
                        List<TreeNode> treeNodes;
                        if (rootId > 0) {
                            treeNodes = getSpecialRootOrgTreeNodeList(rootId);
                        } else {
                            //加载顶级节点
                            treeNodes = getLoadSubNode(0, 0, -1);
                        }
                        // Stays -1 unless a node on the default path is found. It then ends as the
                        // flattened index of the deepest node that was opened.
                        int position = -1;
                        //展开默认节点
                        if (defaultExpandNodeId > 0) {
                            //根据defaultExpandNodeId计算出节点位置,并展开这个节点

                            //划分组织和节点
                            List<Long> nodePath = getNodePath(defaultExpandNodeId);
                            if (mHelper == null) {
                                mHelper = new TreeNodeHelper(mShowMyOrg);
                            }
                            // The helper gets the root list here, before expanding, because
                            // expandOrUnexpand works on helper positions.
                            mHelper.setChildren(0, treeNodes, -1);
                            List<TreeNode> subTreeNodes = treeNodes;
                            // Walks the path one level at a time. The first id is looked for in
                            // the root list, and each later id among the children just loaded.
                            // Users are skipped since only nodes can be on the path.
                            for (long id : nodePath) {
                                int finalPosition = position;
                                for (TreeNode treeNode : subTreeNodes) {
                                    if (treeNode.getNodeType() != NodeType.node)
                                        continue;
                                    long nodeId = treeNode.getNodeId();
                                    if (nodeId != id)
                                        continue;
                                    //循环找到了当前的节点
                                    position = treeNodes.indexOf(treeNode);
                                    //展开当前节点
                                    subTreeNodes = getLoadSubNode(nodeId,
                                            ((OrgTreeNodeInfo)treeNode.getData()).getOrgId(), -1);
                                    // Children go right after their parent in the flat list. For
                                    // example, a parent at index 2 with three children puts them
                                    // at 3, 4 and 5.
                                    treeNodes.addAll(position + 1, subTreeNodes);
                                    mHelper.setChildren(nodeId, subTreeNodes, position);
                                    mHelper.expandOrUnexpand(position);
                                    break;
                                }
                                // If no node at this level matched the id, position did not move,
                                // and the rest of the path cannot be reached.
                                if (finalPosition == position) {
                                    //没有新增节点,不用查找了
                                    break;
                                }
                            }
                        }

                        /*----------设置用户数量---------*/
                        boolean showUserCount = OrgTreeConfig.isShowUserCount();
                        // Org rows are counted by org id in one call. Department rows are grouped
                        // by their org because the department count query takes one org at a time.
                        List<Long> orgIds = new ArrayList<>();
                        Map<Long, List<Long>> orgNodeIds = new HashMap<>();
                        if (showUserCount) {
                            for (TreeNode treeNode : treeNodes) {
                                Object data = treeNode.getData();
                                if (data instanceof OrgTreeNodeInfo) {
                                    OrgTreeNodeInfo orgTreeNodeInfo = (OrgTreeNodeInfo)data;
                                    if (orgTreeNodeInfo.isOrg()) {
                                        orgIds.add(orgTreeNodeInfo.getNodeId());
                                    } else {
                                        long orgId = orgTreeNodeInfo.getOrgId();
                                        if (orgNodeIds.containsKey(orgId)) {
                                            orgNodeIds.get(orgId).add(orgTreeNodeInfo.getNodeId());
                                        } else {
                                            List<Long> nodeIds = new ArrayList<>();
                                            nodeIds.add(orgTreeNodeInfo.getNodeId());
                                            orgNodeIds.put(orgId, nodeIds);

                                        }
                                    }
                                }
                            }
                        }
                        // The tree is sent before counting, so the view shows it at once; counts
                        // are fetched afterwards on the same io thread.
                        subscriber.onNext(Pair.create(treeNodes, position));
                        if (showUserCount) {
                            Map<Long, Integer> counts = new HashMap<>();
                            if (!orgIds.isEmpty()) {
                                // Ids that get no count back keep the count they were built with.
                                counts.putAll(OrgTreeUtils.getCountsOfUserWithOrg(orgIds));
                            }
                            if (!orgNodeIds.isEmpty()){
                                for (Map.Entry<Long, List<Long>> entry : orgNodeIds.entrySet()) {
                                    Map<Long, Integer> countsOfUserWithOrgNode = OrgTreeUtils.getCountsOfUserWithOrgNode(entry.getKey(), entry.getValue());
                                    if (countsOfUserWithOrgNode != null && !countsOfUserWithOrgNode.isEmpty()) {
                                        counts.putAll(countsOfUserWithOrgNode);
                                    }
                                }
                            }
                            if (!counts.isEmpty()) {
                                for (TreeNode treeNode : treeNodes) {
                                    Object data = treeNode.getData();
                                    // 1234 is the id of the "my org" wrapper node, its real org is the first child
                                    if (mShowMyOrg && treeNode.getNodeId() == 1234L) {
                                        List<TreeNode> children = treeNode.getChildren();
                                        if (!CollectionUtils.isEmpty(children)) {
                                            TreeNode realMyOrg = children.get(0);
                                            data = realMyOrg.getData();
                                        }
                                    }
                                    if (data instanceof OrgTreeNodeInfo) {
                                        OrgTreeNodeInfo orgTreeNodeInfo = (OrgTreeNodeInfo)data;
                                        long treeNodeId = orgTreeNodeInfo.getNodeId();
                                        if (counts.containsKey(treeNodeId)) {
                                            // The info objects are the same ones already handed to
                                            // the view, so updating them in place is enough. The
                                            // onDataChange from onCompleted makes the view redraw
                                            // with the new counts.
                                            orgTreeNodeInfo.setUserCount(counts.get(treeNodeId));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        List<TreeNode> treeNodes = doLoadRootWithTag(orgTags, nodeTags, userTags);
                        // In tag mode the my-org entry is not reloaded. The node the helper
                        // registered in an earlier load is renamed with the string resource and
                        // appended at the end, if one exists.
                        if (mShowMyOrg && mHelper != null) {
                            //最后再把我的组织添加到末尾
                            TreeNode myOrgTreeNode = mHelper.getMyOrg();
                            if (myOrgTreeNode != null) {
                                String orgName = AppContextUtils.getContext().getString(R.string.orgtree_my_org_name);
                                if (!TextUtils.isEmpty(orgName)) {
                                    Object data = myOrgTreeNode.getData();
                                    if (data instanceof OrgTreeNodeInfo) {
                                        OrgTreeNodeInfo orgTreeNodeInfo = (OrgTreeNodeInfo)data;
                                        orgTreeNodeInfo.setNodeName(orgName);
                                    }
                                }
                                treeNodes.add(myOrgTreeNode);
                            }
                        }
                        // Tag mode never opens a default node and reports position 0.
                        subscriber.onNext(Pair.create(treeNodes, 0));
                    }

                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).onTerminateDetach().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Pair<List<TreeNode>, Integer>>() {
            @Override
            public void onCompleted() {
                // Called after onNext, and after the counts have been written, so this refresh
                // shows the updated numbers.
                mView.onDataChange();
            }

            @Override
            public void onError(Throwable e) {
                Logger.w("loadSubNode", "error " + Log.getStackTraceString(e));
                // The pending indicator is hidden after the failure is reported, matching the
                // order used on success.
                mView.onLoadRootFaild(e);
                mView.dismissLoadPending();
            }

            @Override
            public void onNext(Pair<List<TreeNode>, Integer> pair) {
                mView.dismissLoadPending();
                // The root list is handed to the helper here unless the background step already
                // filled it, including the expanded children, which it does only for positive ids
                // without tags.
                if (defaultExpandNodeId == 0 || !(CollectionUtils.isEmpty(orgTags)
                        && CollectionUtils.isEmpty(nodeTags) && CollectionUtils.isEmpty(userTags))) {
                    mHelper.setChildren(0, pair.first, -1);
                }
                // The total is read from the helper after it has received the new root list.
                if (!CollectionUtils.isEmpty(userTags)) {
                    mView.onLoadUserAmountByTagSucs(mHelper.getTotalAmountByTags());
                }
                // Receives the helper itself together with the position of the default node, or -1
                // if none was opened.
                mView.onLoadRootSucs(mHelper, pair.second);
            }
        });
    }

    @Override
    public void loadSubNode(final List<Long> orgTags, final List<Long> nodeTags, final List<Long> userTags
            , final long nodeId, final long orgId, final int position) {
        // -1 is the position used for rows not in the view list, so nothing is loaded for it.
        if (position == -1) {
            Logger.e("loadSubNode", "error " + nodeId);
            return;
        }

        // Starting a new expansion cancels one still loading, so only the latest expansion reaches
        // the helper.
        if (mLoadChildSub != null) {
            mLoadChildSub.unsubscribe();
        }
        mView.showLoadPending();
        mLoadChildSub = Observable.create(new Observable.OnSubscribe<List<TreeNode>>() {
            @Override
            public void call(Subscriber<? super List<TreeNode>> subscriber) {
                try {
                    // Rows under my org always load untagged, even when tags are set.
                    if ((CollectionUtils.isEmpty(orgTags) && CollectionUtils.isEmpty(nodeTags) && CollectionUtils.isEmpty(userTags))
                        || isMyOrg(position)
                    ) {
                        List<TreeNode> subNodes = getLoadSubNode(nodeId, orgId, position);
                        // First emission: the children with the counts they already have.
                        subscriber.onNext(subNodes);

                        if (OrgTreeConfig.isShowUserCount()) {
                            List<Long> orgIds = new ArrayList<>();
                            List<Long> orgNodeIds = new ArrayList<>();
                            for (TreeNode treeNode : subNodes) {
                                Object data = treeNode.getData();
                                if (data instanceof OrgTreeNodeInfo) {
                                    OrgTreeNodeInfo orgTreeNodeInfo = (OrgTreeNodeInfo)data;
                                    if (orgTreeNodeInfo.isOrg()) {
                                        orgIds.add(orgTreeNodeInfo.getNodeId());
                                    } else {
                                        // All department ids are counted under this call's orgId,
                                        // since every child here belongs to the expanded org.
                                        orgNodeIds.add(orgTreeNodeInfo.getNodeId());
                                    }
                                }
                            }
                            Map<Long, Integer> counts = new HashMap<>();
                            if (!orgIds.isEmpty()) {
                                counts.putAll(OrgTreeUtils.getCountsOfUserWithOrg(orgIds));
                            }
                            if (!orgNodeIds.isEmpty()) {
                                Map<Long, Integer> countsOfUserWithOrgNode = OrgTreeUtils.getCountsOfUserWithOrgNode(orgId, orgNodeIds);
                                if (countsOfUserWithOrgNode != null && !countsOfUserWithOrgNode.isEmpty()) {
                                    counts.putAll(countsOfUserWithOrgNode);
                                }
                            }
                            if (!counts.isEmpty()) {
                                for (TreeNode treeNode : subNodes) {
                                    Object data = treeNode.getData();
                                    if (data instanceof OrgTreeNodeInfo) {
                                        OrgTreeNodeInfo orgTreeNodeInfo = (OrgTreeNodeInfo)data;
                                        long treeNodeId = orgTreeNodeInfo.getNodeId();
                                        if (counts.containsKey(treeNodeId)) {
                                            orgTreeNodeInfo.setUserCount(counts.get(treeNodeId));
                                        }
                                    }
                                }
                                // Second emission of the same list, sent only when some count was
                                // found. Without counts, onCompleted follows with no refresh.
                                subscriber.onNext(subNodes);
                            }

                        }


                    } else {
                        // Tag mode emits once, with users only.
                        subscriber.onNext(getLoadSubNodeWithTag(orgTags, nodeTags, userTags, orgId));
                    }

                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).onTerminateDetach().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<TreeNode>>() {

            // Counts emissions so that only the first one installs and expands the children.
            private int i;

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.w(TAG, e.getMessage());
                mView.onLoadSubNodeFaild(e);
                mView.dismissLoadPending();
            }

            @Override
            public void onNext(List<TreeNode> treeNodes) {
                // The first list is attached under the expanded row and the row is toggled open.
                // The view gets the row and the number of inserted children, for example (4, 3)
                // when three children are inserted at row 4.
                if (i == 0) {
                    mHelper.setChildren(nodeId, treeNodes, position);
                    mHelper.expandOrUnexpand(position);

                    mView.dismissLoadPending();
                    mView.onLoadSubNodeSucs(position, treeNodes.size());
                } else {
                    // Later emissions carry the same objects with updated counts, so a redraw is
                    // enough.
                    mView.onDataChange();
                }
                i++;
            }
        });

    }

    private int getResourceIdByFilter(Context context, String name) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when no drawable has that name, including for an empty icon
        // name.
        return res.getIdentifier(name, "drawable", context.getPackageName());
    }

    @Override
    public void expandOrUnexpand(long nodeId, int position) {
        if (position == -1) {
            Logger.e("loadSubNode", "error " + nodeId);
            return;
        }
        // The helper toggles first. The view node at the same position then tells which way it
        // went, so the view gets onExpand or onUnexpand to match.
        mHelper.expandOrUnexpand(position);
        ViewTreeNode node = mHelper.getViewTreeNodes().get(position);
        if (node.isExpand()) {
            mView.onExpand(position);
        } else {
            mView.onUnexpand(position);
        }
        return;
    }

    @Override
    public void search(final String key, final int offset, final int limit, boolean forceNet) {
        // Cancelling first also hides any pending indicator before the new one is shown.
        cancelSearch();

        mView.showSearchPending();
        mSearchSub = Observable.create(new Observable.OnSubscribe<List<UserInfo>>() {
            @Override
            public void call(Subscriber<? super List<UserInfo>> subscriber) {
                try {
                    String orgPath = "";
                    // A fixed root searched with orgs under orgs is scoped by its org path. For
                    // example, relation path "1,2," and root org 9 give "1,2,9".
                    if (mRootOrgId > 0 && OrgTreeConfig.showOrgUnderOrg()) {
                        com.nd.uc.account.bean.Org orgInfo = OrgTreeUtils.getOrgInfo(mRootOrgId, true);
                        List<? extends OrgRelation> orgRelation = orgInfo.getOrgRelation();
                        if (!CollectionUtils.isEmpty(orgRelation)) {
                            orgPath = orgRelation.get(0).getNodePath();
                            orgPath = orgPath + orgInfo.getOrgId();
                        }
                    }
                    long orgId = (mRootOrgId);
                    // When a path is used, the org id is passed as 0 so the search is scoped by
                    // the path.
                    if (!TextUtils.isEmpty(orgPath)) {
                        //排除根组织
                        orgId = 0;
                    }
                    List<UserInfo> list = OrgTreeUtils.searchUserInfos(key, offset, limit, orgId, orgPath);
                    // A null result reaches the view as an empty list.
                    subscriber.onNext(list == null ? new ArrayList<UserInfo>() : list);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).onTerminateDetach().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<UserInfo>>() {
            @Override
            public void onCompleted() {
                mView.dismissSearchPending();
            }

            @Override
            public void onError(Throwable e) {
                Logger.w(TAG, e.getMessage());
                mView.onSearchFaild(e);
                mView.dismissSearchPending();
            }

            @Override
            public void onNext(List<UserInfo> userInfos) {
                // offset and limit are passed back so the view can tell a first page from a later
                // one.
                mView.onSearchSucs(userInfos, offset, limit);
            }
        });
    }

    @Override
    public void cancelSearch() {
        if (mSearchSub != null) {
            mSearchSub.unsubscribe();
        }
        // The indicator is hidden even when nothing was running, so cancelAllTask can rely on it.
        mView.dismissSearchPending();
    }

    @Override
    public void loadOrgMoreMenu(Context context, Menu menu) {
        // Each matching provider can add one entry to the org tree's more menu.
        final List<IKvDataProvider> providers = AppFactory.instance().getDataCenter()
                .queryKvProviderByFilter("com.nd.social.im.GetOrgTreeFunction");
        // With no providers the method returns before any earlier menu load is cancelled.
        if (providers == null || providers.size() == 0)
            return;
        if (mLoadMoreMenuSub != null) {
            mLoadMoreMenuSub.unsubscribe();
        }
        mLoadMoreMenuSub = Observable.create(new Observable.OnSubscribe<List<IOrgMoreMenuItem>>() {
            @Override
            public void call(Subscriber<? super List<IOrgMoreMenuItem>> subscriber) {
                // Item ids start at 1000. For example, three providers whose second content is not
                // valid JSON get ids 1000 and 1001, since parsing fails before an id is taken.
                int i = 1000;
                List<IOrgMoreMenuItem> moreMenuItems = new ArrayList<>();
                for (IKvDataProvider provider : providers) {
                    String content = provider.getString("OrgTreeFunction");
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject object = new JSONObject(content);
                            String url = object.optString("url");
                            String iconName = object.optString("icon");
                            String title = object.optString("title");
                            // every parsed entry consumes an id, even if it is not shown
                            int id = i++;
                            // An entry is shown only with a non-empty url and title, and only if
                            // the app factory reports the url as available.
                            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)
                                    && AppFactory.instance().urlAvailable(url)) {
                                // An unknown icon name gives resource id 0.
                                int iconResId = getResourceIdByFilter(context, iconName);
                                IOrgMoreMenuItem moreMenuItem = new OrgMoreMenuItem_Cmp(title, iconResId, url, id);
                                moreMenuItems.add(moreMenuItem);
                            }
                        } catch (Exception e) {
                            Logger.w(TAG, e.getMessage());
                        }
                    }
                }
                // The list can be empty; a bad entry is logged and skipped without failing the
                // others.
                subscriber.onNext(moreMenuItems);
                subscriber.onCompleted();
            }
        }).onTerminateDetach().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<IOrgMoreMenuItem>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.w(TAG, e.getMessage());
            }

            @Override
            public void onNext(final List<IOrgMoreMenuItem> orgMoreMenuItems) {
                // The menu passed by the caller goes back with the items, so the view adds them to
                // that same menu.
                mView.onLoadOrgMoreMenuSucs(menu, orgMoreMenuItems);
            }
        });
    }

    @Override
    public void quit() {
        // Tasks are cancelled before mView is cleared, because cancelSearch calls into the view.
        cancelAllTask();
        mView = null;
    }

    @Override
    public List<String> getNodeUserSon(long nodeId){
        List<String> sons = new ArrayList<>();
        if(mHelper==null)return sons;
        // Returns the ids of the user children, as strings, of a node already in the helper. A
        // node that is not found gives an empty list.
        TreeNode node = mHelper.findTreeNode(nodeId);//在treeNodes中寻找nodeId对应的node
        if (node == null) return sons;
        List<TreeNode> children = node.getChildren();
        for (TreeNode son:children) {
            if(son.getNodeType() == NodeType.user){
                sons.add(son.getNodeId() + "");
            }
        }
        return sons;
    }

    @Override
    public long getParentId(long userId){
        TreeNode node = mHelper.findTreeNode(userId);//在treeNodes中寻找userId对应的node
        // Returns -1 when the helper has no node with that id.
        return node==null?(-1):node.getParent().getNodeId();
    }


    @Override
    public void cancelAllTask() {
        // Unsubscribing stops any callbacks still pending for these loads from reaching the view.
        if (mLoadRootSub != null) {
            mLoadRootSub.unsubscribe();
        }
        if (mLoadChildSub != null) {
            mLoadChildSub.unsubscribe();
        }
        if (mLoadMoreMenuSub != null) {
            mLoadMoreMenuSub.unsubscribe();
        }
        if (mLoadUserAmountByTagSub != null) {
            mLoadUserAmountByTagSub.unsubscribe();
        }
        // Search is cancelled through cancelSearch, which also hides the search indicator.
        cancelSearch();
    }

    /**
     * Reports at once, on the calling thread, the total the helper computes from the tree it
     * already holds; no new query runs here.
     */
    @Override
    public void loadUserAmountByTag(List<Long> nodeTags, List<Long> userTags) {
        //根据节点和人的tag,获取相应的人数数量
        mView.onLoadUserAmountByTagSucs(mHelper.getTotalAmountByTags());
    }
}
