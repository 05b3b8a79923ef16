/*
 * Base activity that ties a PageDelegate into the lifecycle and splits creation into two subclass
 * hooks. onCreate is final, so subclasses do their setup in onBaseCreate and then afterCreate. The
 * delegate is told of a start in onCreate and onRestart, and of a stop in onStop.
 */
package com.nd.sdp.star.starmodule.ui;

import android.os.Bundle;
import android.view.View;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.smartcan.frame.view.PageDelegate;

/**
 * 扩展了{@link CommonBaseCompatActivity}
 * 并集成PageDelegate,进行轻应用生命周期回调
 *
 * @see CommonBaseCompatActivity
 */

public abstract class  StarCompatActivity extends CommonBaseCompatActivity {

    private PageDelegate mPageDelegate;

    public StarCompatActivity() {
        // Created in the constructor so that it exists before any lifecycle callback arrives.
        mPageDelegate = new PageDelegate(this);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate's onStart is called here and in onRestart, not from the activity's onStart,
        // so on first launch it runs before onBaseCreate.
        mPageDelegate.onStart();
        onBaseCreate(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPageDelegate.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPageDelegate.onStop();
    }

    protected abstract void onBaseCreate(Bundle savedInstanceState);

    /**
     * 快捷方式
     *
     * @param id 目标控件
     * @return 找到的控件
     */
    protected <T extends View> T findView(int id) {
        // Unchecked cast; a wrong T shows up as a ClassCastException at the call site.
        return (T) findViewById(id);
    }


    protected abstract void afterCreate(Bundle savedInstanceState);

}
