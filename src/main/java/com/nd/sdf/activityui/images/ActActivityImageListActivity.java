/*
 * Shows all images of one activity. The screen is a single ActActivityImageListView, which
 * receives the ActivityModule passed in the intent extra "activity".
 */
package com.nd.sdf.activityui.images;

import android.os.Bundle;

import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.images.view.ActActivityImageListView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/**
 * 活动的全部图片：{@link ActActivityImageListView} 显示 "activity" 的图片
 */
public class ActActivityImageListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActActivityImageListView imageListView = new ActActivityImageListView(this);
        setContentView(imageListView);
        // The module is handed over after setContentView; if the extra is missing, null is passed.
        imageListView.setActivityModule((ActivityModule) getIntent().getParcelableExtra("activity"));
    }
}
