/*
 * Runs a contact picker in which one shared list, mSelectedFriend, drives three views: a
 * horizontal strip of chosen avatars, a checkable search fragment, and a recent-contacts list
 * headed by selector entries. Every path that changes the list (search or recent row tap, strip
 * chip tap, selector result) notifies the affected adapters and re-enables or disables the finish
 * button. Loading runs in a fixed order: the presenter first delivers the selector entries, whose
 * callback builds the recent list and only then asks for recent contacts, so the recent adapter
 * exists before data arrives. Finishing hands the selected keys to a serializable Action, which
 * may open another screen with REQUEST_FINISHED_SELECT; an OK result for that code closes this
 * activity. AddMemberAction invites the keys to a group on a network thread.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.DividerDecoration;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.friend.utils.FriendNameUtils;
import com.nd.module_im.group.bean.OrgSelectorCallback;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.presenter.ISelectMemeberPresenter;
import com.nd.module_im.group.presenter.impl.SelectMemeberPresenter;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.widget.recycler.HeaderRecyclerAdapter;
import com.nd.module_im.im.widget.recycler.base.HeaderViewHolder;
import com.nd.module_im.im.widget.recycler.base.ViewType;
import com.nd.module_im.search_v2.section.ContactSection;
import com.nd.module_im.search_v2.section.SearchSection2;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.model.UserResultItem;
import com.nd.module_im.search_v2.fragment.CheckableSearchFragment;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Serves as the presenter's view and as the listener of the search fragment, so checkbox state in
 * the fragment is always read back from this activity's selection.
 */
