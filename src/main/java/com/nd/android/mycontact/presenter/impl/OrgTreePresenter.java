/*
 * Builds a department and user tree for either the signed-in user's organization or one given by
 * id and name, then shows it and lets the view expand departments, search users and react to
 * syncs. Each load or search runs on an io thread and delivers to the view on the main thread.
 * Every department node created is recorded in a shared id-to-OrgNode cache, which path expansion
 * and lazy child loading later read. searchOrg only works after loadOrgTree has resolved the
 * organization. onRelease undoes the registrations made in init and cancels pending work.
 */
package com.nd.android.mycontact.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.bean.OrgNodeParents;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.OrgTreeSortUtil;
import com.nd.android.mycontact.common.UserInfoIniter;
import com.nd.android.mycontact.http.ClientResourceTool;
import com.nd.android.mycontact.presenter.IOrgTreePresenter;
import com.nd.android.mycontact.thread.OrgSyner;
import com.nd.android.mycontact.tree.TreeNodeBinder;
import com.nd.android.mycontact.tree.node.Node;
import com.nd.android.mycontact.tree.node.NodeFactory;
import com.nd.android.mycontact.tree.node.NodeType;
import com.nd.android.mycontact.tree.node.Node_Depart;
import com.nd.android.mycontact.tree.node.Node_User;
import com.nd.app.factory.zjyx.R;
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

/**
 * Loads the organization tree into a new TreeNodeBinder off the main thread, which replaces the
 * shown one on the main thread, and reports tree loads, searches and sync results to the view.
 */
public class OrgTreePresenter implements IOrgTreePresenter {

	/**
	 * The binder the view currently shows: loadOrgTree replaces it, and lazily loaded children are
	 * added to it in place.
	 */
	protected TreeNodeBinder mNodeBinder;
	private Organization organization;
	private OrgSyner mOrgSyner;
	private IView mView;
	/**
	 * -1 means the organization comes from the current user; any other value makes one from mOrgId
	 * and mOrgName.
	 */
	private long mOrgId = -1;
	private String mOrgName;
	/**
	 * A value above 0 makes the next tree load build the path down to this node.
	 * expandToDefaultExpandNodeId sets it to 0 once the node is shown, so later reloads use the
	 * plain root load.
	 */
	private long mDefaultExpandNodeId;
	/**
	 * Synchronized because addData writes it on io threads while addSubData reads it on the main
	 * thread.
	 */
	private Map<Long, OrgNode> cache = Collections.synchronizedMap(new HashMap<Long, OrgNode>());
	private Subscription mLoadOrgSubscribe, mLoadSubNodeSubcribe, mSearchSubscribe;
	/**
	 * Stays null until the first non-empty search reads it from the key-value store, then is
	 * reused; Boolean.valueOf gives false for a missing value.
	 */
	private Boolean mOpenUserFilter;//是否开启用户过滤
	
	private OrgSyner.OnOrgSynObserver mOrgSynObserver = new OrgSyner.OnOrgSynObserver() {

		@Override
		public void onSynEnd(boolean isSyned) {
			// A successful sync cancels any tree or child load still running, so its result is
			// never delivered. The view is told the outcome either way.
			if (isSyned) {
				if(mLoadOrgSubscribe != null) mLoadOrgSubscribe.unsubscribe();
				if(mLoadSubNodeSubcribe != null) mLoadSubNodeSubcribe.unsubscribe();
			}
			mView.onSynOrg(isSyned);
		}

		@Override
		public void onSynErr(Exception e) {
			mView.onError(e);
		}
		
	};
	
	public OrgTreePresenter(IView view) {
		init(view);
	}
	
	/**
	 * mOrgId, mOrgName and mDefaultExpandNodeId must be set before init, because loadOrgTree reads
	 * them later.
	 */
	public OrgTreePresenter(IView view, long orgId, String orgName, long defaultExpandNodeId) {
		mOrgId = orgId;
		mOrgName = orgName;
		mDefaultExpandNodeId = defaultExpandNodeId;
		init(view);
	}
	
	private void init(IView view) {
		mView = view;
		mOrgSyner = OrgSyner.getInstance();
		mNodeBinder = new TreeNodeBinder();
		mOrgSyner.registerOnOrgSynObserver(mOrgSynObserver);
		setNameProvider();
	}
	
	/**
	 * Resolves a uid to a display name through whichever binder is current when it is called, so
	 * it follows binder replacement. If the uid is not a user node, it falls back to the uid as
	 * text; for example, 1001 gives "1001".
	 */
	private void setNameProvider() {
		UserInfoIniter.NameProvider nameProvider = new UserInfoIniter.NameProvider() {
			
			@Override
			public String getName(long uid) {
				Node targetNode = mNodeBinder.getItemById(uid);
				String uName = uid + "";
				if(targetNode instanceof Node_User){
					Node_User nodeUser = (Node_User) targetNode;
					uName = CommonUtil.getUsrName(nodeUser.getUser());
				}
				return uName;
			}
		};
		UserInfoIniter.setNameProvider(nameProvider);
	}
	
