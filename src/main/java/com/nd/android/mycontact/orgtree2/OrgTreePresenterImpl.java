/*
 * Builds and grows a real organization tree held in a single OrgTreeData, and searches users,
 * running each lookup on the IO scheduler and handing results to the view on the main thread.
 * buildRootNodes fills the tree with top-level organizations. expandNode looks up the clicked
 * node's backing object in departNodes or orgMap and fetches its users, departments and, for
 * organizations, sub-organizations. addChildren turns these into child nodes and registers every
 * new department and organization in those maps, so each can be expanded in turn. The maps are
 * written from the IO thread in buildRootNodes and from the main thread in addChildren. release
 * cancels all streams, empties both maps and removes the name provider installed by the
 * constructor.
 */
package com.nd.android.mycontact.orgtree2;

import android.text.TextUtils;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.OrgTreeSortUtil;
import com.nd.android.mycontact.common.UserInfoIniter;
import com.nd.android.mycontact.tree.OrgTreeData;
import com.nd.android.mycontact.tree.node.DepartNode;
import com.nd.android.mycontact.tree.node.GroupNode2;
import com.nd.android.mycontact.tree.node.NodeFactory;
import com.nd.android.mycontact.tree.node.NodeType2;
import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.android.mycontact.tree.node.UserNode;
import com.nd.android.mycontact.orgtree.OrgTreeContract;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.MapHelper;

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


public class OrgTreePresenterImpl implements OrgTreeContract {

	private Subscription expandSubscription;
	private Subscription treeSubscription;
	private Subscription searchSubscription;

	/**
	 * Shared tree: it is filled on the IO thread by loadTree, grown on the main thread by
	 * addChildren and read by the name provider.
	 */
	private OrgTreeData tree;
	private Map<Long, OrgNode> departNodes = Collections.synchronizedMap(new HashMap<Long, OrgNode>());
	private Map<Long, Organization> orgMap = Collections.synchronizedMap(new HashMap<Long, Organization>());
	private OrgTreeView view;

	public OrgTreePresenterImpl(OrgTreeView view) {
		this.view = view;
		tree = new OrgTreeData();
		initNameProvider();
	}

	private void initNameProvider() {
		// Resolves a uid to a display name through the tree. A uid whose node is a UserNode gets
		// the user's name from CommonUtil; any other node, or null, gives the uid as text, e.g.
		// 1234 becomes "1234".
		UserInfoIniter.setNameProvider(new UserInfoIniter.NameProvider() {

			@Override
			public String getName(long uid) {
				TreeNode2 node = tree.getNode(uid);
				String name = uid + "";
				if (!(node instanceof UserNode)) {
					return name;
				}
				UserNode userNode = (UserNode) node;
				name = CommonUtil.getUsrName(userNode.getUser());
				return name;
			}
		});
	}

	private void clearNameProvider() {
		UserInfoIniter.clearNameProvider();
	}

	/**
	 * The organization is registered in orgMap under its id so that a later expandNode on this
	 * node can find it; a later organization with the same id replaces the earlier entry.
	 */
	private GroupNode2 createOrgNode(long parentId, Organization o, long userAmount) {
		String orgName = CommonUtil.getOrgName(o);
		GroupNode2 orgNode = (GroupNode2) NodeFactory.INSTANCE.createNode(NodeType2.Org, o.getOrgId(), parentId,
				orgName);
		orgNode.setUserAmount(userAmount);
		orgMap.put(o.getOrgId(), o);
		return orgNode;
	}

	private DepartNode createDepartNode(OrgNode n) {
		if (n == null) {
			return null;
		}
		long parentId = n.getParentId();
		DepartNode departNode = (DepartNode) NodeFactory.INSTANCE.createNode(NodeType2.Depart,
				n.getNodeId(), parentId, n.getNodeName());
		departNode.setOrgNode(n);
		// Departments are kept in their own map keyed by node id, separate from orgMap, so a
		// department and an organization with the same numeric id do not overwrite each other.
		departNodes.put(n.getNodeId(), n);
		return departNode;
	}

	private UserNode createUserNode(User u, long parentId) {
		if (u == null) {
			return null;
		}
		UserNode userNode = (UserNode) NodeFactory.INSTANCE.createNode(NodeType2.User,
				u.getUid(), parentId, u.getNickName());

		userNode.setUser(u);

		return userNode;
	}

	private final String userAmountKey = "user_amount";

	/**
	 * Reads the "user_amount" entry of the organization's additional properties, with 0 passed as
	 * the default.
	 */
	private long getUserAmount(Organization org) {
		return MapHelper.getLongValueByKey(org.getAdditionalProperties(), userAmountKey, 0);
	}

