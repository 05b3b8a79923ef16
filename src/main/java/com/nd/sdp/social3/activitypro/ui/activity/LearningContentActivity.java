/*
 * Shows all the learning content of one activity by hosting the learning content fragment. The
 * activity from the intent is put into this page's detail view model before the fragment is added,
 * so the fragment finds it on its first read.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.ui.fragment.LearningContentFragment;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

/**
 * 活动的全部学习内容
 */
public class LearningContentActivity extends BasicActivity {

    private static final String KEY_ENTITY = "activity_entity";

    /**
     * The page takes an Activity to launch from, and no result comes back.
     */
    public static void start(Activity activity, String bizContextId, ActivityEntity entity) {
        Intent intent = new Intent(activity, LearningContentActivity.class);
        intent.putExtra(KEY_BIZ_CONTEXT_ID, bizContextId);
        intent.putExtra(KEY_ENTITY, entity);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_learning_content);
        new ActToolBar(this).setTitle(R.string.act_learning_content_title).setNavigationOnClickListener(v -> finish());
        // The fragment reads the activity from the page's detail view model.
        getViewModel(ActivityDetailViewModel.class).mActivityEntity
                .setValue((ActivityEntity) getIntent().getSerializableExtra(KEY_ENTITY));
        // On recreation the fragment manager restores the fragment, so a new one is added only
        // when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_learning_content_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_learning_content_container, LearningContentFragment.newInstance(mBizContextId, true))
                    .commit();
        }
    }
}
