/*
 * Shows three FlowerRebateFragment pages under tabs and sends flowers back to the people listed on
 * the current page. This happens either as an equivalent rebate or with an amount chosen in
 * MulFlowerSendActivity. Before any send, the balance cached by FlowerService is checked, and it
 * is fetched from the server when it is negative. Each send group gets its own Rx subscription,
 * and all of them are kept in one CompositeSubscription that onDestroy cancels. itemType is read
 * through ConstDefine in onCreate and is passed to every FlowerService query and send, and to the
 * multi-send screen.
 */
package com.nd.android.flower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.adapter.FlowerRebatePagerAdapter;
import com.nd.android.flower.service.FlowerService;
import com.nd.android.flower.util.ActivityCollector;
import com.nd.android.flower.util.NetworkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils2;
import com.nd.android.flower.fragment.FlowerRebateFragment;
import com.nd.app.factory.zjyx.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.support.TabLayoutCompat;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 收到的鲜花及回赠金额账户
 */
public class FlowerRebateActivity extends SocialBaseCompatActivity {
    /**
     * Request code that routes the MulFlowerSendActivity result back to onActivityResult.
     */
    private static final int REQUEST_CODE_MUL_SEND = 1001;
    /**
     * Holds the three pages in tab order. getCurrentFragment indexes this list by the pager's
     * current item, so its order must match the adapter's.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Set in onCreate before the first balance query. Every later query and send uses it.
     */
    private int itemType;
    /**
     * Collects every send, revert and status-update subscription so that onDestroy can cancel them
     * together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public FlowerRebateActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getText(R.string.flower_rebate_flower));
        setContentView(R.layout.flower_rebate_activity);
        // Views must be bound here, before the adapter and tabs below use viewPager and tabLayout.
        initViews();
        ActivityCollector.getInstance().addActivity(FlowerRebateActivity.this);
        tabTitles = getResources().getStringArray(R.array.flower_rebate_flower_tab_title);
        fragments.add(FlowerRebateFragment.newInstance(0, false));
        fragments.add(FlowerRebateFragment.newInstance(1, false));
        fragments.add(FlowerRebateFragment.newInstance(2, true));
        FlowerRebatePagerAdapter pagerAdapter = new FlowerRebatePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter, so the titles are applied
        // afterwards by updateTabTitles.
        tabLayout.setupWithViewPager(viewPager);
        updateTabTitles();
        // Read before loadFlowerBalance, because the query below passes itemType.
        itemType = ConstDefine.getFlowerItemTypeFromLocal(FlowerRebateActivity.this);
        // With false, the result is only cached and no rebate is started.
        loadFlowerBalance(false);
    }

    private void initViews() {
        viewPager = ((ViewPager) findViewById(R.id.vp_flower_rebate));
        // There are three pages, so a limit of 2 keeps every page within reach of the current one,
        // and the pager does not destroy them when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        TextView tvSendToThem = (TextView) findViewById(R.id.tv_send_to_them);
        tvSendToThem.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                FlowerRebateFragment currentFragment = getCurrentFragment();
                if (null != currentFragment) {
                    int peopleAmount = currentFragment.getPeopleAmount();
                    // A page with no people has no one to send to, so the click does nothing.
                    if (0 == peopleAmount) {
                        return;
                    }

                    // Passes only when the cached balance is above zero and covers at least one
                    // flower per person. For example, a balance of 5 with 3 people proceeds, while
                    // a balance of 2 with 3 people shows the not-enough toast.
                    if (FlowerService.getFlowerLeft(FlowerRebateActivity.this) > 0
                            && (FlowerService.getFlowerLeft(FlowerRebateActivity.this) <= 0
                            || FlowerService.getFlowerLeft(FlowerRebateActivity.this) >= peopleAmount)) {
                    } else {
                        ToastUtils2.showToast(FlowerRebateActivity.this, R.string.flower_not_enough_flower);
                        return;
                    }
                    // The chosen amount comes back through onActivityResult under
                    // REQUEST_CODE_MUL_SEND.
                    Intent intent = new Intent(FlowerRebateActivity.this, MulFlowerSendActivity.class);
                    intent.putExtra("people_amount", peopleAmount);
                    intent.putExtra("flower_count", FlowerService.getFlowerLeft(FlowerRebateActivity.this));
                    intent.putExtra("item_type", itemType);
                    startActivityForResult(intent, REQUEST_CODE_MUL_SEND);
                }
            }
        });

        TextView tvEquivalentRebate = (TextView) findViewById(R.id.tv_equivalent_rebate);
        tvEquivalentRebate.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Goes through the same checks as a balance refresh that asks for a rebate, so it
                // can run again once the balance is known.
                checkAndRebate();
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.flower_rebate_flower);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.flower_rebate_tab_text_color),
                ContextCompat.getColor(this, R.color.flower_rebate_tab_select_text_color));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.flower_rebate_tab_indicator_color));
        tabLayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.flower_rebate_tab_indicator_height));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Picking a tab switches pages without animation. Reselecting or unselecting a tab needs
        // no action.
        TabLayoutCompat.Companion.addOnTabSelectedListener(tabLayout, new TabLayout.OnTabSelectedListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just closes this screen.
        finish();
        return true;
    }

    /**
     * Returns null only while the list is empty. Otherwise it casts the entry at the pager's
     * current index, which relies on every entry being a FlowerRebateFragment.
     */
    private FlowerRebateFragment getCurrentFragment() {
        return fragments.isEmpty() ? null :
                (FlowerRebateFragment) fragments.get(viewPager.getCurrentItem());
    }

