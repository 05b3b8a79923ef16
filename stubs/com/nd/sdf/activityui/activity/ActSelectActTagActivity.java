// Stand-in for the activity component's pages (package com.nd.sdf.activityui.activity not in the first commit), written from their callers (ActiveComponent, DaggerActCmp, UiUtil, ActMyActivityFragment) in part social3.
package com.nd.sdf.activityui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.presenter.ActActivityTagPresenter;
import com.nd.sdf.activityui.view.mvpview.IActivityTagView;
import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 选活动标签：列出全部标签，可多选，“完成”时以 {@link #RESULT_TAG_IDS} 带回所选标签的 id
 */
public class ActSelectActTagActivity extends ActMainBaseActivity implements IActivityTagView {

    public static final String RESULT_TAG_IDS = "TAG_IDS";

    @Inject
    ActActivityTagPresenter mActivityTagPresenter;

    private final ArrayList<ActivityTag> mTags = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;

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
                ArrayList<String> tagIds = new ArrayList<>();
                SparseBooleanArray checked = mListView.getCheckedItemPositions();
                for (int i = 0; i < mTags.size(); i++) {
                    if (checked.get(i)) {
                        tagIds.add(mTags.get(i).getId());
                    }
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(RESULT_TAG_IDS, tagIds));
                finish();
            }
        });
        mActivityTagPresenter.onViewAttach(this);
        mActivityTagPresenter.getActivityTagList();
    }

    @Override
    public void handleActivityTagList(ArrayList<ActivityTag> tagList) {
        mTags.clear();
        mAdapter.clear();
        if (tagList != null) {
            mTags.addAll(tagList);
            for (ActivityTag tag : tagList) {
                mAdapter.add(tag.getTagName());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleActivityTagListError(String msg) {
        EntToastUtil.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        mActivityTagPresenter.onViewDetach();
        super.onDestroy();
    }
}
