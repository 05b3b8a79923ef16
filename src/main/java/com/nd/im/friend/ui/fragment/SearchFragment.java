/*
 * Runs a user search screen. The host calls search, which shows the progress bar and passes the
 * key to a presenter created in onViewCreated. The presenter answers through showSearchResult or
 * onSearchError, and updateViewState then shows one of three views: the progress bar, the empty
 * text or the result list. The inner adapter builds each row from a user-info group view taken
 * from a dependency component, and reuses that view when the row is recycled. Row clicks go to the
 * hosting activity if it implements OnItemClickListener. Create the fragment with newInstance so
 * the presenter gets its search parameters.
 */
package com.nd.im.friend.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.zjyx.R;
import com.nd.im.friend.ui.search.SearchContract;
import com.nd.im.friend.ui.search.SearchParam;
import com.nd.im.friend.ui.search.SearchResultItem;
import com.nd.im.friend.ui.search.presenter.SearchPresenter;
import com.nd.im.friend.ui.helper.UserInfoCfgParamBuilder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Search Fragment
 */
public class SearchFragment extends Fragment implements SearchContract.SearchView2 {
    /**
     * Assigned in onViewCreated. search calls this field, so search must not be called before the
     * view exists.
     */
    private SearchContract presenter;

    private ProgressBar progressBar;
    private TextView emptyView;
    private RecyclerView resultList;
    private LinearLayoutManager layoutManager;
    private SearchResultAdapter adapter;

    /**
     * Set only by newInstance. It is a plain field, not stored in the fragment arguments, and
     * onViewCreated hands it to the presenter.
     */
    private SearchParam searchParam;

    public SearchFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The parameters are written straight onto the new instance before any lifecycle callback
     * runs. They are therefore in place when onViewCreated builds the presenter.
     */
    public static SearchFragment newInstance(SearchParam searchParam) {
        SearchFragment fragment = new SearchFragment();
        fragment.searchParam = searchParam;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_friend_fragment_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new SearchPresenter(this, searchParam);
        progressBar = (ProgressBar) view.findViewById(R.id.pb);
        emptyView = (TextView) view.findViewById(R.id.tvEmpty);
        resultList = (RecyclerView) view.findViewById(R.id.rvSearchResult);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // When the RecyclerView is detached from the window, the layout manager recycles its
        // children into the view pool instead of keeping them attached.
        layoutManager.setRecycleChildrenOnDetach(true);
        resultList.setLayoutManager(layoutManager);

        adapter = new SearchResultAdapter();
        resultList.setAdapter(adapter);
    }

    public void search(String key) {
        // A null or empty key is ignored: the views are not changed and the presenter is not
        // called, so the previous results stay on screen.
        if (!TextUtils.isEmpty(key)) {
            // The progress bar is shown before the presenter is called. This hides both the list
            // and the empty text while the search runs.
            updateViewState(true, false, false);
            presenter.search(key);
        }
    }

    @Override
    public void showSearchResult(List<SearchResultItem> result) {
        // A null list and an empty list are handled the same way: the adapter is emptied and the
        // empty text is shown.
        if (result != null && !result.isEmpty()) {
            adapter.setItems(result);
            updateViewState(false, false, true);
        } else {
            adapter.clear();
            updateViewState(false, true, false);
        }
    }

    @Override
    public void onSearchError(Throwable throwable) {
        // An error shows the same empty text as "no results". The adapter keeps its old items, but
        // the list is hidden.
        updateViewState(false, true, false);
    }

    /**
     * Each flag maps to VISIBLE or GONE. GONE is used so hidden views take no layout space. For
     * example, (false, true, false) shows only the empty text.
     */
    private void updateViewState(boolean showProgress, boolean showNoResult, boolean showResult) {
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        if (showNoResult) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        if (showResult) {
            resultList.setVisibility(View.VISIBLE);
        } else {
            resultList.setVisibility(View.GONE);
        }
    }

