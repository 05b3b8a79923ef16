/*
 * Presents an organization tree to a view, fetching data on an IO thread with RxJava and
 * delivering results on the Android main thread. loadOrgTree fetches the organizations under
 * parent id 0, turns them into nodes and puts them into the shared TreeNodeBinder. addSubData
 * later expands one node by fetching its child organizations, departments and users, and appends
 * them under that node in the same binder. Two caches map node ids to the Organization and OrgNode
 * objects behind each node, and expansion looks the backing object up there by id. searchOrg runs
 * a paged user search on its own. onRelease cancels all three jobs, clears the caches and removes
 * the name provider that the constructor installs.
 */
package com.nd.android.mycontact.presenter.impl;

import android.text.TextUtils;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.OrgTreeSortUtil;
import com.nd.android.mycontact.common.UserInfoIniter;
import com.nd.android.mycontact.presenter.IOrgTreePresenter;
import com.nd.android.mycontact.tree.TreeNodeBinder;
import com.nd.android.mycontact.tree.node.Node;
import com.nd.android.mycontact.tree.node.NodeFactory;
import com.nd.android.mycontact.tree.node.NodeType;
import com.nd.android.mycontact.tree.node.Node_Depart;
import com.nd.android.mycontact.tree.node.Node_Org;
import com.nd.android.mycontact.tree.node.Node_User;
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

public class OrgTreePresenter2 implements IOrgTreePresenter{
	/**
	 * Key in an organization's additional properties that holds its user count; getOrgUserAmount
	 * returns 0 when the key is absent.
	 */
	private final String KEY_ORG_USER_AMOUNT = "user_amount";
	/**
	 * Synchronized because these maps are written on the main thread in onLoadSubNode, written on
	 * the IO thread in loadOrgData, and read on the IO thread in addSubData.
	 */
	private Map<Long, OrgNode> mDepartCache = Collections.synchronizedMap(new HashMap<Long, OrgNode>());
	private Map<Long, Organization> mOrgCache = Collections.synchronizedMap(new HashMap<Long, Organization>());
	private TreeNodeBinder mNodeBinder;
	private IOrgTreePresenter.IView mView;
	private Subscription mLoadOrgSubscribe;
	private Subscription mLoadSubNodeSubcribe;
	private Subscription mSearchSubscribe;
	/**
	 * Null until the first search with non-empty text reads the setting; after that the stored
	 * value is reused.
	 */
	private Boolean mOpenUserFilter;
	public OrgTreePresenter2(IOrgTreePresenter.IView view) {
        mView = view;
        mNodeBinder = new TreeNodeBinder();
        setNameProvider();
	}
	
	/**
	 * Installs a global provider that resolves a uid to a name from the current tree. A uid with
	 * no user node in the binder comes back as its digits, so 1024 gives "1024".
	 */
	private void setNameProvider(){
		UserInfoIniter.setNameProvider(new UserInfoIniter.NameProvider() {
			@Override
			public String getName(long uid) {
				Node node = mNodeBinder.getItemById(uid);
				String name = "" + uid;
				if(node instanceof Node_User){
					Node_User nodeUser = (Node_User) node;
					name = CommonUtil.getUsrName(nodeUser.getUser());
				}
				return name;
			}
		});
	}
	
	private void clearNameProvider() {
		UserInfoIniter.clearNameProvider();
	}
	
	/**
	 * Records the organization in mOrgCache so that addSubData can fetch its children when this
	 * node is expanded.
	 */
	private Node_Org addData(long pid, Organization node, long knowUsrCount){
		String name = CommonUtil.getOrgName(node);
    	Node_Org ibean = (Node_Org) NodeFactory.INSTANCE.getNode(NodeType.Org, node.getOrgId(), pid, name);
    	ibean.setUserCount(knowUsrCount);
    	mOrgCache.put(node.getOrgId(), node);
		return ibean;
	}
	
	/**
	 * Takes the parent id from the OrgNode itself, not from the node being expanded. Null input
	 * returns null and caches nothing.
	 */
	private Node_Depart addData(OrgNode node){
		Node_Depart ibean = null;
    	if(node != null){
    		long pid = node.getParentId();
    		ibean = (Node_Depart) NodeFactory.INSTANCE.getNode(NodeType.Depart, node.getNodeId(), pid, node.getNodeName());
    		ibean.setNode(node);
    		mDepartCache.put(node.getNodeId(), node);
		}
    	return ibean;				
	}
	
