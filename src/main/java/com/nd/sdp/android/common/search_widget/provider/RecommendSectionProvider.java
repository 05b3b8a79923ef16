/*
 * Supplies the "recommend" section of a search results list: it turns a portal's suggestion items
 * into one section of keyword tags and handles taps on them. getDataObservable decides whether the
 * section exists at all, by emitting the portal's filtered suggestion list once or emitting
 * nothing. onCreateViewHolder inflates the section layout, and onBindViewHolder fills its flow
 * layout with one tag view per item. A tap either opens the item's protocol page or asks the
 * search handler to run a keyword search.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.flow.FlowLayout;
import com.nd.sdp.android.common.search_widget.flow.TagAdapter;
import com.nd.sdp.android.common.search_widget.flow.TagFlowLayout;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.sdk.model.SuggestItem;
import com.nd.sdp.android.common.search_widget.util.SearchWidgetUtil;
import com.nd.sdp.android.common.search_widget.view.ISearchHandler;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import rx.Observable;

/**
 * 搜索结果页面提示条目的适配器
 *
 */
public class RecommendSectionProvider implements IPageSectionProvider<List<SuggestItem>> {

    public RecommendSectionProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPortalCode() {
        return null;
    }

    @Override
    public Observable<List<SuggestItem>> getDataObservable(Context context, ISearchHandler handler) {
        // The handler's portal is read on each call, so the section reflects whatever portal the
        // handler holds when data is requested.
        SearchPortal searchPortal = handler.getSearchPortal();
        // Only a portal whose suggest status equals SUGGEST_STATUS_HAS shows the section; a null
        // portal or any other status value completes with no item, so the section is left out.
        if (searchPortal == null || searchPortal.getSuggestStatus() != SearchPortal.SUGGEST_STATUS_HAS) {
            return Observable.empty();
        }

        // getSuggestItems builds a new list on each call with blank-keyword items removed, so an
        // all-blank list also yields an empty observable; e.g. keywords " " and "news" emit a
        // one-element list holding "news".
        return searchPortal.getSuggestItems() == null || searchPortal.getSuggestItems().size() == 0 ?
                Observable.empty() : Observable.just(searchPortal.getSuggestItems());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.search_widget_layout_recommend_section_provider, parent, false);
        return new RecommendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final List<SuggestItem> data, final ISearchHandler handler) {
        // The context is taken from the bound view so the click listener can open pages later.
        final Context context = viewHolder.itemView.getContext();
        RecommendViewHolder recommendViewHolder = (RecommendViewHolder) viewHolder;
        recommendViewHolder.mTitle.setText(R.string.search_widget_recommend);
        final TagFlowLayout flowLayout = recommendViewHolder.mTagFlowLayout;
        // A fresh adapter is set on every bind, replacing any tags a recycled holder showed for
        // earlier data.
        flowLayout.setAdapter(new TagAdapter<SuggestItem>(data) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public View getView(FlowLayout parent, final int position, SuggestItem suggestItem) {
                TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.search_widget_tag_item, flowLayout, false);
                textView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        // Looks the item up in the bound list by the captured position rather than
                        // using the getView argument; both refer to the same element of data.
                        SuggestItem target = data.get(position);
                        String protocol = target.getProtocol();
                        // Navigation is tried only when the protocol is non-empty and AppFactory
                        // reports the URL as available. Otherwise the keyword is searched instead,
                        // and with a null handler the tap does nothing.
                        if (!TextUtils.isEmpty(protocol) && AppFactory.instance().urlAvailable(protocol)) {
                            AppFactory.instance().goPage(context, target.getProtocol());
                        } else {
                            if (handler != null) {
                                String keyword = target.getKeyword();
                                handler.goSearch(keyword);
                            }
                        }
                    }
                });
                String threeDot = textView.getContext().getResources()
                                   .getString(R.string.search_widget_3dot);
                // Tag text goes through SearchWidgetUtil.formatTagString, with the three-dot
                // resource string and 8, rather than showing the raw keyword.
                String showText = SearchWidgetUtil.formatTagString(suggestItem.getKeyword(), threeDot, 8);
                textView.setText(showText);
                return textView;
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public int getPriority() {
        return 64;
    }

    /**
     * Holds the section title and the tag flow layout, each looked up once by id from the inflated
     * layout.
     */
    private static class RecommendViewHolder extends RecyclerView.ViewHolder {

        private final TagFlowLayout mTagFlowLayout;
        private final TextView mTitle;

        RecommendViewHolder(View itemView) {
            super(itemView);
            mTagFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.id_flowlayout);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
