/*
 * Main screen of the live module: a ViewPager with three tabs (live with banner, replay,
 * subscribe) kept in step with a RadioGroup, plus toolbar buttons for search and the user center.
 * initComponent looks up the views, creates the banner fragment and asks SmartListMainPresenter
 * for the organization config. The presenter replies through loadFragmentSuccess, which fills the
 * pager and sets up the toolbar, and through setProducts, which stores the product list in a
 * static field. Checking a tab moves the pager, and selecting a page checks the matching tab. The
 * avatar on the user button is reloaded on every resume.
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
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.list.presenter.SmartListMainContract;
import com.nd.sdp.live.core.list.presenter.imp.SmartListMainPresenter;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.list.adapter.ListTabFragmentAdapter;
import com.nd.sdp.live.impl.list.fragment.SmartLivePartAddBannerFragment;
import com.nd.sdp.live.impl.list.fragment.SmartReplayPartFragment;
import com.nd.sdp.live.impl.list.fragment.SmartSubscibePartFragment;
import com.nd.sdp.live.impl.mmyzone.ui.LiveUserCenterActivity;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

public class SmartLiveListActivity extends BaseFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, SmartListMainContract.View {

    /**
     * Intent extra key written by start() and read by initActionBar to decide whether the toolbar
     * shows an up button.
     */
    public static final String INTENT_CAN_BACK = "INTENT_CAN_BACK";
    private ImageView menuSearch;
    private ImageView menuUser;
    private ViewPager vpContainer;
    private RadioGroup rgLiveTab;

    /**
     * Filled only in loadFragmentSuccess; its size controls the toolbar title and whether the tab
     * bar is shown.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ListTabFragmentAdapter mListTabFragmentAdapter;
    /**
     * Kept in its own field so that selecting the live tab can ask it to refresh.
     */
    private SmartLivePartAddBannerFragment smartLivePartAddBannerFragment;
    private SmartListMainContract.Presenter presenter;

    public SmartLiveListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_activity_smart_live_list;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        registerComponent();
        smartLivePartAddBannerFragment = SmartLivePartAddBannerFragment.newInstance();
        presenter = new SmartListMainPresenter(this);
        presenter.getOrgConfig();
    }

    private void registerComponent() {
        vpContainer = (ViewPager) findViewById(R.id.vpContainer);
        rgLiveTab = (RadioGroup) findViewById(R.id.rgLiveTab);
        menuSearch = (ImageView) findViewById(R.id.menu_search);
        menuUser = (ImageView) findViewById(R.id.menu_user);

        menuSearch.setOnClickListener(this);
        menuUser.setOnClickListener(this);
        rgLiveTab.setOnCheckedChangeListener(this);
        // The listener is already set, so this check triggers onCheckedChanged immediately, while
        // the pager has no adapter and the banner fragment field is still null.
        rgLiveTab.check(R.id.rbLive);
    }

    private void displayUserImage() {
        // Shows a default circle placeholder until the current user's avatar is loaded.
        NDAvatarLoader avatarDisplay = NDAvatarLoader.with(this)
                                                      .placeHolder(getResources().getDrawable(R.drawable.live_avatar_ic_circle_default))
                                                      .uid(UCManager.getInstance().getCurrentUserId());
        avatarDisplay.into(menuUser);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an avatar changed in the user center appears once the user
        // returns.
        displayUserImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initActionBar() {

        // Defaults to no up button when the extra is absent.
        boolean canBack = false;
        if (getIntent().hasExtra(INTENT_CAN_BACK)) {
            canBack = getIntent().getBooleanExtra(INTENT_CAN_BACK, false);
        }
        Toolbar bar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(bar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(canBack);
        getSupportActionBar().setHomeButtonEnabled(canBack);
        // After one loadFragmentSuccess call the list holds three fragments, so the title is
        // blank; any other count shows the list title.
        getSupportActionBar().setTitle(fragments.size() != 3 ? getResources().getString(R.string.live_list) : "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.v(getClass().getSimpleName(), "" + item.getTitle());
        // The home (up) button acts as back, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void launchSearchWidget() {
        // Records an analytics event, then opens the shared search screen with this module's tag.
        VLCEventDao.onEvent("vlc_live_search", "搜索");
        SearchManager.INSTANCE.startSearchActivity(this, "im_broadcasts_tag_list");
    }

    @Override
    public String getThisActivityName() {
        return "直播组件首页";
    }

    @Override
    public boolean hasInnerFragment() {
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.menu_search) {
            launchSearchWidget();
        } else if (id == R.id.menu_user) {
            Intent intent = new Intent(this, LiveUserCenterActivity.class);
            startActivity(intent);
        }
    }

    public static void start(Context ctx, boolean canBack) {
        Intent intent = new Intent(ctx, SmartLiveListActivity.class);
        intent.putExtra(INTENT_CAN_BACK, canBack);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application context.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
        if (id == R.id.rbLive) {
            vpContainer.setCurrentItem(0);
            // The null check covers the first call from registerComponent, which runs before the
            // banner fragment is created.
            if (smartLivePartAddBannerFragment != null) {
                smartLivePartAddBannerFragment.callRefresh();
            }
        } else if (id == R.id.rbReplay) {
            vpContainer.setCurrentItem(1);
        }else if(id == R.id.rbSubscibe){
            vpContainer.setCurrentItem(2);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // RadioGroup.check does nothing when the button is already checked, so a tab click does
        // not loop back; after a swipe, onCheckedChanged moves the pager to the page it already
        // shows, and for page 0 it also refreshes the banner fragment.
        switch (position) {
            case 0:
                rgLiveTab.check(R.id.rbLive);
                break;
            case 1:
                rgLiveTab.check(R.id.rbReplay);
                break;
            case 2:
                rgLiveTab.check(R.id.rbSubscibe);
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
        Log.v("loadFragmentSuccess", "liveEnable:" + liveEnable + ",replayEnable:" + replayEnable);
        // Both flags are only logged; all three fragments are added whatever their values.
        fragments.add(smartLivePartAddBannerFragment);
        fragments.add(SmartReplayPartFragment.newInstance());
        fragments.add(SmartSubscibePartFragment.newInstance());
        mListTabFragmentAdapter = new ListTabFragmentAdapter(getSupportFragmentManager(), fragments);
        vpContainer.setAdapter(mListTabFragmentAdapter);
        // The page listener is added only once the adapter is set, so pages and tabs start syncing
        // from here on.
        vpContainer.addOnPageChangeListener(this);
        if (rgLiveTab != null) {
            // The tab bar is hidden only with fewer than two fragments, so with the three added
            // above it stays visible.
            if (fragments.size() < 2)
                rgLiveTab.setVisibility(View.GONE);
        }
        initActionBar();
    }

    /**
     * A failure leaves the pager without an adapter and the toolbar without the setup done by
     * initActionBar.
     */
    @Override
    public void loadFragmentFail(String msg) {

    }

    @Override
    public void setProducts(List<Product> products) {
        // Stores the products in a static field that other code can read later.
        ProductDao.ProductConfig.sProducts = products;
    }
}
