/*
 * Manual test screen that sends whatever page URI is typed into the text field through the app
 * factory's page navigation when the button is tapped. It can be used to try the playVideo route
 * with chosen parameters.
 */
package com.nd.sdp.android.efv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.efv.base.BaseActivity;
import com.nd.smartcan.appfactory.AppFactory;

public class TestActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.efv_activity_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        final EditText etCmp = (EditText) findViewById(R.id.et_cmp);

        findViewById(R.id.go_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().getIApfPage().goPage(TestActivity.this, etCmp.getText().toString());
            }
        });
    }

}
