// Stand-in for the activity component's area pages (package com.nd.sdf.activityui.area_tree not in the first commit), written from their callers (DaggerActCmp, ApplyAreaLimitModule, ActivityDetailView) in part social3.
package com.nd.sdf.activityui.area_tree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 选一个地区：从 {@link #EXTRA_PARENT_ID} 的下一级起逐级进入，选中没有下一级的地区时带回它的 id 和名称
 */
public class AreaTreeActivity extends BaseActivity implements IAreaTreeView {

    public static final String EXTRA_PARENT_ID = "ACTIVITY_AREA_PARENT_ID";
    public static final String RESULT_AREA_ID = "ACTIVITY_AREA_ID";
    public static final String RESULT_AREA_NAME = "ACTIVITY_AREA_NAME";

    @Inject
    AreaTreePresenter mAreaTreePresenter;

    private final List<AreaTreeNode> mNodes = new ArrayList<>();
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
                AreaTreeNode node = mNodes.get(position);
                if (node.getChildren() != null && !node.getChildren().isEmpty()) {
                    show(node.getChildren());
                    return;
                }
                Intent data = new Intent();
                data.putExtra(RESULT_AREA_ID, node.getAreaId());
                data.putExtra(RESULT_AREA_NAME, node.getAreaName());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mAreaTreePresenter.onViewAttach(this);
        mAreaTreePresenter.getAreaTree(getIntent().getLongExtra(EXTRA_PARENT_ID, 0L));
    }

    private void show(List<AreaTreeNode> nodes) {
        mNodes.clear();
        mNodes.addAll(nodes);
        mAdapter.clear();
        for (AreaTreeNode node : nodes) {
            mAdapter.add(node.getAreaName());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleAreaTree(AreaTreeNode node) {
        show(node == null || node.getChildren() == null ? new ArrayList<AreaTreeNode>() : node.getChildren());
    }

    @Override
    public void handleAreaTreeError(String msg) {
        EntToastUtil.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        mAreaTreePresenter.onViewDetach();
        super.onDestroy();
    }
}
