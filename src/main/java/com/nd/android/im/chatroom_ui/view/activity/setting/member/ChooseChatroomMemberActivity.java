/*
 * Runs a chatroom member picker that returns the chosen member ids to the calling screen. The
 * caller's options arrive as intent extras written by start and read back when the screen is
 * created, when the title is drawn, when the limit is hit and on each check. A presenter pages
 * members into the main list and runs keyword searches; it answers through the ChatRoomMemberView
 * callbacks, which fill the matching adapter. The three adapters (full list, search results,
 * selected avatar strip) all read the shared checkedUris list, so each change to it goes through
 * notifyAdapters to redraw them and the finish button together.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.presenter.member.ChatRoomMemberContract;
import com.nd.android.im.chatroom_ui.member.presenter.ChatRoomMemberPresenter;
import com.nd.android.im.chatroom_ui.view.member.MemberListAdapter;
import com.nd.android.im.chatroom_ui.view.activity.ChatroomBaseActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Chatroom成员选择列表
 */
public class ChooseChatroomMemberActivity extends ChatroomBaseActivity
        implements ChatRoomMemberContract.ChatRoomMemberView, MemberSettingActivity {

    private RecyclerView memberRecyclerView;
    private MemberListAdapter memberAdapter;

    private RecyclerView searchRecyclerView;
    private MemberListAdapter searchAdapter;

    private SelectedMemberAdapter selectedAdapter;

    private TextView emptyView;

    private SwipeRefreshLayout refreshLayout;
    private Button finishButton;

    private ChatRoomMemberContract presenter;

    /**
     * Last non-empty trimmed query, or null once the query is cleared; search callbacks use it to
     * drop answers that arrive after the user has left search mode.
     */
    private String searchKeyword;

    /**
     * 已选择的用户
     */
    private ArrayList<String> checkedUris;
    // 强制选中的用户
    private ArrayList<String> forceCheckedUris;

    /**
     * 启动Activity
     *
     * @param activity         中间页面
     * @param requestCode      请求码
     * @param cid              Chatroom cid
     * @param forceCheckUris   需要强制选中的uri列表
     * @param checkUris        需要选中的已经选中过的列表
     * @param title            顶部标题
     * @param limit            每次最多选择的人数
     * @param reachLimitTip    提示选择数量达到最大 显示文字
     */
    public static void start(Activity activity, int requestCode, @NonNull String cid,
                             ArrayList<String> forceCheckUris, ArrayList<String> checkUris,
                             String title, int limit, String reachLimitTip)
    {
        // An empty id opens nothing, so the caller's onActivityResult is never called for this
        // request.
        if (TextUtils.isEmpty(cid)) {
            Logger.w("ChatroomMemberListActivity_Normal", "chatroom id is empty");
            return;
        }

        Intent intent = new Intent(activity, ChooseChatroomMemberActivity.class);

        intent.putExtra("chatroom_id", cid);
        // Limit is always stored; zero reaches setMemberChecked as "no limit", and one makes each
        // new pick replace the previous one.
        intent.putExtra("limit", limit);
        if (forceCheckUris != null) {
            intent.putExtra("forceCheckUris", forceCheckUris);
        }

        if (checkUris != null) {
            intent.putExtra("checkUris", checkUris);
        }

        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }

        if (!TextUtils.isEmpty(reachLimitTip)) {
            intent.putExtra("reachLimitTip", reachLimitTip);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chatroom_activity_choose_member);
        // Must run before initViews, because initSelectedList calls updateFinishButton, which
        // reads checkedUris.
        loadSelectedUris();

        initViews();
        // Runs after initViews, since refreshLayout is only assigned inside initMemberList.
        initRefresh();

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("chatroom_id")) {
            String cid = intent.getStringExtra("chatroom_id");
            refreshLayout.setRefreshing(true);

            presenter = new ChatRoomMemberPresenter(this, cid);
            // First page is offset 0 with 20 items; onMembersLoaded treats offset 0 as a full
            // replace and later offsets as appends.
            presenter.loadMembers(0, 20);
        } else {
            finish();
        }
    }

    private void loadSelectedUris() {
        // Both extras are optional in start, so a missing list becomes an empty one and later
        // contains or size calls need no null checks.
        checkedUris = (ArrayList<String>) getIntent().getSerializableExtra("checkUris");
        if (checkedUris == null) {
            checkedUris = new ArrayList<>();
        }

        forceCheckedUris = (ArrayList<String>) getIntent().getSerializableExtra("forceCheckUris");
        if (forceCheckedUris == null) {
            forceCheckedUris = new ArrayList<>();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Lets the presenter stop pending loads and searches so no callback touches views
            // after the screen is gone.
            presenter.cancel();
        }
    }

    private void initMemberList() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_layout);

        memberRecyclerView = (RecyclerView) findViewById(R.id.rv_members);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        memberRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setRecycleChildrenOnDetach(true);

        memberAdapter = new MemberListAdapter();
        memberRecyclerView.setAdapter(memberAdapter);
        // Keeps up to 20 spare rows of view type 0 in the pool so a fast scroll can reuse them
        // instead of inflating new ones.
        memberRecyclerView.getRecycledViewPool().setMaxRecycledViews(0,
                20);
        memberRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only asks for more when the adapter shows a loading row, meaning the last page
                // was full, and the list is idle at its end. The next offset is the count already
                // held: with 20 loaded, the call is loadMembers(20, 20).
                if (memberAdapter.isShowLoadingMore() && isScrolledToEnd(memberRecyclerView)) {
                    //加载更多
                    presenter.loadMembers(memberAdapter.getMembers().size(), 20);
                }
            }
        });
    }

    /**
     * 判断列表滚动是否到底（忽略多列表格布局）
     *
     * @param recyclerView 列表Rv
     * @return true: 已滚动到底
     */
    public boolean isScrolledToEnd(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastItemPos = layoutManager.findLastVisibleItemPosition();
        int childCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();
        int scrollState = recyclerView.getScrollState();
        // True only when rows are laid out, the last visible position is the final adapter item
        // and scrolling has stopped. With 21 items (for example 20 members plus a loading row)
        // this needs lastItemPos 20.
        return childCount > 0 && lastItemPos == (itemCount - 1) && scrollState == RecyclerView.SCROLL_STATE_IDLE;
    }

    private void initSearchList() {
        searchRecyclerView = (RecyclerView) findViewById(R.id.rv_search);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        searchRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setRecycleChildrenOnDetach(true);

        searchAdapter = new MemberListAdapter();
        searchRecyclerView.setAdapter(searchAdapter);
        searchRecyclerView.getRecycledViewPool().setMaxRecycledViews(0,
                20);
    }

    private void updateFinishButton() {
        String buttonText = getString(R.string.chatroom_ok);
        // The count suffix shows only with at least one pick: two picks give the ok text followed
        // by "(2)".
        if (!checkedUris.isEmpty()) {
            buttonText = buttonText + "(" + checkedUris.size() + ")";
        }
        finishButton.setText(buttonText);

        // An empty selection disables the button, so a result is never returned with no ids.
        if (checkedUris.isEmpty()) {
            finishButton.setEnabled(false);
        } else {
            finishButton.setEnabled(true);
        }
    }

    private void submitResult() {
        Intent intent = new Intent();
        // Only checkedUris goes back under "uids"; a forced id is part of the result only if it
        // was also passed in checkUris.
        intent.putExtra("uids", checkedUris);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initSelectedList() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvSelectedMembers);

        // Horizontal strip of avatars for the current picks, in the order they were added.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false);


        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setRecycleChildrenOnDetach(true);

        selectedAdapter = new SelectedMemberAdapter();
        recyclerView.setAdapter(selectedAdapter);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0,
                20);
        finishButton = (Button) findViewById(R.id.btn_finish_select);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitResult();
            }
        });
        updateFinishButton();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the default choose-member text.
        toolbar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.chatroom_choose_member) : title);
    }

    private void initViews() {
        initToolbar();
        initMemberList();
        initSearchList();
        initSelectedList();

        emptyView = (TextView) findViewById(R.id.tvEmpty);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down reloads from offset 0, so the list is replaced rather than
                // extended.
                presenter.loadMembers(0, 20);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chatroom_menu_choose_member, menu);
        MenuItem searchItem = menu.findItem(R.id.chatroom_menu_search);
        ThemeUtils.setMenuIconFromSkin(searchItem, R.drawable.general_top_icon_search_android);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; searching
                // already runs on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                String keyword = text.trim();
                // A blank or whitespace-only query leaves search mode: searchKeyword is cleared
                // and only the full list is shown.
                if (TextUtils.isEmpty(keyword)) {
                    searchKeyword = null;
                    setListVisibility(true, false, false);
                } else {
                    searchMembers(keyword);
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void searchMembers(String keyword) {
        searchKeyword = keyword;
        // Shows the search list at once, before results arrive; onSearchResult may then swap it
        // for the empty view.
        setListVisibility(false, true, false);

        presenter.searchMembers(keyword);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Exactly one of the three panes is meant to be visible; each caller passes a single true.
     */
    private void setListVisibility(boolean showRefresh, boolean showSeach, boolean showEmpty) {
        if (showRefresh) {
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.GONE);
        }

        if (showSeach) {
            searchRecyclerView.setVisibility(View.VISIBLE);
        } else {
            searchRecyclerView.setVisibility(View.GONE);
        }

        if (showEmpty) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMembersLoaded(int offset, int limit, List<IChatRoomMember> members) {
        // Ends the spinner shown by onCreate or by a pull to refresh, whichever started this load.
        refreshLayout.setRefreshing(false);
        if (offset == 0) {
            memberAdapter.replaceMembers(members);
        } else {
            memberAdapter.appendMembers(members);
        }

        // A page as long as the requested limit may not be the last, so the loading row stays; a
        // short page such as 13 of 20 hides it and stops further loads.
        memberAdapter.setShowLoadingMore(members.size() >= limit);
    }

    @Override
    public void onMembersLoadFailed(Throwable throwable) {
        refreshLayout.setRefreshing(false);
        ToastUtils.display(this, R.string.chatroom_load_data_fail);
        // The cast picks the List overload of replaceMembers for the null argument.
        memberAdapter.replaceMembers((List<IChatRoomMember>) null);
    }

    @Override
    public void onSearchResult(List<IChatRoomMember> members) {
        // Ignores results that come back after the query was cleared, so they cannot cover the
        // full list the user has returned to.
        if (TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        // A null or empty result shows the empty view in place of the search list.
        if (members != null && !members.isEmpty()) {
            setListVisibility(false, true, false);
            searchAdapter.replaceMembers(members);
        } else {
            setListVisibility(false, false, true);
        }
    }

    @Override
    public void onSearchFailed(Throwable throwable) {
        if (TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        // A failed search is shown the same way as a search with no matches.
        setListVisibility(false, false, true);
    }

    private void notifyAdapters() {
        memberAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();

        // Kept with the adapter refresh so the button count and enabled state always match
        // checkedUris.
        updateFinishButton();
    }

    private void showLimitReached(int limit) {
        String reachLimitMsg = getIntent().getStringExtra("reachLimitTip");
        // A caller-supplied tip wins; otherwise the built-in message is formatted with the limit.
        ToastUtils.display(this, TextUtils.isEmpty(reachLimitMsg) ?
                getString(R.string.im_chat_select_user_reach_limit, limit) : reachLimitMsg);
    }

    public void setMemberChecked(IChatRoomMember member, boolean checked) {
        if (member == null) {
            return;
        }
        String memberUri = member.getId();
        // Checking an id already in the list, or unchecking one not in it, changes nothing and
        // skips the redraw.
        if (checked) {
            if (!checkedUris.contains(memberUri)) {
                int limit = getIntent().getIntExtra("limit", 0);
                // At the limit, a limit above one blocks the pick with a tip, while a limit of one
                // clears the old pick so the new one replaces it. With limit 3 and three ids held,
                // a fourth is refused; with limit 1 and one id held, the new id takes its place.
                if (limit != 0 && checkedUris.size() >= limit) {
                    if (limit > 1) {
                        showLimitReached(limit);
                        return;
                    } else {
                        checkedUris.clear();
                    }
                }

                checkedUris.add(member.getId());

                notifyAdapters();
            }
        } else {
            if (checkedUris.contains(memberUri)) {
                checkedUris.remove(memberUri);
                notifyAdapters();
            }
        }
    }

    public boolean isForceChecked(IChatRoomMember member) {
        // A forced id stays locked whether or not it is in checkedUris, and toggleMember refuses
        // to change it.
        return forceCheckedUris.contains(member.getId());
    }


    private void toggleMember(IChatRoomMember member) {
        if (member == null) {
            return;
        }
        // Clicks on forced members are ignored, so they can be neither added nor removed through
        // the lists.
        if (isForceChecked(member)) {
            return;
        }
        String memberUri = member.getId();
        // Flips the current state: an id in checkedUris is unchecked, any other is checked subject
        // to the limit.
        setMemberChecked(member, !checkedUris.contains(memberUri));
    }

    @Override
    public void onMemberClick(IChatRoomMember member) {
        toggleMember(member);
    }

    @Override
    public boolean isMemberChecked(IChatRoomMember member) {
        // Adapters call this while binding rows, so after notifyAdapters every row reflects
        // checkedUris.
        return checkedUris.contains(member.getId());
    }

    @Override
    public boolean isMemberForceChecked(IChatRoomMember member) {
        return forceCheckedUris.contains(member.getId());
    }

    private static class SelectedMemberHolder extends RecyclerView.ViewHolder {

        public SelectedMemberHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Binds one avatar per entry of checkedUris, read live by position, so it stays correct only
     * while each change to that list is followed by notifyDataSetChanged.
     */
    private class SelectedMemberAdapter extends RecyclerView.Adapter<SelectedMemberHolder>
            implements View.OnClickListener
    {

        @Override
        public SelectedMemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = getLayoutInflater().inflate(R.layout.chatroom_selected_member, parent, false);
            return new SelectedMemberHolder(view);
        }

        @Override
        public void onBindViewHolder(SelectedMemberHolder holder, int position) {
            String uid = checkedUris.get(position);
            // The id's type comes from MessageEntity.getType, and the inflated item view itself is
            // used as the ImageView target.
            AvatarManger.instance.displayAvatar(MessageEntity.getType(uid), uid, (ImageView) holder.itemView, true);

            // The id is stored as the view's tag so the shared click listener knows which entry to
            // remove.
            holder.itemView.setTag(uid);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public void onViewRecycled(SelectedMemberHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            // Guards a null list, although loadSelectedUris has already replaced null with an
            // empty list.
            return checkedUris == null ? 0 : checkedUris.size();
        }

        @Override
        public void onClick(View v) {
            String uid = (String) v.getTag();
            // Tapping an avatar unchecks that id directly, then refreshes every list and the
            // finish button.
            checkedUris.remove(uid);
            notifyAdapters();
        }
    }
}
