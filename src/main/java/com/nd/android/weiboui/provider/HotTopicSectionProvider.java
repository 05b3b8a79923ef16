/*
 * Shows hot topics as clickable tags in a section of the search page. getDataObservable returns a
 * cold Observable: on each subscription it fetches topics, through a scope when a square item is
 * found and unscoped otherwise, then emits the items once and completes. The host then calls
 * onCreateViewHolder and onBindViewHolder to render that list in a TagFlowLayout. Each tag shows a
 * shortened name wrapped in '#', and a click opens the topic list for the full name.
 */
package com.nd.android.weiboui.provider;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.ScopeFactory;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.flow.FlowLayout;
import com.nd.sdp.android.common.search_widget.flow.TagAdapter;
import com.nd.sdp.android.common.search_widget.flow.TagFlowLayout;
import com.nd.sdp.android.common.search_widget.provider.IPageSectionProvider;
import com.nd.sdp.android.common.search_widget.view.ISearchHandler;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboConfig;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

@Keep
@Service(IPageSectionProvider.class)
public class HotTopicSectionProvider implements IPageSectionProvider<List<MicroblogTopic>> {

    private final static String TAG = "HotTopicSectionProvider";

    @Override
    @NonNull
    public Observable<List<MicroblogTopic>> getDataObservable(Context context, ISearchHandler searchHandler) {
        // The scope is built once per observable and its scopeId is cleared to null before any
        // request. The same scope object is then reused on every subscription.
        final MicroblogScope scope = ScopeFactory.createScope();
        scope.scopeId = null;
        return Observable.create(new Observable.OnSubscribe<List<MicroblogTopic>>() {
            @Override
            public void call(Subscriber<? super List<MicroblogTopic>> subscriber) {
                try {
                    MicroblogTopicList topicList;
                    // Nothing runs until subscription, and this branch is checked again each time.
                    // If a square item appears later, the next fetch uses the scoped call. Both
                    // calls pass the same 0, 6, false and org ids.
                    if (ScopeFactory.findSquareItem(SquareMenuManager.INSTANCE.getSquareItemList()) != null) {
                        topicList = MicroblogManager.INSTANCE.getMicroBlogService().getTopicListByScope(scope, 0, 6, false, WeiboConfig.getOrgId(), WeiboConfig.getVOrgId());
                    } else {
                        topicList = MicroblogManager.INSTANCE.getMicroBlogService().getTopicList(0, 6, false, WeiboConfig.getOrgId(), WeiboConfig.getVOrgId());
                    }
                    subscriber.onNext(topicList.getItems());
                } catch (DaoException e) {
                    subscriber.onError(e);
                    Log.e(TAG, e.getMessage());
                    return;
                }
                // This runs only after a successful fetch; a failed fetch has already returned
                // after sending onError to the subscriber.
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_topic_search_section_provider_layout, parent, false);
        return new HotTopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final List<MicroblogTopic> data, ISearchHandler searchHandler) {
        HotTopicViewHolder recommendViewHolder = (HotTopicViewHolder)holder;
        // Each bind resets the title and replaces the previous TagAdapter, so a recycled holder
        // shows only the latest list.
        recommendViewHolder.titleView.setText(R.string.weibo_topic_search_provider_hot);

        final TagFlowLayout flowLayout = recommendViewHolder.flowLayout;
        flowLayout.setAdapter(new TagAdapter<MicroblogTopic>(data){
            @Override
            public View getView(final FlowLayout parent, final int position, final MicroblogTopic element) {
                final TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.search_widget_tag_item, flowLayout, false);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MicroblogScope scope = ScopeFactory.createScope();
                        scope.scopeName = ScopeFactory.getScopeName(parent.getContext());
                        // The click reads the untruncated name from data at this tag's position,
                        // not the shortened label. It also builds a fresh scope named for the
                        // current context.
                        WeiboActivityUtils.openTopicList(parent.getContext(), data.get(position).getName(), scope, "");
                    }
                });
                String dots = tv.getContext().getResources().getString(R.string.search_widget_3dot);
                // Example: a 10-character name becomes its first 8 characters followed by the dots
                // string, wrapped in '#'. A name of 8 characters or fewer is shown whole.
                String tagString = '#' + formatTagString(element.getName(), dots, 8) + '#';
                tv.setText(tagString);
                return tv;
            }
        });
    }

    /**
     * Returns src unchanged when it has at most length characters; otherwise returns its first
     * length characters followed by dots. length is first checked against a lower bound of zero,
     * and src must be non-null. Example: ("abcdefghij", dots, 8) gives "abcdefgh" followed by
     * dots.
     */
    public static String formatTagString(String src, String dots, int length){
        ParamUtils.checkNotLessThan(length, 0, "count <= 0 is illegal");

        if(src.length() > length){
            return src.substring(0, length) + dots;
        }
        return src;
    }

    /**
     * Nothing to release here: the holder keeps only views, and the next bind replaces the
     * adapter.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public String getPortalCode() {
        return "weibo_topic_portal";
    }

    @Override
    public int getPriority() {
        return 64;
    }

    /**
     * Looks up the title and flow layout once per inflated view, so binds avoid repeated
     * findViewById.
     */
    private static class HotTopicViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TagFlowLayout flowLayout;

        HotTopicViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_hot_topic_title);
            flowLayout = (TagFlowLayout) itemView.findViewById(R.id.id_hot_topic_flowlayout);
        }
    }
}
