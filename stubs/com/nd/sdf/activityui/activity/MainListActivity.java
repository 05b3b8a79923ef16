// Stand-in for the activity component's pages (package com.nd.sdf.activityui.activity not in the first commit), written from their callers (ActiveComponent, DaggerActCmp, UiUtil, ActMyActivityFragment) in part social3.
package com.nd.sdf.activityui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.fragment.ActListFragment;
import com.nd.sdf.activityui.presenter.ActActivityTagPresenter;
import com.nd.sdf.activityui.presenter.ActActivityTypePresenter;
import com.nd.sdf.activityui.presenter.ActHomepageConfigPresenter;
import com.nd.sdf.activityui.presenter.ActRbacPresenter;
import com.nd.sdf.activityui.presenter.ActServerTimePresenter;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;

import javax.inject.Inject;

/**
 * 活动列表（页面 actList）：范围（scopeType/scopeId）内的活动列表 {@link ActListFragment}
 */
public class MainListActivity extends ActMainBaseActivity {

    @Inject
    ActActivityTypePresenter mActivityTypePresenter;
    @Inject
    ActActivityTagPresenter mActivityTagPresenter;
    @Inject
    ActServerTimePresenter mServerTimePresenter;
    @Inject
    ActHomepageConfigPresenter mHomepageConfigPresenter;
    @Inject
    ActRbacPresenter mRbacPresenter;

    @Override
    protected void setupComponent(ActCmp actCmp) {
        actCmp.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActMobClickAgentUtil.goToActivity(this);
        String scopeType = getIntent().getStringExtra(ActiveComponent.PROPERTY_SCOPE_TYPE);
        String scopeId = getIntent().getStringExtra(ActiveComponent.PROPERTY_SCOPE_ID);
        if (!TextUtils.isEmpty(scopeType)) {
            ActActivityInstance.instance().setScopeType(scopeType);
        }
        if (!TextUtils.isEmpty(scopeId)) {
            ActActivityInstance.instance().setScopeId(scopeId);
        }
        setContentView(R.layout.act_main_list_activity);
        addFragment(R.id.act_main_list_container, new ActListFragment(), ActListFragment.class.getName());
    }
}
