/*
 * Fills a search widget's list with one channel's resources. getSearchObservable reads the chosen
 * channel id from AggregationSearchHelper, turns the widget's offset and count into a page number
 * and size, and flattens the items of the matching channel results into one list. Rows show the
 * title with its em tags removed, and a tap opens the item through
 * AllChannelSearchProvider.openSearchItemPage. Nothing is kept between searches: each one builds
 * its own request object and its own ClientApi.
 */
package com.nd.hy.ele.android.search.view.aggregate.provider;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.hy.ele.android.search.view.aggregate.AggregationSearchHelper;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Provider of one channel's resources: the channel whose "more" was tapped in the all-channel
 * results (AggregationSearchHelper's channel id), page by page.
 */
public class SingleChannelSearchProvider implements ISearchProvider<ChannelResourceItem> {

    @Override
    public String getSearchSourceCode() {
        return "ele_single_provider_id";
    }

    @Override
    public Observable<List<ChannelResourceItem>> getSearchObservable(ISearchCondition condition) {
        // The id is read once per search and captured as final. The mapping step then filters by
        // the same id the request asked for, even if the helper's value changes while the request
        // is running.
        final String channelId = AggregationSearchHelper.getInstance().getChannelId();
        ChannelResourceFind resourceFind = new ChannelResourceFind();
        resourceFind.setResourceName(condition.getKeyword());
        resourceFind.setChannelId(channelId);
        // A count of zero or less gives a page size of 20, which also keeps the page division
        // below from dividing by zero.
        int pageSize = condition.getCount() > 0 ? condition.getCount() : 20;
        // Integer division turns the item offset into a zero-based page. Offset 40 with size 20
        // gives page 2, and offset 30 gives page 1, so an offset that is not a multiple of the
        // size is rounded down.
        resourceFind.setPageNumber(condition.getOffset() / pageSize);
        resourceFind.setPageSize(pageSize);
        return getClientApi().getChannelResourceResult(resourceFind)
                .map(new Func1<List<ChannelResourceFindResult>, List<ChannelResourceItem>>() {
                    @Override
                    public List<ChannelResourceItem> call(List<ChannelResourceFindResult> results) {
                        List<ChannelResourceItem> items = new ArrayList<>();
                        for (ChannelResourceFindResult result : results) {
                            // Results that are null or have no item list are skipped. When a
                            // channel id is set, only results of that channel are kept: results
                            // for channels A and B, asked for with id A, yield only A's items.
                            // With a null id, the items of every channel are merged in the order
                            // they arrive.
                            if (result != null && result.getItem() != null && result.getItem().getItems() != null
                                    && (channelId == null || channelId.equals(result.getChannelId()))) {
                                items.addAll(result.getItem().getItems());
                            }
                        }
                        return items;
                    }
                });
    }

    public ClientApi getClientApi() {
        // A new service manager is built on each search; nothing is cached in the provider.
        return new EleSearchServiceManager().getClientApi();
    }

    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    @Override
    public int getItemViewType(ChannelResourceItem item) {
        // With a single view type, every item shares the one resource row layout.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_search_channel_resource_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ChannelResourceItem item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The item is kept on the holder so that a click opens whatever was bound to this row
        // last.
        viewHolder.item = item;
        viewHolder.tvTitle.setText(TextUtil.replaceEmTagString(item.getTitle()));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return null;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public void onDestroy() {
    }

    /** A found resource; a tap opens its page. */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitle;
        ChannelResourceItem item;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_resource_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            // Reuses the all-channel provider's navigation, so a resource opens the same page
            // whichever list it was found in.
            AllChannelSearchProvider.openSearchItemPage(context, item);
        }
    }
}
