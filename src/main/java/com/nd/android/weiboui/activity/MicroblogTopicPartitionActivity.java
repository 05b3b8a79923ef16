/*
 * Shows a paged list of topics and asks for the next page when the list is scrolled to its end.
 * The presenter pushes each page into showTopics, which appends to two lists in step: the topics
 * and the adapter's labels. A row position therefore indexes both. A tapped topic goes to
 * onTopicClick, which by default opens that topic's microblogs and which subclasses can override.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weiboui.MicroblogTopicPresenter;
import com.nd.android.weiboui.TopicListView;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import utils.SocialCommonToastUtil;

/**
 * 话题（cmp://com.nd.social.weibo/weiboTopicsPartition）：话题列表，滑到底读下一页，点一个话题进入它的微博。
 */
public class MicroblogTopicPartitionActivity extends WeiboBaseActivity implements TopicListView {

    /**
     * Holds the topics in the same order as the adapter's rows, so the click handler finds a row's
     * topic here by its position.
     */
    protected final List<MicroblogTopic> topics = new ArrayList<>();
    protected ArrayAdapter<String> adapter;
    private MicroblogTopicPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = setContentList(getString(R.string.weibo_topics_title));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTopicClick(topics.get(position));
            }
        });
        listView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
                // Loads only when the last visible row reaches the total, the presenter reports
                // more pages and no load is running. With 20 rows, first 12 and 8 visible, 12 + 8
                // >= 20 starts the next page. The total > 0 check keeps an empty list from asking
                // again before the first page, requested in onCreate, arrives.
                if (total > 0 && first + visible >= total && presenter.isHasMore() && !presenter.isLoading()) {
                    presenter.loadNextPage();
                }
            }
        });
        presenter = new MicroblogTopicPresenter();
        presenter.attach(this);
        presenter.loadNextPage();
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    protected void onTopicClick(MicroblogTopic topic) {
        com.nd.android.weiboui.utils.weibo.WeiboActivityUtils.openTopicList(this, topic.getName(), null, "");
    }

    @Override
    public void showTopics(List<MicroblogTopic> list) {
        if (list == null) {
            return;
        }
        for (MicroblogTopic topic : list) {
            topics.add(topic);
            adapter.add("#" + topic.getName() + "#");
        }
    }

    @Override
    public void showError(DaoException e) {
        if (e != null && e.getMessage() != null) {
            SocialCommonToastUtil.display(this, e.getMessage());
        }
    }
}
