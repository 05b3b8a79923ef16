/*
 * Shows the members of the group given by KEY_GID, loading them from BigGroupMemberBasePresenter
 * in pages of 500 and appending each page to a BigGroupMemberAdapter. onCreate sets layout,
 * toolbar and group id, then builds the views before creating the presenter and asking for the
 * first page, since the result callbacks use the adapter and progress bar. Scrolling to the last
 * row requests the next page, with the progress bar's visibility read as the in-flight flag.
 * Subclasses change layout, adapter, header, title and menu through the protected hooks.
 */
package com.nd.sdp.im.bigconv.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.im.bigconv.view.adapter.BigGroupMemberAdapter;
import com.nd.sdp.im.bigconv.view.presenter.BigGroupMemberBasePresenter;
import com.nd.sdp.im.bigconv.view.presenter.IBigGroupMemberBasePresenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public abstract class BigGroupMemberBaseActivity extends BaseIMCompatActivity implements IBigGroupMemberBasePresenter.View {
	/**
	 * Size of every page request; the offset comes from mFetchedCount, not from a page number.
	 */
	private static final int PAGE_SIZE = 500;
	public static final String KEY_GID = "KEY_GID";
	protected ListView mListView;
	protected long mGroupId;
	protected BigGroupMemberAdapter mAdapter;
	private IBigGroupMemberBasePresenter mPresenter;
	private TextView mTvEmpty;
	private ProgressBar mPb;
	/** Members fetched so far, also those a subclass filters out; the next page starts there. */
	protected int mFetchedCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initToolbar, which looks up the toolbar in it.
		setContentView();
		initToolbar();
		// Without a group id the screen closes before any views or presenter exist.
		if (!initData()) {
			finish();
			return;
		} else {
			initComponent();
			mPresenter = new BigGroupMemberBasePresenter(mGroupId, this, this);
			mPresenter.getMembersByPage(0, PAGE_SIZE);
		}
	}

	protected void setContentView() {
		setContentView(R.layout.im_chat_activity_big_group_member_base);
	}

	protected long getGroupId() {
		return mGroupId;
	}

	private void initComponent() {
		mTvEmpty = (TextView) findViewById(R.id.tvEmpty);
		mPb = (ProgressBar) findViewById(R.id.pb);
		mListView = (ListView) findViewById(R.id.group_member_base_list);
		setHeaderView();
		// ListView on platform versions before 4.4 accepts header views only before setAdapter, so
		// setHeaderView runs first; the adapter comes from an overridable hook so a subclass can
		// attach its own observer.
		mAdapter = getGroupMemberAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(mScrollListener);
	}

	protected void setHeaderView() {
	}

	@NonNull
	protected BigGroupMemberAdapter getGroupMemberAdapter() {
		return new BigGroupMemberAdapter(this, mGroupId);
	}

	private boolean initData() {
		Bundle bundle = getIntent().getExtras();
		// Missing extras and a missing KEY_GID both count as no group id.
		if (bundle == null || !bundle.containsKey(KEY_GID)) {
			return false;
		}
		mGroupId = bundle.getLong(KEY_GID);
		return true;
	}


	protected abstract String getToolbarTitle();

	protected void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
		}
		// The title goes on the toolbar directly because the action bar's own title display is
		// turned off.
		toolbar.setTitle(getToolbarTitle());
	}

	protected void setToolBarMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.im_chat_select_groupmember, menu);
		// The shared menu's search entry is hidden on this screen.
		menu.findItem(R.id.chat_menu_search).setVisible(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mPresenter != null) {
			// mPresenter stays null when onCreate finished early for lack of a group id.
			mPresenter.cancelAll();
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		setToolBarMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	// loads the next page once the list is scrolled to its end
	private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Fires only for a non-empty list whose last row is visible while the progress bar
			// shows no load running.
			if (totalItemCount != 0 && firstVisibleItem + visibleItemCount == totalItemCount && !isGettingData()) {
				// Uses the number of members already fetched as the next page offset.
				mPresenter.getMembersByPage(mFetchedCount, PAGE_SIZE);
			}
		}
	};

	@Override
	public void showProgressDialog() {
		mPb.setVisibility(View.VISIBLE);
	}

	@Override
	public void dismissProgressDialog() {
		mPb.setVisibility(View.GONE);
	}

	@Override
	public void toast(String msg) {
		ToastUtils.display(this, msg);
	}

	@Override
	public void getDataSuccess(List<GroupMember> groupMembers, List<RoleInfo> pRoleInfos) {
		if (groupMembers != null) {
			// A null page leaves the count unchanged; otherwise the count grows by the page size
			// so the next request starts right after it.
			mFetchedCount += groupMembers.size();
		}
		mAdapter.addData(groupMembers);
		mAdapter.setRoleInfos(pRoleInfos);
		// Hiding the bar also clears the in-flight state read by isGettingData, allowing the next
		// page request.
		mPb.setVisibility(View.GONE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void getNoResult() {
		// The empty text is shown here and never hidden again in this class.
		mTvEmpty.setVisibility(View.VISIBLE);
	}

	private boolean isGettingData() {
		// Before initComponent mPb is null and no load counts as running.
		return mPb != null && mPb.getVisibility() == View.VISIBLE;
	}
}
