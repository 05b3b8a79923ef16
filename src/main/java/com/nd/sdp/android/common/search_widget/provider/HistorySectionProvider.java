/*
 * Supplies the search-history section of a search page. getDataObservable loads the history of the
 * handler's portal when that portal has history enabled, and the view holder shows it as a titled
 * list whose rows start a new search with their keyword. The footer deletes the stored history for
 * the portal and removes this section from the handler. getDataObservable records the portal code
 * in mPortalCode, which the footer's delete and getPortalCode read, so it has to run before the
 * data is bound.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistorys;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.sdk.sharepref.PortalSearchHistoryOperator;
import com.nd.sdp.android.common.search_widget.util.SearchWidgetUtil;
import com.nd.sdp.android.common.search_widget.view.ISearchHandler;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 搜索历史
 *
 */
public class HistorySectionProvider implements IPageSectionProvider<List<SearchHistory>> {

    /**
     * Caches the list, title and footer views found in the inflated section layout.
     */
    private static class HistoryItemViewHolder extends RecyclerView.ViewHolder {

        private final ListView lvHistory;
        private final TextView tvTitle;
        private final View llFooterHistory;

        HistoryItemViewHolder(View itemView) {
            super(itemView);

            lvHistory = (ListView) itemView.findViewById(R.id.search_widget_lv_history);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            llFooterHistory = itemView.findViewById(R.id.search_widget_ll_footer_history);
        }
    }

    /**
     * Stays empty until getDataObservable sees a portal with history enabled.
     */
    private String mPortalCode = "";

    @Override
    public Observable<List<SearchHistory>> getDataObservable(Context context, ISearchHandler handler) {
        SearchPortal searchPortal = handler.getSearchPortal();
        // History is loaded only when a portal exists and its history status is 1. Otherwise the
        // Observable completes with no data.
        if (searchPortal != null &&
                searchPortal.getHistoryStatus() == 1) {
            mPortalCode = searchPortal.getPortalCode();
            return searchPortal.getHistoryObservable(context, SearchWidgetUtil.getSearchWidgetUri())
                    .flatMap(new Func1<SearchHistorys, Observable<List<SearchHistory>>>() {
                        @Override
                        public Observable<List<SearchHistory>> call(SearchHistorys historyEntities) {
                            // A null or empty history list also completes without emitting
                            // anything.
                            if (historyEntities.searchHistories == null ||
                                    historyEntities.searchHistories.size() == 0) {
                                return Observable.empty();
                            }

                            return Observable.just(historyEntities.searchHistories);
                        }
                    });
        } else {
            return Observable.empty();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_widget_layout_history_section_provider, parent, false);
        return new HistoryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, List<SearchHistory> data, final ISearchHandler handler) {
        HistoryItemViewHolder historyItemViewHolder = (HistoryItemViewHolder) holder;
        final Context context = historyItemViewHolder.itemView.getContext();
        historyItemViewHolder.tvTitle.setText(R.string.search_widget_search_history);

        ListView listView = historyItemViewHolder.lvHistory;

        ArrayAdapter<SearchHistory> adapter =
                new ArrayAdapter<SearchHistory>(context,
                        R.layout.search_widget_item_section_history,
                        R.id.tv_content,
                        data) {

                    @NonNull
                    @Override
                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        SearchHistory searchHistory = getItem(position);

                        // The row text is set from the keyword, replacing the text ArrayAdapter
                        // puts there from the item's toString(). A new listener is set on each
                        // getView call, so a reused row searches for its current keyword.
                        final String keyword = searchHistory.getKeyword();
                        TextView textView = (TextView) view.findViewById(R.id.tv_content);
                        textView.setText(keyword);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no handler, tapping a row does nothing.
                                if (handler != null) {
                                    handler.goSearch(keyword);
                                }
                            }
                        });
                        return view;
                    }

                };
        listView.setAdapter(adapter);

        historyItemViewHolder.llFooterHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Deletes the stored history for mPortalCode and then removes this provider's
                    // section. If the delete throws, the exception is printed and the section
                    // stays.
                    PortalSearchHistoryOperator.deleteSearchHistory(
                            context, SearchWidgetUtil.getSearchWidgetUri(), mPortalCode);
                    handler.removeSection(HistorySectionProvider.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public int getPriority() {
        return 32;
    }

    @Override
    public String getPortalCode() {
        return mPortalCode;
    }

}
