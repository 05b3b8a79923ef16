/*
 * Lists user search results, with an optional load-more row at the end. The footer sits at index
 * mUserInfos.size() and is counted only while mNeedLoadMoreItem is true; its click listener is the
 * ISearchMoreTrigger. reset replaces the results, append adds another page, and
 * setNeedLoadMoreItem adds or removes the footer, each with the matching RecyclerView
 * notification.
 */
package com.nd.android.im.orgtree_ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.android.im.orgtree_ui.interf.ISearchAdapterItemProvider;
import com.nd.android.im.orgtree_ui.interf.ISearchMoreTrigger;
import com.nd.android.im.orgtree_ui.view.LoadMoreItemView;
import com.nd.android.im.orgtree_ui.view.SearchItemView;
import com.nd.app.factory.zjyx.R;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果集的 Adapter
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserInfo> mUserInfos = new ArrayList<>();
    private Context mContext;
    private static final int NORMAL_ITEM = 0;
    /**
     * View type for the trailing load-more footer row.
     */
    private static final int LOAD_MORE_TTEM = 1;
    private ISearchMoreTrigger mSearchMoreTrigger;
    private ISearchAdapterItemProvider mProvider;
    private boolean mNeedLoadMoreItem;

    public SearchAdapter(Context context, ISearchMoreTrigger listener, ISearchAdapterItemProvider provider) {

        mContext = context;
        this.mSearchMoreTrigger = listener;
        this.mProvider = provider;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 users, positions 0–2 are user rows and position 3 is the footer; position 3 is
        // only asked for while the footer is counted.
        return position == mUserInfos.size() ? LOAD_MORE_TTEM : NORMAL_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Footer rows are inflated here; user rows come from the provider and must be
        // SearchItemView instances for onBindViewHolder's cast.
        return (viewType == LOAD_MORE_TTEM) ?
                new LoadMoreItemView(LayoutInflater.from(mContext)
                        .inflate(R.layout.im_orgtree_item_loadmore, parent, false)) : mProvider.getSearchUserItemView(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Uses the same position test as getItemViewType, so each cast matches the holder type
        // that was created.
        if (position == mUserInfos.size()) {
            ((LoadMoreItemView) holder).setLoadMoreClickListener(mSearchMoreTrigger);
        } else {
            UserInfo userInfo = mUserInfos.get(position);
            ((SearchItemView) holder).setData(userInfo);
        }
    }

    @Override
    public int getItemCount() {
        return mNeedLoadMoreItem ? mUserInfos.size() + 1 : mUserInfos.size();
    }

    public void setNeedLoadMoreItem(boolean needLoadMoreItem) {
        this.mNeedLoadMoreItem = needLoadMoreItem;
        if (mNeedLoadMoreItem) {
            // The footer's index always equals the current user count, so it is inserted or
            // removed at that index.
            notifyItemInserted(mUserInfos.size());
        } else {
            notifyItemRemoved(mUserInfos.size());
        }
    }

    public void reset(List<UserInfo> userInfos) {

        mUserInfos.clear();
        mUserInfos.addAll(userInfos);
        // An empty result always drops the footer; a non-empty reset keeps the previous flag.
        if (userInfos.isEmpty()) {
            mNeedLoadMoreItem = false;
        }
        notifyDataSetChanged();
    }

    public void append(List<UserInfo> userInfos) {

        if (!userInfos.isEmpty()) {
            // New rows go just before the footer: with 10 users, appending 5 inserts positions
            // 10–14, and the footer moves to 15.
            int insertPosition = mUserInfos.size();
            mUserInfos.addAll(userInfos);
            notifyItemRangeInserted(insertPosition, userInfos.size());
        }
    }
}
