// Stand-in for the cloud album's group album screen (com.nd.module_cloudalbum.ui.activity.group): hosts the
// group container (the group's albums, its timeline and its members); the timeline's select and cancel
// texts sit in the tool bar.
package com.nd.module_cloudalbum.ui.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.realm.PhotoTask;
import com.nd.module_cloudalbum.ui.activity.abs.CloudalbumAbsActivity;
import com.nd.module_cloudalbum.ui.fragments.group.CloudalbumGroupContainerFragment;

public class CloudalbumGroupPageActivity extends CloudalbumAbsActivity {

    public TextView mTvSelection;

    public TextView mTvCancelSelect;

    public static void launch(Context context, boolean refresh, String ownerUri, String ownerType, PhotoTask photoTask) {
        Intent intent = new Intent(context, CloudalbumGroupPageActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        if (photoTask != null) {
            intent.putExtra("cloudalbum_key_photo_task_id", photoTask.getTaskId());
            intent.putExtra("cloudalbum_key_photo_task_name", photoTask.getTaskName());
            intent.putExtra("cloudalbum_key_photo_task_name_multi", photoTask.getTaskNameMulti());
        }
        intent.putExtra(KEY_KEY_FORCE_REQUEST_WHEN_INIT, refresh);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cloudalbum_activity_group_page);
        mForceRequestWhenInit = getIntent().getBooleanExtra(KEY_KEY_FORCE_REQUEST_WHEN_INIT, false);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        mTvSelection = (TextView) findViewById(R.id.tv_main_selection);
        mTvCancelSelect = (TextView) findViewById(R.id.tv_main_cancelselection);
        showOrHideCancel(false);
        if (getSupportFragmentManager().findFragmentById(R.id.cloudalbum_host) == null) {
            CloudalbumGroupContainerFragment fragment = new CloudalbumGroupContainerFragment();
            fragment.setForceRequestWhenInit(mForceRequestWhenInit);
            getSupportFragmentManager().beginTransaction().replace(R.id.cloudalbum_host, fragment).commit();
        }
    }

    public void showOrHideSelect(boolean show) {
        if (mTvSelection != null) {
            mTvSelection.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showOrHideCancel(boolean show) {
        if (mTvCancelSelect != null) {
            mTvCancelSelect.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
