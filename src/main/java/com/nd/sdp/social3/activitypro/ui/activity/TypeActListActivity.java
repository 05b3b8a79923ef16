/*
 * Lists the activities of one type by hosting the activity list fragment under a toolbar titled
 * with the type name. Before the fragment is added, the type id goes into the list view model's
 * parameters under the filter type key. The optional location goes into the location view model,
 * and both view models are scoped to this page. The scope string comes from the first tab passed
 * in and falls back to the normal scopes when no tabs are given.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.model.ActScopes;
import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.activitypro.ui.fragment.ActListFragment;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.ListActivityViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.LocationViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.filter.FilterWindowViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 某一类型的活动列表（范围取第一个 Tab 的范围）
 */
public class TypeActListActivity extends BasicActivity {

    private static final String KEY_TYPE_ID = "type_id";
    private static final String KEY_TYPE_NAME = "type_name";
    private static final String KEY_LOCATION = "location_param";
    private static final String KEY_TABS = "tabs";

    /**
     * The location map and tab list travel as serializable extras, which is why the concrete
     * HashMap and ArrayList types are required.
     */
    public static void start(Activity activity, String typeId, String typeName, HashMap<String, String> locationParam,
                             String bizContextId, ArrayList<ExtActTab> tabList) {
        Intent intent = new Intent(activity, TypeActListActivity.class);
        intent.putExtra(KEY_BIZ_CONTEXT_ID, bizContextId);
        intent.putExtra(KEY_TYPE_ID, typeId);
        intent.putExtra(KEY_TYPE_NAME, typeName);
        intent.putExtra(KEY_LOCATION, locationParam);
        intent.putExtra(KEY_TABS, tabList);
        activity.startActivity(intent);
    }

    /**
     * Suppresses the warnings from casting serializable extras to generic types, whose element
     * types are not checked at runtime.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_type_act_list);
        new ActToolBar(this).setTitle(getIntent().getStringExtra(KEY_TYPE_NAME)).setNavigationOnClickListener(v -> finish());
        // The list reads the type and the place from the page's view models.
        getViewModel(ListActivityViewModel.class).actParamsLD.setValue(new HashMap<>(Collections.singletonMap(
                FilterWindowViewModel.FILTER_TYPE, getIntent().getStringExtra(KEY_TYPE_ID))));
        HashMap<String, String> location = (HashMap<String, String>) getIntent().getSerializableExtra(KEY_LOCATION);
        // With no location in the intent, the location view model is left as it is.
        if (location != null) {
            getViewModel(LocationViewModel.class).locationParamsLD.setValue(location);
        }
        ArrayList<ExtActTab> tabs = (ArrayList<ExtActTab>) getIntent().getSerializableExtra(KEY_TABS);
        // For example, tabs [A, B] use A's scopes, while a null or empty tab list uses
        // ActScopes.getNormalScopes().
        String scopes = tabs != null && !tabs.isEmpty() ? tabs.get(0).getScopes() : ActScopes.getNormalScopes();
        // After recreation the saved state is non-null and the restored fragment is kept, so no
        // second fragment is added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_type_act_list, ActListFragment.newInstance(mBizContextId, true, scopes))
                    .commit();
        }
    }
}
