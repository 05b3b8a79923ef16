/*
 * Declares the contract between a department-node tree screen and its presenter. The view calls
 * loadData, expandNode and searchNode, and the presenter answers through the matching success or
 * failure callbacks on IView, bracketing work with showProgress and dismissProgress. IView also
 * supplies the Organization and an alias provider name to the presenter.
 */
package com.nd.android.mycontact.presenter;

import com.nd.android.mycontact.tree.node.Node_Depart;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

public interface INodeTreePresenter {
	public interface IView{
		public void onLoadSuccess(List<Node_Depart> nodes);
		public void onLoadFaild(Throwable e);
		public void onExpandSuccess(int position,Node_Depart node,List<Node_Depart> nodes);
		public void onExpandFaild(Throwable e);
		
		public void onSearchNode(SearchParam param);
		public void onSearchFaild(Throwable e);
				
		public void showProgress();
		public void dismissProgress();
		
		public Organization getOrganization()throws Exception;
		public String getOrgNodeAliasNameProviderName();
	}

	/**
	 * Returned to onSearchNode, carrying the matched nodes together with the key, page, size and
	 * isAdd values of the search request.
	 */
	public static class SearchParam{
		public List<OrgNode> nodes;
		public boolean isAdd;
		public int page;
		public int size;
		public String key;

		public SearchParam() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	public void loadData();
	/**
	 * onExpandSuccess reports back the same position and node, with the children that were loaded.
	 */
	public void expandNode(int position,Node_Depart node);
	public void searchNode(String key,int page,int size,boolean isAdd);
	public void cancelSearch();
	public void release();
}