	/**
	 * Both maps are cleared first, so expansions only resolve nodes from this build. A null or
	 * empty lookup gives an empty list rather than an error; every root gets parent id 0.
	 */
	private List<TreeNode2> buildRootNodes() throws Exception {
		departNodes.clear();
		orgMap.clear();
		List<TreeNode2> rootNodes = new ArrayList<TreeNode2>();
		List<Organization> organizationList = VORGManager.getInstance().getSubOrganization(0, -1, 0);
		if (organizationList == null || organizationList.isEmpty()) {
			return rootNodes;
		}

		OrgTreeSortUtil.sortOrgTreeOrg(organizationList);

		for (Organization o : organizationList) {
			long userAmount = getUserAmount(o);
			GroupNode2 orgNode = createOrgNode(0, o, userAmount);
			rootNodes.add(orgNode);
		}

		return rootNodes;
	}

	@Override
	public void release() {
		if (searchSubscription != null) {
			searchSubscription.unsubscribe();
		}
		if (treeSubscription != null) {
			treeSubscription.unsubscribe();
		}
		if (expandSubscription != null) {
			expandSubscription.unsubscribe();
		}

		departNodes.clear();
		orgMap.clear();

		clearNameProvider();
	}

	@Override
	public void loadTree() {
		treeSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> arg0) {
				// The stream is typed Object, so the subscriber is cast here and onNext casts the
				// value back to OrgTreeData.
				loadTree((Subscriber<? super OrgTreeData>) arg0);
			}

			@SuppressWarnings({ "unchecked", "rawtypes" })
			public void loadTree(Subscriber<? super OrgTreeData> subscriber) {
				try {
					List<TreeNode2> rootNodes = buildRootNodes();
					if (rootNodes != null) {
						// Roots are added under parent 0 to the shared tree, and the subscriber
						// receives that same instance.
						tree.addNodes(rootNodes, 0);
					}
					subscriber.onNext(tree);
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Object>() {
					@Override
					public void onNext(Object t) {
						onTreeLoaded((OrgTreeData) t);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						view.onLoadTreeFaild();
					}

					public void onTreeLoaded(OrgTreeData tree) {
						view.onLoadTreeSucs(tree);

					}
				});
	}

	@Override
	public void init() {

	}

	@Override
	public void cancelSearch() {
		if (searchSubscription != null) {
			searchSubscription.unsubscribe();
			searchSubscription = null;
		}
	}

	// Read once from the kv store, then cached
	private Boolean openUserFilter;

	@Override
	public void search(String keyword, int limit, int page, boolean isFullSearch) {
		// The result is built on the calling thread and captured by both the worker and onError,
		// so on failure the view still receives keyword, limit and page. isFullSearch is stored as
		// append.
		final SearchResult searchResult = new SearchResult();
		searchResult.keyword = keyword;
		searchResult.limit = limit;
		searchResult.page = page;
		searchResult.append = isFullSearch;
		// A new search always cancels the previous one.
		if (searchSubscription != null) {
			searchSubscription.unsubscribe();
			searchSubscription = null;
		}
		searchSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> arg0) {
				searchUsers((Subscriber<? super SearchResult>) arg0);
			}

			public void searchUsers(Subscriber<? super SearchResult> subscriber) {
				searchResult.users = null;
				// With an empty keyword the worker returns without emitting anything, so neither
				// onSearchFinish nor dismissSearchProgress is called.
				if (TextUtils.isEmpty(searchResult.keyword)) {
					return;
				}
				try {
					Organization org = new Organization();
					// searchUsers is called on a new Organization with id 0, with null as the
					// second argument.
					org.setOrgId(0);
					Map<String, String> filterParams = null;
					if (openUserFilter == null) {
						String openFilter = AppFactory.instance().getIApfData().getDataCenter()
								.getKvProvider("com.nd.sdp.uc.filterParams").getString("open_user_filter");
						// Boolean.valueOf yields true only for "true", ignoring case; null or any
						// other text leaves the filter off.
						openUserFilter = Boolean.valueOf(openFilter);
					}
					if (openUserFilter) {
						filterParams = new HashMap<String, String>();
						// When the filter is on, the search is restricted to users with
						// enable_status "1".
						filterParams.put("enable_status", "1");
					}
					searchResult.users = org.searchUsers(searchResult.keyword, null, searchResult.limit,
							searchResult.page, filterParams);
					subscriber.onNext(searchResult);
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Object>() {
					@Override
					public void onNext(Object t) {
						onSearchResult((SearchResult) t);
					}

					@Override
					public void onCompleted() {
						view.dismissSearchProgress();
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						// users was reset to null at the start of the worker, so on failure the
						// view gets the request fields and no users.
						view.onSearchFinish(searchResult);
						view.toast(R.string.tree_data_load_faild);
					}

					public void onSearchResult(SearchResult result) {
						view.onSearchFinish(result);
					}
				});
	}

