/*
 * Runs the network search over topics and renders each hit as a row where occurrences of the
 * keyword are colored. getSearchObservable records the keyword, resets paging when the condition's
 * offset is 0, and chooses a scoped or unscoped request. The returned Observable fetches the next
 * page on subscription and advances the shared page counter. onBindViewHolder wraps each topic
 * name in '#', resolves smileys and highlights the stored keyword; a row click opens that topic's
 * list. The keyword and page counter are instance state shared across calls, so
 * getSearchObservable must run before results are bound.
 */
package com.nd.android.weiboui.provider;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.ScopeFactory;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderConfig;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

import utils.ContentUtils;

/**
 * 话题分区的网络搜索
 */
@Keep
@Service(ISearchProvider.class)
public class TopicPartitionNetSearchProvider implements ISearchProvider<MicroblogTopic>, ISearchProviderConfig {
    private static final String TAG = "TopicPartitionNetSearch";
    /**
     * Keyword of the latest search. It is read when building the request and again when
     * highlighting rows, so binding always uses the most recent search.
     */
    private String mKeyword;
    /**
     * Index of the last page fetched; -1 means none yet, and each successful fetch requests mPage
     * + 1. Example: a new search with offset 0 resets it to -1, the first fetch asks for page 0
     * and leaves it at 0, and the next call with a non-zero offset asks for page 1.
     */
    private int mPage = -1;
    /**
     * Item count reported to the host through getDefaultSectionItemCount.
     */
    private static final int SECTION_COUNT = 3;

    @Override
    public String getSearchSourceCode() {
        return "social_topic";
    }

    @Override
    public Observable<List<MicroblogTopic>> getSearchObservable(ISearchCondition condition) {
        mKeyword = condition.getKeyword();
        // Only offset 0 starts a fresh paging run. Any other offset continues from the current
        // mPage, whatever the offset's actual value.
        if(condition.getOffset() == 0){
            mPage = -1;
        }

        // When a square item is found, "0" is passed as the scope type; otherwise null is passed.
        if (ScopeFactory.findSquareItem(SquareMenuManager.INSTANCE.getSquareItemList()) != null) {
            return getTopicListObservable("0");
        }else {
            return getTopicListObservable(null);
        }
    }

    @NonNull
    private Observable<List<MicroblogTopic>> getTopicListObservable(final String scopeTypePublic) {
        // The keyword is captured here, so a later search that changes mKeyword leaves this
        // observable's request unchanged. mPage, by contrast, is read at subscription time.
        final String keyword = mKeyword;
        return Observable.create(new Observable.OnSubscribe<List<MicroblogTopic>>() {
            @Override
            public void call(Subscriber<? super List<MicroblogTopic>> subscriber) {
                try {
                    // mPage advances only after the call succeeds, so a failed fetch asks for the
                    // same page on the next subscription. Each extra subscription to the same
                    // observable also advances it.
                    MicroblogTopicList topicList = MicroblogManager.INSTANCE.getMicroBlogService().searchTopicList(mPage + 1, 20, true, scopeTypePublic, null, keyword);
                    mPage++;
                    subscriber.onNext(topicList.getItems());
                } catch (DaoException e) {
                    subscriber.onError(e);
                    Log.e(TAG, e.getMessage());
                    return;
                }
                // This runs only after a successful fetch.
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.weibo_topic_search_provider_net_header;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.weibo_topic_search_provider_net_footer;
    }

    @Override
    public int getItemViewType(MicroblogTopic data) {
        // Only one row type exists; onCreateViewHolder ignores itemViewType.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_topic_item_search_result, parent, false);
        return new NetItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, MicroblogTopic data) {
        // A null topic leaves the holder showing whatever it showed before.
        if (data == null || data == null) {
            return;
        }
        // The application context supplies resources and smiley resolution, independent of the
        // holder's view context.
        Context context = AppFactory.instance().getApplicationContext();
        String content = data.getName();
        NetItemViewHolder weiboNetItemViewHolder = (NetItemViewHolder) holder;
        // Stores the raw name for the click handler, while the displayed text is the '#'-wrapped
        // form.
        weiboNetItemViewHolder.setTopicContent(content);
        setHighLightText(context, (weiboNetItemViewHolder).contentView, ContentUtils.resolveSmiley(context, "#" + content +"#"));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Log.e(TAG, "onViewRecycled");
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        // Returning null supplies no custom empty-result view.
        return null;
    }

    /**
     * Hides the view first and shows it only for non-empty content. Matches are found with indexOf
     * starting at index + 1, so overlapping hits are all colored: keyword "aa" in "#aaa#" colors
     * 1–3 and 2–4. The length check stops an empty keyword, for which indexOf would return 0
     * forever. mKeyword must be non-null here.
     */
    private void setHighLightText(Context context, TextView timeView, SpannableString highlightContent) {
        timeView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(highlightContent)) {
            timeView.setVisibility(View.VISIBLE);
            int index = highlightContent.toString().indexOf(mKeyword);
            SpannableString sp = highlightContent;
            String string = sp.toString();
            while (index != -1 && mKeyword.length() > 0) {
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.weibo_search_result_high_text)), index, index + mKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = string.indexOf(mKeyword, index + 1);
            }
            timeView.setText(sp);
        }
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
    }

    @Override
    public int getDefaultSectionItemCount() {
        return SECTION_COUNT;
    }

    /**
     * topicContent is set on every bind and read by the click listener created once in the
     * constructor, so a click opens the topic most recently bound to this row.
     */
    private class NetItemViewHolder extends RecyclerView.ViewHolder {

        private TextView contentView;
        private String topicContent;
        private RelativeLayout container;
        private Context context;

        public void setTopicContent(String mTopicContent) {
            topicContent = mTopicContent;
        }

        public NetItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            container = (RelativeLayout) itemView.findViewById(R.id.ll_search_item);
            contentView = (TextView) itemView.findViewById(R.id.tv_search_content);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MicroblogScope scope = ScopeFactory.createScope();
                    scope.scopeName = ScopeFactory.getScopeName(context);
                    WeiboActivityUtils.openTopicList(context, topicContent, scope, "");
                }
            });
        }
    }
}
