/*
 * Shows the comments for one goods item, filtered by list type: 1 and 2 select two filtered lists,
 * and any other value shows all comments. getObjectLevelList fetches a page in the background
 * through postCommand, then replaces or appends the list and tracks the next page and whether the
 * data has run out. Pull-to-refresh reloads from page 0, and reaching the last item loads the next
 * page. The mbGettingMore flag stops a second request while one is running.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.command.CommandTask;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.store.view.adapter.StoreCommentAdapter;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.app.factory.zjyx.R;

import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

public class TypedCommentsFragment extends StoreBaseFragment
{

	private RecyclerViewExt mCommentsLv;
	private StoreCommentAdapter mAdapter;
	private String mGoodsId;
	/**
	 * The index of the next page to request. It is reset to 0 on a clearing load and goes up by
	 * one after each non-empty result.
	 */
	private int mPageToGet;
	/**
	 * It starts true, so load-more does nothing until a clearing load has returned data.
	 */
	private boolean mIsDataEnd = true;
	private SwipeRefreshLayout mCommentsSrl;
	private int mListType;
	private View mEmptyView;


	/**
	 * The type is left out here, so onCreate falls back to 0 and all comments are shown.
	 */
	public static TypedCommentsFragment getInstance(String goodsId)
	{
		TypedCommentsFragment typedCommentsFragment = new TypedCommentsFragment();
		Bundle arg = new Bundle();
		arg.putString("KEY_COMMODITY_ID",goodsId);
		typedCommentsFragment.setArguments(arg);
		return typedCommentsFragment;
	}

	public static TypedCommentsFragment getInstance(String goodsId, int type)
	{
		TypedCommentsFragment typedCommentsFragment = new TypedCommentsFragment();
		Bundle arg = new Bundle();
		arg.putString("KEY_COMMODITY_ID",goodsId);
		arg.putInt("comments_list_type",type);
		typedCommentsFragment.setArguments(arg);
		return typedCommentsFragment;
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		mGoodsId = bundle.getString("KEY_COMMODITY_ID");
		mListType = bundle.getInt("comments_list_type", 0);
		// The adapter is created once per fragment instance, so a recreated view reattaches the
		// same data.
		mAdapter = new StoreCommentAdapter(getActivity());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.store_fragment_typed_comments, null);
		initViews(view);
		getObjectLevelList(true);
		return view;
	}

	private void initViews(View parentView)
	{
		mCommentsSrl = (SwipeRefreshLayout) parentView.findViewById(R.id.srl_comments_list);
		mCommentsSrl.setColorSchemeColors(getResources().getColor(R.color.store_swiperefresh_circle));
		mCommentsLv = (RecyclerViewExt) parentView.findViewById(R.id.rv_comments_list);
		mEmptyView = parentView.findViewById(R.id.tv_comment_list_empty_view);

		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
		mCommentsLv.setLayoutManager(linearLayoutManager);
		mCommentsLv.setAdapter(mAdapter);

		mCommentsSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				((CommentsListFragment)getParentFragment()).refreshLevelCounter();
				getObjectLevelList(true);


			}
		});

		mCommentsLv.setOnLastItemVisibleListener(new RecyclerViewExt.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				getObjectLevelList(false);
			}
		});
	}

	private void getObjectLevelList(final boolean bClear)
	{
		if (mbGettingMore)
		{
			return;
		}
		// Example: after an empty page sets mIsDataEnd, scrolling to the end returns here, while a
		// refresh still goes ahead.
		if (!bClear && mIsDataEnd)
		{
			return;
		}
		if (bClear)
		{
			mPageToGet = 0;
		}
		else
		{
			// The loading footer is removed in both onSuccess and onFail.
			mAdapter.addDefaultFooterView();
		}

		mbGettingMore = true;
		lockLoadData(getString(R.string.store_mall_editing_address));
		postCommand(new CommandTask<List<StoreCommentExt>>(getActivity())
		{
			@Override
			public List<StoreCommentExt> execute() throws Exception
			{
				return loadComments();
			}

			public List<StoreCommentExt> loadComments()throws Exception
			{
				switch (mListType){
					case 1:
						return StoreServiceManager.INSTANCE.getInteractionService().getLikeCommentList(mGoodsId, mPageToGet);
					case 2:
						return 	StoreServiceManager.INSTANCE.getInteractionService().getDislikeCommentList(mGoodsId, mPageToGet);
					default:
						return StoreServiceManager.INSTANCE.getInteractionService().getAllCommentList(mGoodsId, mPageToGet);
				}
			}
		}, new ResultCallback<List<StoreCommentExt>>(getActivity())
		{

			@Override
			public void onSuccess(List<StoreCommentExt> result)
			{
				// The lock is released before the activity check, so it is freed even when the
				// activity is gone.
				unLockLoadData();
				if(getActivity() == null || getActivity().isFinishing()) {
					return;
				}

				mCommentsSrl.setRefreshing(false);
				mAdapter.removeDefaultFooterView();
				mbGettingMore = false;
				// On a clearing load the adapter is emptied only now, so old rows stay visible
				// until new data arrives. Example: a refresh returning 10 comments sets the page
				// to 1 and clears the end flag; a later empty page sets the end flag.
				if (result != null && !result.isEmpty())
				{
					mPageToGet++;
					if (bClear)
					{
						mAdapter.clear();
						mIsDataEnd = false;
					}

					mAdapter.addDataToFooter(result);

				}
				else
				{
					mIsDataEnd = true;
				}

				// The empty view and the list swap visibility based on the adapter's item count
				// after the merge.
				mEmptyView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
				mCommentsLv.setVisibility(mAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onFail(Exception e)
			{
				unLockLoadData();
				if(getActivity() == null || getActivity().isFinishing()) {
					return;
				}

				mCommentsSrl.setRefreshing(false);
				mAdapter.removeDefaultFooterView();
				mbGettingMore= false;
				// mPageToGet is unchanged on failure, so the next attempt asks for the same page.
				ToastUtils2.showMessage(e.getMessage());
			}
		});
	}

}
