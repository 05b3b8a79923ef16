/*
 * Reuses the topic list page for picking a topic: a tap returns the topic's name under "topic"
 * with RESULT_OK and closes the page, instead of opening the topic.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;

/**
 * 选择话题（发微博页插入 #话题#）：选中的话题名以 "topic" 交回。
 */
public class SelectTopicActivity extends MicroblogTopicPartitionActivity {

    @Override
    protected void onTopicClick(MicroblogTopic topic) {
        Intent data = new Intent();
        data.putExtra("topic", topic.getName());
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
