/*
 * Shows all comments for one goods item by placing a CommentsListFragment, built from the goods id
 * extra, into the layout's container. onCreate sets up the toolbar, then reads the id and installs
 * the fragment, then reports a view statistics event. The event goes last because it reads
 * mGoodsId, which is only set during initDatas.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.nd.android.store.util.StatisticsManager;
import com.nd.android.store.view.fragment.CommentsListFragment;
import com.nd.app.factory.zjyx.R;

import java.util.HashMap;
import java.util.Map;

public class CommentsListActivity extends NewStoreBaseActivity {
    private String mGoodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_comments_list);

        initViews();
        initDatas();
        sendEventWithGoodsid("social_shop_commentList_view");
    }


    private void initDatas() {
        mGoodsId = getIntent().getStringExtra("KEY_COMMODITY_ID");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace swaps out any fragment already in the container rather than stacking another one
        // on top.
        ft.replace(R.id.ll_comments_list_container, CommentsListFragment.getInstance(mGoodsId));
        ft.commit();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.store_all_comments);
        setSupportActionBar(toolbar);
    }

    /**
     * Uses the same "KEY_COMMODITY_ID" extra key that initDatas reads.
     */
    public static void start(Context context, String goodsId) {
        Intent intent = new Intent(context, CommentsListActivity.class);
        intent.putExtra("KEY_COMMODITY_ID", goodsId);
        context.startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Sends the event tagged with mGoodsId, which is null if called before initDatas.
     */
    private void sendEventWithGoodsid(String event) {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", mGoodsId);
        StatisticsManager.getInstance().onEvent(this, event, map);
    }
}