	/**
	 * Null input returns null; users are not cached because expansion handles only department and
	 * organization nodes.
	 */
	private Node_User addData(User node, long pid){
		Node_User ibean = null;
    	if(node != null){
    		ibean = (Node_User) NodeFactory.INSTANCE.getNode(NodeType.User, node.getUid(), pid, node.getNickName());
    		ibean.setObjData(node);
		}
    	return ibean;				
	}
	
	private long getOrgUserAmount(Organization org){
		return MapHelper.getLongValueByKey(org.getAdditionalProperties(), KEY_ORG_USER_AMOUNT, 0);
	}
	
	/**
	 * Clears both caches before rebuilding, so nodes from an earlier tree no longer have cached
	 * backing objects. Parent id 0 asks for the top-level organizations.
	 */
	private List<Node> loadOrgData() throws Exception {
		mDepartCache.clear();
		mOrgCache.clear();
		List<Node> data = new ArrayList<Node>();
		long pid = 0;
		List<Organization> orgBackList = VORGManager.getInstance().getSubOrganization(pid, -1, 0);
		if(orgBackList != null && !orgBackList.isEmpty()){
			OrgTreeSortUtil.sortOrgTreeOrg(orgBackList);

			for (Organization org : orgBackList) {
				data.add(addData(pid, org, getOrgUserAmount(org))); 
			}
		}
		return data;
	}

	@Override
	public void onRelease() {
		if(mSearchSubscribe != null) {
			mSearchSubscribe.unsubscribe();
		}
		
		if(mLoadOrgSubscribe != null) {
			mLoadOrgSubscribe.unsubscribe();
		}
		if(mLoadSubNodeSubcribe != null) {
			mLoadSubNodeSubcribe.unsubscribe();
		}
		mDepartCache.clear();
		mOrgCache.clear();
		clearNameProvider();
	}

