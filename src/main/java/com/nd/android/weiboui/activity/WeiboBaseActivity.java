/*
 * Base for the microblog pages. onCreate reads whether the up arrow is hidden, and subclasses then
 * call one of two setup methods. Each inflates a layout with a toolbar and sets the title, then
 * either adds a fragment or returns the list view. The flag must be read before either setup call,
 * so subclasses call super.onCreate first.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.nd.app.factory.zjyx.R;

/**
 * 微博页面的基类：标题栏带返回；列表页把内容片段放进 content_container。
 */
public class WeiboBaseActivity extends AppCompatActivity {

    /** 标题栏不显示返回（作为首页标签页时） */
    protected boolean hideHomeAsUp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideHomeAsUp = getIntent().getBooleanExtra("hideHomeAsUp", false);
    }

    /** 页面内容为一个片段，title 为标题 */
    protected void setContentFragment(Fragment fragment, CharSequence title) {
        setContentView(R.layout.weibo_activity_fragment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!hideHomeAsUp);
            getSupportActionBar().setTitle(title);
        }
        // Adds the fragment only when the container is empty. After the activity is recreated, the
        // restored fragment stays and the new instance is dropped, so no second copy is stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.content_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_container, fragment).commit();
        }
    }

    /** 页面内容为一个列表，title 为标题 */
    protected android.widget.ListView setContentList(CharSequence title) {
        setContentView(R.layout.weibo_activity_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!hideHomeAsUp);
            getSupportActionBar().setTitle(title);
        }
        return (android.widget.ListView) findViewById(R.id.weibo_list);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
