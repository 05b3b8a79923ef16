/*
 * Screen with a two-tab header that switches between two BestSignFragment instances for one scope.
 * start packs the scope and starting tab into the Intent; onCreate inflates the header and
 * toolbar, then initScope reads the extras and selects the starting tab. Each fragment is created
 * once on first selection and later hidden or shown rather than replaced, so it keeps its state.
 */
package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.nd.android.weiboui.TabSelectListener;
import com.nd.android.weiboui.VoteTabHeader;
import com.nd.android.weiboui.business.MicroblogConfigCache;
import com.nd.android.weiboui.fragment.baseSign.BestSignFragment;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class BestSignActivity extends WeiboBaseActivity implements TabSelectListener {

    private VoteTabHeader headerHelper;
    private BestSignFragment firstFragment;
    private BestSignFragment secondFragment;
    /**
     * The fragment on screen now; hidden at the next tab switch.
     */
    private Fragment currentFragment;

    private String scopeType;
    private String scopeId;

    public BestSignActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_best_sign);

        headerHelper = new VoteTabHeader(this);
        headerHelper.inflateHeader(R.id.stub_header);
        headerHelper.setTabSelectListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // hideHomeAsUp comes from WeiboBaseActivity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!hideHomeAsUp);

        // Must run after the header is inflated and its listener set, since initScope selects a
        // tab on it.
        initScope();
    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void initScope() {
        // Defaults to tab 1 when the Intent has no "type" extra.
        int selectedTabIdx = getIntent().getIntExtra("type", 1);

        // Scope is read before selectTab below, because fragments created on selection receive
        // scopeType and scopeId.
        scopeType = getIntent().getStringExtra("scope_type");
        scopeId = getIntent().getStringExtra("scope_id");

        headerHelper.selectTab(selectedTabIdx);

        MicroblogConfigCache.getInstance().refreshConfigs("THINKING",604800);


    }


    @Override
    public void onTabSelected(int type) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }

        // type must be 1 or 2; getFragmentForType returns null for any other value.
        Fragment fragment = getFragmentForType(type);
        // First selection of a tab adds its fragment; later selections only show it again.
        if (!fragment.isAdded()) {
            ft.add(R.id.content_container, fragment);
        } else {
            ft.show(fragment);
        }
        currentFragment = fragment;
        // Commits even after the activity's state is saved, accepting that this switch may be lost
        // if the activity is restored.
        ft.commitAllowingStateLoss();

    }

    /**
     * Each fragment is built once with the scope known at that moment, then reused for that tab.
     */
    private Fragment getFragmentForType(int type) {

        Fragment f = null;

        if (type == 2) {
            if (secondFragment == null) {
                secondFragment = BestSignFragment.newInstance(type,scopeType,scopeId);
            }
            f = secondFragment;
        } else if (type == 1) {
            if (firstFragment == null) {
                firstFragment = BestSignFragment.newInstance(type,scopeType,scopeId);
            }


            f = firstFragment;
        }

        return f;
    }

    /**
     * type picks the starting tab: 1 or 2, read back in initScope.
     */
    public static void start(Context context,String scopeType,String scopeId,int type) {
        Intent intent = new Intent(context, BestSignActivity.class);
        intent.putExtra("scope_type",scopeType);
        intent.putExtra("scope_id",scopeId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
