/*
 * Base RecyclerView adapter that holds a list of items and, while more data is expected, one extra
 * trailing position. New pages are put in front of the existing items, and then the whole list is
 * redrawn.
 */
package com.torsavio.chatroom.impl.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * 集成下拉刷新核心功能的Adapter
 * T 普通item，由自己定义
 * 关注 {@link #data}
 */
public abstract class PullRefreshAdapter<T> extends RecyclerView.Adapter {

	/**是否还有更多数据**/
	private boolean mHasMoreData = true;
	/**数据源**/
	@NonNull
	protected List<T> data = new ArrayList<T>();
	/**加载item模板**/
	@NonNull
	protected LayoutInflater mLayoutInflater;

	public PullRefreshAdapter(@NonNull Context context, List<T> data){
		mLayoutInflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getItemCount() {
		// The trailing position exists only while mHasMoreData is true. For example, 10 items with
		// more data gives 11, and 10 items with no more data gives 10.
		int listSize = data.size();
		return  listSize + (mHasMoreData ? 1 : 0);
	}


	/**
	 * 设置是否可以下拉加载更多。
	 * true可以加载接口数据。
     */
	@UiThread
	public void setHasMoreData(boolean hasMoreData) {
		// This flag changes getItemCount, but no notify call is made here, so the list only
		// reflects it on the next refresh.
		this.mHasMoreData=hasMoreData;
	}


	@UiThread
	public void addData(List<T> listData) {
		if (listData == null || listData.size()==0) {
			return;
		}
		// Incoming items go first. If data is [c,d] and listData is [a,b], listData becomes
		// [a,b,c,d] and then replaces the contents of data. The caller's list is modified in
		// place.
		listData.addAll(this.data);
		this.data.clear();
		this.data.addAll(listData);
		notifyDataSetChanged();
	}

	public int getDataSize(){
		return data == null ? 0 : data.size();
	}

}
