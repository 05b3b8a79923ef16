/*
 * Supplies the results of the all-channel search. For each keyword it asks ClientApi for page 0
 * with five resources per channel, drops channels whose total is zero, and renders each remaining
 * channel as a RecyclerView row with a SimpleListView of its resources. Tapping a resource maps
 * its type to a cmp page address and opens that page through AppFactory. Tapping "more" stores the
 * channel id on AggregationSearchHelper, binds "ele_single_provider_id" to
 * SingleChannelSearchProvider and reopens the search with the last keyword. getSearchObservable
 * writes that keyword to mSearchKeyWord and the ViewHolder reads it, so it is always the most
 * recent query made through this instance.
 */
package com.nd.hy.ele.android.search.view.aggregate.provider;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResultItem;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.view.aggregate.AggregationSearchHelper;
import com.nd.hy.ele.android.search.view.channel.adapter.ChannelSearchResourceAdapter;
import com.nd.hy.ele.android.search.view.widget.SimpleListView;
import com.nd.hy.ele.android.search.view.widget.SimpleListViewAdapterFactory;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Provider of search All Channel's Resources!
 */
public class AllChannelSearchProvider implements ISearchProvider<ChannelResourceFindResult> {

    /**
     * Log tag for the click handlers in ViewHolder.
     */
    private static final String LOG = AllChannelSearchProvider.class.getSimpleName();
    /**
     * Written by each getSearchObservable call. The non-static ViewHolder reads it from its outer
     * instance when "more" is tapped.
     */
    private String mSearchKeyWord;

    public AllChannelSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchSourceCode() {
        // Must match the id that AggregationSearchHelper.launchAggregateSearch registers this
        // class under.
        return "ele_all_provider_id";
    }

