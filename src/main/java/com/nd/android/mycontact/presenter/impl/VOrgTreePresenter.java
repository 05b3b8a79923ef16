/*
 * Drives a virtual organization tree view with three operations. It builds the first level from
 * the current user's organization, expands an organization node into its sub-organizations, and
 * searches organizations page by page. Each operation fetches on an IO thread and reports to the
 * IView on the main thread. Each keeps its Subscription in a field that is nulled when it finishes
 * or fails, and initVOrg and searchVOrg check that field to see whether work is pending. init must
 * run first because it sets mVorgManager, which expansion and search use; quit cancels whatever is
 * pending.
 */
package com.nd.android.mycontact.presenter.impl;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.OrgTreeSortUtil;
import com.nd.android.mycontact.presenter.IVOrgTreePresenter;
import com.nd.android.mycontact.tree.node.NodeFactory;
import com.nd.android.mycontact.tree.node.NodeType;
import com.nd.android.mycontact.tree.node.Node_Org;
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

public class VOrgTreePresenter implements IVOrgTreePresenter{
	protected VORGManager mVorgManager;
	protected Subscription mInitVOrgSub;
	protected Subscription mExpandNodeSub;
	protected Subscription mSrchVOrgSub;
	protected IView mView;
	
	public VOrgTreePresenter(IView view){
		mView = view;
	}

	@Override
	public void init() {
		mVorgManager = VORGManager.getInstance();
	}
	
	@Override
	public void quit() {
		if(mInitVOrgSub != null){
			mInitVOrgSub.unsubscribe();
		}
		
		if(mExpandNodeSub != null){
			mExpandNodeSub.unsubscribe();
		}
		
		if(mSrchVOrgSub != null){
			mSrchVOrgSub.unsubscribe();
		}
	}
	
