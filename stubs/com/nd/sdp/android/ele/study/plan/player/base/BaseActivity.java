// Stand-in for the study plan player's page base (its package is absent from the sources): an e-learning page
// activity that sets the page's layout and shows short messages.
package com.nd.sdp.android.ele.study.plan.player.base;

import android.os.Bundle;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleCompatActivity;

public abstract class BaseActivity extends BaseEleCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
    }

    protected void showMessage(int resId) {
        showMessage(getString(resId));
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
