/*
 * Builds and serves an expandable organisation tree for a view. loadRoot fetches the top level on
 * an io thread and hands a TreeNodeHelper to the view on the main thread. loadSubNode and
 * expandOrUnexpand then find nodes by id in that helper to fill in or toggle their children. Each
 * fetched entry becomes a TreeNode carrying a SelNodeTreeInfo, whose name a key-value provider
 * chosen by the view may override. search runs a separate keyword query scoped by the root org id
 * that loadRoot chose, and org-only results are cached for getNodeInfo. mHelper is assigned only
 * when a root load succeeds, so node lookups need loadRoot to have delivered first, and quit
 * cancels all loads and drops the view.
 */
package com.nd.android.im.orgtree_ui.presenter.impl;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.bean.OrgTreeNodeInfo;
import com.nd.android.im.orgtree_ui.bean.SelNodeTreeInfo;
import com.nd.android.im.orgtree_ui.presenter.INodeTreePresenter;
import com.nd.android.im.orgtree_ui.tree.NodeType;
import com.nd.android.im.orgtree_ui.tree.TreeNode;
import com.nd.android.im.orgtree_ui.tree.TreeNodeHelper;
import com.nd.android.im.orgtree_ui.tree.ViewTreeNode;
import com.nd.android.im.orgtree_ui.util.OrgTreeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.OrgRelation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 树节点mPresenter类
 */
public class NodeTreePresenter implements INodeTreePresenter {
    private INodeTreePresenter.IView mView;
    private IOrgManager mOrgManager = Org.getIOrgManager();
    /**
     * Read once from the view. When true, the root is forced to 0, members are never loaded and
     * search uses searchOnlyOrgs.
     */
    private boolean mOnlyOrg;//仅仅显示组织
    /**
     * Assigned only on the main thread in loadRoot's onNext and null until then; every lookup
     * method dereferences it.
     */
    private TreeNodeHelper mHelper;
    /**
     * One live subscription per kind of request, so starting a request of one kind first
     * unsubscribes the previous one of that kind.
     */
    private Subscription mLoadRootSub, mLoadChildSub, mSearchSub;
    /**
     * Root org id of the current tree, written on the io thread in loadRoot. 0 means the tree
     * starts from the top-level org list; getLoadSubNode and search both read it.
     */
    private long mRootOrgId;
    /**
     * Filled only by searchOnlyOrgs, keyed by org id, and checked first by getNodeInfo; no method
     * here removes entries.
     */
    private Map<Long, SelNodeTreeInfo> mNodeTreeInfoMap = new ConcurrentHashMap<>();

    public NodeTreePresenter(INodeTreePresenter.IView view) {
        mView = view;
        // onlyOrg is read only here, so a later change on the view has no effect on this
        // presenter.
        mOnlyOrg = view.onlyOrg();
    }

    @Override
    public void quit() {
        if (mLoadRootSub != null) {
            mLoadRootSub.unsubscribe();
        }
        if (mLoadChildSub != null) {
            mLoadChildSub.unsubscribe();
        }
        // cancelSearch calls the view's dismissSearchPending, so it must run before mView is
        // cleared; no method that touches the view should be called after quit.
        cancelSearch();
        mView = null;

    }

    private List<TreeNode> getSpecialRootOrgTreeNodeList(long rootOrgId) throws OrgException {
        // Wraps the fixed root org's own info in a one-element list, so that org shows as a single
        // top node whose children load on demand.
        List<OrgTreeNodeInfo> childrenOrgTreeNodes = new ArrayList<>();
        OrgTreeNodeInfo curOrgInfo = OrgTreeUtils.getOrgInfo(rootOrgId);
        childrenOrgTreeNodes.add(curOrgInfo);
        return loadTreeNode(childrenOrgTreeNodes);
    }

    /**
     * 获取组织根节点信息
     *
     * @param rootOrgId 根组织id
     * @return root org tree node info
     * @throws NdUcSdkException
     * @throws OrgException
     */
    private Pair<TreeNodeHelper, Integer> getTreeNodeHelper(long rootOrgId) throws Exception {
        // A positive root id gives just that org as the top node. Otherwise the children of
        // rootOrgId are fetched with nodeId equal to orgId, which getLoadSubNode treats as an
        // org-to-org lookup. The nodes are attached with id 0 and position -1, and the returned
        // expand position is always 0.
        TreeNodeHelper helper = new TreeNodeHelper(false);
        int expandPosition = 0;
        List<TreeNode> childNodes;
        if (rootOrgId > 0) {
            childNodes = getSpecialRootOrgTreeNodeList(rootOrgId);
        } else {
            childNodes = getLoadSubNode(rootOrgId, rootOrgId);
        }
        helper.setChildren(0, childNodes, -1);

        return Pair.create(helper, expandPosition);
    }

