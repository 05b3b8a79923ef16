// Stand-in for the mutual module's header menu (absent from the sources): a pop-up list of EleHeaderMenuItem under the
// header, each row its icon, name and dot; a tap goes to the page's item listener.
package com.nd.sdp.android.module.mutual.view.widget.PopWindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EleHeaderMenuPopWindows extends PopupWindow {

	private final Activity mActivity;
	private final List<EleHeaderMenuItem> mDataList = new ArrayList<>();
	private final ListView mListView;
	private final BaseAdapter mAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mActivity);
			EleHeaderMenuItem item = mDataList.get(position);
			textView.setText(item.isShowDot() ? item.getName() + " \u2022" : item.getName());
			textView.setTextColor(Color.BLACK);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setPadding(32, 24, 32, 24);
			textView.setCompoundDrawablePadding(16);
			textView.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
			return textView;
		}
	};

	public EleHeaderMenuPopWindows(Activity activity) {
		super(activity);
		mActivity = activity;
		mListView = new ListView(activity);
		mListView.setAdapter(mAdapter);
		setContentView(mListView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	/** The menu's entries, the listener of a tap, and the entry selected first (unused: no entry stays selected). */
	public void initCompPop(List<EleHeaderMenuItem> data, AdapterView.OnItemClickListener listener, int selected) {
		mDataList.clear();
		if (data != null) {
			mDataList.addAll(data);
		}
		mListView.setOnItemClickListener(listener);
		mAdapter.notifyDataSetChanged();
	}

	public List<EleHeaderMenuItem> getDataList() {
		return mDataList;
	}

	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	public void showPopupWindow(View anchor) {
		if (!isShowing()) {
			showAsDropDown(anchor, 0, 0, Gravity.END);
		} else {
			dismiss();
		}
	}
}
