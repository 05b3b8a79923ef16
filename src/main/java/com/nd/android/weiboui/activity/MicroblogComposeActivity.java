package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MicroblogUserHelper;
import com.nd.android.weiboui.PublishScopePresenter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.fragment.microblogList.ScopeFactory;
import com.nd.android.weiboui.utils.weibo.MicroblogBroadcaster;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

import utils.SocialCommonToastUtil;

/**
 * 发微博（cmp://com.nd.social.weibo/weiboCompose）：写下的文字发到所给作用域（"microblogScope"，
 * 默认广场）。发出的微博先作为本地微博显示在列表中，PostTweetService 在后台发送。
 */
public class MicroblogComposeActivity extends WeiboBaseActivity {

    /** 附件上"加密"勾选框的标记，发微博页据此认出它 */
    public static final String LOCK_CHECKBOX_TAG = "weibo_compose_lock_checkbox";

    private PublishScopePresenter presenter;
    private EditText contentView;
    private CheckBox commentSwitch;
    private MicroblogScope scope;
    private String bizContextId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_compose);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.weibo_compose_title);
        }
        scope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
        if (scope == null) {
            scope = ScopeFactory.getDefaultScope(this);
        }
        bizContextId = getIntent().getStringExtra("bizContextId");
        if (bizContextId == null) {
            bizContextId = "";
        }
        contentView = (EditText) findViewById(R.id.weibo_compose_content);
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            contentView.setText(content);
        }
        commentSwitch = (CheckBox) findViewById(R.id.weibo_compose_comment_switch);
        findViewById(R.id.weibo_compose_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        presenter = new PublishScopePresenter(this);
        presenter.setBizContextId(bizContextId);
        presenter.setDefaultScope(scope);
        presenter.setForceCloseSelectCircle(getIntent().getBooleanExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", false));
        presenter.attach(this);
        presenter.loadCommentSwitchConfig();
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    /** 服务器允许发布者关闭评论时，显示"允许评论"勾选框 */
    public void showCommentSwitchView() {
        commentSwitch.setVisibility(View.VISIBLE);
    }

    /**
     * 发送：文字为空时提示不发；否则交给 PostTweetService，并先在列表中显示本地微博。
     *
     * @return 是否已交出发送
     */
    public boolean send() {
        String content = contentView.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            SocialCommonToastUtil.display(this, R.string.weibo_compose_empty);
            return false;
        }
        long now = System.currentTimeMillis();
        PostParam postParam = new PostParam();
        postParam.setPostType(0);
        postParam.setContent(content);
        postParam.setLocalCreateAt(now);
        postParam.setScope(scope);
        postParam.setBizContextId(bizContextId);
        postParam.setPublishType(presenter.getPublishType());

        MicroblogInfoExt local = new MicroblogInfoExt();
        local.setContent(content);
        local.setArticle(content);
        local.setUid(WeiboConfig.getCurrentUid());
        local.setUser(MicroblogUserHelper.getCurrentUser());
        local.setmDisplayName(WeiboConfig.getCurrentUserName());
        local.setScopeType(scope.scopeType);
        local.setScopeId(scope.scopeId);
        local.setLTimestamp(now);
        local.getObjectCount().setCommentSwitch(commentSwitch.getVisibility() != View.VISIBLE || commentSwitch.isChecked());
        local.setPostParam(postParam);

        List<MicroblogScope> scopes = new ArrayList<>();
        scopes.add(scope);
        MicroblogBroadcaster.broadcastLocalMicroblogWithScopes(this, local, scopes, bizContextId);
        WeiboActivityUtils.startPostTweetServiceWithInfo(this, postParam, scopes, local);
        finish();
        return true;
    }
}
