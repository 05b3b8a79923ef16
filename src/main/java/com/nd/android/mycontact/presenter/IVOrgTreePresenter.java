/*
 * Declares the contract between a virtual-organization screen and its presenter: init and quit
 * bound its lifetime, while initVOrg, expandVOrgNode and searchVOrg request data that returns
 * through the matching IView callbacks.
 */
package com.nd.android.mycontact.presenter;

import com.nd.android.mycontact.tree.node.Node_Org;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

public interface IVOrgTreePresenter {
	public interface IView{
		void showProgress();
		void dismissProgress();

		void onInitVOrgComplete(List<Node_Org> nodes);
		void onExpandVOrgNode(int position, Node_Org pNode, List<Node_Org> subNodes);
		void onSearchVOrg(SearchParam param);

		void toast(int res);
		void toast(String msg);
		void finishView();
	}
	/**
	 * Returned to onSearchVOrg, carrying the organizations found along with the key, page, size
	 * and isAdd of the searchVOrg call.
	 */
	class SearchParam{
		public List<Organization> organizations;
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
	void init();
	void quit();

	void initVOrg();//初始化虚拟组织
	/**
	 * onExpandVOrgNode receives the same position and parent node with the loaded children.
	 */
	void expandVOrgNode(int position, Node_Org pNode);
	void searchVOrg(String key,int size, int page, boolean isAdd);
	void cancelSerchVOrg();
}
