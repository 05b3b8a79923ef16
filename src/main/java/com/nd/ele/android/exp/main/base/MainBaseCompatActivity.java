/*
 * Leaves afterCreate empty, so a subclass needs to override it only when it has setup of its own.
 */
package com.nd.ele.android.exp.main.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;

/**
 * 易考入口页（示例页）的 Activity 基类（与易考核心的基类相同：布局、findView、提示）
 */
public abstract class MainBaseCompatActivity extends BaseCoreCompatActivity {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
