/*
 * Two-tab variant of the live module's main screen: a ViewPager holding a live node fragment and a
 * replay node fragment, kept in step with a RadioGroup. initComponent wires the tabs and asks
 * SmartListMainPresenter for the organization config. The presenter's loadFragmentSuccess callback
 * fills the pager and sets up the toolbar, and setProducts stores the product list in a static
 * field. Tab checks and page selections update each other the same way as in the three-tab screen,
 * but there are no search or user buttons.
 */
package com.nd.sdp.live.impl.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.list.presenter.SmartListMainContract;
import com.nd.sdp.live.core.list.presenter.imp.SmartListMainPresenter;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.list.adapter.ListTabFragmentAdapter;
import com.nd.sdp.live.impl.list.fragment.SmartLiveListNodeFragment;
import com.nd.sdp.live.impl.list.fragment.SmartReplayListNodeFragment;

import java.util.ArrayList;
import java.util.List;

public class SmartLiveListNodeActivity extends BaseFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, SmartListMainContract.View {

    /**
     * Intent extra key written by start() and read by initActionBar for the up button.
     */
    public static final String INTENT_CAN_BACK = "INTENT_CAN_BACK";
    private ViewPager vpContainer;
    private RadioGroup rgLiveTab;

    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ListTabFragmentAdapter mListTabFragmentAdapter;
    private SmartListMainContract.Presenter presenter;

    public SmartLiveListNodeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_activity_smart_live_node_list;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        registerComponent();
        presenter = new SmartListMainPresenter(this);
        presenter.getOrgConfig();
    }

    private void registerComponent() {
        vpContainer = (ViewPager) findViewById(R.id.vpContainer);
        rgLiveTab = (RadioGroup) findViewById(R.id.rgLiveTab);
        rgLiveTab.setOnCheckedChangeListener(this);
        // This check fires onCheckedChanged at once, before the pager has an adapter.
        rgLiveTab.check(R.id.rbLive);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initActionBar() {

        boolean canBack = false;
        if (getIntent().hasExtra(INTENT_CAN_BACK)) {
            canBack = getIntent().getBooleanExtra(INTENT_CAN_BACK, false);
        }
        Toolbar bar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(bar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(canBack);
        getSupportActionBar().setHomeButtonEnabled(canBack);
        // The title is always blank here, whatever the number of fragments.
        getSupportActionBar().setTitle("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.v(getClass().getSimpleName(), "" + item.getTitle());
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getThisActivityName() {
        return "直播组件首页";
    }

    @Override
    public boolean hasInnerFragment() {
        return false;
    }

    /**
     * Required by View.OnClickListener; nothing in this class registers the activity as a click
     * listener.
     */
    @Override
    public void onClick(View view) {
    }

    public static void start(Context ctx, boolean canBack) {
        Intent intent = new Intent(ctx, SmartLiveListNodeActivity.class);
        intent.putExtra(INTENT_CAN_BACK, canBack);
        // Without an Activity context, Android needs FLAG_ACTIVITY_NEW_TASK to start the activity.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
        if (id == R.id.rbLive) {
            vpContainer.setCurrentItem(0);
        } else if (id == R.id.rbReplay) {
            vpContainer.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 exist here, matching the two tabs.
        switch (position) {
            case 0:
                rgLiveTab.check(R.id.rbLive);
                break;
            case 1:
                rgLiveTab.check(R.id.rbReplay);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean canOperateView() {
        return !isFinishing();
    }

    @Override
    public void loadFragmentSuccess(boolean liveEnable, boolean replayEnable) {
        // Both fragments are built with the same arguments, "" and -1; liveEnable and replayEnable
        // are not used.
        fragments.add(SmartLiveListNodeFragment.newInstance("", -1));
        fragments.add(SmartReplayListNodeFragment.newInstance("", -1));
        mListTabFragmentAdapter = new ListTabFragmentAdapter(getSupportFragmentManager(), fragments);
        vpContainer.setAdapter(mListTabFragmentAdapter);
        // Page-to-tab syncing starts only after the adapter is set.
        vpContainer.addOnPageChangeListener(this);
        initActionBar();
    }

    @Override
    public void loadFragmentFail(String msg) {

    }

    @Override
    public void setProducts(List<Product> products) {
        // Shares the product list through the same static field that the three-tab screen writes.
        ProductDao.ProductConfig.sProducts = products;
    }
}
