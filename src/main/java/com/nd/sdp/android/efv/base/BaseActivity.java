/*
 * Base screen that inflates the layout a subclass names and offers short toast helpers.
 */
package com.nd.sdp.android.efv.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;

/**
 * @description: 基础activity
 */
public abstract class BaseActivity extends BaseEleCompatActivity implements ISkinDelegate {
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
    }

    /**
     * Subclasses return the layout resource that onBaseCreate inflates.
     */
    protected abstract int getLayoutId();

    protected void showMessage(CharSequence message) {
        // TextUtils.isEmpty is true for null and zero-length text, so neither shows a toast; the
        // resource-id overload has no such check.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

}
