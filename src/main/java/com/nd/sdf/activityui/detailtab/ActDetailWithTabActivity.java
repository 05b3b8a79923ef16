/*
 * Shows one activity record as a set of swipeable tabs. onCreate inflates the layout, then
 * getIntentData reads the ActivityModule and a Parcelable IActPagerAdapter strategy from the
 * launching Intent. initView then wraps both in an ActivityDetailTabPagerAdapter bound to the
 * ViewPager and the tab indicator. The strategy decides tab count, titles and fragments, so
 * getIntentData must run before initView, which calls getCount on it.
 */
package com.nd.sdf.activityui.detailtab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.nd.app.factory.zjyx.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdf.activityui.widget.ActTabPageIndicator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;

public class ActDetailWithTabActivity extends BaseActivity {
    private IActPagerAdapter mIActPagerAdapter;
    private ActivityModule mIActModule;

    public ActDetailWithTabActivity() {
        // Boolean.FALSE unboxes to false, so this body never runs; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_detail_with_tab);
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Without extras both fields stay null: the module is passed on as null and the strategy
        // falls back to the one-tab default below.
        if (null != intent.getExtras()) {
            mIActModule = intent.getParcelableExtra("activity");
            mIActPagerAdapter = intent.getParcelableExtra("IPagerAdapter");
        }
        if (null == mIActPagerAdapter) {
            mIActPagerAdapter = new ActNormalDetailTabActPager(null);
        }
    }

    private void initView() {
        // 选项卡
        ActTabPageIndicator tabIndicator = (ActTabPageIndicator) findViewById(R.id.tab_indicator);
        ViewPager vpZone = (ViewPager) findViewById(R.id.vpZone);
        ActivityDetailTabPagerAdapter pagerAdapter = new ActivityDetailTabPagerAdapter(this, getSupportFragmentManager(), mIActModule, mIActPagerAdapter);
        vpZone.setAdapter(pagerAdapter);
        // Keeping as many off-screen pages as there are tabs keeps every tab's fragment alive;
        // with the default strategy that count is 1.
        vpZone.setOffscreenPageLimit(mIActPagerAdapter.getCount());
        tabIndicator.setViewPager(vpZone);
        tabIndicator.setMaxTabNum(mIActPagerAdapter.getCount());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("activity", mIActModule);
        outState.putParcelable("IPagerAdapter", mIActPagerAdapter);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActMobClickAgentUtil.resumeActivity(this, "ActDetailWithTabActivity");
    }

    @Override
    protected void onPause() {
        ActMobClickAgentUtil.pauseActivity(this, "ActDetailWithTabActivity");
        super.onPause();
    }
}
