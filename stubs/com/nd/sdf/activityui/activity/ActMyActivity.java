// Stand-in for the activity component's pages (package com.nd.sdf.activityui.activity not in the first commit), written from their callers (ActiveComponent, DaggerActCmp, UiUtil, ActMyActivityFragment) in part social3.
package com.nd.sdf.activityui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.datasource.MyListDataSource;
import com.nd.sdf.activityui.fragment.ActMyActivityFragment;

/**
 * 我的活动（页面 actMyList）：用户 uid 的活动 {@link ActMyActivityFragment}（分页参数交给 {@link MyListDataSource}）
 */
public class ActMyActivity extends ActMainBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scopeType = getIntent().getStringExtra(ActiveComponent.PROPERTY_SCOPE_TYPE);
        String scopeId = getIntent().getStringExtra(ActiveComponent.PROPERTY_SCOPE_ID);
        if (!TextUtils.isEmpty(scopeType)) {
            ActActivityInstance.instance().setScopeType(scopeType);
        }
        if (!TextUtils.isEmpty(scopeId)) {
            ActActivityInstance.instance().setScopeId(scopeId);
        }
        setContentView(R.layout.act_main_list_activity);
        MyListDataSource.instance().setParamGetActs(ActActivityInstance.instance().getScopeId(),
                ActActivityInstance.instance().getScopeType(), getIntent().getLongExtra(ActiveComponent.PARAM_UID, 0L));
        addFragment(R.id.act_main_list_container, new ActMyActivityFragment(), ActMyActivityFragment.class.getName());
    }
}
