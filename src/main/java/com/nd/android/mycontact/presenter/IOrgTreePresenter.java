/*
 * Declares the contract between an organization tree screen and its presenter: loading, expanding
 * sub-nodes, syncing and searching users. Results come back through IView callbacks, with onSynOrg
 * reporting the result of synOrgTree and search using its own progress dismissal.
 */
package com.nd.android.mycontact.presenter;

import com.nd.android.mycontact.tree.TreeNodeBinder;
import com.nd.android.mycontact.tree.node.Node;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

public interface IOrgTreePresenter {
	public interface IView{
		public void showProgress();
		public void dismissProgress();

		public void onLoadTreeSucs(TreeNodeBinder nodeBinder);
		public void onLoadTreeFaild();
		public void onExpandOrgNode(boolean bSyn, TreeNodeBinder nodeBinder, Node node);
		//org syn refresh callback
		void onSynOrg(boolean bSuccess);

		void toast(String msg);
		void toast(int res);
		void onError(Exception e);

		void dismissSearchProgress();
		void onSearchFinish(SearchParam param);
	}
	
	/**
	 * Returned to onSearchFinish, carrying the users found along with the text, num, page and
	 * isAdd of the searchOrg call.
	 */
	public static class SearchParam
	{
		public List<User> mList;
		public boolean isAdd;
		public int page;
		public int num;
		public String text;

		public SearchParam() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	void onRelease();

	public void loadOrgTree();
	/**
	 * The expanded node and its position are passed on to onExpandOrgNode together with the tree
	 * binder.
	 */
	public void addSubData(Node pNode,int pos);
	public void synOrgTree();

	void searchOrg(String text, int num, int page, boolean isAdd);
	void cancelSearch();
}