    @Override
    public Observable<List<ChannelResourceFindResult>> 
    getSearchObservable(ISearchCondition iSearchCondition) {
        String searchKeyWord = iSearchCondition.getKeyword();
        mSearchKeyWord = searchKeyWord;
        ChannelResourceFind resourceFind = new ChannelResourceFind();
        resourceFind.setResourceName(mSearchKeyWord);
        // Page size 5 matches the threshold in onBindViewHolder. A channel whose total is 5 or
        // more may hold more than the five items shown, so its "more" button appears.
        resourceFind.setPageNumber(0);
        resourceFind.setPageSize(5);
        // A fresh ClientApi is built for every search, and the emitted list is filtered in the map
        // step before it reaches the widget.
        return getClientApi().getChannelResourceResult(resourceFind)
                .map(new Func1<List<ChannelResourceFindResult>, List<ChannelResourceFindResult>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public List<ChannelResourceFindResult>
                    call(List<ChannelResourceFindResult> channelResourceFindResults) {

                        List<ChannelResourceFindResult> channelResourceFindResultList =
                                filterResult(channelResourceFindResults);
                        return channelResourceFindResultList;
                    }
                });
    }

    /**
     * 获取一个eleSearch retrofit API 对象
     */
    public ClientApi getClientApi() {
        // A new manager is created on each call; nothing is cached here.
        EleSearchServiceManager manager = new EleSearchServiceManager();
        ClientApi clientApi = manager.getClientApi();
        return clientApi;
    }

    /**
     * 过滤结果,将结果为0的资源过滤掉
     */
    private List<ChannelResourceFindResult>
    filterResult(List<ChannelResourceFindResult> channelResourceFindResultList) {
        // Results go into a new list, so the input list is not changed. The input must not be
        // null, because size() is called on it.
        List<ChannelResourceFindResult> searchResults = new ArrayList<>();
        int size = channelResourceFindResultList.size();
        for (int i = 0; i < size; i++) {
            ChannelResourceFindResult channelResourceFindResult = channelResourceFindResultList.get(i);
            // Example: given results with totals 3 and 0, plus one with no item and one null
            // entry, only the total-3 result is kept.
            if (channelResourceFindResult != null && channelResourceFindResult.getItem() != null 
                    && channelResourceFindResult.getItem().getTotal() > 0){
                searchResults.add(channelResourceFindResult);
            }
        }
        return searchResults;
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
    public int getItemViewType(ChannelResourceFindResult o) {
        // Every row has the same view type, so onCreateViewHolder ignores viewType.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_channel_search_item,
                parent, false);
        // The parent's context is kept so the row can build its adapter and open pages.
        return new ViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ChannelResourceFindResult channelResourceResult) {
        // The cast holds because onCreateViewHolder only returns this ViewHolder class.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvChannelName.setText(channelResourceResult.getChannelName());
        // getItem() is non-null here because filterResult dropped every result without an item.
        ChannelResourceFindResultItem searchResultItem = channelResourceResult.getItem();
        List<ChannelResourceItem> channelResourceItemList = searchResultItem.getItems();

        // A new adapter is built on each bind over this channel's items, which are at most the
        // five requested.
        ChannelSearchResourceAdapter channelSearchResourceAdapter =
                new ChannelSearchResourceAdapter(viewHolder.mContext, channelResourceItemList);
        viewHolder.slvChannelResource.setAdapter(
                new SimpleListViewAdapterFactory(channelSearchResourceAdapter));

        // Stored so the click handlers, which are set once in initView, resolve clicks against the
        // row's current data.
        viewHolder.channelResourceFindResult = channelResourceResult;

        // 当搜索结果不少于5时,展示更多按钮
        if (searchResultItem.getTotal() < 5) {
            viewHolder.viewDivider.setVisibility(View.VISIBLE);
            viewHolder.layoutSearchMore.setVisibility(View.GONE);
        } else {
            viewHolder.layoutSearchMore.setVisibility(View.VISIBLE);
            viewHolder.viewDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder o) {

    }

    @Override
    public View getSearchNoneView(ViewGroup viewGroup, String s) {
        return null;
    }

    @Override
    public SearchMode getSearchMode() {
        // NET mode marks these results as coming from the network request above.
        return SearchMode.NET;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 跳转不同渠道内容
     */
    static void openSearchItemPage(Context context, ChannelResourceItem resourceItem) {
        // Catches every exception, including a NullPointerException from a null type in the switch
        // or a null extra, so a bad item only prints a stack trace and opens nothing.
        try {
            // Stays empty for unmapped types, which leads to the toast below.
            String cmp = "";
            String resourceType = resourceItem.getType(); // 获取渠道资源类型
            // A switch on a String compares with equals; a null type throws NullPointerException,
            // which the catch handles.
            switch (resourceType) {
                case "competition":
                    cmp = "cmp://com.nd.elearning.exam-center/competition_prepare?exam_id=" + resourceItem
                            .getResourceId();
                    break;
                case "business_course":
                // These three course types share one course page and pass the resource id as
                // courseId.
                case "open-course":
                case "auxo-open-course":
                    cmp = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + resourceItem
                            .getResourceId();
                    break;
                case "standard_exam":
                // These four exam and exercise types share the exam preparation page.
                case "custom_exam":
                case "design_methodlogy_exam":
                case "design_methodlogy_exercise":
                    cmp = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + resourceItem.getResourceId();
                    break;
                case "offline_course":
                    cmp = "cmp://com.nd.sdp.component.elearning-businesscourse/offline_course?course_id="
                            + resourceItem
                            .getResourceId();
                    break;
                case "pk":
                    cmp = "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id="
                            + resourceItem.getResourceId();
                    break;
                case "barrier":
                    // Fills four positional arguments: the resource id, the title, and two fixed
                    // exam page addresses that are passed to the barrier page as parameters.
                    cmp = String.format("cmp://com.nd.sdp.component.barrier/barrier_items?barrier_project_id=%1$s"
                                    + "&barrier_project_name=%2$s&exam_page=%3$s&exam_analyse_page=%4$s",
                            resourceItem.getResourceId(), resourceItem.getTitle(),
                            "cmp://com.nd.hy.e-exam/exam_response", "cmp://com.nd.hy.e-exam/exam_analyse");
                    break;
                case "online_exam":
                    cmp = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id="
                            + resourceItem.getResourceId();
                    break;
                case "offline_exam":
                    cmp = "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id="
                            + resourceItem
                            .getResourceId();
                    break;
                case "auxo-train":
                    cmp = "cmp://com.nd.elearning.train/etraincert?trainId=" + resourceItem.getResourceId();
                    break;
                case "auxo-specialty":
                    // Unlike the other types, this one reads the node id and start year from
                    // getExtra() instead of the resource id.
                    cmp = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId="
                            + resourceItem.getExtra().getNodeId()
                            + "&startYear=" + resourceItem.getExtra()
                            .getStartYear();
                    break;
                case "plan":
                    cmp = "cmp://com.nd.sdp.component.ele-specialty-course/detail?planId=" + resourceItem
                            .getResourceId();
                    break;
                case "e-certificate":
                    cmp = "cmp://com.nd.sdp.component.ele-certificate/detail?id=" + resourceItem
                            .getResourceId();
                    break;
                case "lecturer":
                    cmp = "cmp://com.nd.sdp.elearning.component.lecture-management/lectureHomepage?lectureId="
                            + resourceItem
                            .getResourceId();
                    break;
                default:
                    cmp = "";
            }

            // Only a non-empty address is opened; otherwise the "cannot show" toast tells the user
            // the type is not supported.
            if (!TextUtils.isEmpty(cmp)) {
                AppFactory.instance()
                        .goPage(context, cmp);
            } else {
                Toast.makeText(context, R.string.ele_mysearch_cannot_show, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索不同渠道的结果ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SimpleListView
            .OnItemClickListener {

        /**
         * All four views are bound once in initView.
         */
        View viewDivider;
        TextView tvChannelName;
        SimpleListView slvChannelResource;
        LinearLayout layoutSearchMore;
        Context mContext;

        /**
         * Replaced on each bind; both click handlers read it.
         */
        ChannelResourceFindResult channelResourceFindResult;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            initView(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The listeners are set only once per holder. They read channelResourceFindResult at click
         * time, so the holder still works after it is rebound to other data.
         */
        private void initView(View itemView) {
            viewDivider = itemView.findViewById(R.id.item_divider);
            tvChannelName = (TextView) itemView.findViewById(R.id.tv_channel_name);
            slvChannelResource = (SimpleListView) itemView.findViewById(R.id.listview_channel_resource);
            layoutSearchMore = (LinearLayout) itemView.findViewById(R.id.layout_channel_search_more);

            layoutSearchMore.setOnClickListener(this);
            slvChannelResource.setOnItemClickListener(this);
        }

        @Override
        public void onItemClick(View parent, int channelPosition) {
            // channelPosition indexes the same items list that onBindViewHolder gave the adapter.
            Log.i(LOG, "onItemClick()..." + "channelPosition=" + channelResourceFindResult.getItem().getItems()
                    .get(channelPosition).getTitle());

            openSearchItemPage(mContext, channelResourceFindResult.getItem().getItems().get(channelPosition));
        }

        @Override
        public void onClick(View v) {
            Log.i(LOG, "onItemClick()..." + channelResourceFindResult.getChannelId() + "  mSearchKeyWord=" +
                    mSearchKeyWord);

            // Stored on the singleton so later code can read the tapped channel through
            // getChannelId.
            AggregationSearchHelper.getInstance()
                    .setChannelId(channelResourceFindResult.getChannelId());

            // The same id is bound to NewSingleChannelSearchProvider by
            // launchAggregateSingleResSearch. Unregistering first makes
            // SingleChannelSearchProvider the current binding, and whichever call runs last wins.
            SearchManager.INSTANCE.unRegisterSearchProvider("ele_single_provider_id");
            SearchManager.INSTANCE.registerSearchProvider("ele_single_provider_id",
                    SingleChannelSearchProvider.class);
            List<String> providerCodes = new ArrayList<>();
            providerCodes.add("ele_single_provider_id");
            // Starts the search directly from a provider list rather than a portal code, and
            // refills it with the keyword of the last all-channel query.
            SearchManager.INSTANCE.innerStartSearchActivity(mContext, providerCodes, mSearchKeyWord);
        }
    }
}
