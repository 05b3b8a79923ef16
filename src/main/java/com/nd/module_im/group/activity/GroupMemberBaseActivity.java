/*
 * Shows the members of one group, read from the "KEY_GID" extra, in a list that the tool bar
 * search can narrow. onCreate reads the id, builds the adapter and hands loading to a presenter.
 * The presenter answers through the View methods here: getDataSuccess stores the full member and
 * role lists, getSearchResult and getNoResult replace what the list shows, and the group callbacks
 * close the screen. Subclasses supply the title and may replace the layout and the adapter.
 * mAllMembers stays the list that an empty search restores.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.adapter.GroupMemberListAdapter2;
import com.nd.module_im.group.presenter.IGroupMemberBasePresenter;
import com.nd.module_im.group.presenter.impl.GroupMemberBasePresenter;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * Base screen for the member list of a group (extra "KEY_GID"): loads all members with their roles,
 * follows member changes, and searches members from the tool bar. Subclasses give the title and
 * what a tap does.
 */
public abstract class GroupMemberBaseActivity extends BaseIMCompatActivity implements IGroupMemberBasePresenter.View {

    public static final String KEY_GID = "KEY_GID";

    protected ListView mListView;
    protected long mGroupId;
    protected GroupMemberListAdapter2 mAdapter;
    protected boolean mIsDepartMentGroup;
    /**
     * Every member from the last load, kept apart from what the adapter shows so that clearing the
     * search can bring it back.
     */
    protected List<GroupMember> mAllMembers = new ArrayList<>();
    /**
     * Never null: a null role list from the presenter is replaced by an empty one.
     */
    protected List<RoleInfo> mRoleInfos = new ArrayList<>();
    protected IGroupMemberBasePresenter mPresenter;
    private TextView mTvEmpty;
    private ProgressBar mPb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Bundle extras = getIntent().getExtras();
        // Without a group id there is nothing to load, so the screen closes before any view or
        // presenter is set up; subclasses check isFinishing after calling this, and mPresenter
        // stays null.
        if (extras == null || !extras.containsKey(KEY_GID)) {
            finish();
            return;
        }
        // The id is read before the adapter is made, since getGroupMemberAdapter passes mGroupId
        // to it.
        mGroupId = extras.getLong(KEY_GID);
        initToolbar();
        mTvEmpty = (TextView) findViewById(R.id.tvEmpty);
        mPb = (ProgressBar) findViewById(R.id.pb);
        mListView = (ListView) findViewById(R.id.group_member_base_list);
        mAdapter = getGroupMemberAdapter();
        mListView.setAdapter(mAdapter);
        mPresenter = new GroupMemberBasePresenter(this, this);
        // The presenter is initialised before the first fresh, which starts loading this group's
        // members; results come back through getDataSuccess or the search callbacks.
        mPresenter.init();
        mPresenter.fresh(mGroupId);
    }

    protected int getLayoutId() {
        return R.layout.im_chat_activity_group_member_base;
    }

    protected long getGroupId() {
        return mGroupId;
    }

    @NonNull
    protected GroupMemberListAdapter2 getGroupMemberAdapter() {
        return new GroupMemberListAdapter2(this, mGroupId);
    }

    protected abstract String getToolbarTitle();

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The title comes from the subclass and is asked for during onCreate, so it must not
        // depend on state the subclass sets after super.onCreate.
        toolbar.setTitle(getToolbarTitle());
    }

    /**
     * The tool bar's search field filters the members by name; an empty query shows them all.
     */
    protected void setToolBarMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_group_member, menu);
        MenuItem searchItem = menu.findItem(R.id.chat_menu_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return onQueryTextChange(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Whitespace is trimmed, so a query of only spaces counts as empty; for example "
                // ann " searches for "ann".
                String key = newText == null ? "" : newText.trim();
                if (TextUtils.isEmpty(key)) {
                    mTvEmpty.setVisibility(View.GONE);
                    // An empty query shows a fresh copy of every member, so the adapter never
                    // holds mAllMembers itself.
                    mAdapter.setData(new ArrayList<>(mAllMembers), mRoleInfos);
                } else {
                    // A non-empty key is searched by the presenter, whose answer arrives in
                    // getSearchResult or getNoResult.
                    mPresenter.searchGroupMember(key);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setToolBarMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A copy of all the members loaded, so callers may change it.
     */
    protected List<GroupMember> getAllGroupMembersCopy() {
        return new ArrayList<>(mAllMembers);
    }

    @Override
    public void getSearchResult(List<GroupMember> groupMembers) {
        mTvEmpty.setVisibility(View.GONE);
        mAdapter.setData(groupMembers, mRoleInfos);
    }

    @Override
    public void getDataSuccess(List<GroupMember> groupMembers, List<RoleInfo> roleInfos) {
        // A copy is kept, so changes made through the list handed to the adapter do not reach
        // mAllMembers.
        mAllMembers = new ArrayList<>(groupMembers);
        mRoleInfos = roleInfos == null ? new ArrayList<RoleInfo>() : roleInfos;
        mTvEmpty.setVisibility(groupMembers.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.setData(groupMembers, mRoleInfos);
    }

    @Override
    public void getNoResult() {
        // No match clears the list and shows the empty text, keeping the roles for the next
        // result.
        mAdapter.setData(new ArrayList<GroupMember>(), mRoleInfos);
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressDialog() {
        mPb.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressDialog() {
        mPb.setVisibility(View.GONE);
    }

    @Override
    public void onRemoveGroup(long gid) {
        // Only the removal of this screen's own group closes it; ids of other groups are ignored.
        if (gid == mGroupId) {
            finish();
        }
    }

    @Override
    public void onGroupDismiss(long gid) {
        if (gid == mGroupId) {
            ToastUtils.display(this, R.string.im_chat_group_has_been_deleted);
            finish();
        }
    }

    @Override
    public void setIsDepartMentGroup(boolean isDepartMentGroup) {
        mIsDepartMentGroup = isDepartMentGroup;
    }

    @Override
    public void toast(String info) {
        ToastUtils.display(this, info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is null when onCreate ended early for a missing group id; otherwise its
        // pending work is cancelled with the screen.
        if (mPresenter != null) {
            mPresenter.cancelAll();
        }
    }
}
