package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MicroblogListTask;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;

import java.util.List;

/**
 * 折叠列表
 */
public class FoldMicroblogListFragment extends BaseMicroblogListFragment {

	private MicroblogFoldInfo foldInfo;
	/**
	 * Number of folded posts still to load, excluding the one already shown in the parent list.
	 */
	private int remainingCount;
	private View footerView;

	@Override
	protected boolean acceptItem(MicroblogInfoExt microblogInfoExt) {
		return true;
	}

	public static FoldMicroblogListFragment newInstance(@NonNull MicroblogScope microblogScope,
	                                                    @NonNull MicroblogFoldInfo foldInfo) {
		FoldMicroblogListFragment fragment = new FoldMicroblogListFragment();
		Bundle args = new Bundle();
		args.putSerializable(
				"ListFragmentParam",
				ListFragmentParam.createFoldListParam(ViewConfig.createTopicListConfig(), microblogScope));
		// 折叠信息
		args.putSerializable("microblog_fold_info", foldInfo);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void readArguments(Bundle savedInstanceState) {
		super.readArguments(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			foldInfo = (MicroblogFoldInfo) arguments.getSerializable("microblog_fold_info");
			setRemainingFrom(foldInfo);
		}
	}

	@Override
	protected void initListExtras(LayoutInflater inflater, PullToRefreshListView listView) {
		footerView = inflater.inflate(R.layout.weibo_list_footer, null);
		// The footer is not selectable and shows while a load is running; only load-more hides it
		// again.
		pullRefreshListView.getRefreshableView().addFooterView(footerView, null, false);
	}

	@Override
	protected void onBeforeLoad() {
		footerView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onTaskFinished(boolean isPullRefresh, MicroblogListTask microblogListTask) {
		super.onTaskFinished(isPullRefresh, microblogListTask);
		if (!isPullRefresh) {
			footerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Pages start below the fold's max mid, in pages of at most 20, and never larger than what
	 * remains. For example, a count of 45 loads 20, then 20, then 4.
	 */
	@Override
	protected void onBuildTaskParam(MicroblogTaskParam taskParam) {
		// 强制有更多
		taskParam.hasMore = true;
		// 设置最后一条微博的id
		taskParam.upperTime = foldInfo.getMaxMid();
		// 设置 page_size，不超过 20 条
		if (remainingCount > 20) {
			taskParam.pageSize = 20;
		} else {
			taskParam.pageSize = remainingCount;
		}
	}

	@Override
	protected boolean hasMoreData(MicroblogInfoExtList responseData) {
		if (responseData != null && responseData.getItems() != null) {
			remainingCount -= responseData.getItems().size();
		}
		return remainingCount > 0;
	}

	@Override
	protected void resetPageOffset() {
		setRemainingFrom(foldInfo);
	}

	private void setRemainingFrom(@NonNull MicroblogFoldInfo foldInfo) {
		// A null fold info or a count below 1 gives 0.
		if (foldInfo == null) {
			remainingCount = 0;
		} else {
			// 折叠数量减去已显示的一条
			remainingCount = foldInfo.getCount() - 1;
			if (remainingCount < 0) {
				remainingCount = 0;
			}
		}
	}

	@Override
	protected List<MicroblogInfoExt> getLocalMicroblogs() {
		return null;
	}
}
