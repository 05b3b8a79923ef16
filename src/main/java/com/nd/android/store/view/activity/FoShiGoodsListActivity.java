/*
 * Tabbed goods list for one shop. onCreate sets up the toolbar, reads shop_id and fetches the
 * shop's tag list in the background. On success it builds a StoreGoodsPagerAdapter from the tag
 * items, binds the TabLayout to the pager and labels each tab with its tag name. Failure only
 * shows an error toast, leaving the pager without an adapter.
 */
package com.nd.android.store.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.nd.android.store.command.CommandTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.view.adapter.StoreGoodsPagerAdapter;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.app.factory.zjyx.R;

/**
 * 法事商品列表：店铺的商品标签各一页（每页一个 FoShiGoodsListFragment）
 */
public class FoShiGoodsListActivity extends NewStoreBaseActivity {
    private ViewPager mPager;
    private TabLayout mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_ui_activity_tabs);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            // The up arrow is hidden only when the root-level extra is exactly "true"; a missing
            // extra shows it.
            getSupportActionBar().setDisplayHomeAsUpEnabled(!"true".equals(getIntent().getStringExtra("TAG_IS_ACTIVITY_ROOT_LEVER")));
            getSupportActionBar().setTitle(R.string.store_mall);
        }
        mTabs = (TabLayout) findViewById(R.id.tl_store_ui_tabs);
        mPager = (ViewPager) findViewById(R.id.vp_store_ui_pages);
        // A missing shop_id requests tags for shop 0.
        final int shopId = getIntent().getIntExtra("shop_id", 0);
        lockLoadData();
        postCommand(new CommandTask<TagsInfoList>(this) {
            @Override
            public TagsInfoList execute() throws Exception {
                return ServiceFactory.INSTANCE.getGoodsTagsService().getTagsList(shopId);
            }
        }, new ResultCallback<TagsInfoList>(this) {
            @Override
            public void onSuccess(TagsInfoList result) {
                unLockLoadData();
                // A null result passes a null tag list to the adapter.
                StoreGoodsPagerAdapter adapter = new StoreGoodsPagerAdapter(getSupportFragmentManager(),
                        result == null ? null : result.getItems(), null);
                mPager.setAdapter(adapter);
                // Tabs are created from the adapter here, so their names can only be set
                // afterwards in the loop below.
                mTabs.setupWithViewPager(mPager);
                for (int i = 0; result != null && result.getItems() != null && i < result.getItems().size(); i++) {
                    // getTabAt can return null when the adapter has fewer pages than tags, and
                    // that tag is then skipped.
                    TabLayout.Tab tab = mTabs.getTabAt(i);
                    if (tab != null) {
                        tab.setText(result.getItems().get(i).getName());
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                unLockLoadData();
                ToastUtils2.showError(e);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation simply closes this page rather than going to a parent Activity.
        finish();
        return true;
    }
}
