/*
 * Plugs news into the search widget as a network source. getSearchObservable runs the news query
 * for the widget's keyword and paging and emits the result items. The RecyclerView callbacks show
 * each item's thumbnail, keyword-highlighted title and summary, relative publish time and a topic
 * marker, and open a topic or detail page on click. mKeyword and bizContextId are shared state:
 * the search sets them, and binding and clicks read them, so items should be bound only after a
 * search has started.
 */
package com.nd.sdp.android.rnnews.provider;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.rnnews.common.RNNewsComponent;
import com.nd.sdp.android.rnnews.newssdk.NewsServiceFactory;
import com.nd.sdp.android.rnnews.newssdk.bean.NewsDetail;
import com.nd.sdp.android.rnnews.newssdk.bean.SearchResultDetail;
import com.nd.sdp.android.rnnews.newssdk.bean.SearchResultItem;
import com.nd.sdp.android.rnnews.utils.AppUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import utils.SearchUtil;

/**
 * 对接网络搜索，显示列表
 *
 */
public class NetSearchProvider implements ISearchProvider<SearchResultItem> {

    /**
     * Millisecond units behind timeFormat's thresholds.
     */
    private static final long MINUTE_IN_MILLIS = 1000 * 60;
    private static final long HOUR_IN_MILLIS = MINUTE_IN_MILLIS * 60;
    private static final long DAY_IN_MILLIS = HOUR_IN_MILLIS * 24;
    /**
     * Keyword of the latest search; setHighLightText reads it, so it must be non-null whenever
     * items are bound.
     */
    protected String mKeyword;
    /**
     * Starts empty, is replaced from the extra params on each query, and is reused to build page
     * URLs on click.
     */
    private String bizContextId = "";

    public NetSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchSourceCode() {
        return "social_news";
    }

