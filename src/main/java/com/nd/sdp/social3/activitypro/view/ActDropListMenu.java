/*
 * Shows a popup list of menu items from a supplied adapter, half the screen wide, placed at the
 * top of the anchor's window with an entry animation. A tap on a row whose item is an
 * IDropMenuDataItem goes to every registered listener, then the adapter is refreshed and the popup
 * closes; a tap on the content view itself also closes it.
 */
package com.nd.sdp.social3.activitypro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.dropMenu.base.IDropMenuDataItem;
import com.nd.sdp.android.common.ui.dropMenu.list.IListMenu;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.helper.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表菜单
 *
 */
public class ActDropListMenu extends PopupWindow implements IListMenu {

	/**
	 * Registered listeners, kept free of duplicates by equals and called in the order they were
	 * added.
	 */
	private final List<OnItemClick> mListeners = new ArrayList<>();
	private BaseAdapter mAdapter;
	private ListView mListView;

	public ActDropListMenu(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ActDropListMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ActDropListMenu(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr, R.style.CommonBase_Theme_Popup);

		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		int width = ScreenUtil.getWidthInPx(context);
		// Half the screen width in pixels, e.g. a 1080 px wide screen gives a 540 px popup.
		setWidth(width / 2);
		View contentView = LayoutInflater.from(context).inflate(R.layout.act_layout_drop_list_menu, null, false);
		setContentView(contentView);

		// 非焦点触摸时消失
		setOutsideTouchable(true);
		// 当前焦点触摸
		setTouchable(true);
		// 获取焦点
		setFocusable(true);
		// 设置背景
		setBackgroundDrawable(null);

		//点击PopWindow内部
		getContentView().setOnClickListener(v -> dismiss());
		//Item点击响应

		mListView = (ListView) (getContentView().findViewById(R.id.list_menu));

		// Rows are ignored when there is no adapter, the item is null, or the item is not an
		// IDropMenuDataItem.
		mListView.setOnItemClickListener((parent, view, position, id) -> {
			if (mAdapter == null 
					|| mAdapter.getItem(position) == null 
					|| !(mAdapter.getItem(position) instanceof IDropMenuDataItem)){
				return;
			}
			notifyItemClick((IDropMenuDataItem)mAdapter.getItem(position), position);
		});

	}

	public ActDropListMenu addListener(OnItemClick listener) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
		return this;
	}

	public ActDropListMenu removeListener(OnItemClick listener) {
		mListeners.remove(listener);
		return this;
	}

	public void show(View anchor) {
		// Gravity.TOP with zero offsets places the popup at the top of the window that holds the
		// anchor.
		this.showAtLocation(anchor, Gravity.TOP, 0, 0);
	}

	/**
	 * The adapter must be non-null, because it is refreshed straight away.
	 */
	public ActDropListMenu setAdapter(BaseAdapter adapter) {
		mAdapter = adapter;
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		return this;
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// The animation starts on the content view before the window is shown.
		View rootView = getContentView();
		Animation showAnim = createShowAnimation(rootView.getContext());
		rootView.startAnimation(showAnim);
		super.showAtLocation(parent, gravity, x, y);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void notifyItemClick(IDropMenuDataItem data, int index){
		for (int i = 0; i < mListeners.size(); i++) {
			if (mListeners.get(i) == null) {
				continue;
			}
			mListeners.get(i).onItemClick(data, index);
		}
		if(mAdapter != null){
			mAdapter.notifyDataSetChanged();
		}
		// The popup closes after the listeners have run, so they run while it is still showing.
		dismiss();
		
	}
	
	/**
	 * Returns the animation loaded from the act_popupwindow_show resource.
	 */
	private Animation createShowAnimation(Context context) {

		// 动画效果
		Animation showAnimation1 = AnimationUtils.loadAnimation(context, R.anim.act_popupwindow_show);
		final Animation showAnimation2 = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f);
		showAnimation2.setDuration(3000);
		return showAnimation1;
	
	}

	/**
	 * Typed by item kind; the menu calls it through the raw type, which is why notifyItemClick
	 * suppresses unchecked warnings.
	 */
	public interface OnItemClick<DataItem extends IDropMenuDataItem> {
		
		public void onItemClick(DataItem data, int index);
	}

}