	@Override
	public void loadOrgTree() {
		// The binder is filled on the IO thread and then passed to the view on the main thread.
		// Any exception from the fetch reaches onError, which reports the load failure.
		mLoadOrgSubscribe = Observable.create(new Observable.OnSubscribe<TreeNodeBinder>() {
			@Override
			public void call(Subscriber<? super TreeNodeBinder> subscriber) {
				try {
					List<Node> data = loadOrgData();
					if(data != null) {
						mNodeBinder.setData(data, 0);
					}
					subscriber.onNext(mNodeBinder);
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		})
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<TreeNodeBinder>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
				mView.onLoadTreeFaild();
			}

			@Override
			public void onNext(TreeNodeBinder root) {
				mView.onLoadTreeSucs(root);
			}
		});
	}
	
	@Override
	public void synOrgTree() {
		
	}
	
	@Override
	public void cancelSearch() {
		if(mSearchSubscribe != null) {
			mSearchSubscribe.unsubscribe();
			mSearchSubscribe = null;
		}
	}
	
	@Override
	public void searchOrg(String strSearch, int num, int page, boolean isAdd) {
		final SearchParam searchParam = new SearchParam();
		searchParam.text = strSearch;
		searchParam.num = num;
		searchParam.page = page;
		searchParam.isAdd = isAdd;
		
		if(mSearchSubscribe != null) {
			mSearchSubscribe.unsubscribe();
			mSearchSubscribe = null;
		}
		
		mSearchSubscribe = Observable.create(new Observable.OnSubscribe<SearchParam>() {

			@Override
			public void call(Subscriber<? super SearchParam> subscriber) {
				// Reset first so a failed search reports no list. With empty text the Observable
				// emits nothing and never completes, so no view callback runs.
				searchParam.mList = null;
				if(!TextUtils.isEmpty(searchParam.text)) {
					try {
				        // A bare Organization with id 0 serves as the receiver for searchUsers.
				        Organization org = new Organization();
				        org.setOrgId(0);		
				        
				        if(mOpenUserFilter == null) {
				        	// Boolean.valueOf gives true only for "true" in any letter case; null
				        	// or any other text gives false.
				        	String params = AppFactory.instance().getIApfData().getDataCenter().getKvProvider("com.nd.sdp.uc.filterParams").getString("open_user_filter");
				        	mOpenUserFilter = Boolean.valueOf(params);
						}
						
						Map<String, String> queryFilter = null;
						// When the flag is on, results are limited by enable_status=1. Otherwise
						// no filter map is passed.
						if(mOpenUserFilter) {
							queryFilter = new HashMap<String, String>();
							queryFilter.put("enable_status", "1");
						} 
				        searchParam.mList = org.searchUsers(searchParam.text, null, searchParam.num, searchParam.page, queryFilter);
						subscriber.onNext(searchParam);
						subscriber.onCompleted();
					} catch (Exception e) {
						subscriber.onError(e);
					}
				 }
			}
		})
		.subscribeOn(Schedulers.io())
    	.observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<SearchParam>() {
			@Override
			public void onCompleted() {
				mView.dismissSearchProgress();
			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
				// The view still receives the original parameters, with mList normally null, and
				// then a toast. Progress is dismissed only in onCompleted.
				mView.onSearchFinish(searchParam);
				mView.toast(R.string.tree_data_load_faild);
			}

			@Override
			public void onNext(SearchParam result) {
				mView.onSearchFinish(result);
			}
		});
	}
	
	@Override
	public void addSubData(final Node item, int pos) {
		if(mLoadSubNodeSubcribe != null) {
			mLoadSubNodeSubcribe.unsubscribe();
		}
		
        mLoadSubNodeSubcribe = Observable.create(new Observable.OnSubscribe<LoadSubNodeParam>() {
			@Override
			public void call(Subscriber<? super LoadSubNodeParam> subscriber) {
				try {
					LoadSubNodeParam p = new LoadSubNodeParam();
					if(item instanceof Node_Depart){
						OrgNode node = mDepartCache.get(item.getId());
						p.orgNodes = node.getSubOrgNodes(-1, 0);
						OrgTreeSortUtil.sortOrgTreeOrgNode(p.orgNodes);
						p.users = node.getUsers(-1, 0);
						OrgTreeSortUtil.sortOrgTreeUser(p.users);
					} else if(item instanceof Node_Org){
						Organization org = mOrgCache.get(item.getId());
						p.orgs = VORGManager.getInstance().getSubOrganization(org.getOrgId(), -1, 0);
						OrgTreeSortUtil.sortOrgTreeOrg(p.orgs);
						p.orgNodes = org.getSubOrgNodes(-1, 0);
						OrgTreeSortUtil.sortOrgTreeOrgNode(p.orgNodes);
						p.users = org.getUsers(-1, 0);
						OrgTreeSortUtil.sortOrgTreeUser(p.users);
					}
					
					subscriber.onNext(p);
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			
			}
		})
		.subscribeOn(Schedulers.io())
    	.observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<LoadSubNodeParam>() {
			@Override
			public void onCompleted() {
				mView.dismissProgress();
				// Nulled only on completion. After an error the field keeps the finished
				// subscription until the next expansion or onRelease.
				mLoadSubNodeSubcribe = null;
			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
				mView.toast(R.string.tree_data_load_faild);
				mView.dismissProgress();
			}

			@Override
			public void onNext(LoadSubNodeParam p) {
				onLoadSubNode(item, p);
			}
		});
	}

	/**
	 * Holder that carries the fetched child lists from the IO thread to the main thread; any of
	 * the lists may be null.
	 */
	private static class LoadSubNodeParam{
		public List<OrgNode> orgNodes;
		public List<Organization> orgs;
		public List<User> users;
	}

	/**
	 * Runs on the main thread. It appends children in a fixed order (users, then departments, then
	 * organizations) and then tells the view whether anything was added. For example, 0 users, 2
	 * departments and no organization list give true.
	 */
	private void onLoadSubNode(Node item, LoadSubNodeParam p){
		if(p == null){
			return;
		}

		List<Organization> orgBackList = p.orgs;
		List<OrgNode> OrgNodeBackList = p.orgNodes;
		List<User> userBackList = p.users;

		if(userBackList != null){
			for (int i = 0; i < userBackList.size(); i++) {
				User user = userBackList.get(i);
				Node sub = addData(user, item.getId());
				mNodeBinder.addNode(item, sub);
			}
		}
		
		if(OrgNodeBackList != null){
			for (int i = 0; i < OrgNodeBackList.size(); i++) {
				OrgNode node = OrgNodeBackList.get(i);
				Node sub = addData(node);
				mNodeBinder.addNode(item, sub);
			}
		}
		
		if(orgBackList != null){
			for (int i = 0; i < orgBackList.size(); i++) {
				Organization org = orgBackList.get(i);
				
				// Read from the organization's additional properties; 0 when the count is absent.
				long knowUsrCount = getOrgUserAmount(org);
				
				Node sub = addData(item.getId(), org, knowUsrCount);
				mNodeBinder.addNode(item, sub);
			}
		}
		
		boolean isDataChange = ((OrgNodeBackList!= null) && (OrgNodeBackList.size()>0)) ||
				(userBackList != null)&&(userBackList.size()>0) ||
				(orgBackList != null) && (orgBackList.size()>0);
		mView.onExpandOrgNode(isDataChange, mNodeBinder, item);
	}
}
