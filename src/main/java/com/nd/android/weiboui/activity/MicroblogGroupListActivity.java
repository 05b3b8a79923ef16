/*
 * Shows a group's microblogs by passing the "groupid", "scope_type" and "scope_id" extras straight
 * to the list fragment. A missing extra arrives as null, and the page title comes from
 * "page_title".
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weiboui.fragment.microblogList.GroupMicroblogListFragment;

/**
 * 群组的微博（"groupid"，可限于 "scope_type"、"scope_id"）。
 */
public class MicroblogGroupListActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(GroupMicroblogListFragment.newInstance(getIntent().getStringExtra("groupid"),
                getIntent().getStringExtra("scope_type"), getIntent().getStringExtra("scope_id")),
                getIntent().getStringExtra("page_title"));
    }
}
