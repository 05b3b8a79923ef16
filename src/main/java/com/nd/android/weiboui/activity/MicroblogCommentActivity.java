/*
 * Writes a comment on the microblog passed as "topicinfo". The typed text, which may be prefilled
 * from "comment", becomes a PostParam that is handed to the posting service. The page then closes
 * at once, without waiting for the result.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.zjyx.R;

import utils.SocialCommonToastUtil;

/**
 * 评论一条微博（"topicinfo"）：写下的评论交给 PostTweetService 发送，发完回到详情页。
 */
public class MicroblogCommentActivity extends WeiboBaseActivity {

    private EditText contentView;
    private MicroblogInfoExt microblog;
    private String bizContextId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_compose);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.weibo_comment_title);
        }
        // Without the microblog there is nothing to comment on, so the page closes and the return
        // skips all the view setup below.
        microblog = (MicroblogInfoExt) getIntent().getSerializableExtra("topicinfo");
        if (microblog == null) {
            finish();
            return;
        }
        // May be null here; send turns null into an empty string before it goes into the
        // PostParam.
        bizContextId = getIntent().getStringExtra("bizContextId");
        contentView = (EditText) findViewById(R.id.weibo_compose_content);
        contentView.setHint(R.string.weibo_comment_hint);
        String content = getIntent().getStringExtra("comment");
        if (content != null) {
            contentView.setText(content);
        }
        findViewById(R.id.weibo_compose_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * 发送评论：为空时提示不发。
     *
     * @return 是否已交出发送
     */
    public boolean send() {
        String content = contentView.getText().toString();
        // Whitespace-only text counts as empty, but text that is sent keeps its original leading
        // and trailing spaces.
        if (TextUtils.isEmpty(content.trim())) {
            SocialCommonToastUtil.display(this, R.string.weibo_compose_empty);
            return false;
        }
        PostParam postParam = new PostParam();
        postParam.setPostType(2);
        postParam.setContent(content);
        // The comment is stamped with the current time in milliseconds as its local creation time.
        postParam.setLocalCreateAt(System.currentTimeMillis());
        // The comment is tied to its microblog by the microblog's id, its author's uid and a scope
        // built from the microblog itself.
        postParam.setMicroblogId(microblog.getId());
        postParam.setMicroblogUserId(microblog.getUid());
        postParam.setScope(microblog.createMicroblogScope());
        postParam.setBizContextId(bizContextId == null ? "" : bizContextId);
        WeiboActivityUtils.startPostTweetService(this, postParam, null);
        // The page finishes right after handing off, so true means the comment was passed on, not
        // that it has been sent.
        finish();
        return true;
    }
}
