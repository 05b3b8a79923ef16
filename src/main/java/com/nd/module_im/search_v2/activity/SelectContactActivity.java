/*
 * Lets the user pick a contact for an action carried in the intent extras: the "search_type"
 * section supplies the recent-contact list, the section title and what a click does. onCreate
 * builds the screen and then loads recent contacts on the IO scheduler, delivering them on the
 * main thread. A HeaderAdapter wraps the recent-contact adapter and puts optional sub-type rows, a
 * section header and an optional file-assistant row above it. Typing in the toolbar SearchView is
 * forwarded to a SearchFragment. Choosing a sub-type starts a nested instance with request code
 * 4097, and an OK result from that instance is passed upward.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.widget.BetweenLastItemDecoration;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.widget.header.HeaderRecyclerAdapter;
import com.nd.module_im.im.widget.header.holder.HeaderViewHolder;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.section.SearchSection2;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class SelectContactActivity extends BaseIMCompatActivity implements SearchFragment.SearchListener {

    /**
     * These view fields are assigned in setupViews, except searchView, which is assigned only when
     * the options menu is created.
     */
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ContactAdapter adapter;
    private SearchView searchView;
    private SearchFragment searchFragment;

    private View closeButton;
    /**
     * Read from the "search_type" extra; it drives the recent list, the header title and contact
     * clicks.
     */
    protected SearchSection2 searchType;

    public SelectContactActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: loadRecentContacts uses progressBar, adapter and searchType, and all of
        // these are assigned here.
        setupViews(savedInstanceState);
        loadRecentContacts();
    }

    protected void setupViews(Bundle savedInstanceState) {
        setContentView(R.layout.im_chat_activity_select_recent_contact);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv_recent_contact);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Created before createAdapter, because HeaderAdapter wraps this adapter.
        adapter = new ContactAdapter();
        ArrayList<SearchSection2> subTypes = getSubSearchTypes();
        // Assigned before createAdapter, which reads searchType for the section header text.
        searchType = getSearchType();
        HeaderAdapter headerAdapter = createAdapter(subTypes);
        recyclerView.setAdapter(headerAdapter);
        progressBar = (ProgressBar) findViewById(R.id.pb);

        // After a restore, the fragment manager has already re-added the "search" fragment;
        // reusing it avoids stacking a second copy.
        if (savedInstanceState != null) {
            searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag("search");
        }

        if (searchFragment == null) {
            searchFragment = SearchFragment.newInstance(searchType, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, searchFragment, "search").commit();
        }
    }

    /**
     * 自定义ActionBar中的搜索框
     */
    private void setupSearchView(Menu menu) {
        // The search item in the inflated menu is made visible here and given a skinned icon.
        MenuItem searchMenuItem = menu.findItem(R.id.search_view);
        searchMenuItem.setVisible(true);
        ThemeUtils.setMenuIconFromSkin(searchMenuItem, R.drawable.general_top_icon_search_android);

        searchView = (SkinSearchView) searchMenuItem.getActionView();
        searchView.setIconified(false);
        // The key is used exactly as written, "focue_on_search", and onCreateOptionsMenu reads the
        // same key.
        boolean should_focus_on_search = getIntent().getBooleanExtra("focue_on_search", false);
        if (should_focus_on_search) {
            searchMenuItem.expandActionView();
        } else {
            searchView.clearFocus();
        }

        closeButton = searchView.findViewById(R.id.search_close_btn);
        // A zero width hides the close button while the query is empty; onQueryTextChange widens
        // it to WRAP_CONTENT once text is typed.
        closeButton.getLayoutParams().width = 0;

        searchView.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    closeButton.getLayoutParams().width = 0;
                } else {
                    closeButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                // Changing only the LayoutParams width does not re-measure the view, so a new
                // layout pass is requested.
                searchView.requestLayout();

                // Every change, including an empty string, is passed to the fragment; this
                // activity does no filtering itself.
                searchFragment.search(newText);
                return false;
            }
        });

        searchView.setOnCloseListener(new android.support.v7.widget.SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search box leaves the screen, and returning true tells SearchView
                // the close was handled.
                finish();
                return true;
            }
        });
    }

    @NonNull
    private HeaderAdapter createAdapter(ArrayList<SearchSection2> subTypes) {
        List<ItemRenderer> items = new ArrayList<>();
        // The first renderer row is always the section header, which shows the string resource
        // supplied by searchType.
        int stringId = searchType.getRecentSectionName();
        items.add(new SectionHeaderItem(stringId));
        // The file-assistant row appears only when the caller asks for it and CompPage_ChatList
        // reports it visible; start() removes this flag for nested screens.
        if (getIntent().getBooleanExtra("need_file_assist", false)
                && CompPage_ChatList.isFileAideVisible()) {
            FileAssistantItem fileAssistantItem = new FileAssistantItem();
            items.add(fileAssistantItem);
        }
        return new HeaderAdapter(adapter, subTypes, items);
    }

    public ArrayList<SearchSection2> getSubSearchTypes() {
        // Returns null when the extra is absent; HeaderAdapter then uses an empty sub-type list.
        return (ArrayList<SearchSection2>) getIntent().getSerializableExtra("sub_search_type");
    }

    public SearchSection2 getSearchType() {
        return (SearchSection2) getIntent().getSerializableExtra("search_type");
    }

    private void loadRecentContacts() {
        progressBar.setVisibility(View.VISIBLE);
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The query is an empty string, so this asks for the full recent list; it runs off
                // the main thread because of subscribeOn below.
                subscriber.onNext(searchType.searchRecentList(
                        SelectContactActivity.this, "", false));
                subscriber.onCompleted();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The emitted object is cast to a List of SearchResult without checking;
                        // the adapter then redraws the whole list.
                        adapter.setItems((List) o);
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                            Toast.makeText(SelectContactActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // The progress bar is hidden in the completion callback.
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onItemClick(View view, SearchResult searchResult, Bundle args) {
        onContactClick(view, searchResult);
    }

    public void onContactClick(View view, SearchResult searchResult) {
        // Contact clicks go to searchType.onClick together with this activity's extras; what
        // happens next is up to the section.
        searchType.onClick(view, searchResult, getIntent().getExtras());
    }

    @Override
    public void onSearchTypeChosen(Activity activity, Bundle bundle, SearchSection2 searchSection) {
        start(activity, bundle, searchSection);
    }

    protected void onFileAssistantClick(View view) {
        // The same fixed id is passed to displayAvatar in FileAssistantItem.
        Intent intent = ActivityUtil.getChatIntent(view.getContext(), "281474976720003",
                null, null, ChatFragment_FileAssistant.class);
        // Passes this screen's extras on to the chat, so the chat receives whatever the caller
        // supplied.
        intent.putExtras(getIntent().getExtras());
        view.getContext().startActivity(intent);
        // RESULT_OK lets a parent SelectContactActivity that started this one finish too, through
        // onActivityResult.
        setResult(Activity.RESULT_OK);
        finish();
    }

    public static void start(Activity activity, Bundle extras, SearchSection2 section) {
        Intent intent = new Intent(activity, SelectContactActivity.class);
        if (extras == null) {
            extras = new Bundle();
        }
        // Removing the sub-types and file-assistant flag makes the nested screen show only the
        // section header and the contacts of the chosen section.
        extras.putSerializable("search_type", section);
        extras.remove("sub_search_type");
        extras.remove("need_file_assist");
        intent.putExtras(extras);
        // 4097 is the request code that onActivityResult matches so it can forward the returned
        // data.
        activity.startActivityForResult(intent, 4097);
    }

    private class ContactAdapter extends RecyclerView.Adapter {

        /**
         * Stays null until the first load finishes; getItemCount reports 0 until then.
         */
        private List<? extends SearchResult> items;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ContactViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            recycleHolder((ContactViewHolder) holder);
        }

        public void setItems(List<? extends SearchResult> items) {
            this.items = items;
        }

        public void bindHolder(final ContactViewHolder holder, int position) {
            final SearchResult result = items.get(position);
            // A recycled holder may still be waiting on an earlier row's title; cancelling it
            // first stops a late title from overwriting this row.
            holder.releaseSubscription();
            holder.subscription = result.getMainTitleObservable(SelectContactActivity.this).
                    subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed title lookup leaves the row blank, not showing the previous
                            // row's text.
                            setTitle("");
                        }

                        @Override
                        public void onNext(CharSequence result) {
                            setTitle(result);
                        }

                        private void setTitle(CharSequence item) {
                            holder.title.setText(item, TextView.BufferType.SPANNABLE);
                        }
                    });
            result.setAvatar(holder.avatar);
            // This screen never shows a subtitle, so it is hidden on every bind.
            holder.subTitle.setVisibility(View.GONE);
            holder.itemView.setTag(result);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onContactClick(v, result);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public ContactViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.common_list_item_vertical, parent, false);
            return new ContactViewHolder(view);
        }

        public void recycleHolder(ContactViewHolder holder) {
            super.onViewRecycled(holder);
            // Cancels the title subscription, so a holder in the pool is not updated afterwards.
            holder.releaseSubscription();
        }
    }

    private class ContactViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView title;
        public TextView subTitle;
        /**
         * Holds the pending title lookup for the row currently bound; it is replaced on each bind.
         */
        public Subscription subscription;

        public ContactViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.ivImage);
            title = (TextView) itemView.findViewById(R.id.tvItemTitle);
            subTitle = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
        }

        public void releaseSubscription() {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The first Up press only drops the search focus; the next one goes back.
        if (searchView.hasFocus()) {
            searchView.clearFocus();
        } else {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request code 257, also when it comes back through a fragment, is not handled here
        if ((requestCode & 0xffff) != 257) {
            // 4097 comes from a nested SelectContactActivity, so its data is returned to our
            // caller. Any other OK result, such as the file-assistant path, finishes this screen
            // with RESULT_OK and no data.
            switch (requestCode) {
                case 4097:
                    if (resultCode == RESULT_OK) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;
                default:
                    if (resultCode == RESULT_OK) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the keyboard, which may still be open from the search box.
        ActivityUtil.hideSoftInput(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_search, menu);
        // setupSearchView assigns searchView, so it must run before the fragment is bound to it.
        setupSearchView(menu);
        boolean focusOnSearch = getIntent().getBooleanExtra("focue_on_search", false);
        searchFragment.bindSearchView(searchView, focusOnSearch);
        return true;
    }

    private class HeaderAdapter extends HeaderRecyclerAdapter implements View.OnClickListener {

        private List<ItemRenderer> items = new ArrayList<>();
        private List<SearchSection2> contacts;


        /**
         * The header count is the number of sub-type rows plus renderer rows. For example, 3
         * sub-types and 2 renderers give 5 header positions, with the sub-types in 0 to 2 and the
         * renderers in 3 to 4.
         */
        public HeaderAdapter(RecyclerView.Adapter wrapped, List<SearchSection2> subTypes,
                             @NonNull List<ItemRenderer> items) {
            super(wrapped, subTypes != null ? subTypes.size() + items.size() : items.size(), 0);
            if (subTypes != null) {
                this.contacts = subTypes;
            } else {
                this.contacts = new ArrayList<>();
            }
            this.items.addAll(items);
            // Header count minus renderer rows. In the example above, with getHeaderCount
            // returning the count given to super, this is 5 - 2 = 3, so the decoration receives
            // (2, 3).
            int footNum = getHeaderCount() - this.items.size();
            if (footNum < 1) {
                recyclerView.addItemDecoration(new BetweenLastItemDecoration(getResources(), 0));
            } else {
                recyclerView.addItemDecoration(new BetweenLastItemDecoration(getResources(),
                        footNum - 1, footNum));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int position) {
            View view;
            // Positions past the sub-type rows map onto renderers. With 2 sub-types, position 3
            // inflates items.get(1).
            if (contacts == null || position >= contacts.size()) {
                view = items.get(position - (contacts == null ? 0 : contacts.size()))
                        .inflateView(inflater, parent);
            } else {
                view = inflater.inflate(R.layout.im_chat_search_item_sub_types, parent, false);
                // Only sub-type rows are clickable here; renderer rows attach their own listeners
                // in inflateView.
                view.setOnClickListener(this);
            }
            return new HeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int position) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (contacts != null && position < contacts.size()) {
                SearchSection2 searchSection = contacts.get(position);
                TextView text = (TextView) holder.itemView;
                text.setText(searchSection.getSubtypeResID());
                // onClick reads the tag set here to learn which section was chosen.
                holder.itemView.setTag(searchSection);
            }
        }

        @Override
        public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void onClick(View v) {
            SearchSection2 section = (SearchSection2) v.getTag();
            // The view's context may be a theme wrapper, so it is unwrapped to the Activity that
            // start() needs for startActivityForResult.
            onSearchTypeChosen(StyleUtils.contextThemeWrapperToActivity(v.getContext()),
                    getIntent().getExtras(), section);
        }

    }

    public static class SectionHeaderItem implements ItemRenderer, Serializable {
        /**
         * A string resource id, used as the header text.
         */
        private int sectionName;

        public SectionHeaderItem(int name) {
            sectionName = name;
        }

        @Override
        public View inflateView(LayoutInflater inflater, ViewGroup parent) {
            TextView header = (TextView) inflater.inflate(
                    R.layout.im_chat_item_recent_header_spacing,
                    parent, false);
            header.setText(sectionName);
            return header;
        }
    }

    public class FileAssistantItem implements ItemRenderer {
        /**
         * Clicking the row opens the file-assistant chat through the outer activity and then
         * finishes it.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFileAssistantClick(v);
            }
        };

        @Override
        public View inflateView(LayoutInflater inflater, ViewGroup parent) {
            // Uses the same row layout as the contacts, so this row looks like a contact entry.
            View view = inflater.inflate(R.layout.common_list_item_vertical, parent, false);
            ImageView headImage = (ImageView) view.findViewById(R.id.ivImage);
            AvatarManger.instance.displayAvatar(MessageEntity.FILE_ASSISTANT, "281474976720003", headImage, true);
            TextView titleView = (TextView) view.findViewById(R.id.tvItemTitle);
            titleView.setText(R.string.im_chat_file_assistant);
            view.findViewById(R.id.tvItemSubTitle).setVisibility(View.GONE);
            view.setOnClickListener(clickListener);
            return view;
        }
    }

    public interface ItemRenderer {
        View inflateView(LayoutInflater inflater, ViewGroup parent);
    }

}
