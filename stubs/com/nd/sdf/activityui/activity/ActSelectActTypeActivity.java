// Stand-in for the activity component's pages (package com.nd.sdf.activityui.activity not in the first commit), written from their callers (ActiveComponent, DaggerActCmp, UiUtil, ActMyActivityFragment) in part social3.
package com.nd.sdf.activityui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.constant.ActivityUiConstant;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.presenter.ActActivityTypePresenter;
import com.nd.sdf.activityui.view.mvpview.IActivityTypeView;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 选活动类型：列出全部类型，选中的记为列表的类型筛选，并以 TYPE_ID 带回
 */
public class ActSelectActTypeActivity extends ActMainBaseActivity implements IActivityTypeView {

    @Inject
    ActActivityTypePresenter mActivityTypePresenter;

    private final ArrayList<ActivityType> mTypes = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void setupComponent(ActCmp actCmp) {
        actCmp.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_area_tree_activity);
        findViewById(R.id.act_area_done).setVisibility(View.GONE);
        ListView listView = (ListView) findViewById(R.id.act_area_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String typeId = mTypes.get(position).getId();
                ActActivityInstance.instance().setFilterTypeId(typeId);
                setResult(RESULT_OK, new Intent().putExtra(ActivityUiConstant.ACTIVITY_FILTER.TYPE_ID, typeId));
                finish();
            }
        });
        mActivityTypePresenter.onViewAttach(this);
        mActivityTypePresenter.getActivityTypeList();
    }

    @Override
    public void handleActivityTypeList(ArrayList<ActivityType> typeList) {
        mTypes.clear();
        mAdapter.clear();
        if (typeList != null) {
            mTypes.addAll(typeList);
            for (ActivityType type : typeList) {
                mAdapter.add(type.getType_name());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleActivityTypeListError(String msg) {
        EntToastUtil.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        mActivityTypePresenter.onViewDetach();
        super.onDestroy();
    }
}
