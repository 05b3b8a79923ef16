/*
 * A test page whose two buttons pass the inherited mBizContextId to PageSkipHelper with no extra
 * params, opening either the vote list or the publish page.
 */
package com.nd.sdp.android.ndvote.module;

import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvote.base.BaseActivity;

/**
 * The component's test page (page "VoteTest"): opens the vote center or the publish page.
 */
public class TestActivity extends BaseActivity {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ndvote_activity_test);
        setTitle(getString(R.string.ndvote_test_title));
        findViewById(R.id.ndvote_test_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null params means the list opens without a vote category.
                PageSkipHelper.goPageVoteList(TestActivity.this, mBizContextId, null);
            }
        });
        findViewById(R.id.ndvote_test_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the list button, whether this opens depends on the publish limit that
                // PublishHelper checks.
                PageSkipHelper.goPageVotePublish(TestActivity.this, mBizContextId, null);
            }
        });
    }
}