    @Override
    public Observable<List<SearchResultItem>> getSearchObservable(final ISearchCondition iSearchCondition) {
        // The keyword is stored when the observable is created, before any subscription, so rows
        // bound afterwards highlight it.
        mKeyword = iSearchCondition.getKeyword();
        return Observable.create(new Observable.OnSubscribe<List<SearchResultItem>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<SearchResultItem>> subscriber) {
                try {
                    // Expects a non-null extra-params bundle; a missing "bizContextId" entry
                    // leaves the field null.
                    Bundle bundle = iSearchCondition.getExtraParams();
                    bizContextId = bundle.getString("bizContextId");
                    // Fixes the object type to "news" and runs the query synchronously on
                    // whichever thread subscribes.
                    SearchResultDetail detail = NewsServiceFactory.INSTANCE.getNewsService().queryNews(
                            iSearchCondition.getKeyword(), "news", iSearchCondition.getOffset(), iSearchCondition.getCount(), bizContextId);
                    // The whole page of items is emitted as one list.
                    subscriber.onNext(detail.getItems());
                } catch (DaoException e) {
                    // A DaoException goes to the subscriber's onError and is also logged.
                    subscriber.onError(e);
                    Logger.e("getSearchObservable, ", e.getMessage());
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.rnnews_news;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.rnnews_preview_more_news;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public int getItemViewType(SearchResultItem bean) {
        // There is only one view type, so every item uses the layout inflated in
        // onCreateViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_search_result_item, parent,
                false);
        return new NetItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, SearchResultItem bean) {
        // Items without a news article are skipped.
        if (bean == null || bean.getNews() == null) {
            return;
        }
        final NetItemViewHolder holder = (NetItemViewHolder) viewHolder;
        Context context = AppFactory.instance().getApplicationContext();

        final NewsDetail item = bean.getNews();

        // The icon is hidden first so a recycled holder does not keep the previous item's
        // visibility. It is shown and loaded at SIZE_160 only when a thumbnail exists.
        holder.imgIcon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getThumbnail())) {
            holder.imgIcon.setVisibility(View.VISIBLE);
            AppUtil.displayImage(context, item.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_160, holder.imgIcon);
        }

        // Text width is the screen width minus both side margins, and also minus the icon width
        // and its right margin when the icon shows. Example: a 1080 px screen with 48 px margins,
        // a 200 px icon and a 30 px gap gives 1080 − 96 − 230 = 754.
        int titleWidth;
        if (holder.imgIcon.getVisibility() == View.GONE) {
            titleWidth = (int) (AppUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.rnnews_search_item_margin_left_right) * 2);
        } else {
            titleWidth = (int) (AppUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.rnnews_search_item_margin_left_right) * 2
                    - context.getResources().getDimension(R.dimen.rnnews_search_icon_margin_right)
                    - context.getResources().getDimension(R.dimen.rnnews_search_icon_width));
        }
        // The title gets titleWidth and the summary twice that width when passed to
        // SearchUtil.getFilterText with the keyword; the result is then highlighted.
        setHighLightText(context, holder.txtTitle, SearchUtil.getFilterText(holder.txtTitle, titleWidth, item.getTitle(), mKeyword, null));
        setHighLightText(context, holder.txtDescribe, SearchUtil.getFilterText(holder.txtDescribe, titleWidth * 2, item.getSummary(), mKeyword, null));

        holder.txtDate.setText(timeFormat(context, item.getPublishTime()));

        // The marker is reset first and shown only when the first topic is non-empty; the same
        // test picks the click target below.
        holder.txtSpecial.setVisibility(View.GONE);
        if (item.getTopics() != null && !item.getTopics().isEmpty() && !TextUtils.isEmpty(item.getTopics().get(0))) {
            holder.txtSpecial.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                Context context = holder.itemView.getContext();
                String url;
                // Opens the topic page for the first topic when there is one, otherwise the detail
                // page by article id; both carry the current bizContextId.
                if (item.getTopics() != null && !item.getTopics().isEmpty() &&
                        !TextUtils.isEmpty(item.getTopics().get(0))) {
                    url = RNNewsComponent.createTopicActivityUrl(item.getTopics().get(0), bizContextId);
                } else {
                    url = RNNewsComponent.createDetailActivityUrl(item.getId(), bizContextId);
                }
                AppFactory.instance().goPage(AppFactory.instance().getApplicationContext(), url);
            }
        });
    }

    /**
     * Hides the view for empty content. Otherwise it shows the content and colors every occurrence
     * of mKeyword. Example: "news about news" with keyword "news" gets spans at 0–4 and 11–15.
     */
    private void setHighLightText(Context context, TextView textView, String content) {
        textView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(content)) {
            textView.setVisibility(View.VISIBLE);
            SpannableString sp = new SpannableString(content);//得到需要显示关键字的字符串
            int index = sp.toString().indexOf(mKeyword);
            // An empty keyword matches at index 0, so the length check stops the loop from running
            // forever.
            while (index != -1 && mKeyword.length() > 0) {
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                        R.color.rnnews_common_search_highlight)), index, index + mKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching again from index + 1 also catches overlapping matches: keyword "aa" in
                // "aaa" marks 0–2 and 1–3.
                index = content.indexOf(mKeyword, index + 1);
            }
            textView.setText(sp);
        }
    }

    /**
     * Holds the item layout's views, looked up once per created holder.
     */
    private class NetItemViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        private TextView txtDescribe;
        private TextView txtDate;
        private ImageView imgIcon;
        private TextView txtSpecial;

        public NetItemViewHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.tv_title);
            txtDescribe = (TextView) itemView.findViewById(R.id.tv_describe);
            txtDate = (TextView) itemView.findViewById(R.id.tv_date);
            txtSpecial = (TextView) itemView.findViewById(R.id.tv_special);
            imgIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Turns a publish time in milliseconds into relative text. A future time gives "", under a
     * minute gives rnnews_just, and anything older gives whole minutes, hours or days, truncated.
     * Example: 90 minutes ago is a diff of 5,400,000 ms, which is at least HOUR_IN_MILLIS, and
     * 5,400,000 / 3,600,000 = 1 hour.
     */
    private String timeFormat(Context context, long tick) {
        Calendar c = Calendar.getInstance();
        long diffTick = c.getTimeInMillis() - tick;
        c.setTimeInMillis(tick);
        if (diffTick < 0) {
            return "";
        } else if (diffTick < MINUTE_IN_MILLIS) {
            return context.getString(R.string.rnnews_just);
        } else if (diffTick < HOUR_IN_MILLIS) {
            return context.getString(R.string.rnnews_minute_before, (int) (diffTick / MINUTE_IN_MILLIS));
        } else if (diffTick < DAY_IN_MILLIS) {
            return context.getString(R.string.rnnews_hour_before, (int) (diffTick / HOUR_IN_MILLIS));
        } else {
            return context.getString(R.string.rnnews_day_before, (int) (diffTick / DAY_IN_MILLIS));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public View getSearchNoneView(ViewGroup viewGroup, String keyword) {
        // Returns null, so this provider supplies no custom view for an empty result.
        return null;
    }

    @Override
    public void onDestroy() {

    }

}
