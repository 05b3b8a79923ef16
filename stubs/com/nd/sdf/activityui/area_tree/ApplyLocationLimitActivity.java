// Stand-in for the activity component's area pages (package com.nd.sdf.activityui.area_tree not in the first commit), written from their callers (DaggerActCmp, ApplyAreaLimitModule, ActivityDetailView) in part social3.
package com.nd.sdf.activityui.area_tree;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 报名地区限制：勾选允许报名的地区（根地区的下一级）；进入时按
 * {@link ActActivityInstance#getApplyLocationLimitMap()} 勾上已选的，“完成”时把所选写回（以上级地区 id 为键）
 */
public class ApplyLocationLimitActivity extends BaseActivity implements IAreaTreeView {

    @Inject
    AreaTreePresenter mAreaTreePresenter;

    private final List<AreaTreeNode> mNodes = new ArrayList<>();
    private long mParentId;
    private ListView mListView;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void setupComponent(ActCmp actCmp) {
        actCmp.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_area_tree_activity);
        mListView = (ListView) findViewById(R.id.act_area_list);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        findViewById(R.id.act_area_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        mAreaTreePresenter.onViewAttach(this);
        mAreaTreePresenter.getAreaTree(0L);
    }

    private void done() {
        ArrayList<AreaTreeNode> selected = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mNodes.size(); i++) {
            if (checked.get(i)) {
                selected.add(mNodes.get(i));
            }
        }
        HashMap<Long, ArrayList<AreaTreeNode>> limit = new HashMap<>();
        if (!selected.isEmpty()) {
            limit.put(mParentId, selected);
        }
        ActActivityInstance.instance().setApplyLocationLimitMap(limit);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void handleAreaTree(AreaTreeNode node) {
        mNodes.clear();
        mAdapter.clear();
        if (node == null || node.getChildren() == null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        mParentId = node.getAreaId();
        mNodes.addAll(node.getChildren());
        HashMap<Long, ArrayList<AreaTreeNode>> limit = ActActivityInstance.instance().getApplyLocationLimitMap();
        ArrayList<AreaTreeNode> selected = limit == null ? null : limit.get(mParentId);
        for (int i = 0; i < mNodes.size(); i++) {
            mAdapter.add(mNodes.get(i).getAreaName());
        }
        mAdapter.notifyDataSetChanged();
        for (int i = 0; i < mNodes.size() && selected != null; i++) {
            for (AreaTreeNode chosen : selected) {
                if (chosen.getAreaId() == mNodes.get(i).getAreaId()) {
                    mListView.setItemChecked(i, true);
                }
            }
        }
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
