/*
 * Shows the microblogs of one topic, named by the "tags_name" extra and optionally limited to a
 * scope. The view config comes from the intent, or the topic-list default when absent.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.TopicMicroblogListFragment;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * 话题的微博（"tags_name"），可限于作用域（"microblogScope"）。
 */
public class MicroblogTopicListActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String topic = getIntent().getStringExtra("tags_name");
        MicroblogScope scope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
        ViewConfig config = (ViewConfig) getIntent().getSerializableExtra("MICROBLOGVIEW_CONFIG");
        if (config == null) {
            config = ViewConfig.createTopicListConfig();
        }
        // The title wraps the topic in hash marks, for example "news" becomes "#news#". The scope
        // may be null and is passed on as it is.
        setContentFragment(TopicMicroblogListFragment.newInstance(topic, scope, config), "#" + topic + "#");
    }
}
