/*
 * Shows the signature list for one period type from the intent, optionally limited by "scope_type"
 * and "scope_id", under the history title; the fragment's first argument is always 1.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weiboui.fragment.baseSign.BaseSignListFragment;
import com.nd.app.factory.zjyx.R;

/**
 * 我的历史榜单：一种周期（"my_history_listtype"）的签名榜单，可限于 "scope_type"、"scope_id"。
 */
public class MyHistoryListActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int listType = getIntent().getIntExtra("my_history_listtype", 0);
        setContentFragment(BaseSignListFragment.newInstance(1, listType, getIntent().getStringExtra("scope_type"),
                getIntent().getStringExtra("scope_id")), getString(R.string.weibo_history_title));
    }
}
