/*
 * Fills a search widget's list from the global resource search. getSearchObservable reads the
 * comma-separated search types from EleSearchAppHelper, builds a paged query from the widget's
 * condition, and maps the paged answer to its item list. Rows show each resource's title with the
 * em highlight tags stripped, and a tap passes the bound resource to CmpUtils.goPage. The provider
 * keeps no state between searches, and each request builds a fresh EleSearchServiceManager to
 * reach the ClientApi.
 */
package com.nd.hy.ele.android.search.view.aggregate.provider;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.ele.android.search.EleSearchAppHelper;
import com.nd.hy.ele.android.search.module.PagerResultResource4GlobalVo;
import com.nd.hy.ele.android.search.module.Resource4GlobalQueryVo;
import com.nd.hy.ele.android.search.module.Resource4GlobalVo;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.util.CmpUtils;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Provider of the resources of the search types in force (EleSearchAppHelper's search type, comma
 * separated), page by page, from the global resource search.
 */
public class NewSingleChannelSearchProvider implements ISearchProvider<Resource4GlobalVo> {

    @Override
    public String getSearchSourceCode() {
        // SingleChannelSearchProvider returns this same source code, so the two providers cannot
        // be told apart by it.
        return "ele_single_provider_id";
    }

    @Override
    public Observable<List<Resource4GlobalVo>> getSearchObservable(ISearchCondition condition) {
        String searchType = EleSearchAppHelper.getInstance().getSearchType();
        // A null or empty search type gives an empty list instead of a list holding one empty
        // string. For example, "a,b" becomes ["a", "b"], with no trimming around the commas.
        List<String> resourceTypes = TextUtils.isEmpty(searchType)
                ? new ArrayList<String>() : Arrays.asList(searchType.split(","));
        // A count of zero or less falls back to 20. The offset is passed on as an item offset;
        // SingleChannelSearchProvider turns it into a page number instead.
        int limit = condition.getCount() > 0 ? condition.getCount() : 20;
        Resource4GlobalQueryVo queryVo = new Resource4GlobalQueryVo(condition.getKeyword(), resourceTypes,
                condition.getOffset(), limit);
        return getClientApi().querySearchResult(queryVo)
                .map(new Func1<PagerResultResource4GlobalVo, List<Resource4GlobalVo>>() {
                    @Override
                    public List<Resource4GlobalVo> call(PagerResultResource4GlobalVo result) {
                        // A null answer or a null item list becomes an empty list, so the widget
                        // gets no results rather than a null.
                        return result == null || result.getItems() == null
                                ? new ArrayList<Resource4GlobalVo>() : result.getItems();
                    }
                });
    }

    public ClientApi getClientApi() {
        // A new service manager is built on every search instead of keeping one in a field.
        return new EleSearchServiceManager().getClientApi();
    }

    @Override
    public int getSectionHeaderStringResId() {
        // Android never uses 0 as a resource id, so this names no header string.
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    @Override
    public int getItemViewType(Resource4GlobalVo vo) {
        // There is only one view type, so every resource uses the same row layout.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_search_channel_resource_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Resource4GlobalVo vo) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The holder keeps the resource so that its click handler opens the item last bound to
        // this row.
        viewHolder.vo = vo;
        viewHolder.tvTitle.setText(TextUtil.replaceEmTagString(vo.getTitle()));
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

    /** A found resource; a tap opens its page by its type. */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitle;
        Resource4GlobalVo vo;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_resource_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Opens the page of the resource last bound to this row, chosen by that resource's
            // type inside CmpUtils.
            CmpUtils.goPage(v.getContext(), vo);
        }
    }
}
