/*
 * Shows the confirmation screen after a comment is posted, with a hint text rendered from HTML
 * markup in a string resource. The goods id arrives through the "KEY_COMMODITY_ID" extra set by
 * start, and the action view uses it to open the comments list for that item, closing this screen.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public class CommentSucActivity extends NewStoreBaseActivity {
    private View mForCommentsView;
    private String mGoodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_comment_suc);
        // Read before initViews so the click listener has the id to pass on.
        mGoodsId = getIntent().getStringExtra("KEY_COMMODITY_ID");
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.store_comment_suc_title);
        setSupportActionBar(toolbar);

        ((TextView) (findViewById(R.id.txt_describe))).setText(Html.fromHtml(getString(R.string.store_comment_result_hint)));
        mForCommentsView = findViewById(R.id.tv_pay_result_suc_action);
        mForCommentsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentsListActivity.start(CommentSucActivity.this, mGoodsId);
                // Finishing after starting the list leaves the list screen in place of this
                // confirmation.
                finish();
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    public static void start(Context context, String goodsId) {
        Intent intent = new Intent(context, CommentSucActivity.class);
        intent.putExtra("KEY_COMMODITY_ID", goodsId);
        context.startActivity(intent);
    }
}
