/*
 * Shows a list of area nodes loaded by an injected presenter and hands the one the user taps back
 * to the caller as an activity result. onCreate first attaches itself to the presenter and asks it
 * to load. It then wires a toolbar back button and a ListView whose adapter starts empty. The
 * presenter later calls showCountries, which refills the adapter. A tap stores that node under
 * KEY_CHOSEN_AREA_NODE with RESULT_OK and finishes. onDestroy detaches from the presenter so a
 * load still running no longer reaches this screen.
 */
package com.nd.sdf.activityui.country_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CountryListActivity extends BaseActivity implements CountryListMVPView {

    /**
     * 从列表中选择地址区域时，通过此 key 以 intent extra 形式返回。
     */
    public static final String KEY_CHOSEN_AREA_NODE = "key_chosen_area_node";

    /**
     * Assigned by setupComponent through the component's inject call; onCreate uses it at once, so
     * injection must already have happened by then.
     */
    @Inject
    CountryListPresenter mPresenter;

    private CountryListAdapter mCountryListAdapter;

    /**
     * The caller gets the chosen node in onActivityResult under the same request code; leaving
     * through the toolbar finishes without setResult, so the caller sees the default canceled
     * result.
     */
    public static void start(Activity pActivity, int pRequestCode) {
        Intent starter = new Intent(pActivity, CountryListActivity.class);
        pActivity.startActivityForResult(starter, pRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActMobClickAgentUtil.clickAgentIP(this, "ACT_Buried_skim_country_list_activity");
        setContentView(R.layout.act_activity_country_list);
        // Attach before requesting data: the presenter's callbacks check getView() and silently
        // drop the result when no view is attached.
        mPresenter.onViewAttach(this);
        // Loading is asynchronous, so the list shows nothing until showCountries arrives.
        mPresenter.getAreasNations();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.act_choose_area);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.listView);
        // The adapter keeps this list and clears and refills it in place, so it has to be a
        // mutable list.
        mCountryListAdapter = new CountryListAdapter(new ArrayList<AreaTreeNode>());
        listView.setAdapter(mCountryListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item id is always 0, so the position is what picks the node.
                AreaTreeNode item = (AreaTreeNode) mCountryListAdapter.getItem(position);
                Intent data = new Intent();
                data.putExtra(KEY_CHOSEN_AREA_NODE, item);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaching unsubscribes any load still in flight before the presenter reference is
        // dropped.
        mPresenter.onViewDetach();
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    protected void setupComponent(ActCmp pActCmp) {
        pActCmp.inject(this);
    }

    @Override
    public void showCountries(List<AreaTreeNode> pAreaTreeNodes) {
        mCountryListAdapter.setAreaTreeNodes(pAreaTreeNodes);
        mCountryListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActMobClickAgentUtil.resumeActivity(this,"CountryListActivity");//统计Activity时长
    }

    @Override
    protected void onPause() {
        ActMobClickAgentUtil.pauseActivity(this, "CountryListActivity");//统计Activity时长
        super.onPause();
    }
}