    /**
     * The title array needs at least as many entries as there are tabs (three here), or indexing
     * fails.
     */
    private void updateTabTitles() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (null != tabAt) {
                tabAt.setText(tabTitles[i]);
            }
        }
    }

    /**
     * A count of -1 is ignored and leaves the cache unchanged. When isNeedEquivalentRebate is
     * true, a successful query calls checkAndRebate again with the fresh balance.
     */
    private void loadFlowerBalance(final boolean isNeedEquivalentRebate) {
        FlowerService.queryOwnFlowerCount(this, itemType, new FlowerService.FlowerCountCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onResult(int count, DaoException e) {
                if (-1 != count) {
                    FlowerService.setFlowerLeft(FlowerRebateActivity.this, count);
                    if (isNeedEquivalentRebate) {
                        checkAndRebate();
                    }
                }
            }
        });
    }

    /**
     * Checks the current page, its people count and the balance, then hands off to sendAllRebate.
     */
    private void checkAndRebate() {
        FlowerRebateFragment currentFragment = getCurrentFragment();
        if (null == currentFragment) {
            return;
        }

        int peopleAmount = currentFragment.getPeopleAmount();
        if (0 == peopleAmount) {
            return;
        }

        // A negative cached balance counts as not yet known. It is fetched with
        // isNeedEquivalentRebate true, and this method then runs again from the callback.
        if (FlowerService.getFlowerLeft(FlowerRebateActivity.this) >= 0) {
        } else {
            loadFlowerBalance(true);
            return;
        }

        // The balance must cover the page's total rebate. For example, a balance of 10 against a
        // total of 12 shows the toast, while a balance of 12 goes on to send.
        if (FlowerService.getFlowerLeft(this) < currentFragment.getTotalRebateAmount()) {
            ToastUtils2.showToast(this, R.string.flower_not_enough_flower);
            return;
        }
        sendAllRebate();
    }

    private void sendAllRebate() {
        // With a zero balance nothing is sent. Otherwise 0 is passed on as the amount for
        // getRebatePostData.
        if (FlowerService.getFlowerLeft(FlowerRebateActivity.this) > 0) {
            sendRebateFlowers(0);
        }
    }

    /**
     * Serves both the equivalent rebate (amount 0) and the amount returned from
     * MulFlowerSendActivity. It stops quietly when there is no network, no current page or no post
     * data.
     */
    private void sendRebateFlowers(int pFlowerAmount) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils2.showToast(this, R.string.flower_network_error);
            return;
        }
        FlowerRebateFragment currentFragment = getCurrentFragment();
        if (null == currentFragment) {
            return;
        }

        List<SendFlowerPostData> postDataList = currentFragment.getRebatePostData(pFlowerAmount);
        if (postDataList == null || postDataList.isEmpty()) {
            return;
        }

        // The total shown in the success toast is summed over every group before any request
        // starts.
        int rebateFlowerAmount = 0;
        int size = postDataList.size();
        for (int i = 0; i < size; i++) {
            rebateFlowerAmount += postDataList.get(i).getRebateFlowerAmount();
        }

        for (int i = 0; i < size; i++) {
            // Copied into finals so the callbacks can log which group out of how many they belong
            // to.
            final int finalI  = i;
            final SendFlowerPostData sendFlowerPostData = postDataList.get(i);
            if (null != sendFlowerPostData) {
                // Each group is sent as a separate request. A failure triggers revertRebate for
                // that group alone and does not touch the others.
                Subscription subscription = FlowerService.mulSendFlower2(this, itemType,
                        sendFlowerPostData, new FlowerService.MulSendCallback() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onSent(String status) {
                                Logger.d("FlowerRebateActivity", "总共" + size + "组，第" + (finalI + 1) + "组回赠成功");
                            }

                            @Override
                            public void onError(Throwable e) {
                                subscriptions.add(FlowerService.revertRebate(sendFlowerPostData));
                                Logger.e("FlowerRebateActivity", "总共" + size + "组，第" + (finalI + 1) + "组回赠失败:" + e.getMessage());
                            }
                        });

                subscriptions.add(subscription);
            }
        }

        // These steps run as soon as the requests are started, without waiting for their
        // callbacks. The status update then covers the whole list at once.
        currentFragment.onRebateSent();
        ToastUtils2.showToast(this, String.format(getString(R.string.flower_send_flower_success), rebateFlowerAmount));
        // 一起更新
        subscriptions.add(FlowerService.updateRebateStatus2(postDataList));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the multi-send screen counts. A missing extra leaves -1, and then
        // nothing is sent.
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_MUL_SEND == requestCode) {
                int validFlowerAmount = -1;
                if (data.hasExtra("valid_send_flower")) {
                    validFlowerAmount = data.getIntExtra("valid_send_flower", -1);
                }

                if (-1 != validFlowerAmount) {
                    sendRebateFlowers(validFlowerAmount);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Once the composite is unsubscribed, RxJava cancels anything added to it later right
        // away, so reverts started from late error callbacks do not outlive the screen.
        subscriptions.clear();
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
