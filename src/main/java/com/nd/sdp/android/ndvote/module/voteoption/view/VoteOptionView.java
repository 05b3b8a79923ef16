/*
 * A compound LinearLayout that inflates a layout holding a container and lets an adapter fill that
 * container with vote option rows. setData chooses the adapter: results once the user has voted,
 * text rows for item type 0, and a picture grid for item type 1. The column count and last-divider
 * flag are only read when an adapter is built, so they must be set before setData. getSelectedList
 * reads from that adapter, so it needs a prior setData call with a non-empty item list.
 */
package com.nd.sdp.android.ndvote.module.voteoption.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 投票选项控件
 *
 */
public class VoteOptionView extends LinearLayout{
	
	/**
	 * Column count used by the picture grid unless setGridColumn changes it.
	 */
	public static final int GRID_DEFAULT_COLUMN = 2;

	/**
	 * Passed only to the text adapter, and only when showTextList builds it.
	 */
	protected boolean isShowItemLastDivider = true;
	protected VoteInfo mVoteInfo;
	protected LinearLayout mContainer;
	protected Context mContext;
    protected VoteOptionBaseAdapter mAdapter;

	private int mGridColumn = GRID_DEFAULT_COLUMN;

	/**
	 * Delegates with null attributes, so init runs once, through the two-argument constructor.
	 */
	@SuppressWarnings("unused")
	public VoteOptionView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    @SuppressWarnings("unused")
	public VoteOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

	protected void init(Context context) {
		mContext = context;
		initView();
	}

	protected void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.ndvote_vote_option_list_layout, this);
		mContainer = (LinearLayout)findViewById(R.id.container);
        mContainer.setFocusable(false);
	}

    /**
     * 获取选择的项
     * @return
     */
    @SuppressWarnings("unused")
	public List<VoteItem> getSelectedList() {
        // Requires an adapter created by setData. Otherwise mAdapter has not been assigned yet.
        return mAdapter.getCheckList();
    }

	/**
	 * 设置列表的列数
	 * 
	 * @param column
	 * @return
	 */
    @SuppressWarnings("unused")
	public VoteOptionView setGridColumn(int column) {
		// Returns this for chaining. The value only affects the next showPicList call.
		mGridColumn = column;
		return this;
	}

    /**
     * 设置是否显示列表最后一项的分隔线
     * @param isShow
     */
    public void setLastItemDivider(boolean isShow) {
        isShowItemLastDivider = isShow;
    }

	/**
	 * 绑定投票详情数据
	 * 
	 * @param info
	 */
	@SuppressWarnings("unused")
	public void setData(VoteInfo info) {
		// A null info or an empty item list leaves the current adapter and rows untouched. The
		// voted check wins over item type, and item types other than 0 and 1 create no adapter.
		if(info != null) {
			mVoteInfo = info;
			List<VoteItem> tempList = mVoteInfo.getItems();
			if(tempList != null && tempList.size() != 0) {
				if(mVoteInfo.isVoted()) {
					showResultList();
				} else if(info.getItemType() == 0) {
					showTextList();
				} else if(info.getItemType() == 1) {
					showPicList();
				}
			}
		}
	}

	protected void showResultList() {
        mAdapter = new VoteOptionResultAdapter(mContext, mContainer);
        mAdapter.setData(mVoteInfo);
	}

    protected void showTextList() {
        mAdapter = new VoteOptionTextAdapter(mContext, mContainer);
        mAdapter.setLastItemDivider(isShowItemLastDivider);
        mAdapter.setData(mVoteInfo);
    }

	protected void showPicList() {
		int width = getScreenWidth(mContext);
		int marginRL = mContext.getResources().getDimensionPixelSize(
                R.dimen.ndvote_optionlist_pic_item_padding_to_screen);
		int space = mContext.getResources().getDimensionPixelSize(
                R.dimen.ndvote_optionlist_item_grid_h_spacing);
		// The column width is what remains after both side margins and the gaps between columns,
		// divided evenly. For example, width 1080, margin 30, gap 20 and 2 columns give (1080 - 60
		// - 20) / 2 = 500.
		int spaceWidth = (width - marginRL * 2 - (mGridColumn - 1) * space) / mGridColumn;

        mAdapter = new VoteOptionPicAdapter(mContext, mContainer, mGridColumn);
        mAdapter.setData(mVoteInfo);
	}

	/**
	 * Returns the default display's width in pixels, read from fresh DisplayMetrics through the
	 * window service.
	 */
	protected int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		return width;
	}

	
}
