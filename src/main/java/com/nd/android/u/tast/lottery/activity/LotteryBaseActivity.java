/*
 * Base activity for lottery pages: onCreate records whether this page is the root of its task, for
 * subclasses to read.
 */
package com.nd.android.u.tast.lottery.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 抽奖页面的基类
 */
public class LotteryBaseActivity extends AppCompatActivity {
    /** 页面是否是任务栈中的第一个页面（其下没有可返回的页面） */
    protected boolean isRootPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRootPage = isTaskRoot();
    }
}
