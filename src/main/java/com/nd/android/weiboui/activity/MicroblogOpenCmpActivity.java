/*
 * Opens a microblog list for one scope on behalf of another component. The scope comes from the
 * intent, or the default scope when the extra is missing. The list fragment gets four show flags
 * and a business context id, and the page is titled with the scope's name.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.OpenCmpMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.ScopeFactory;

/**
 * 其他组件打开的一个作用域的微博（cmp://com.nd.social.weibo/scope_weibo）；"repost"、"share"、
 * "callpraise"、"post" 为 "false" 时不显示对应操作。
 */
public class MicroblogOpenCmpActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MicroblogScope scope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
        if (scope == null) {
            scope = ScopeFactory.getDefaultScope(this);
        }
        setContentFragment(OpenCmpMicroblogListFragment.newInstance(scope, null,
                isShown("repost"), isShown("share"), isShown("callpraise"), isShown("post"),
                getIntent().getStringExtra("bizContextId")), scope.scopeName);
    }

    private boolean isShown(String key) {
        // Only an explicit "false", in any letter case, hides an action. A missing extra reads as
        // null, which is not "false", so the action is shown.
        return !"false".equalsIgnoreCase(getIntent().getStringExtra(key));
    }
}
