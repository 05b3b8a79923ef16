package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.MainMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.ScopeFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * 微博广场（cmp://com.nd.social.weibo/weiboSquareList）：所给作用域（"microblogScope"，默认广场）的微博列表。
 */
public class MicroblogMainActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MicroblogScope scope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
        if (scope == null) {
            scope = ScopeFactory.getDefaultScope(this);
        }
        setContentFragment(MainMicroblogListFragment.newInstance(scope, ViewConfig.createPublicListConfig()), scope.scopeName);
    }
}
