/*
 * Adds a recommended-keyword section to the "ele_provider_protal" portal, the portal that
 * AggregationSearchHelper.launchAggregateSearch opens. Its data comes from the recommendation API
 * for "CHANNEL" and is shown as tags in a TagFlowLayout. Tapping a tag opens its app URL if
 * AppFactory reports that URL as available. Otherwise the tap runs a search for the tag's value
 * through the handler and adds it to the search history. Null or empty data collapses the section
 * to zero height.
 */
package com.nd.hy.ele.android.search.view.aggregate.provider;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.ele.android.search.module.SearchKeywordVo;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.request.RecommendClientApi;
import com.nd.sdp.android.common.search_widget.flow.FlowLayout;
import com.nd.sdp.android.common.search_widget.flow.TagAdapter;
import com.nd.sdp.android.common.search_widget.flow.TagFlowLayout;
import com.nd.sdp.android.common.search_widget.provider.IPageSectionProvider;
import com.nd.sdp.android.common.search_widget.util.SearchWidgetUtil;
import com.nd.sdp.android.common.search_widget.view.ISearchHandler;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import rx.Observable;

@Keep
@Service(value = IPageSectionProvider.class)
public class ElePageSectionProvider implements IPageSectionProvider<List<SearchKeywordVo>> {

    /**
     * Holds the tag flow layout and the title view from the inflated section layout.
     */
    private class RecommendViewHolder extends RecyclerView.ViewHolder {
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

    public ElePageSectionProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public Observable<List<SearchKeywordVo>> getDataObservable(Context context, final ISearchHandler handler) {
        // A new manager is built on each call, and the handler argument is not used here.
        final RecommendClientApi clientApi = getRecommendClientApi();
        return clientApi.getRecommend("CHANNEL");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.ele_search_recommond_seciont_provider, parent,
                false);
        return new RecommendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final List<SearchKeywordVo> data, final
    ISearchHandler handler) {
        final RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
        // With null or empty data the row's height is set to 0, which hides the section without
        // removing it from the list.
        if (data == null || data.isEmpty()) {
            RecyclerView.LayoutParams param =
                    (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            param.height = 0;
            viewHolder.itemView.setLayoutParams(param);
            return;
        }
        final Context context = holder.itemView.getContext();

        final TagFlowLayout flowLayout = viewHolder.mTagFlowLayout;
        // A new TagAdapter is set over the current data on each bind.
        flowLayout.setAdapter(new TagAdapter<SearchKeywordVo>(data) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public View getView(FlowLayout parent, final int position, SearchKeywordVo searchKeywordVo) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .ele_search_item_tag, flowLayout, false);
                // The item is taken from the captured data list at this position, so the click
                // listener keeps a reference to it.
                final SearchKeywordVo item = data.get(position);
                // Tags whose isKey() is true are shown in the selected state.
                tv.setSelected(item.isKey());
                tv.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        String url = item.getAppUrl();
                        // The URL is opened only when it is non-empty and AppFactory accepts it.
                        // The return then skips the keyword search.
                        if (!TextUtils.isEmpty(url) && AppFactory.instance().urlAvailable(url)) {
                            AppFactory.instance().getIApfPage().goPage(context, url);
                            return;
                        }
                        // With a null handler, tapping a tag that has no usable URL does nothing.
                        if (handler != null) {
                            String keyword = item.getValue();
                            handler.goSearch(keyword);
                            handler.appendHistory(keyword);
                        }
                    }
                });
                String suffix = tv.getContext().getResources().getString(R.string.search_widget_3dot);
                // The label is built by SearchWidgetUtil from the value, the three-dot suffix
                // string and the limit 30.
                String tagString = SearchWidgetUtil.formatTagString(searchKeywordVo.getValue(), suffix,
                        30);
                tv.setText(tagString);
                return tv;
            }
        });

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder o) {

    }

    @Override
    public String getPortalCode() {
        // Must equal the portal code registered in AggregationSearchHelper.launchAggregateSearch
        // so this section appears on that screen.
        return "ele_provider_protal";
    }

    @Override
    public int getPriority() {
        return 64;
    }

    public RecommendClientApi getRecommendClientApi() {
        // A new manager is created on each call; nothing is cached here.
        EleSearchServiceManager manager = new EleSearchServiceManager();
        return manager.getRecommendClientApi();
    }
}