public class SelectMemberActivity extends BaseIMCompatActivity implements
        View.OnClickListener,
        ISelectMemeberPresenter.IView,
        CheckableSearchFragment.CheckableSearchListener,
        SearchFragment.SearchListener {

    private static final int    MAX_MEMBER_SIZE                = 30;

    /**
     * Intent extra keys written by start and startForResult and read back in onCreate and
     * getSelectContactItemFilter.
     */
    private static final String PARAM_CONTACT_SELECT_PROVIDER_FILTER = "contactSelectProvider";
    private static final String PARAM_SELECTED_MEMBERS = "selected_members";
    private static final String PARAM_TITLE = "title";
    private static final String PARAM_SEARCH_ACTION = "action";
    private static final String PARAM_LIMIT="limit";
    private static final String PARAM_UN_CHANGE_URIS = "unchangeUris";
    private static final String PARAM_CHECK_URIS = "checkUris";
    private static final String PARAM_REACH_LIMIT_TIP = "reachLimitTip";
    private static final String PARAM_SHOW_VORG = "show_vorg";

    /**
     * Request code handed to Action.select; an OK result carrying it finishes this activity in
     * onActivityResult.
     */
    public final static int REQUEST_FINISHED_SELECT = 0x1001;
    /**
     * Request code for selector entries; its result replaces the whole selection.
     */
    private final static int REQUEST_SELECT_FROM_CONTACT_SELECT_ITEM = 0x1002;

    /**
     * Fallback result key, read only when the returned intent has no "selectedUids" list.
     */
    private static final String SELECT_FROM_CONTACT_SELECT_ITEM_RESULT_KEY = "uids";

    private static final String         TAG_SEARCH                     = "search";

    /**
     * Single source of truth for the selection, kept in tap order, which is also the strip order
     * and the order of keys passed to the Action; contains and remove depend on SearchResult
     * equality.
     */
    private ArrayList<SearchResult>     mSelectedFriend                = new ArrayList();
    /**
     * Keys shown but locked: taps on them are ignored and their checkboxes are disabled; their
     * count is also added to the number in the default limit toast.
     */
    private ArrayList<String>           mUnchangedUris;
    private RecyclerView                mRvSelectedMembers;
    private RecyclerView                mRvRecentContact;
    private SelectedAdapter             mAdapter;
    private Button                      mBtnFinish;
    private Toolbar                     mToolbar;
    private ProgressBar                 mPb;
    private SearchFragment              mSearchFragment;
    private SearchSection2              mSearchType;
    private Action                      mAction;
    /**
     * Maximum number of new selections; 0, the default, means no limit.
     */
    private int                         mLimit;
    private MenuItem                    mSearchMenuItem;
    private SearchView                  mSearchView;

    private ISelectMemeberPresenter          mPresenter;
    private RecentContactSelectableAdapter   mRecentContactSelectableAdapter;
    /**
     * Custom toast for reaching the limit; null falls back to a formatted default message.
     */
    private String                      mReachLimitTip;

    /**
     * Launches without a result, title, must-checked keys or filter, so onCreate falls back to the
     * default title and to showing the virtual-org entry; the tip is only stored when non-empty,
     * so an empty tip also yields the default message.
     */
    public static void start(Context context, ArrayList<String> unchangedUris, Action action, int limit, String reachLimiTip){
        Intent intent = new Intent(context, SelectMemberActivity.class);
        intent.putExtra(PARAM_SEARCH_ACTION, action);
        intent.putExtra(PARAM_UN_CHANGE_URIS, unchangedUris);
        intent.putExtra(PARAM_LIMIT,limit);
        if(!TextUtils.isEmpty(reachLimiTip)){
            intent.putExtra(PARAM_REACH_LIMIT_TIP, reachLimiTip);
        }
        context.startActivity(intent);
    }

    /**
     * Launches with every option and returns the result under requestCode; selectedItemsFilter is
     * later handed to the presenter through getSelectContactItemFilter.
     */
    public static void startForResult(Activity context,
            int requestCode,
            ArrayList<String> unchangedIds,
            ArrayList<String> mustCheckedIds,
            Action action,
            boolean showVorg,
            String title,
            int limit,
            String reachLimiTip,
            String selectedItemsFilter) {
        Intent intent = new Intent(context, SelectMemberActivity.class);
        intent.putExtra(PARAM_SEARCH_ACTION, action);
        intent.putExtra(PARAM_UN_CHANGE_URIS, unchangedIds);
        intent.putExtra(PARAM_CHECK_URIS, mustCheckedIds);
        intent.putExtra(PARAM_SHOW_VORG, showVorg);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_LIMIT, limit);
        if (!TextUtils.isEmpty(reachLimiTip)) {
            intent.putExtra(PARAM_REACH_LIMIT_TIP, reachLimiTip);
        }
        if (!TextUtils.isEmpty(selectedItemsFilter)) {
            intent.putExtra(PARAM_CONTACT_SELECT_PROVIDER_FILTER, selectedItemsFilter);
        }
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_chat_activity_select_members);
        if (savedInstanceState != null) {
            // Restores the selection after recreation. Must-checked uris from the intent are
            // appended further down only on first creation, since the restore already holds them.
            mSelectedFriend =(ArrayList<SearchResult>) savedInstanceState.getSerializable(PARAM_SELECTED_MEMBERS);
        }

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        //设置标题栏
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //显示返回键
            actionBar.setDisplayHomeAsUpEnabled(true);
            //设置是否显示标题
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The default title is set first and replaced only when a non-empty title extra exists.
        mToolbar.setTitle(R.string.im_chat_add_friend_member);

        String title = getIntent().getStringExtra(PARAM_TITLE);
        if (!TextUtils.isEmpty(title)) {
            mToolbar.setTitle(title);
        }

        mPb = (ProgressBar) findViewById(R.id.pb);
        mBtnFinish = ((Button)findViewById(R.id.btn_finish_select));
        mBtnFinish.setText(R.string.im_chat_finish);
        mBtnFinish.setOnClickListener(this);
        mRvSelectedMembers = (RecyclerView) findViewById(R.id.rvSelectedMembers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvSelectedMembers.setLayoutManager(layoutManager);
        layoutManager.setRecycleChildrenOnDetach(true);
        // Caps the recycled-view pool for view type 0 of the strip at 15 held views.
        mRvSelectedMembers.getRecycledViewPool().setMaxRecycledViews(0, 15);
        mAdapter = new SelectedAdapter();
        mRvSelectedMembers.setAdapter(mAdapter);
        // Keeps the count in the finish label; only onChanged is overridden, which matches every
        // caller using notifyDataSetChanged. With 3 selections the label becomes the finish text
        // plus "(3)", and with none it is the plain text.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                int count = mAdapter.getItemCount();
                String tip = count > 0 ? "(" + count + ")" : "";
                mBtnFinish.setText(getString(R.string.im_chat_finish) + tip);
            }
        });

        // The same section object configures the search fragment and the presenter's
        // recent-contact query.
        mSearchType = new ContactSection(null);
        // After recreation the fragment manager has already restored the fragment under
        // TAG_SEARCH; reusing it keeps a second copy from being added on top.
        if (savedInstanceState != null) {
            mSearchFragment = (CheckableSearchFragment) getSupportFragmentManager().findFragmentByTag(TAG_SEARCH);
        }

        if (mSearchFragment == null) {
            // Shows the virtual-org entry unless the caller explicitly passed false.
            mSearchFragment = CheckableSearchFragment.newInstance(mSearchType, (getIntent().getBooleanExtra(PARAM_SHOW_VORG, true)));
            getSupportFragmentManager().beginTransaction().add(R.id.rl_content, mSearchFragment, TAG_SEARCH).commit();
        }

        // Null when no action extra was given; doAction then does nothing.
        mAction = (Action) getIntent().getSerializableExtra(PARAM_SEARCH_ACTION);
        mUnchangedUris = getIntent().getStringArrayListExtra(PARAM_UN_CHANGE_URIS);
        if (mUnchangedUris == null) {
            mUnchangedUris = new ArrayList<String>();
        }
        ArrayList<String> mustCheckeds = getIntent().getStringArrayListExtra(PARAM_CHECK_URIS);
        // Each must-checked key must be a decimal user id, since Long.parseLong throws on anything
        // else.
        if (savedInstanceState == null && mustCheckeds != null && !mustCheckeds.isEmpty()) {
            for (String uri : mustCheckeds) {
                mSelectedFriend.add(UserResultItem.fromUid(Long.parseLong(uri)));
            }
        }

        mLimit = getIntent().getIntExtra(PARAM_LIMIT, 0);
        mReachLimitTip = getIntent().getStringExtra(PARAM_REACH_LIMIT_TIP);

        // Starts the load chain; onLoadSelectContactItemSucs continues it with the recent-contact
        // load.
        mPresenter = new SelectMemeberPresenter(this);
        mPresenter.loadSelectContactItem();

        // Sets the initial button state, because the data observer only reacts to later changes.
        if (mSelectedFriend == null || mSelectedFriend.isEmpty()) {
            mBtnFinish.setEnabled(false);
        } else {
            String tip = "(" + mSelectedFriend.size() + ")";
            mBtnFinish.setText(getString(R.string.im_chat_finish) + tip);
            mBtnFinish.setEnabled(true);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.im_chat_select_members, menu);
        ThemeUtils.setMenuIconFromSkin(menu.findItem(R.id.chat_menu_create), R.drawable.general_top_icon_confirm);
        mSearchMenuItem = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(mSearchMenuItem, R.drawable.general_top_icon_search_android);
        mSearchView = (SearchView) mSearchMenuItem.getActionView();
        mSearchView.setQueryHint(getString(R.string.im_search_name_hint));
        // Every keystroke is forwarded to the fragment; returning false on submit leaves the
        // SearchView's own submit handling in place.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mSearchFragment.setQuery(newText);
                return true;
            }
        });
        mSearchFragment.bindSearchView(mSearchView);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean ret = false;
        // Up navigation closes the picker without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onItemClick(View view, SearchResult result, Bundle args) {
        for (String uid : mUnchangedUris) {
            if (result.getKey().equals(uid)) {
                return;
            }
        }
        if (mSelectedFriend.contains(result)) {
            mSelectedFriend.remove(result);
        } else {
            // The limit applies only on the add path, so removing always works even when over the
            // limit.
            if (mLimit != 0 && mSelectedFriend.size() >= mLimit) {
                String tip = mReachLimitTip;
                if (TextUtils.isEmpty(tip)) {
                    int number = mLimit;
                    if (mUnchangedUris != null) {
                        number += mUnchangedUris.size();
                    }
                    tip = getString(R.string.im_chat_exceed_selected_user_limit, number);
                }
                ToastUtils.display(this, tip);
                return;
            }
            mSelectedFriend.add(result);
        }

        mAdapter.notifyDataSetChanged();
        // The recent adapter is null until the selector items have loaded.
        if (mRecentContactSelectableAdapter != null) {
            mRecentContactSelectableAdapter.notifyDataSetChanged();
        }
        // 如果没有选中的要禁用“完成”按钮
        mBtnFinish.setEnabled(!mSelectedFriend.isEmpty());
        // Flips the tapped row's own checkbox to match; the tapped view must contain a view with
        // the checkbox id.
        view.findViewById(R.id.checkbox).performClick();
    }

    @Override
    public boolean isResultChecked(SearchResult result) {
        // Read by the search fragment and the recent adapter to draw the checkbox.
        return (mSelectedFriend.contains(result));
    }

    @Override
    public boolean isResultCheckable(SearchResult result) {
        // Locked keys render as unchecked, disabled rows.
        return (!mUnchangedUris.contains(result.getKey()));
    }

    /**
     * Collects the selected keys in selection order and passes them to the action together with
     * REQUEST_FINISHED_SELECT, so a screen the action opens reports back into onActivityResult.
     */
    private void doAction() {
        if (mAction != null) {
            ArrayList<SearchResult> data = mSelectedFriend;
            ArrayList<String> uris = new ArrayList();
            for (SearchResult result : data) {
                uris.add(result.getKey());
            }

            mAction.select(this, uris, REQUEST_FINISHED_SELECT);
        }
    }

    @Override
    public void onClick(View v) {
        doAction();
    }

    /**
     * Wraps the recent-contact adapter with one header per selector entry plus one trailing
     * spacing header, and no footers.
     */
    private class HeaderAdapter extends HeaderRecyclerAdapter {

        private List<OrgSelectorCallback> mItems = new ArrayList<>();

        public HeaderAdapter(RecyclerView.Adapter wrapped, List<OrgSelectorCallback> items) {
            super(wrapped, items.size() + 1, 0);
            mItems.addAll(items);
            int headerCount = getHeaderCount();
            if (!mItems.isEmpty()) {
                // With entries it passes the header count and the two indexes below it, for
                // example 3, 2 and 1 for two entries; with no entries only the spacing header
                // exists, giving 1 and 0.
                mRvRecentContact.addItemDecoration(new DividerDecoration(getResources(), headerCount, headerCount - 1, headerCount - 2));
            } else {
                mRvRecentContact.addItemDecoration(new DividerDecoration(getResources(), headerCount, headerCount - 1));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater layoutInflater, ViewGroup group, int viewType) {
            // Types below the last header index get the selector row layout; the last one gets the
            // spacing layout.
            if (viewType < getHeaderCount() - 1) {
                View view = layoutInflater.inflate(R.layout.im_chat_search_item_sub_types, group, false);
                return new HeaderViewHolder(view);
            } else {
                View view = layoutInflater.inflate(R.layout.im_chat_item_recent_header_spacing, group, false);
                return new HeaderViewHolder(view);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater layoutInflater, ViewGroup group,
                int viewType) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Only selector rows get text and a click handler; the spacing header is left unbound.
            if (position < getHeaderCount() - 1) {
                final OrgSelectorCallback item = mItems.get(position);
                TextView textView = (TextView) viewHolder.itemView;
                textView.setText(item.getTitle(SelectMemberActivity.this));
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ArrayList<SearchResult> data = mSelectedFriend;
                        ArrayList<String> uris = new ArrayList();
                        for (SearchResult result : data) {
                            uris.add(result.getKey());
                        }
                        // Hands the selector the locked keys, the current selection, the limit and
                        // the tip; its answer returns under
                        // REQUEST_SELECT_FROM_CONTACT_SELECT_ITEM.
                        item.startSelect(SelectMemberActivity.this, REQUEST_SELECT_FROM_CONTACT_SELECT_ITEM, mUnchangedUris, uris, mLimit, mReachLimitTip);
                    }
                });
            }
        }

        @Override
        public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        }
    }

    private class RecentContactSelectableHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the pending title subscription so a rebind or recycle can cancel it before a late
         * title lands on a reused row.
         */
        public Subscription getMainTitleSub;
        public ImageView ivAvatar;
        public TextView  tvMainTitle;
        public TextView  tvSubtitle;
        public CheckBox cb;

        public RecentContactSelectableHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.ivImage);
            tvMainTitle = (TextView) itemView.findViewById(R.id.tvItemTitle);
            tvSubtitle = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
            cb = (CheckBox) itemView.findViewById(R.id.checkbox);
        }

        public void detach() {
            if (getMainTitleSub != null && !getMainTitleSub.isUnsubscribed()) {
                getMainTitleSub.unsubscribe();
            }
        }
    }

    /**
     * Shows recent contacts with checkboxes; the count stays 0 until the presenter supplies
     * results.
     */
    private class RecentContactSelectableAdapter extends RecyclerView.Adapter<RecentContactSelectableHolder> implements View.OnClickListener{

        private List<? extends SearchResult> mSearchResults;

        public void setSearchResults(List<? extends SearchResult> searchResults) {
            this.mSearchResults = searchResults;
        }

        @Override
        public RecentContactSelectableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_search_item_checkable, parent, false);
            // One listener serves all rows; the row's result is read back from the tag set during
            // binding.
            view.setOnClickListener(this);
            return new RecentContactSelectableHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecentContactSelectableHolder holder, int position) {
            SearchResult result = mSearchResults.get(position);
            // Cancels the previous binding's title load first, otherwise an older result could
            // overwrite this row's title.
            holder.detach();
            holder.getMainTitleSub = result.getMainTitleObservable(SelectMemberActivity.this).subscribe(new Subscriber<CharSequence>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(CharSequence charSequence) {
                    holder.tvMainTitle.setText(charSequence, TextView.BufferType.SPANNABLE);
                }
            });
            result.setAvatar(holder.ivAvatar);
            result.setSubTitle(holder.tvSubtitle);
            holder.itemView.setTag(result);
            // Locked rows always show an unchecked, disabled box, regardless of the selection.
            boolean isCheckable = isResultCheckable(result);
            if (!isCheckable) {
                holder.cb.setChecked(false);
                holder.cb.setEnabled(false);
            } else {
                holder.cb.setEnabled(true);
                boolean isChecked = isResultChecked(result);
                holder.cb.setChecked(isChecked);
            }
        }

        @Override
        public int getItemCount() {
            return mSearchResults == null ? 0 : mSearchResults.size();
        }

        @Override
        public void onClick(View v) {
            SearchResult result = (SearchResult) v.getTag();
            onItemClick(v, result, null);
            notifyDataSetChanged();
            mBtnFinish.setEnabled(!mSelectedFriend.isEmpty());
        }

        @Override
        public void onViewRecycled(RecentContactSelectableHolder holder) {
            // Cancels the title load when the row leaves the screen.
            super.onViewRecycled(holder);
            holder.detach();
        }
    }

    @Override
    public void onLoadRecentContactSucs(List<? extends SearchResult> list){
        mRecentContactSelectableAdapter.setSearchResults(list);
        mRecentContactSelectableAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadRecentContactFaild(Throwable throwable) {
        // Shows the throwable's message as the toast text.
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadSelectContactItemSucs(List<OrgSelectorCallback> orgSelectorCallback) {
        mRvRecentContact = (RecyclerView) findViewById(R.id.rv_recent_contact);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        mRvRecentContact.setLayoutManager(linearLayoutManager);

        mRecentContactSelectableAdapter = new RecentContactSelectableAdapter();
        mRvRecentContact.setAdapter(new HeaderAdapter(mRecentContactSelectableAdapter, orgSelectorCallback));
        // Raises the pool cap to 20 for the view type computed from ViewType.ITEM.
        mRvRecentContact.getRecycledViewPool().setMaxRecycledViews(ViewType.ITEM.getValue() * 1000, 20);

        // Requested last, so the adapter field is set when the success callback uses it.
        mPresenter.loadRecentContact(mSearchType);
    }

    @Override
    public String getSelectContactItemFilter() {
        // Null when the caller used start or passed an empty filter.
        String contactSelectItemFilter = getIntent().getStringExtra(PARAM_CONTACT_SELECT_PROVIDER_FILTER);
        return contactSelectItemFilter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showPending() {
        mPb.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissPending() {
        mPb.setVisibility(View.GONE);
    }

    /**
     * The strip shows only an avatar; the resolved name is used solely for the accessibility
     * description.
     */
    private class SelectedViewHolder extends RecyclerView.ViewHolder {

        public Subscription subscription;

        public SelectedViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Cancels any earlier lookup, then resolves the name with FriendNameUtils for user keys
         * and through the contact cache for other key types; on error the description is left
         * unchanged.
         */
        private void setName(String uri) {
            RxJavaUtils.doUnsubscribe(subscription);
            final ContactCacheType type = CommonUtils.getContactCacheTypeFromUri(uri);
            Observable<CharSequence> observable;
            if (type == ContactCacheType.USER) {
                observable = FriendNameUtils.getName(true, uri);
            } else {
                observable = ContactCacheManagerProxy.getInstance().getDisplayName(type, uri);
            }

            subscription = observable.subscribe(new Subscriber<CharSequence>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(CharSequence s) {
                    String description = getString(R.string.im_chat_item_head_content_description, s);
                    itemView.setContentDescription(description);
                }
            });
        }

        private void recycle() {
            RxJavaUtils.doUnsubscribe(subscription);
        }
    }

    /**
     * Drives the avatar strip; tapping a chip removes it from the selection.
     */
    private class SelectedAdapter extends RecyclerView.Adapter<SelectedViewHolder> implements View.OnClickListener {

        @Override
        public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SelectMemberActivity.this).inflate(R.layout.im_chat_item_selected_members, parent, false);
            return new SelectedViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SelectedViewHolder holder, int position) {
            SearchResult result = mSelectedFriend.get(position);
            // The item layout's root view must be an ImageView for this cast to succeed.
            result.setAvatar((ImageView) holder.itemView);
            holder.itemView.setTag(result);
            holder.itemView.setOnClickListener(this);
            holder.setName(result.getKey());
        }

        @Override
        public int getItemCount() {
            return mSelectedFriend.size();
        }

        @Override
        public void onClick(View v) {
            mSelectedFriend.remove(v.getTag());
            if (mRecentContactSelectableAdapter != null) {
                mRecentContactSelectableAdapter.notifyDataSetChanged();
            }
            mAdapter.notifyDataSetChanged();
            mSearchFragment.refreshSelection();
            mBtnFinish.setEnabled(!mSelectedFriend.isEmpty());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Serializing the list requires every SearchResult element in it to be serializable.
        outState.putSerializable(PARAM_SELECTED_MEMBERS, mSelectedFriend);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FINISHED_SELECT && resultCode == RESULT_OK) {
            finish();
        } else {
            if (requestCode == REQUEST_SELECT_FROM_CONTACT_SELECT_ITEM && data != null) {
                // "selectedUids" takes priority; the older "uids" key is only read when it is
                // absent.
                ArrayList<String> selectedUids = data.getStringArrayListExtra("selectedUids");
                ArrayList<String> uids = null;
                if (selectedUids == null) {
                    uids = data.getStringArrayListExtra(SELECT_FROM_CONTACT_SELECT_ITEM_RESULT_KEY);
                } else {
                    uids = selectedUids;
                }
                // The returned list replaces the selection. Each entry is rebuilt as a user item
                // from its numeric uid, and repeated uids collapse, so ["12","12","7"] gives two
                // entries, 12 and 7.
                mSelectedFriend.clear();
                boolean isFound;
                for(String uid: uids) {
                    isFound = false;
                    for (SearchResult result : mSelectedFriend) {
                        if (result.getKey().equals(uid)) {
                            isFound = true;
                            break;
                        }
                    }
                    if(!isFound){
                        mSelectedFriend.add(UserResultItem.fromUid(Long.parseLong(uid)));
                    }
                }
                if (mRecentContactSelectableAdapter != null) {
                    mRecentContactSelectableAdapter.notifyDataSetChanged();
                }

                mAdapter.notifyDataSetChanged();
                mBtnFinish.setEnabled(!mSelectedFriend.isEmpty());
            }
            // Lets an action finish immediately after any OK sub-result other than
            // REQUEST_FINISHED_SELECT, which is handled above.
            if (resultCode == RESULT_OK && mAction != null && mAction.isExcuteOnSubActivityResult()) {
                doAction();
            }
        }
    }

    /**
     * Serializable because it travels to this activity as an intent extra.
     */
    public interface Action extends Serializable{
        /**
         * Receives the hosting activity, the selected keys and the request code to use if it opens
         * another screen.
         */
        void select(Activity context, ArrayList<String> selects, int preSetResultCode);

        /**
         * 通知继续执行该Action, 直接调用 select
         */
        boolean isExcuteOnSubActivityResult();
    }

    /**
     * Invites the selected keys into the group with the given id.
     */
    public static class AddMemberAction implements Action{
        public long groupId;

        public AddMemberAction(long groupId){
            this.groupId = groupId;
        }

        /**
         * Shows a non-cancelable progress dialog, invites on the network scheduler and reports
         * back on the main thread. On success it sets RESULT_OK on the given activity and finishes
         * it, so the picker's own caller sees OK. On failure it only dismisses the dialog and
         * shows a toast, leaving the picker open for another try.
         */
        @Override
        public void select(final Activity activity, final ArrayList<String> uris, int preSetResultCode) {
            final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                    .progress(true, 0)
                    .content(R.string.im_chat_invite_friend)
                    .cancelable(false)
                    .show();
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    try {
                        Group group = ContactSdkUtil.getGroupByGid(groupId);
                        // A group that is not found skips the invite but still emits onNext, so
                        // the success branch runs.
                        if (group != null) {
                            group.inviteMembers(uris.toArray(new String[uris.size()]));
                        }
                        subscriber.onNext(null);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<Void>() {
                  @Override
                  public void call(Void aVoid) {
                      dialog.dismiss();
                      Toast.makeText(activity, activity.getString(R.string.im_chat_invitation_sent), Toast.LENGTH_SHORT).show();
                      activity.setResult(Activity.RESULT_OK);
                      activity.finish();
                  }
              }, new Action1<Throwable>() {
                  @Override
                  public void call(Throwable throwable) {
                      dialog.dismiss();
                      Toast.makeText(activity, GroupExceptionUtil.getExceptionMessage
                                             (throwable, R.string.im_chat_add_group_member_failed), Toast.LENGTH_SHORT).show();
                  }
              });
        }

        @Override
        public boolean isExcuteOnSubActivityResult() {
            // Returning false means onActivityResult never reruns this action after a sub-activity
            // result.
            return false;
        }
    }
}
