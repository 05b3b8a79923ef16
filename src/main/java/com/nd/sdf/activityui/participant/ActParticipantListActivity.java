/*
 * Hosts the participant fragment under a toolbar with up navigation. It records analytics on
 * create, resume and pause, and reloads the list when a login is reported. The login listener is
 * registered under a string key in onCreate and unregistered under the same key in onDestroy.
 */
package com.nd.sdf.activityui.participant;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.app.factory.zjyx.R;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdp.imapp.fix.Hack;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

public class ActParticipantListActivity extends ActMainBaseActivity implements ISocialLoginListener {
    /**
     * fragment容器id
     */
    private int mFragmentContainerId;

    private ActParticipantFragment mUserListFragment;

    public ActParticipantListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActMobClickAgentUtil.clickAgentIP(this, "ACT_BuriedPoint_skim_activity_user_list");

        setContentView(R.layout.act_activity_user_list_activity);

        // Clears the window background, so the layout has to paint its own.
        getWindow().setBackgroundDrawable(null);
        initComponent();

        SocialLoginListenerUtils.getInstance().register("act_login_logout_broadcast", this);
        initFragment();
    }

    /**
     * 初始化Activity组件
     */
    private void initComponent() {

        // 初始化布局
        mFragmentContainerId = R.id.ll_my_container;

        // 初始化Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.act_activity_user);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes this screen instead of going to a parent.
        finish();
        return true;
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {

        // The null check keeps the fragment from being added a second time while this instance
        // still holds it.
        if (mUserListFragment == null) {
            mUserListFragment = ActParticipantFragment.newInstance();
            addFragment(mFragmentContainerId, mUserListFragment,ActParticipantFragment.class.getName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocialLoginListenerUtils.getInstance().unregister("act_login_logout_broadcast", this);
    }

    @Override
    public void onLogin() {
        // Reloads through the fragment so the list is fetched again after login.
        mUserListFragment.refresh();
    }

    @Override
    public void onLoginCancel() {
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The resume is recorded after super.onResume, and the pause before super.onPause.
        ActMobClickAgentUtil.resumeActivity(this, "ActParticipantListActivity");
    }

    @Override
    protected void onPause() {
        ActMobClickAgentUtil.pauseActivity(this, "ActParticipantListActivity");
        super.onPause();
    }

}