	@Override
	public void expandNode(final TreeNode2 node, int position) {
		// A new expand cancels the pending one, so only the latest node's children are added.
		if (expandSubscription != null)
			expandSubscription.unsubscribe();

		expandSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> arg0) {
				loadChildren((Subscriber<? super ChildrenResult>) arg0);
			}

			@SuppressWarnings({ "unchecked", "rawtypes" })
			public void loadChildren(Subscriber<? super ChildrenResult> subscriber) {
				try {
					ChildrenResult result = new ChildrenResult();
					// Departments are checked first. A department yields sub-departments and
					// users; an organization also yields sub-organizations from VORGManager. Any
					// other node type produces an empty result, which addChildren reports as
					// having no children.
					if (node instanceof DepartNode) {
						OrgNode on = departNodes.get(node.getId());
						result.subNodes = on.getSubOrgNodes(-1, 0);
						OrgTreeSortUtil.sortOrgTreeOrgNode(result.subNodes);
						result.users = on.getUsers(-1, 0);
						OrgTreeSortUtil.sortOrgTreeUser(result.users);
					} else if (node instanceof GroupNode2) {
						Organization o = orgMap.get(node.getId());
						result.subOrgs = VORGManager.getInstance().getSubOrganization(o.getOrgId(), -1, 0);
						OrgTreeSortUtil.sortOrgTreeOrg(result.subOrgs);
						result.subNodes = o.getSubOrgNodes(-1, 0);
						OrgTreeSortUtil.sortOrgTreeOrgNode(result.subNodes);
						result.users = o.getUsers(-1, 0);
						OrgTreeSortUtil.sortOrgTreeUser(result.users);
					}
					subscriber.onNext(result);
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Object>() {


					@Override
					public void onNext(Object result) {
						onChildrenLoaded((ChildrenResult) result);
					}

					@Override
					public void onCompleted() {
						view.dismissProgress();
						expandSubscription = null;
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						view.toast(R.string.tree_data_load_faild);
						view.dismissProgress();
					}

					public void onChildrenLoaded(ChildrenResult result) {
						addChildren(node, result);
					}

				});
	}

	/**
	 * Children are appended in this order: users, then departments, then sub-organizations, each
	 * group in the order the worker sorted it. Users get targetNode.getId() as parent, while
	 * sub-organizations get targetNode.getOrgId(). hasChildren is true if any list is non-empty,
	 * e.g. 0 users and 2 departments gives true.
	 */
	private void addChildren(TreeNode2 targetNode, ChildrenResult childrenResult) {
		if (childrenResult == null) {
			return;
		}
		List<Organization> subOrgs = childrenResult.subOrgs;
		List<OrgNode> subNodes = childrenResult.subNodes;
		List<User> users = childrenResult.users;
		if (users != null) {
			for (int i = 0; i < users.size(); i++) {
				UserNode userNode = createUserNode(users.get(i), targetNode.getId());
				tree.addChild(targetNode, userNode);
			}
		}
		if (subNodes != null) {
			for (int i = 0; i < subNodes.size(); i++) {
				DepartNode childNode = createDepartNode(subNodes.get(i));
				tree.addChild(targetNode, childNode);
			}
		}
		if (subOrgs != null) {
			for (int i = 0; i < subOrgs.size(); i++) {
				Organization organization = subOrgs.get(i);
				long userAmount = getUserAmount(organization);
				GroupNode2 organizationNode = createOrgNode(targetNode.getOrgId(), organization,
						userAmount);
				tree.addChild(targetNode, organizationNode);
			}
		}
		boolean hasChildren = (subNodes != null && subNodes.size() > 0)
				|| (users != null && users.size() > 0) || (subOrgs != null && subOrgs.size() > 0);
		view.onExpandOrgNode(hasChildren, tree, targetNode);
	}

	/**
	 * Lists that do not apply stay null, e.g. subOrgs when a department was expanded.
	 */
	private static class ChildrenResult {
		public List<Organization> subOrgs;
		public List<OrgNode> subNodes;
		public List<User> users;
	}

}
