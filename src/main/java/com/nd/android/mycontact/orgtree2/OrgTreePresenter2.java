/*
 * Builds and drives an organization tree for a view. loadTree assembles the top level, or the
 * whole branch down to a requested department, on an IO thread into treeData and hands it to the
 * view on the main thread. expandNode fetches one department's users and sub-departments on
 * demand, and search queries users within the loaded organization. orgNodeMap links each
 * department node built so far to its OrgNode; expansion and path loading look departments up
 * there, so a department must be built before it can be expanded. A sync listener cancels tree and
 * expansion work when syncing starts, and destroy releases the listener, the subscriptions and the
 * global name provider.
 */
package com.nd.android.mycontact.orgtree2;

import android.text.TextUtils;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.bean.ExpandPath;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.OrgTreeSortUtil;
import com.nd.android.mycontact.common.UserInfoIniter;
import com.nd.android.mycontact.orgtree.OrgTreeContract;
import com.nd.android.mycontact.remote.ParentNodeLoader;
import com.nd.android.mycontact.manager.OrgSyncManager;
import com.nd.android.mycontact.tree.OrgTreeData;
import com.nd.android.mycontact.tree.node.DepartNode;
import com.nd.android.mycontact.tree.node.NodeFactory;
import com.nd.android.mycontact.tree.node.NodeType2;
import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.android.mycontact.tree.node.UserNode;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrgTreePresenter2 implements OrgTreeContract {
	/**
	 * Filled on IO threads during loadTree and on the main thread during expansion, then passed to
	 * the view; the name provider also looks users up in it.
	 */
	protected OrgTreeData treeData;

	/**
	 * -1 makes loadTree use the signed-in user's organization; any other value makes a bare
	 * Organization from orgId and orgName.
	 */
	private long orgId = -1;
	private String orgName;

	/**
	 * A value above 0 makes loadTree load the branch down to this department; notifyExpandTarget
	 * resets it to 0 once the view has been told, and -1 or 0 mean no target.
	 */
	private long expandOrgId;
	/**
	 * Root organization that every load and search runs against; search refuses to run until it is
	 * set.
	 */
	private Organization orgTree;
	private OrgSyncManager dataManager;

	private Subscription loadSubscription;
	private Subscription treeSubscription;
	private Subscription expandSubscription;

	private OrgTreeView view;
	/**
	 * Synchronized because departments are added from IO threads in loadTree and from the main
	 * thread in fillChildren; keyed by node id.
	 */
	private Map<Long, OrgNode> orgNodeMap = Collections.synchronizedMap(new HashMap<Long, OrgNode>());
	/**
	 * Read from the key-value store on the first non-empty search and cached for the presenter's
	 * lifetime; null means not read yet.
	 */
	private Boolean openUserFilter;

	/**
	 * Leaves orgId at -1 and expandOrgId at 0, so loadTree uses the current user's organization
	 * and expands nothing.
	 */
	public OrgTreePresenter2(OrgTreeView view) {
		attachView(view);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public OrgTreePresenter2(OrgTreeView view, long orgId, String orgName,
			long expandId) {
		this.orgId = orgId;
		this.orgName = orgName;
		this.expandOrgId = expandId;
		attachView(view);
	}

	private void attachView(OrgTreeView view) {
		this.view = view;
		this.dataManager = OrgSyncManager.getInstance();
		this.treeData = new OrgTreeData();
		this.dataManager.addListener(dataListener);

		initNameProvider();
	}

	/**
	 * Installs a name provider on UserInfoIniter that resolves a uid from this presenter's tree;
	 * destroy clears it again.
	 */
	private void initNameProvider() {
		UserInfoIniter.setNameProvider(new UserInfoIniter.NameProvider() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public String getName(long uid) {
				TreeNode2 node = treeData.findNode(uid);
				// Falls back to the uid as text: uid 42 that is missing from the tree or is not a
				// user yields "42".
				String name = uid + "";
				if (node instanceof UserNode) {
					name = CommonUtil.getUsrName(((UserNode) node).getUser());
				}
				return name;
			}
		});
	}

	private void clearNameProvider() {
		UserInfoIniter.clearNameProvider();
	}

	/**
	 * Tries the user's own organization, then the one from user info; exceptions from either are
	 * only printed, so orgTree can stay null and the build in loadTree then fails into onError.
	 */
	private void loadCurrentOrganization() {
		if (orgTree == null) {
			try {
				orgTree = UCManager.getInstance().getCurrentUser().getUser()
						.getOrganization();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (orgTree == null) {
				try {
					orgTree = UCManager.getInstance().getCurrentUser()
							.getUserInfo().getOrganization();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Only acts while orgTree is still null, so an organization set by an earlier loadTree is
	 * kept.
	 */
	private void ensureOrganization(long id, String name) {
		if (orgTree == null) {
			orgTree = new Organization();
			orgTree.setOrgId(id);
			orgTree.setOrgName(name);
		}
	}

	/**
	 * Returns null for a null OrgNode; otherwise it also records the OrgNode in orgNodeMap, which
	 * is what makes the new node expandable later.
	 */
	protected DepartNode buildDepartment(OrgNode orgnode) {
		DepartNode node = null;
		if (orgnode != null) {
			long pId = orgnode.getParentId();
			node = (DepartNode) NodeFactory.INSTANCE.createNode(NodeType2.Depart,
					orgnode.getNodeId(), pId, orgnode.getNodeName());
			node.setOrgNode(orgnode);
			orgNodeMap.put(orgnode.getNodeId(), orgnode);
		}
		return node;
	}

	/**
	 * Returns null for a null user; parentId 0 marks a root-level user.
	 */
	protected UserNode buildUser(User user, long parentId) {
		UserNode node = null;
		if (user != null) {
			node = (UserNode) NodeFactory.INSTANCE.createNode(NodeType2.User,
					user.getUid(), parentId, user.getNickName());
			node.setUser(user);
		}
		return node;
	}

	/**
	 * Loads the top level and then, for each department on the path, its users and
	 * sub-departments. Each later id on the path is found in orgNodeMap only because the step
	 * before built it. An id that was never built throws, which loadTree turns into
	 * onLoadTreeFaild.
	 */
	private void loadExpandedTree() throws Exception {
		orgNodeMap.clear();
		ExpandPath path = ParentNodeLoader.loadParents(orgTree.getOrgId(),
				expandOrgId);
		// the first entry of the path is dropped and the target id appended
		path.nodeIds.add(expandOrgId);
		// After both edits, [A, B, C] with target D becomes [B, C, D]; B must be a root-level
		// department, since only those are in orgNodeMap when the loop starts.
		path.nodeIds.remove(0);

		List<TreeNode2> root = buildRootList();
		for (Long id : path.nodeIds) {
			OrgNode node = orgNodeMap.get(id);
			if (null == node) {
				Logger.e("loadOrgDataWithExpandId", path.toString());
				throw new Exception("orgNode is null");
			}

			// At each level users are added before sub-departments, the same order fillChildren
			// uses.
			List<User> users = node.getUsers(-1, 0);
			OrgTreeSortUtil.sortOrgTreeUser(users);
			if (users != null) {
				for (int i = 0; i < users.size(); i++) {
					UserNode userNode = buildUser(users.get(i), id);
					root.add(userNode);
				}
			}

			List<OrgNode> nodes = node.getSubOrgNodes(-1, 0);
			OrgTreeSortUtil.sortOrgTreeOrgNode(nodes);
			if (nodes != null) {
				for (int i = 0; i < nodes.size(); i++) {
					DepartNode departNode = buildDepartment(nodes.get(i));
					root.add(departNode);
				}
			}
		}

		if (root != null) {
			treeData.addNodes(root, 0);
			// Expands in path order, top department first, only after all nodes are in treeData.
			for (Long id : path.nodeIds) {
				TreeNode2 n = treeData.findNode(id);
				treeData.expand(n);
			}
		}
	}

	/**
	 * Clears orgNodeMap first, so only departments built from here on are expandable. Root users
	 * appear only when OrgConfig allows them, and always ahead of the departments.
	 */
	private List<TreeNode2> buildRootList() throws Exception {
		orgNodeMap.clear();
		List<TreeNode2> root = new ArrayList<TreeNode2>();
		
		if (OrgConfig.isRootUserVisible()) {
			List<User> users = orgTree.getUsers(-1, 0);
			OrgTreeSortUtil.sortOrgTreeUser(users);
			if (users != null) {
				for (User u : users) {
					UserNode userNode = buildUser(u, 0);
					root.add(userNode);
				}
			}
		}
		// The sort below works on this copy rather than on the list getSubOrgNodes returned.
		List<OrgNode> nodes = new ArrayList<OrgNode>();
		List<OrgNode> subOrgNodes = orgTree.getSubOrgNodes(-1, 0);
		nodes.addAll(subOrgNodes);
		
		OrgTreeSortUtil.sortOrgTreeOrgNode(nodes);
		for (int i = 0; i < nodes.size(); i++) {
			DepartNode departNode = buildDepartment(nodes.get(i));
			root.add(departNode);
		}
		// An empty department list is only logged; the tree still loads with whatever users were
		// added.
		if (nodes.isEmpty()) {
			String msg = "getSubOrgNodes: orgname=%s, orgId=%d org data is empty!";
			// When the name is empty the template is logged unformatted.
			if (!TextUtils.isEmpty(orgTree.getOrgName())) {
				msg = String.format(msg, orgTree.getOrgName(), orgTree.getOrgId());
			}
			Logger.e(OrgTreePresenter2.class, msg);
			android.util.Log.e(
					OrgTreePresenter2.class.getSimpleName(),
					 msg);
		}
		return root;
	}

	private void loadRootList() throws Exception {
		List<TreeNode2> nodes = buildRootList();
		if (nodes != null) {
			treeData.addNodes(nodes, 0);
		}
	}

	/**
	 * Undoes attachView and initNameProvider and cancels any pending load, search or expansion;
	 * call it once when the view goes away.
	 */
	@Override
	public void destroy() {
		dataManager.removeListener(dataListener);

		if (loadSubscription != null) {
			loadSubscription.unsubscribe();
		}

		if (treeSubscription != null) {
			treeSubscription.unsubscribe();
		}

		if (expandSubscription != null) {
			expandSubscription.unsubscribe();
		}

		orgNodeMap.clear();
		clearNameProvider();
	}

	// 已加载区域时通知目标节点展开
	private void notifyExpandTarget() {
		// Runs once per target: expandOrgId is reset after notifying, but stays set while the node
		// is not in the tree, so a later load can still notify.
		if (expandOrgId != -1 && expandOrgId != 0) {
			// 如果参数是expandId，载入完区域后，通知某个节点
			TreeNode2 target = treeData.findNode(expandOrgId);
			if (target != null) {
				expandOrgId = 0;
				view.onExpandOrgNode(true, treeData, target);
			}
		}
	}

	/**
	 * 加载区域树
	 */
	@Override
	public void loadTree() {
		// Builds the tree on an IO thread and delivers treeData on the main thread; any exception
		// from the build reaches onError and the view's failure callback.
		treeSubscription = Observable.create(new Observable.OnSubscribe<OrgTreeData>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super OrgTreeData> subscriber) {
				try {
					// 初始化区域树根节点
					if (orgId == -1) {
						loadCurrentOrganization();
					} else {
						ensureOrganization(orgId, orgName);
					}

					// 加载区域树数据
					if (expandOrgId > 0) {
						// 如果传入了expandId，获取树上到该节点的路径
						loadExpandedTree();
					} else {
						// load ROOT层区域板块
						loadRootList();
					}
					subscriber.onNext(treeData);
					subscriber.onCompleted();

				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<OrgTreeData>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onNext(OrgTreeData data) {
						handleTree(data);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						view.onLoadTreeFaild();
					}

					void handleTree(OrgTreeData data) {
						view.onLoadTreeSucs(data);
						notifyExpandTarget();
					}
				});
	}

	@Override
	public void stopSync() {
		dataManager.sync(false);
	}

	@Override
	public void cancelTreeLoad() {
		// Only search sets loadSubscription, so this cancels a running search.
		if (loadSubscription != null) {
			loadSubscription.unsubscribe();
			loadSubscription = null;
		}
	}

	@Override
	public void search(String query, int page, int pageSize, boolean online) {
		// orgTree is set by loadTree, so a search before the tree has loaded only shows a toast.
		if (orgTree == null) {
			view.toast(R.string.tree_init_not_finish_text);
			return;
		}

		// Created on the calling thread and filled on the IO thread; onError hands this same
		// object to the view.
		final SearchResult result = new SearchResult();
		result.query = query;
		result.page = page;
		result.pageSize = pageSize;
		result.append = online;
		// A new search cancels the previous one, so only the latest query reaches the view.
		if (loadSubscription != null) {
			loadSubscription.unsubscribe();
			loadSubscription = null;
		}

		loadSubscription = Observable.create(new Observable.OnSubscribe<SearchResult>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super SearchResult> subscriber) {
				searchOnWorker(subscriber);
			}

			void searchOnWorker(Subscriber<? super SearchResult> subscriber) {
				// An empty query skips the lookup and still delivers the result, with users left
				// null.
				result.users = null;
				try {
					if (!TextUtils.isEmpty(result.query)) {
						if (openUserFilter == null) {
							String str = AppFactory
									.instance()
									.getIApfData()
									.getDataCenter()
									.getKvProvider(
											"com.nd.sdp.uc.filterParams").getString(
											"open_user_filter");
							// Boolean.valueOf yields true only for "true" in any letter case, so a
							// missing value turns the filter off.
							openUserFilter = Boolean.valueOf(str);
						}
						Map<String, String> filterMap = null;
						// When the filter is on, only users with enable_status 1 are searched.
						if (openUserFilter) {

							filterMap = new HashMap<String, String>();
							filterMap.put("enable_status",
									"1");
						}
						result.users = orgTree.searchUsers(result.query, null,
								result.page, result.pageSize, filterMap);
					}
					subscriber.onNext(result);
					subscriber.onCompleted();

				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<SearchResult>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onNext(SearchResult data) {
						handleSearchResult(data);
					}

					@Override
					public void onCompleted() {
						view.dismissSearchProgress();
					}

					// Reports the result, whose users stay null if searchUsers threw, before the
					// failure toast; dismissSearchProgress is only called on completion.
					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						view.onSearchFinish(result);
						view.toast(R.string.tree_data_load_faild);
					}

					void handleSearchResult(SearchResult data) {
						view.onSearchFinish(data);
					}
				});
	}

	@Override
	public void expandNode(final TreeNode2 node, int position) {
		// Null unless buildDepartment built this department since the last clear; getSubOrgNodes
		// on null then throws inside the try and the failure toast is shown.
		final OrgNode orgNode = orgNodeMap.get(node.getId());
		// Cancels an earlier expansion still loading, so only one node is fetched at a time.
		if (expandSubscription != null) {
			expandSubscription.unsubscribe();
		}

		expandSubscription = Observable.create(new Observable.OnSubscribe<ExpandResult>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super ExpandResult> subscriber) {
				loadChildren(subscriber);
			}

			void loadChildren(Subscriber<? super ExpandResult> subscriber) {
				try {
					ExpandResult result = new ExpandResult();
					result.subOrgNodes = orgNode.getSubOrgNodes(-1, 0);
					OrgTreeSortUtil.sortOrgTreeOrgNode(result.subOrgNodes);

					result.users = orgNode.getUsers(-1, 0);
					OrgTreeSortUtil.sortOrgTreeUser(result.users);
					subscriber.onNext(result);
					subscriber.onCompleted();

				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<ExpandResult>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onNext(ExpandResult data) {
						handleChildren(data);
					}

					@Override
					public void onCompleted() {
						view.dismissProgress();
						// Cleared only on completion; after an error the finished subscription
						// stays until the next expandNode replaces it.
						expandSubscription = null;
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						view.toast(R.string.tree_data_load_faild);
						view.dismissProgress();
					}

					void handleChildren(ExpandResult data) {
						onExpandLoaded(node, data);
					}
				});
	}

	/**
	 * Adds users before departments under node; each department is registered in orgNodeMap so it
	 * can be expanded in turn.
	 */
	protected void fillChildren(TreeNode2 node, ExpandResult data) {
		if (data != null) {
			List<OrgNode> nodes = data.subOrgNodes;
			List<User> users = data.users;

			if (users != null) {
				for (int i = 0; i < users.size(); i++) {
					UserNode userNode = buildUser(users.get(i), node.getId());
					treeData.addChild(node, userNode);
				}
			}

			if (nodes != null) {
				for (int i = 0; i < nodes.size(); i++) {
					DepartNode departNode = buildDepartment(nodes.get(i));
					treeData.addChild(node, departNode);
				}
			}
		}
	}

	private void onExpandLoaded(TreeNode2 node, ExpandResult data) {
		if (data != null) {
			fillChildren(node, data);
			// True when either list has an element: no departments and two users still counts as
			// success, while a department with neither reports false.
			boolean succ = (data.subOrgNodes != null && data.subOrgNodes.size() > 0)
					|| (data.users != null && data.users.size() > 0);
			view.onExpandOrgNode(succ, treeData, node);
		}
	}

	/**
	 * Carries one department's children from the IO thread to the main thread; either list may be
	 * null.
	 */
	protected static class ExpandResult {
		public List<OrgNode> subOrgNodes;
		public List<User> users;

		protected ExpandResult() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * Registered in attachView and removed in destroy.
	 */
	private OrgSyncManager.SyncListener2 dataListener = new OrgSyncManager.SyncListener2() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onStateChanged(boolean syncing) {
			// When a sync starts, tree building and expansion are cancelled; a running search is
			// left alone.
			if (syncing) {
				if (treeSubscription != null) {
					treeSubscription.unsubscribe();
				}
				if (expandSubscription != null) {
					expandSubscription.unsubscribe();
				}
			}
			view.onSynOrg(syncing);
		}

		@Override
		public void onError(Exception e) {
			view.onError(e);
		}
	};
}