	/**
	 * Tries the user's organization first and falls back to the user info's organization, printing
	 * and ignoring exceptions from either. Whatever is found is fetched again by id through
	 * CommonUtil, and null comes back when neither source gives one.
	 */
	protected Organization getRootOrg() throws Exception{
		Organization org = null;
		try {
			org = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(org == null){
			try {
				org = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(org != null){
			org = CommonUtil.getOrganization(org.getOrgId());
		}
		return org;
	}
	/**
	 * Protected hook for the first tree level; by default the level holds only the root
	 * organization.
	 */
	protected List<Organization> getFirstFrameOrgnizations(Organization rootOrg) throws Exception{
		List<Organization> firstFrameList = new ArrayList<>();
		firstFrameList.add(rootOrg);
		return firstFrameList;
	}
	@Override
	public void initVOrg() {
		// Ignored while an earlier init is still running, so repeated taps do not start parallel
		// loads.
		if(mInitVOrgSub == null){
			mView.showProgress();
			
			mInitVOrgSub = Observable.create(new Observable.OnSubscribe<List<Node_Org>>() {
				
				@Override
				public void call(Subscriber<? super List<Node_Org>> subscriber) {
					try {
						Organization rootOrg = getRootOrg(); 
	
						if(rootOrg == null){
							throw new Exception("org is null");
						}
	
						List<Organization> firstFrame = getFirstFrameOrgnizations(rootOrg);
						OrgTreeSortUtil.sortOrgTreeOrg(firstFrame);
						List<Node_Org> roots = new ArrayList<>();
						if(firstFrame.size() != 0){
							for (Organization organization : firstFrame) {
								Node_Org root = organization2TreeBean(0L, organization);
								roots.add(root);
							}
						} 
						subscriber.onNext(roots);
					} catch (Exception e) {
						e.printStackTrace();
						subscriber.onError(e);
					}finally{
						// Completion is sent from finally, so it also follows an error. The RxJava
						// subscriber wrapper ignores events after a terminal one, so progress is
						// dismissed only once.
						subscriber.onCompleted();
					}
				}
			})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<List<Node_Org>>() {
				@Override
				public void onCompleted() {
					mView.dismissProgress();
					mInitVOrgSub = null;
				}

				@Override
				public void onError(Throwable e) {
					mView.dismissProgress();
					mView.toast(R.string.tree_load_fail_text);
					mInitVOrgSub = null;
				}

				@Override
				public void onNext(List<Node_Org> roots) {
					mView.onInitVOrgComplete(roots);
				}
			});
		}
	}

	@Override
	public void expandVOrgNode(final int position, final Node_Org node) {
		if(node != null){
			if(mExpandNodeSub != null){
				mExpandNodeSub.unsubscribe();
			}
			
			mView.showProgress();
			
			mExpandNodeSub = Observable.create(new Observable.OnSubscribe<List<Node_Org>>() {

				@Override
				public void call(Subscriber<? super List<Node_Org>> subscriber) {
					try {
						long thisLevelOrgId = node.getId();
						// The virtual organization's own node maps to parent id 0, so expanding it
						// lists the top-level organizations. A node whose id equals
						// getVOrganizationId() queries getSubOrganization(0, -1, 0), and its
						// children get parent id 0.
						if(node.getId() == VORGManager.getInstance().getVOrganizationId()){
							thisLevelOrgId = 0L;
						}
						List<Organization> orgList = mVorgManager.getSubOrganization(thisLevelOrgId, -1, 0);
						OrgTreeSortUtil.sortOrgTreeOrg(orgList);
						if(orgList == null || orgList.size() == 0){
							// A null or empty result reaches the view as a null list, not an empty
							// one. The return still runs the finally block, which completes the
							// stream.
							subscriber.onNext(null);
							return;
						}
						List<Node_Org> nodeList = new ArrayList<>();
						if(orgList.size() != 0){
							for (Organization organization : orgList) {
								Node_Org beanNode = organization2TreeBean(thisLevelOrgId, organization);
								nodeList.add(beanNode);
							}
						} 
						
						subscriber.onNext(nodeList);
					} catch (Exception e) {
						e.printStackTrace();
						subscriber.onError(e);
					}finally{
						subscriber.onCompleted();
					}
				}
			})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<List<Node_Org>>() {
				@Override
				public void onCompleted() {
					mExpandNodeSub = null;
					mView.dismissProgress();
				}

				@Override
				public void onError(Throwable e) {
					mExpandNodeSub = null;
					mView.dismissProgress();
					mView.toast(R.string.tree_load_fail_text);
				}

				@Override
				public void onNext(List<Node_Org> nodeList) {
					mView.onExpandVOrgNode(position, node, nodeList);
				}
			});
		}
	}
	

	@Override
	public void searchVOrg(final String key, final int page, final int size, final boolean isAdd) {
		// While a search is running, a load-more request (isAdd) is dropped rather than queued,
		// and a fresh search replaces the running one.
		if(mSrchVOrgSub != null){
			if(isAdd){
				return;
			}else{
				mSrchVOrgSub.unsubscribe();
			}
		}
		mView.showProgress();
		mSrchVOrgSub = Observable.create(new Observable.OnSubscribe<SearchParam>() {
			@Override
			public void call(Subscriber<? super SearchParam> subscriber) {
				try {
					SearchParam param = new SearchParam();
					param.key = key;
					param.page = page;
					param.isAdd = isAdd;
					param.organizations = mVorgManager.searchOrganizations(key, size, page);
					subscriber.onNext(param);
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				}finally{
					subscriber.onCompleted();
				}	
			}
		})
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<SearchParam>() {
			@Override
			public void onCompleted() {
				mView.dismissProgress();
				mSrchVOrgSub = null;
			}

			@Override
			public void onError(Throwable e) {
				mView.dismissProgress();
				mSrchVOrgSub = null;
				mView.toast(R.string.tree_data_load_faild);
			}

			@Override
			public void onNext(SearchParam param) {
				mView.onSearchVOrg(param);
			}
		});
	}

	@Override
	public void cancelSerchVOrg() {
		if(mSrchVOrgSub != null){
			mSrchVOrgSub.unsubscribe();
			mSrchVOrgSub = null;
			// Dismissed here because after unsubscribe the onCompleted handler no longer runs.
			mView.dismissProgress();
		}
	}

	// Wraps an organization in an org tree node under the given parent id; null stays null.
	private Node_Org organization2TreeBean(long pid, Organization organization){
		Node_Org node = null;
		if(organization == null){
			return node;
		}
		String name = CommonUtil.getOrgName(organization);
		node = (Node_Org) NodeFactory.INSTANCE.getNode(NodeType.Org, organization.getOrgId(), pid, name);
		node.setOrg(organization);
		return node;
	}

}