    /**
     * 从provider中读取指定显示名字
     *
     * @param defaultValue 如果provider中无法则根据defaultValue的值返回
     * @return name
     */
    private String getNodeNameFromProvider(long nodeId, String defaultValue) {

        /**
         * 若没有设置providername
         */
        String nodeNameProviderName = mView.getNodeNameProviderName();
        // Falls back to defaultValue when no provider name is set, the provider is not found, or
        // it holds no non-empty string for the node. The node id is used as a decimal string key,
        // so id 42 is looked up as "42".
        if (!TextUtils.isEmpty(nodeNameProviderName)) {
            IKvDataProvider nodeNameProvider = AppFactory.instance().getDataCenter().getKvProvider(nodeNameProviderName);
            if (nodeNameProvider != null) {
                String name = nodeNameProvider.getString(nodeId + "");
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        }

        return defaultValue;
    }

    /**
     * 根据nodeId加载其所有的子节点
     *
     * @param nodeId 当前加载的节点id
     * @param orgId  节点所属的组织id
     * @return
     */
    private List<TreeNode> getLoadSubNode(long nodeId, long orgId) throws Exception {
        List<TreeNode> childTreeNodes = new ArrayList<>();
        List<OrgTreeNodeInfo> rootOrgTreeNodes = new ArrayList<>();

        // nodeId equal to orgId marks an org node; the root case passes 0 and 0. Child orgs are
        // listed only when the tree has no fixed root or the config shows orgs under orgs.
        boolean isGetOrg2Org = nodeId == orgId;
        if (isGetOrg2Org && (mRootOrgId == 0 || OrgTreeConfig.showOrgUnderOrg())) {
            List<OrgTreeNodeInfo> orgInfos = OrgTreeUtils.getChildOrgPublicInfos(nodeId);
            rootOrgTreeNodes.addAll(orgInfos);
        }
        // Members are added unless the tree is org-only or orgId is 0, and they come after the
        // child orgs. For example, loadSubNode(5, 5) asks for the orgs under 5 plus members
        // queried as (0, 5), while loadSubNode(9, 5) asks only for members queried as (9, 5).
        if (!mOnlyOrg && orgId != 0) {
            List<OrgTreeNodeInfo> userInfos = OrgTreeUtils.getChildOrgNodeInfos(isGetOrg2Org ? 0 : nodeId, orgId);
            rootOrgTreeNodes.addAll(userInfos);
        }
        List<TreeNode> nodes = loadTreeNode(rootOrgTreeNodes);
        childTreeNodes.addAll(nodes);
        return childTreeNodes;
    }

    /**
     * Turns each entry into a TreeNode of type node, not yet loaded, whose data is a
     * SelNodeTreeInfo copy; a null or empty input gives an empty list. The provider name lookup
     * runs once per entry on the calling thread.
     */
    private List<TreeNode> loadTreeNode(List<OrgTreeNodeInfo> childrenOrgTreeNodes) {
        List<TreeNode> childTreeNodes = new ArrayList<>();
        if (childrenOrgTreeNodes == null || childrenOrgTreeNodes.size() == 0) {
            return childTreeNodes;
        }
        for (OrgTreeNodeInfo orgTreeNode : childrenOrgTreeNodes) {
            TreeNode<SelNodeTreeInfo> treeNode = new TreeNode<>();
            treeNode.setHasLoadChildren(false);
            treeNode.setNodeType(NodeType.node);
            treeNode.setNodeId(orgTreeNode.getNodeId());
            treeNode.setOrg(orgTreeNode.isOrg());

            SelNodeTreeInfo data = new SelNodeTreeInfo();
            data.setNodeId(orgTreeNode.getNodeId());
            data.setName(getNodeNameFromProvider(orgTreeNode.getNodeId(), orgTreeNode.getNodeName()));
            data.setOrgId(orgTreeNode.getOrgId());
            data.setNodeType(orgTreeNode.getNodeType());
            data.setTypeName(orgTreeNode.getTypeName());
            data.setAreaCodeLevelOne(orgTreeNode.getAreaCodeLevelOne());
            data.setAreaCodeLevelTwo(orgTreeNode.getAreaCodeLevelTwo());
            data.setPersonJoinType(orgTreeNode.getJoinType());
            data.setOrgCode(orgTreeNode.getOrgCode());
            treeNode.setData(data);
            childTreeNodes.add(treeNode);
        }
        return childTreeNodes;
    }


    @Override
    public void loadRoot(final long rootOrgId) {
        // Cancels any earlier root load so only the latest result reaches the view.
        // showLoadPending runs on the caller's thread before the background work starts.
        if (mLoadRootSub != null) {
            mLoadRootSub.unsubscribe();
        }
        mView.showLoadPending();
        mLoadRootSub = Observable.create(new Observable.OnSubscribe<Pair<TreeNodeHelper, Integer>>() {
            @Override
            public void call(Subscriber<? super Pair<TreeNodeHelper, Integer>> subscriber) {
                try {
                    long orgId;
                    // Org-only mode ignores rootOrgId and starts at 0. Otherwise 0 may be replaced
                    // by the user's current org: rootOrgId 0 with showMyOrgAsRoot true and current
                    // org 7 gives a tree rooted at org 7.
                    if (mOnlyOrg) {
                        orgId = 0;
                    } else {
                        orgId = rootOrgId;
                        if (orgId == 0 && OrgTreeConfig.showMyOrgAsRoot()/**显示自己为根节点*/) {
                            orgId = OrgTreeUtils.getCurrentOrgId();
                        }
                    }
                    // Set before the fetch because getLoadSubNode, reached through
                    // getTreeNodeHelper, reads mRootOrgId while building the top level.
                    mRootOrgId = orgId;
                    Pair<TreeNodeHelper, Integer> pair = getTreeNodeHelper(orgId);
                    subscriber.onNext(pair);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).onTerminateDetach()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Pair<TreeNodeHelper, Integer>>() {
            @Override
            public void onCompleted() {
                mView.dismissLoadPending();
            }

            @Override
            public void onError(Throwable e) {
                // Failures from the fetch or from getCurrentOrgId end here. The failure callback
                // fires before the pending indicator is dismissed, and mHelper keeps its previous
                // tree.
                e.printStackTrace();
                mView.onLoadRootFaild(e);
                mView.dismissLoadPending();
            }

            @Override
            public void onNext(Pair<TreeNodeHelper, Integer> pair) {
                // The helper is replaced only here on the main thread, so later lookups by node id
                // use the newest tree.
                mHelper = pair.first;
                mView.onLoadRootSucs(mHelper, pair.second);
            }
        });
    }


    @Override
    public void loadSubNode(final long nodeId, final long orgId) {
        if (mLoadChildSub != null) {
            mLoadChildSub.unsubscribe();
        }
        // The node must already be visible in the current tree. Its view position is taken now,
        // before the fetch, and reused when the children arrive; a node that is not found (-1) is
        // only logged, and no load starts.
        final int position = mHelper.findViewNodePositionByNodeId(nodeId);
        if (position == -1) {
            Logger.e("loadSubNode", "error " + nodeId);
        } else {
            mView.showLoadPending();
            mLoadChildSub = Observable.create(new Observable.OnSubscribe<List<TreeNode>>() {
                @Override
                public void call(Subscriber<? super List<TreeNode>> subscriber) {
                    try {
                        subscriber.onNext(getLoadSubNode(nodeId, orgId));
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).onTerminateDetach()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<TreeNode>>() {
                @Override
                public void onCompleted() {
                    mView.dismissLoadPending();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    mView.onLoadSubNodeFaild(e);
                    mView.dismissLoadPending();
                }

                @Override
                public void onNext(List<TreeNode> nodes) {
                    // Children are attached at the saved position and the node is then toggled
                    // there. The view gets the position and the child count, for example position
                    // 4 with 3 children.
                    mHelper.setChildren(nodeId, nodes, position);
                    mHelper.expandOrUnexpand(position);
                    mView.onLoadSubNodeSucs(position, nodes.size());
                }
            });
        }
    }

    @Override
    public void expandOrUnexpand(long nodeId) {
        // Toggles a node whose children are already loaded, without fetching. The node's state is
        // read back after the toggle to choose between onExpand and onUnexpand.
        int position = mHelper.findViewNodePositionByNodeId(nodeId);
        if (position == -1) {
            Logger.e("loadSubNode", "error " + nodeId);
        } else {
            mHelper.expandOrUnexpand(position);
            ViewTreeNode node = mHelper.getViewTreeNodes().get(position);
            if (node.isExpand()) {
                mView.onExpand(position);
            } else {
                mView.onUnexpand(position);
            }
        }
    }

    /**
     * 根据组织结构和节点的key进行查询
     *
     * @param key     key
     * @param offset  offset
     * @param limit   limit
     * @param orgId   orgId
     * @param orgPath orgPath
     * @return
     * @throws NdUcSdkException
     */
    private List<SelNodeTreeInfo> searchNodesAndOrgs(String key, int offset, int limit, long orgId, String orgPath) throws NdUcSdkException {
        // A null result gives an empty list. Otherwise matching orgs come first, with the node id
        // set to the org id, followed by matching member nodes; each name may be overridden by the
        // provider. Unlike searchOnlyOrgs, these results are not cached.
        android.util.Pair<List<com.nd.uc.account.bean.Org>, List<Node>> pair = NdUc.getIOrgManager().searchNodeWithinInst(key, offset, limit, OtherParamsBuilder.create().withOrgId(orgId).withOrgPath(orgPath).build());
        List<SelNodeTreeInfo> userInfos = new ArrayList<>();
        if (pair == null) {
            return userInfos;
        }
        if (!CollectionUtils.isEmpty(pair.first)) {
            for (com.nd.uc.account.bean.Org org : pair.first) {
                SelNodeTreeInfo nodeTreeInfo = new SelNodeTreeInfo();
                nodeTreeInfo.setNodeId(org.getOrgId());
                nodeTreeInfo.setOrgId(org.getOrgId());
                nodeTreeInfo.setName(getNodeNameFromProvider(org.getOrgId(), org.getOrgName()));
                userInfos.add(nodeTreeInfo);
            }
        }
        if (!CollectionUtils.isEmpty(pair.second)) {
            for (Node node : pair.second) {
                SelNodeTreeInfo nodeTreeInfo = new SelNodeTreeInfo();
                nodeTreeInfo.setNodeId(node.getNodeId());
                nodeTreeInfo.setOrgId(node.getOrgId());
                nodeTreeInfo.setName(getNodeNameFromProvider(node.getNodeId(), node.getNodeName()));
                userInfos.add(nodeTreeInfo);
            }
        }
        return userInfos;
    }

    private List<SelNodeTreeInfo> searchOnlyOrgs(String key, long orgId, String orgPath) throws NdUcSdkException {
        // Searches orgs with an empty second argument and no paging. Each hit is copied in full
        // and cached in mNodeTreeInfoMap, so getNodeInfo can resolve orgs that are not in the
        // tree; a repeated org id overwrites its cached entry.
        List<com.nd.uc.account.bean.Org> org2Orgs = NdUc.getIOrgManager().searchOrgWithinInst(key, "", OtherParamsBuilder.create().withOrgId(orgId).withOrgPath(orgPath).build());
        List<SelNodeTreeInfo> userInfos = new ArrayList<>();
        for (com.nd.uc.account.bean.Org org : org2Orgs) {
            SelNodeTreeInfo selNodeTreeInfo = new SelNodeTreeInfo();
            selNodeTreeInfo.setNodeId(org.getOrgId());
            selNodeTreeInfo.setPersonJoinType(org.getPersonJoinType());
            selNodeTreeInfo.setNodeType(org.getNodeType());
            selNodeTreeInfo.setOrgCode(org.getOrgCode());
            selNodeTreeInfo.setOrgId(org.getOrgId());
            selNodeTreeInfo.setAreaCodeLevelTwo(org.getAreaCodeLevelTwo());
            selNodeTreeInfo.setAreaCodeLevelOne(org.getAreaCodeLevelOne());
            selNodeTreeInfo.setTypeName(org.getTypeName());
            selNodeTreeInfo.setName(getNodeNameFromProvider(org.getOrgId(), org.getOrgName()));
            userInfos.add(selNodeTreeInfo);
            mNodeTreeInfoMap.put(org.getOrgId(), selNodeTreeInfo);
        }
        return userInfos;
    }

    @Override
    public void search(final String key, final int offset, final int limit){
        // Any running search is cancelled first, so only results for the latest key reach the
        // view.
        cancelSearch();
        mView.showSearchPending();
        mSearchSub = Observable.create(new Observable.OnSubscribe<List<SelNodeTreeInfo>>() {
            @Override
            public void call(Subscriber<? super List<SelNodeTreeInfo>> subscriber) {
                try {
                    String orgPath = "";
                    // With a fixed root and orgs shown under orgs, the scope is a path made from
                    // the root org's first relation node path with the root's own id appended.
                    // When that path is non-empty, the org id filter is sent as 0, so only the
                    // path scopes the search.
                    if (mRootOrgId > 0 &&  OrgTreeConfig.showOrgUnderOrg()/*如果指定了根组织id，且规定导航须显示节点组织*/) {
                        //如果显示节点身份的组织节点
                        com.nd.uc.account.bean.Org orgInfo = OrgTreeUtils.getOrgInfo(mRootOrgId, true);
                        List<? extends OrgRelation> orgRelation = orgInfo.getOrgRelation();
                        if (!CollectionUtils.isEmpty(orgRelation)) {
                            orgPath = orgRelation.get(0).getNodePath();//node_name&OrgId ...
                            orgPath += orgInfo.getOrgId() + "";
                        }
                    }
                    long orgId = mRootOrgId;
                    if (!TextUtils.isEmpty(orgPath)) {
                        orgId = 0;
                    }
                    List<SelNodeTreeInfo> uInfoList;
                    // offset and limit reach only the node-and-org search; the org-only search
                    // ignores them.
                    if (mOnlyOrg) {
                        uInfoList = searchOnlyOrgs(key, orgId, orgPath);
                    } else {
                        uInfoList = searchNodesAndOrgs(key, offset, limit, orgId, orgPath);
                    }
                    subscriber.onNext(uInfoList);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).onTerminateDetach()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<SelNodeTreeInfo>>() {
            @Override
            public void onCompleted() {
                mView.dismissSearchPending();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.onSearchFaild(e);
                mView.dismissSearchPending();
            }

            @Override
            public void onNext(List<SelNodeTreeInfo> nodes) {
                // offset and limit are passed back unchanged with the results.
                mView.onSearchSucs(nodes, offset, limit);
            }
        });
    }

    @Override
    public void cancelSearch() {
        // Dismisses the search indicator even when no search was running.
        if (mSearchSub != null) {
            mSearchSub.unsubscribe();
        }
        mView.dismissSearchPending();
    }

    @Override
    public SelNodeTreeInfo getNodeInfo(long nodeId) {
        // Cached search results win over tree data. Returns null when the id is neither cached nor
        // in the tree, or when the tree node's data is not a SelNodeTreeInfo.
        SelNodeTreeInfo nodeTreeInfo = mNodeTreeInfoMap.get(nodeId);
        if (nodeTreeInfo == null) {
            TreeNode treeNode = mHelper.findTreeNode(nodeId);
            if (treeNode == null) {
                return null;
            }
            if (treeNode.getData() instanceof SelNodeTreeInfo) {
                nodeTreeInfo = (SelNodeTreeInfo) treeNode.getData();
            }
        }
        return nodeTreeInfo;
    }

    @Override
    public long getParentId(long nodeId) {
        // Returns 0 both for an unknown node and for a node with no parent, so callers cannot tell
        // these cases apart.
        long pId = 0;
        TreeNode treeNode = mHelper.findTreeNode(nodeId);
        if (treeNode == null) {
            return pId;
        }
        TreeNode parentNode = treeNode.getParent();
        if (parentNode != null) {
            pId = parentNode.getNodeId();
        }
        return pId;
    }

    @Override
    public List<Long> getChildrenIds(long nodeId) {
        // Gives the ids of the node's direct children in stored order; an unknown node gives an
        // empty list.
        List<Long> childrenIds = new ArrayList<>();
        TreeNode treeNode = mHelper.findTreeNode(nodeId);
        if (treeNode == null) {
            return childrenIds;
        }
        List<TreeNode> children = treeNode.getChildren();
        for (TreeNode childNode : children) {
            childrenIds.add(childNode.getNodeId());
        }
        return childrenIds;
    }

    /**
     * 根据节点所在的vt位置获取当前路径
     *
     * @return
     */
    @Override
    public List<String> getPathNames(int vtPosition) {
        // Walks from the node at the view position up through its parents and stops at a null
        // parent or a node whose id is 0. Names therefore come leaf first, and nodes whose data is
        // not a SelNodeTreeInfo are skipped.
        ViewTreeNode viewTreeNode = mHelper.getViewTreeNodeByPosition(vtPosition);
        List<String> pathNames = new ArrayList<>();
        TreeNode fTreeNode = viewTreeNode.getTreeNode();
        while (fTreeNode != null && fTreeNode.getNodeId() != 0) {
            Object data = fTreeNode.getData();
            if (data instanceof SelNodeTreeInfo) {
                String pathName = ((SelNodeTreeInfo) data).getName();
                pathNames.add(pathName);
            }
            fTreeNode = fTreeNode.getParent();
        }
        return pathNames;
    }
}
