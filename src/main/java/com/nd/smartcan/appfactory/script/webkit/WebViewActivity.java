/*
 * Shows an H5 page: it inflates the container layout, adds an H5Fragment built from its Intent,
 * and registers the contained fragment as the sub page.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.os.Bundle;

import com.nd.app.factory.zjyx.R;

/**
 * 打开 H5 页面的 Activity（Intent 参数见 H5WebViewUtils.setStartIntentExtra）
 */
public class WebViewActivity extends AbsContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5container);
        // After a restore the fragment manager recreates the fragment, so it is added only on a
        // fresh start; commitNow makes it findable on the next line.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ll_h5_fragment_contanier, H5Fragment.newInstance(getIntent()))
                    .commitNow();
        }
        initSubPage(this, getSupportFragmentManager().findFragmentById(R.id.ll_h5_fragment_contanier));
    }
}
