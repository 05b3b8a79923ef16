/*
 * Callback that receives the id of a newly chosen tab.
 */
package com.nd.android.weiboui;

public interface TabSelectListener {

	public void onTabSelected(int tab);
	
}