    /**
     * A subclass may override this to use another row layout. That layout must still contain a
     * FrameLayout with id container, because the holder and onBindViewHolder look it up by that
     * id.
     */
    protected View createItemView(ViewGroup parent) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.im_friend_search_item_userinfo, parent, false);
    }

    private class SearchResultHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public ImageView imageView;

        public SearchResultHolder(View itemView) {
            super(itemView);
            // This container hosts the group view that onBindViewHolder adds or rebinds. Its tag
            // caches that group view.
            container = (FrameLayout) itemView.findViewById(R.id.container);
            imageView = (ImageView) itemView.findViewById(R.id.ivImage);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private class SearchResultAdapter extends RecyclerView.Adapter<SearchResultHolder> implements View.OnClickListener {
        private ArrayList<SearchResultItem> items = new ArrayList<>();

        public SearchResultAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public SearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The adapter itself is the click listener for every row. onClick finds the clicked
            // item through the row tag set in onBindViewHolder.
            View view = createItemView(parent);
            view.setOnClickListener(this);
            return new SearchResultHolder(view);
        }

        @Override
        public void onBindViewHolder(SearchResultHolder holder, int position) {
            SearchResultItem item = items.get(position);
            IUser user = item.user;
            FrameLayout container = holder.container;

            // A fresh parameter map is built on every bind. It holds type IM, the current user's
            // uri and, if available, the org id.
            UserInfoCfgParamBuilder paramBuilder = UserInfoCfgParamBuilder.defaultBuilder();

            IUserInfoGroupView groupView;

            IGroupViewManager manager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
            IGroupRequestFactory factory = UserInfoGroupDagger.instance.getUserInfoGroupCmp().getDefaultParamsFactory();
            GroupRequestBuilder builder = factory.obtainGroupRequestBuilder();
            builder.setDefaultViewType(6);
            builder.setComponentId("A01");
            builder.setUid(user.getUid());
            builder.setExtraParam(paramBuilder.build());
            builder.setContext(container.getContext());

            // The display name from the org adapter is passed as a default nickname only when it
            // is non-empty. Otherwise the group view gets no nickname default.
            String nickName = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getDisplayName(user);
            if (!TextUtils.isEmpty(nickName)) {
                DefaultNicknameBuilder nicknameBuilder = factory.obtainNameBuilder();
                nicknameBuilder.setNickname(nickName);
                builder.setDefaultNicknameBuilder(nicknameBuilder);
            }

            // The container tag caches the group view per holder. The first bind creates the view,
            // adds it and stores it in the tag. Later binds of the recycled holder hand the cached
            // view to setRecycleUIV and bindGroupView, so a container never gets a second child.
            if (container.getTag() == null) {
                groupView = manager.getGroupView(builder);
                container.addView(groupView.getView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                container.setTag(groupView);
            } else {
                builder.setRecycleUIV((IUserInfoGroupView) container.getTag());
                manager.bindGroupView(builder);
            }

            // onClick reads this tag, so it must be refreshed on every bind or a recycled row
            // would report its previous item.
            holder.itemView.setTag(item);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Empties the list and rebinds all rows.
         */
        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        /**
         * Copies the references into the adapter's own list, so later changes to the caller's list
         * do not affect the rows. notifyDataSetChanged then rebinds every visible row.
         */
        public void setItems(List<SearchResultItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            // getArguments returns the Bundle the host attached with setArguments, or null if none
            // was attached. newInstance attaches none.
            SearchResultItem item = (SearchResultItem) v.getTag();
            Bundle data = getArguments();
            // If the activity does not implement the interface, the click is silently dropped.
            if (getActivity() instanceof OnItemClickListener) {
                ((OnItemClickListener) getActivity()).onItemClick(v, item, data);
            }
        }
    }

    /**
     * Implemented by the hosting activity to receive the tapped item along with the fragment
     * arguments.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, SearchResultItem item, Bundle data);
    }
}
