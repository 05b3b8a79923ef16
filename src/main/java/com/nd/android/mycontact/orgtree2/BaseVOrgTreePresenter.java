/*
 * Presents a virtual-organization tree to a view by running blocking lookups on the RxJava IO
 * scheduler and delivering the results on the Android main thread. loadRoot resolves a root
 * through the overridable getCurrentOrganization and getSubOrganizations hooks, sorts the list and
 * turns each entry into a group node with parent id 0. expandNode fetches one node's children, and
 * search queries organizations page by page. Each operation keeps its own Subscription field,
 * which serves both as a cancel handle and as a busy flag and is set back to null when its stream
 * ends; release unsubscribes all three. init must run before expandNode or search, because both
 * use vorgManager.
 */
package com.nd.android.mycontact.orgtree2;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.OrgTreeSortUtil;
import com.nd.android.mycontact.tree.node.GroupNode2;
import com.nd.android.mycontact.tree.node.NodeFactory;
import com.nd.android.mycontact.tree.node.NodeType2;
import com.nd.android.mycontact.orgtree.VOrgTreePresenter;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseVOrgTreePresenter implements VOrgTreePresenter {
	protected VORGManager vorgManager;
	protected Subscription rootSubscription;
	protected Subscription expandSubscription;
	protected Subscription searchSubscription;

	protected VOrgTreeView view;

	public BaseVOrgTreePresenter(VOrgTreeView view) {
		this.view = view;
	}

	@Override
	public void init() {
		vorgManager = VORGManager.getInstance();
	}

	@Override
	public void release() {
		if (rootSubscription != null) {
			rootSubscription.unsubscribe();
		}
		if (expandSubscription != null) {
			expandSubscription.unsubscribe();
		}
		if (searchSubscription != null) {
			searchSubscription.unsubscribe();
		}
	}

	/**
	 * Tries the user's own organization first, then the user-info one when that lookup threw or
	 * returned null; exceptions are only printed. A found organization is then replaced by
	 * whatever CommonUtil returns for its id.
	 */
	protected Organization getCurrentOrganization() throws Exception {
		Organization currentOrg = null;
		try {
			currentOrg = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (currentOrg == null) {
			try {
				currentOrg = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (currentOrg != null) {
			currentOrg = CommonUtil.getOrganization(currentOrg.getOrgId());
		}

		return currentOrg;
	}

	/**
	 * Default hook: the root is the only entry, so loadRoot delivers exactly one node.
	 */
	protected List<Organization> getSubOrganizations(Organization root) throws Exception {
		List<Organization> retList = new ArrayList<Organization>();
		retList.add(root);

		return retList;
	}

	@Override
	public void loadRoot() {
		// While a root load is pending, further calls are ignored instead of starting a second
		// load; the field is cleared in onCompleted and onError.
		if (rootSubscription != null) {
			return;
		}
		view.showProgress();
		rootSubscription = Observable.create(new Observable.OnSubscribe<List<GroupNode2>>() {

			@Override
			public void call(Subscriber<? super List<GroupNode2>> arg0) {
				loadRootNodes(arg0);
			}

			void loadRootNodes(Subscriber<? super List<GroupNode2>> subscriber) {
				try {
					Organization currentOrg = getCurrentOrganization();
					// Throwing here sends a missing organization to onError, so the view shows the
					// load-failure toast instead of an empty tree.
					if (currentOrg == null) {
						throw new Exception("org is null");
					}

					List<Organization> subOrgList = getSubOrganizations(currentOrg);
					OrgTreeSortUtil.sortOrgTreeOrg(subOrgList);
					List<GroupNode2> data = new ArrayList<GroupNode2>();
					if (subOrgList.size() != 0) {
						for (Organization o : subOrgList) {
							GroupNode2 orgNode = createOrgNode(0, o);
							data.add(orgNode);
						}
					}
					subscriber.onNext(data);
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				} finally {
					// Completion is sent in finally so the stream terminates on every path,
					// including when an exception was thrown.
					subscriber.onCompleted();
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<GroupNode2>>() {

					@Override
					public void onCompleted() {
						view.dismissProgress();
						rootSubscription = null;
					}

					@Override
					public void onError(Throwable e) {
						view.dismissProgress();
						view.toast(R.string.tree_load_fail_text);
						rootSubscription = null;
					}

					@Override
					public void onNext(List<GroupNode2> roots) {
						onRootLoaded(roots);
					}

					void onRootLoaded(List<GroupNode2> roots) {
						view.onInitVOrgComplete(roots);
					}
				});
	}

	@Override
	public void expandNode(final int position, final GroupNode2 node) {
		if (node == null) {
			return;
		}

		// Unlike loadRoot, a new expand cancels the pending one, so only the most recently
		// requested node's children reach the view.
		if (expandSubscription != null) {
			expandSubscription.unsubscribe();
		}

		view.showProgress();
		expandSubscription = Observable.create(new Observable.OnSubscribe<List<GroupNode2>>() {

			@Override
			public void call(Subscriber<? super List<GroupNode2>> arg0) {
				loadChildren(arg0);
			}

			void loadChildren(Subscriber<? super List<GroupNode2>> subscriber) {
				try {
					long parentNodeId = node.getId();
					// The virtual organization's own node is mapped to parent id 0, the id used
					// for top-level organizations. For example, if node.getId() equals
					// getVOrganizationId(), the call becomes getSubOrganization(0, -1, 0) and the
					// children also get parent id 0.
					if (node.getId() == VORGManager.getInstance().getVOrganizationId()) {
						parentNodeId = 0;
					}
					List<Organization> subOrgs = vorgManager.getSubOrganization(parentNodeId, -1, 0);
					OrgTreeSortUtil.sortOrgTreeOrg(subOrgs);
					if (subOrgs == null || subOrgs.size() == 0) {
						// When there are no children the view receives null, not an empty list.
						subscriber.onNext(null);
						return;
					}
					List<GroupNode2> data = new ArrayList<GroupNode2>();
					if (subOrgs.size() != 0) {
						for (Organization o : subOrgs) {
							GroupNode2 orgNode = createOrgNode(parentNodeId, o);
							data.add(orgNode);
						}
					}
					subscriber.onNext(data);
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				} finally {
					subscriber.onCompleted();
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<GroupNode2>>() {

					@Override
					public void onCompleted() {
						expandSubscription = null;
						view.dismissProgress();
					}

					@Override
					public void onError(Throwable e) {
						expandSubscription = null;
						view.dismissProgress();
						view.toast(R.string.tree_load_fail_text);
					}

					@Override
					public void onNext(List<GroupNode2> children) {
						onExpandLoaded(children);
					}

					void onExpandLoaded(List<GroupNode2> children) {
						view.onExpandVOrgNode(position, node, children);
					}
				});

	}

	@Override
	public void search(final String content, final int count, final int offset, final boolean isMoreSearch) {
		if (searchSubscription != null) {
			// a "more" request does not interrupt a running search
			if (isMoreSearch) {
				return;
			}
			// A fresh (non-more) search replaces the running one.
			searchSubscription.unsubscribe();
		}
		view.showProgress();

		searchSubscription = Observable.create(new Observable.OnSubscribe<VOrgSearchResult>() {

			@Override
			public void call(Subscriber<? super VOrgSearchResult> arg0) {
				searchOrganizations(arg0);
			}

			public void searchOrganizations(Subscriber<? super VOrgSearchResult> subscriber) {
				try {
					VOrgSearchResult result = new VOrgSearchResult();
					result.keyword = content;
					result.count = count;
					result.moreSearch = isMoreSearch;

					// offset and count are passed in that order; the result carries the keyword,
					// count and more flag back to the view together with the page found.
					result.organizations = vorgManager.searchOrganizations(content, offset, count);
					subscriber.onNext(result);
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				} finally {
					subscriber.onCompleted();
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<VOrgTreePresenter.VOrgSearchResult>() {
					@Override
					public void onCompleted() {
						view.dismissProgress();
						searchSubscription = null;
					}

					@Override
					public void onError(Throwable e) {
						view.dismissProgress();
						searchSubscription = null;
						view.toast(R.string.tree_data_load_faild);
					}

					@Override
					public void onNext(VOrgSearchResult t) {
						onSearched(t);
					}

					public void onSearched(VOrgSearchResult result) {
						view.onSearchVOrg(result);
					}
				});
	}

	@Override
	public void cancelSearch() {
		// Progress is dismissed only when a search was pending; otherwise the call does nothing.
		if (searchSubscription != null) {
			searchSubscription.unsubscribe();
			searchSubscription = null;
			view.dismissProgress();
		}
	}

	/**
	 * A null organization yields a null node instead of throwing.
	 */
	private GroupNode2 createOrgNode(long parentId, Organization o) {
		if (o != null) {
			String orgName = CommonUtil.getOrgName(o);
			GroupNode2 orgNode = (GroupNode2) NodeFactory.INSTANCE.createNode(NodeType2.Org,
					o.getOrgId(), parentId, orgName);
			orgNode.setOrganization(o);
			return orgNode;
		} else {
			return null;
		}

	}
}
