/*
 * Inflates a two-tab header into a ViewStub and keeps the selected state of each row and its label
 * in step with currentTab, which starts at -1 so the first selectTab call always applies. Clicks,
 * outside selectTab calls and onTabSelected all lead into selectTab, which notifies the registered
 * listener only when the tab actually changes. inflateHeader must run before any selection,
 * because selectTab uses the views it looks up.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public class VoteTabHeader implements View.OnClickListener, TabSelectListener {

	private View squareRow;
	private View myRow;
	
	private TextView squareText;
	private TextView myText;

	private Activity activity;
	
	public int currentTab = -1;
	
	public VoteTabHeader(Activity context){
		this.activity = context;
	}
	
	public void inflateHeader(int vsId){
		ViewStub vs = (ViewStub)activity.findViewById(vsId);
		vs.setLayoutResource(R.layout.weibo_view_header_best_sign);
		vs.inflate();
		squareRow = activity.findViewById(R.id.rlTopSquare);
		myRow = activity.findViewById(R.id.rlTopMy);
		squareText = (TextView)activity.findViewById(R.id.tvTopSquare);
		myText = (TextView)activity.findViewById(R.id.tvTopMy);
		
		squareRow.setOnClickListener(this);
		myRow.setOnClickListener(this);
	}
	
	public void selectTab(int type) {
		if (this.currentTab == type){
			return;
		}
		this.currentTab = type;
		// Tab 1 marks the square row and label and tab 2 the my row and label; any other value
		// deselects both.
		this.squareRow.setSelected(type == 1);
		this.squareText.setSelected(type == 1);
		this.myRow.setSelected(type == 2);
		this.myText.setSelected(type == 2);
		
		// Notified after the views update, and only for a changed tab.
		if (tabListener != null){
			tabListener.onTabSelected(type);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks on an already selected tab are ignored here, and selectTab would skip them as
		// well.
		if (R.id.rlTopSquare == v.getId()){
			if (currentTab != 1){//当前未选中时才切换
				onTabSelected(1);
			}
		}else if (R.id.rlTopMy == v.getId()){
			if (currentTab != 2){//当前未选中时才切换
				onTabSelected(2);
			}
		}
		
	}

	private TabSelectListener tabListener;
	public void setTabSelectListener(TabSelectListener l){
		this.tabListener = l;
	}
	
	@Override
	public void onTabSelected(int type) {
		selectTab(type);
	}
	
}