	private void clearNameProvider() {
		UserInfoIniter.clearNameProvider();
	}
	
	/**
	 * 获取组织根节点，
	 */
	private void getOrganization() {
		// Resolved only once. The user's organization is tried first, then the user info's. A
		// failure is only printed, so organization can stay null, and the next load then throws
		// and is reported through onLoadTreeFaild.
		if (organization == null) {
			try {
				organization = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
			if (organization == null) {
				try {
					organization = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
				}
			}
		}
	}
	
	/**
	 * 获取组织根节点，
	 */
	private void getOrganization(long orgId, String orgName) {
		// Keeps an organization already set, so only the first id and name passed take effect.
		if (organization == null) {
			organization = new Organization();
			organization.setOrgId(orgId);
			organization.setOrgName(orgName);
		}
	}
	
	/**
	 * Caching the OrgNode under its node id is what lets addSubData and loadOrgDataWithExpandId
	 * later fetch this department's children.
	 */
	protected Node_Depart addData(OrgNode orgNode) {
		if (orgNode == null) return null;
		Node_Depart node = null;
		long pid = orgNode.getParentId();
		node = (Node_Depart) NodeFactory.INSTANCE.getNode(NodeType.Depart, orgNode.getNodeId(), pid,
				orgNode.getNodeName());
		node.setNode(orgNode);
		cache.put(orgNode.getNodeId(), orgNode);
		return node;
	}

	/**
	 * The parent id comes from the caller, not the user, so the same user can sit under several
	 * departments.
	 */
	protected Node_User addData(User user, long pid) {
		if(user == null) return null;
		Node_User node = null;
		if (user != null) {
			node = (Node_User) NodeFactory.INSTANCE.getNode(NodeType.User, user.getUid(), pid,
					user.getNickName());
			node.setObjData(user);
		}
		return node;
	}

	/**
	 * Fetches the ancestor ids of the target node, appends the target and drops the first entry;
	 * for example, [p0, A, B] with target T becomes [A, B, T]. Each id's children are then loaded
	 * in order. The next id is found in the cache only because loading its parent's children put
	 * it there. An id missing from the cache aborts the whole load.
	 */
	private void loadOrgDataWithExpandId(TreeNodeBinder binder) throws Exception {
		cache.clear();
		
		OrgNodeParents parents = ClientResourceTool.getNodeParents(
				organization.getOrgId(), mDefaultExpandNodeId);
		parents.parents.add(mDefaultExpandNodeId);
		parents.parents.remove(0);

		List<Node> dataList = loadOrgTreeRootData();
		
		for (Long nodeId : parents.parents) {
			OrgNode orgNode = cache.get(nodeId);
			if (orgNode == null) {
				Logger.e("loadOrgDataWithExpandId", parents.toString());
				throw new Exception("orgNode is null");
			}
			// Users are added before sub-departments here, as in the root load and loadSubData.
			List<User> users = orgNode.getUsers(-1, 0);
			OrgTreeSortUtil.sortOrgTreeUser(users);
			if (users != null) {
				for (int j = 0; j < users.size(); j++) {
					User user = users.get(j);
					Node bean = (Node) addData(user, nodeId);
					dataList.add(bean);
				}
			}

			List<OrgNode> orgs = orgNode.getSubOrgNodes(-1, 0);
			OrgTreeSortUtil.sortOrgTreeOrgNode(orgs);
			if (orgs != null) {
				for (int i = 0; i < orgs.size(); i++) {
					OrgNode orgBean = orgs.get(i);
					Node bean = addData(orgBean);
					dataList.add(bean);
				}
			}
		}
		
		if(dataList != null){
			// Nodes are expanded top-down in path order, so each parent is open before its child.
			binder.setData(dataList, 0);
			for (Long nodeId : parents.parents) {
				Node node = binder.getItemById(nodeId);
				binder.expandNode(node);
			}
		} 
	}
	
	/**
	 * Clears the cache and rebuilds the top level. Root users get parent id 0 and appear only when
	 * OrgConfig allows it, followed by the sorted top-level departments.
	 */
	private List<Node> loadOrgTreeRootData() throws Exception {
		cache.clear();
		List<Node> result = new ArrayList<Node>();

		if (OrgConfig.isRootUserVisible()) {
			List<User> usrs = organization.getUsers(-1, 0);
			OrgTreeSortUtil.sortOrgTreeUser(usrs);
			long pid = 0;
			if (usrs != null) {
				for (User user : usrs) {
					Node bean = addData(user, pid);
					result.add(bean);
				}
			}
		}
		
		List<OrgNode> orgs_tmp = new ArrayList<OrgNode>();
		// The sub-department list is copied into a new list before it is sorted.
		orgs_tmp.addAll(organization.getSubOrgNodes(-1, 0));
		OrgTreeSortUtil.sortOrgTreeOrgNode(orgs_tmp);
		for (int i = 0; i < orgs_tmp.size(); i++) {
			OrgNode orgBean = orgs_tmp.get(i); 
			Node bean = addData(orgBean);
			result.add(bean);
		}
	
		// Only logged, not thrown, so an empty tree still loads successfully. The template is
		// filled in only when the organization has a name.
		if(orgs_tmp.isEmpty()) {
			String log = "getSubOrgNodes: orgname=%s, orgId=%d org data is empty!";
			if(!TextUtils.isEmpty(organization.getOrgName())) {
				log = String.format(log, organization.getOrgName(), organization.getOrgId());
			}
			Logger.e(OrgTreePresenter.class, log);
			Log.e(OrgTreePresenter.class.getSimpleName(), log);
		}
		
		return result;
	}
	
	private void loadOrgData(TreeNodeBinder binder) throws Exception {
		List<Node> dataList = loadOrgTreeRootData();
		if(dataList != null) binder.setData(dataList, 0);
	}
	
	/**
	 * Cancels the search, tree load and child load, then clears the cache and the global name
	 * provider set in init.
	 */
	@Override
	public void onRelease() {
		mOrgSyner.unregisterOnOrgSynObserver(mOrgSynObserver);
		if(mSearchSubscribe != null) mSearchSubscribe.unsubscribe();
		if(mLoadOrgSubscribe != null) mLoadOrgSubscribe.unsubscribe();
		if(mLoadSubNodeSubcribe != null) mLoadSubNodeSubcribe.unsubscribe();
		cache.clear();
		clearNameProvider();
	}
	
	private void expandToDefaultExpandNodeId() {
		// Both -1 and 0 mean no target. If the node is not in the tree yet, the id is kept, so the
		// next load tries again.
		if(mDefaultExpandNodeId != -1 && mDefaultExpandNodeId != 0) {
			Node expandNode = mNodeBinder.getItemById(mDefaultExpandNodeId);
			if(expandNode != null) {
				mDefaultExpandNodeId = 0;
				mView.onExpandOrgNode(true, mNodeBinder, expandNode);
			}
		}
	}
	
	@Override
	public void loadOrgTree() {
		mLoadOrgSubscribe = Observable.create(new Observable.OnSubscribe<TreeNodeBinder>() {

			@Override
			public void call(Subscriber<? super TreeNodeBinder> sub) {
				try {
					if(mOrgId == -1) {
						getOrganization();
					} else {
						getOrganization(mOrgId, mOrgName);
					}
					// The tree is built into a binder of its own; the shown one is replaced on the
					// main thread, where the view and node expansions use it.
					TreeNodeBinder binder = new TreeNodeBinder();
					// The path load is only used while a target is pending; after
					// expandToDefaultExpandNodeId clears it, reloads take the else branch.
					if (mDefaultExpandNodeId > 0) {
						loadOrgDataWithExpandId(binder);
					} else {
						loadOrgData(binder);
					}
					sub.onNext(binder);
					sub.onCompleted();
				} catch (Exception e) {
					sub.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<TreeNodeBinder>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				ThrowableExtension.printStackTrace(e);
				mView.onLoadTreeFaild();
			}

			@Override
			public void onNext(TreeNodeBinder t) {
				// The binder is swapped before the view is told, so the name provider and the
				// expansion that follows both use the new tree.
				mNodeBinder = t;
				mView.onLoadTreeSucs(t);
				expandToDefaultExpandNodeId();
			}
			
		});
	}

	@Override
	public void synOrgTree() {
		// Only starts the sync; the result comes back through mOrgSynObserver.
		mOrgSyner.synOrg(false);
	}
	
	@Override
	public void cancelSearch() {
		if(mSearchSubscribe != null) {
			mSearchSubscribe.unsubscribe();
			mSearchSubscribe = null;
		}
	}
	
	@Override
	public void searchOrg(String text, final int num, final int page, boolean isAdd) {
		// organization is set only by loadOrgTree, so searching earlier just shows a toast.
		if(organization == null){
			mView.toast(R.string.tree_init_not_finish_text);
			return;
		}
		final SearchParam searchParam = new SearchParam();
		searchParam.text = text;
		searchParam.num = num;
		searchParam.page = page;
		searchParam.isAdd = isAdd;
		// Any running search is cancelled, so only the newest query reaches the view.
		if(mSearchSubscribe != null) {
			mSearchSubscribe.unsubscribe();
			mSearchSubscribe = null;
		}
		mSearchSubscribe = Observable.create(
				new Observable.OnSubscribe<SearchParam>() {
					@Override
					public void call(Subscriber<? super SearchParam> sub) {
						// Reset on each run. Blank text skips the query and finishes with a null
						// list.
						searchParam.mList = null;
						try {
							if(!TextUtils.isEmpty(searchParam.text)) {
								if(mOpenUserFilter == null) {
									String value = AppFactory.instance().getIApfData().getDataCenter().getKvProvider("com.nd.sdp.uc.filterParams")
											.getString("open_user_filter");
									mOpenUserFilter =  Boolean.valueOf(value);
								}
								Map<String, String> params = null;
								// With filtering on, the query passes enable_status=1.
								if(mOpenUserFilter) {
									params = new HashMap<String, String>();
									params.put("enable_status", "1");
								}
								searchParam.mList = organization.searchUsers(searchParam.text, null, searchParam.num, searchParam.page, params);
							}
							sub.onNext(searchParam);
							sub.onCompleted();
						} catch (Exception e) {
							sub.onError(e);
						}
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<SearchParam>() {
							@Override
							public void onCompleted() {
								// The search progress is dismissed only here. The error path
								// instead finishes with the request as it stands, its list
								// possibly null, and shows a toast.
								mView.dismissSearchProgress();
							}

							@Override
							public void onError(Throwable e) {
								ThrowableExtension.printStackTrace(e);
								mView.onSearchFinish(searchParam);
								mView.toast(R.string.tree_data_load_faild);
							}

							@Override
							public void onNext(SearchParam t) {
								mView.onSearchFinish(t);
							}
						});
	}
	
	@Override
	public void addSubData(final Node node, int pos) {
		// Read on the main thread before the background work starts. If the node is not a cached
		// department, orgNode is null, the io call fails, and the error toast is shown.
		final OrgNode orgNode = cache.get(node.getId());
		// Only one child load runs at a time; starting another cancels the previous one.
		if(mLoadSubNodeSubcribe != null) mLoadSubNodeSubcribe.unsubscribe();
		mLoadSubNodeSubcribe = Observable.create(
				new Observable.OnSubscribe<LoadSubNodeParam>() {
					@Override
					public void call(Subscriber<? super LoadSubNodeParam> sub) {
						try {
							LoadSubNodeParam param = new LoadSubNodeParam();
							param.orgNodes = orgNode.getSubOrgNodes(-1, 0);//数据较多可能获取时间长
							OrgTreeSortUtil.sortOrgTreeOrgNode(param.orgNodes);
							param.users = orgNode.getUsers(-1, 0);//数据较多可能获取时间长
							OrgTreeSortUtil.sortOrgTreeUser(param.users);
							sub.onNext(param);
							sub.onCompleted();
						} catch (Exception e) {
							sub.onError(e);
						}
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<LoadSubNodeParam>() {
							@Override
							public void onCompleted() {
								mView.dismissProgress();
								mLoadSubNodeSubcribe = null;
							}

							@Override
							public void onError(Throwable e) {
								ThrowableExtension.printStackTrace(e);
								mView.toast(R.string.tree_data_load_faild);
								mView.dismissProgress();
							}

							@Override
							public void onNext(LoadSubNodeParam t) {
								onLoadSubNode(node, t);
							}
						});
	}
	
	/**
	 * Appends the node's users and then its sub-departments to mNodeBinder. Each new department is
	 * cached so that it can be expanded later.
	 */
	protected void loadSubData(Node node, LoadSubNodeParam param) {
		if(param != null) {
			List<OrgNode> orgBackList = param.orgNodes;
			List<User> userBackList = param.users;
			if (userBackList != null) {
				for (int j = 0; j < userBackList.size(); j++) {
					User user = userBackList.get(j);
					Node bean = addData(user, node.getId());
					mNodeBinder.addNode(node, bean);
				}
			}
			if (orgBackList != null) {
				for (int i = 0; i < orgBackList.size(); i++) {
					OrgNode orgBean = orgBackList.get(i);
					Node bean = addData(orgBean);
					mNodeBinder.addNode(node, bean);
				}
			}
		}
	}
	
	private void onLoadSubNode(Node node, LoadSubNodeParam param) {
		if(param != null) {
			loadSubData(node, param);
			boolean isDataChage = false;
			// Any child counts as a change; for example, no departments and three users gives
			// true.
			if ((param.orgNodes != null && param.orgNodes.size() > 0) || 
					(param.users != null && param.users.size() > 0)) {
				isDataChage = true;
			}
			mView.onExpandOrgNode(isDataChage, mNodeBinder, node);
		}
	}
	
	/**
	 * Carries both sorted child lists from the io thread to the main thread in a single emission.
	 */
	protected static class LoadSubNodeParam {
		public List<OrgNode> orgNodes;
		public List<User> users;

		protected LoadSubNodeParam() {
		}
	}
}
