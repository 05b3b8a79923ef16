/*
 * Shows one user's microblogs, optionally limited to a scope and a time span, all read from the
 * intent.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.HomePageMicroblogListFragment;
import com.nd.app.factory.zjyx.R;
import com.nd.weibo.WeiboConfig;

/**
 * 个人主页：一个用户（"uid"）的微博，可限于作用域（"microblogScope"）和时间段（"start_time"、"end_time"）。
 */
public class MicroblogHomePageActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or non-positive "uid" falls back to the current user, so opening the page
        // without one shows your own microblogs.
        long uid = getIntent().getLongExtra("uid", 0);
        if (uid <= 0) {
            uid = WeiboConfig.getCurrentUid();
        }
        MicroblogScope scope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
        String title = getIntent().getStringExtra("page_title");
        if (title == null) {
            title = getString(R.string.weibo_home_page_title);
        }
        // The third argument is true only when the shown user is the current user; the start and
        // end times are passed through unchanged, possibly null.
        setContentFragment(HomePageMicroblogListFragment.newInstance(uid, true, uid == WeiboConfig.getCurrentUid(), scope,
                getIntent().getStringExtra("start_time"), getIntent().getStringExtra("end_time")), title);
    }
}
