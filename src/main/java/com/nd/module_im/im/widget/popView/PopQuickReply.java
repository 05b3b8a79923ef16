/*
 * Shows a quick-reply list inside a ListView the caller supplies, sizes it from an anchor view,
 * and sends taps either to a listener or to the quick-reply editor screen. setListView must be
 * called before show, because show, isShow and the build and update paths use the list view
 * directly. The first show creates the adapter and the click listener, and later shows refill the
 * existing adapter. Rows come from the preset texts given to setQuickReply when there are any.
 * Otherwise they come from the list passed to show, with a settings row added at the end when
 * editing is allowed.
 */
package com.nd.module_im.im.widget.popView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.activity.QuickReplyAcitivty;
import com.nd.module_im.im.adapter.QuickReplyAdapter;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.bean.QuickReplyList;
import com.nd.module_im.im.widget.quick_replay.QuickReplayItemView;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PopQuickReply {
	/**
	 * Caps the visible height at this many rows; longer lists scroll inside that height.
	 */
	private static final int MAX_ITEM = 5;
	private ListView lvQuickReply;
	private QuickReplyList mReplyList;
	private Context mContext;
	/**
	 * Set on the first show so that later shows take the update path and reuse the adapter.
	 */
	private boolean mIsInit = false;
	private int mItemHeight;
	private boolean mbIsAllowEdit = true;
	private QuickReplyAdapter mQuickReplyAdapter;
	/**
	 * Preset replies: when non-empty they replace the data passed to show and suppress the
	 * settings row.
	 */
	private String[] mPostQuickReplies;
	private onItemSelectListener mItemSelectListener;

	public interface onItemSelectListener {
		public void onItemSelect(int index, String text);
	}

	public void setAllowEdit(boolean isAllow) {
		this.mbIsAllowEdit = isAllow;
	}

	public void setOnItemSelectListener(onItemSelectListener listener) {
		this.mItemSelectListener = listener;
	}

	public PopQuickReply(Context context, long imageWidth) {
		this.mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void buildWindow(View viewAnchor, int height, List<QuickReply> datas) {
		mIsInit = true;
		getReplyTexts(datas);
		mQuickReplyAdapter = new QuickReplyAdapter(mContext, mReplyList);
		mQuickReplyAdapter.setItemState(QuickReplayItemView.ItemState.POP_STATE);
		lvQuickReply.setAdapter(mQuickReplyAdapter);
		lvQuickReply.setOnItemClickListener(itemClickListener);

		// 高度按条目数量计算，最多显示MAX_ITEM条，且不超过锚点高度
		int totalHeight = 0;

		mItemHeight = DisplayUtil.dip2px(mContext, 48);
		// Example at density 2: a row is 96 px, so 7 rows give 672 px, which is capped to 480 px;
		// an anchor 400 px high then limits it to min(480, 400 - 50) = 350 px.
		int listHeight = mReplyList.size() * mItemHeight;

		int maxHeight = mItemHeight * MAX_ITEM;
		totalHeight = Math.min(listHeight, maxHeight);
		// A height of 0 means the anchor has not been laid out, so only the row cap applies.
		if (height != 0) {
			totalHeight = Math.min(totalHeight, height - DisplayUtil.dip2px(mContext, 25));
		}

		int width = viewAnchor.getWidth() / 2;

		// The cast requires the list view to sit inside a RelativeLayout.
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) lvQuickReply.getLayoutParams();
		rl.width = width;
		rl.height = totalHeight;
		lvQuickReply.setLayoutParams(rl);
	}

	/**
	 * Uses the same sizing as buildWindow but reuses the adapter, so buildWindow must have run
	 * first.
	 */
	private void updateWindow(View viewAnchor, int height, List<QuickReply> datas) {
		getReplyTexts(datas);

		// 高度按条目数量计算，最多显示MAX_ITEM条，且不超过锚点高度
		int totalHeight = 0;

		mItemHeight = DisplayUtil.dip2px(mContext, 48);
		int listHeight = mReplyList.size() * mItemHeight;

		int maxHeight = mItemHeight * MAX_ITEM;
		totalHeight = Math.min(listHeight, maxHeight);
		if (height != 0) {
			totalHeight = Math.min(totalHeight, height - DisplayUtil.dip2px(mContext, 25));
		}

		int width = viewAnchor.getWidth() / 2;

		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) lvQuickReply.getLayoutParams();
		rl.width = width;
		rl.height = totalHeight;
		lvQuickReply.setLayoutParams(rl);

		// getReplyTexts may have replaced mReplyList with a new object, so the adapter is given
		// the current list again.
		mQuickReplyAdapter.setData(mReplyList);
		mQuickReplyAdapter.notifyDataSetChanged();
	}

	public void setListView(ListView listview) {
		this.lvQuickReply = listview;
	}

	/**
	 * 设置快捷回复
	 * @param replys 回复文本，为空时使用传入的列表
	 */
	public void setQuickReply(String[] replys) {
		// Copies the array so later changes by the caller do not alter the presets; null or empty
		// falls back to the data passed to show.
		mPostQuickReplies = replys == null ? null : replys.clone();
	}

	/**
	 * The preset branch clears and refills the existing list, while the other branch builds a new
	 * list on every call.
	 */
	public void getReplyTexts(List<QuickReply> datas) {

		if (mPostQuickReplies != null && mPostQuickReplies.length > 0) {
			if (mReplyList == null) {
				mReplyList = new QuickReplyList();
			}
			mReplyList.clear();
			for (String text : mPostQuickReplies) {
				QuickReply quickReply = new QuickReply();
				quickReply.setText(text);
				mReplyList.add(quickReply);
			}
		} else {
			mReplyList = new QuickReplyList();
			mReplyList.addAll(datas);
			if (mReplyList == null) {
				mReplyList = new QuickReplyList();
			}
			// 允许编辑时在末尾加入设置项
			if (mbIsAllowEdit) {
				QuickReply designText = new QuickReply();
				designText.setText(mContext.getString(R.string.im_chat_set));
				mReplyList.add(designText);
			}
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// When editing is allowed and no preset replies are set, the last row is treated as the
			// settings entry. It opens the editor instead of reporting a selection.
			if (mbIsAllowEdit && (mPostQuickReplies == null || mPostQuickReplies.length == 0)
					&& (position == mReplyList.size() - 1)) {

				Intent intent = new Intent(mContext, QuickReplyAcitivty.class);
				// Resolves an Activity from the stored context so the editor screen can be
				// started.
				Activity act = StyleUtils.contextThemeWrapperToActivity(mContext);
				act.startActivity(intent);

			} else {
				if (mItemSelectListener != null) {
					mItemSelectListener.onItemSelect(position, mReplyList.get(position).getText());
				}
			}
			// Every tap hides the list, including a tap on the settings row.
			dismiss();
		}
	};

	public void show(View anchor, List<QuickReply> datas) {
		// The anchor height is read at call time and bounds the list height.
		int h = anchor.getHeight();

		if (!mIsInit) {
			buildWindow(anchor, h, datas);
		} else {
			updateWindow(anchor, h, datas);
		}
		// Scrolls back to the first row on each show.
		lvQuickReply.setSelection(0);
		lvQuickReply.setVisibility(View.VISIBLE);
	}

	public void dismiss() {
		if (lvQuickReply != null) {
			lvQuickReply.setVisibility(View.GONE);
		}
	}

	/**
	 * Requires setListView to have been called.
	 */
	public boolean isShow() {
		if (lvQuickReply.getVisibility() == View.VISIBLE) {
			return true;
		} else {
			return false;
		}
	}

}
