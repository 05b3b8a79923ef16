/*
 * Store page base that starts one wallet config fetch per creation, passing the page itself as the
 * callback receiver.
 */
package com.nd.android.store.view.activity;

import android.os.Bundle;

import com.nd.android.store.businiss.WalletConfigManager;

/**
 * 需要钱包货币配置的商城页面：创建时向支付组件取货币配置，取到后回调 onWalletConfigLoadComplete
 */
public abstract class WalletConfigActivity extends NewStoreBaseActivity
        implements WalletConfigManager.ConfigStatusCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base page is set up before any config callback can
        // reach it.
        WalletConfigManager.getInstance().fetchData(this);
    }
}
