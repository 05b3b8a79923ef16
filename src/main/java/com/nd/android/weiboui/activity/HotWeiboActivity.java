/*
 * Opens a hot-microblog list for the "hotType" period (0 when absent) as of now, which
 * "scope_type" and "scope_id" can narrow within the "bizContextId" context, under the hot title.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weiboui.fragment.microblogList.HotMicroblogListFragment;
import com.nd.app.factory.zjyx.R;

/**
 * 热门微博（"hotType"：日、周、月...，可限于 "scope_type"、"scope_id"）。
 */
public class HotWeiboActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HotMicroblogListFragment fragment = HotMicroblogListFragment.newInstance(getIntent().getIntExtra("hotType", 0),
                System.currentTimeMillis(), true, getIntent().getStringExtra("scope_type"),
                getIntent().getStringExtra("scope_id"), getIntent().getStringExtra("bizContextId"));
        setContentFragment(fragment, getString(R.string.weibo_hot_title));
    }
}
