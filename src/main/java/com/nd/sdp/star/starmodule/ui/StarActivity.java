/*
 * Seals StarCompatActivity's onBaseCreate and forwards it to onBasicCreate, which every subclass
 * must implement.
 */
package com.nd.sdp.star.starmodule.ui;

import android.os.Bundle;

/**
 * 星辰模块页面的基类：onBasicCreate 建界面，afterCreate 加载数据
 */
public abstract class StarActivity extends StarCompatActivity {

    @Override
    protected final void onBaseCreate(Bundle savedInstanceState) {
        onBasicCreate(savedInstanceState);
    }

    protected abstract void onBasicCreate(Bundle savedInstanceState);
}
