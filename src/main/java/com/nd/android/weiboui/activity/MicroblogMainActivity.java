/*
 * Shows the microblog list of a scope, defaulting to the square, with a bar of category entries
 * above it and a compose action in the toolbar. The scope is kept in a field so the compose action
 * posts into the same scope the list shows.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.WeiboSquareCategoryUtil;
import com.nd.android.weiboui.fragment.microblogList.MainMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.ScopeFactory;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.SquareBar;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;

/**
 * 微博广场（cmp://com.nd.social.weibo/weiboSquareList）：所给作用域（"microblogScope"，默认广场）的微博列表，
 * 上方是广场的版块入口（论坛、新闻、活动中可用的），标题栏可写微博。
 */
public class MicroblogMainActivity extends WeiboBaseActivity {

    private MicroblogScope scope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
        if (scope == null) {
            // Without a "microblogScope" extra, the default scope is used; its name also becomes
            // the page title.
            scope = ScopeFactory.getDefaultScope(this);
        }
        setContentFragment(MainMicroblogListFragment.newInstance(scope, ViewConfig.createPublicListConfig()), scope.scopeName);
        SquareBar squareBar = new SquareBar(this);
        squareBar.setPageCategoryItems(WeiboSquareCategoryUtil.getCmpItems(this), false);
        ((ViewGroup) findViewById(R.id.toolbar).getParent()).addView(squareBar, 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the compose action; onOptionsItemSelected matches on this same id.
        menu.add(0, 1, 0, R.string.weibo_compose_title).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items, such as the up button, are handled by the base class.
        if (item.getItemId() != 1) {
            return super.onOptionsItemSelected(item);
        }
        WeiboActivityUtils.toMicroblogComposeActivity(this, null, scope, false, "", "");
        return true;
    }
}
