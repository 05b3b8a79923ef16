/*
 * Lists the user's own exhibits on top of the shared exhibit base. It loads from offset 0, pages
 * by the adapter's item count, deletes after a confirmation dialog and opens the add page for a
 * result. Both a deletion and a successful add call reload, which clears the adapter and fetches
 * the first page again.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.ui.adapter.ExhibitsAdapter;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;

/**
 * 我的作品：自己提交的作品，可添加、修改与删除
 */
public class MyExhibitsActivity extends ExhibitsBaseActivity {

    /**
     * onActivityResult matches this code to tell the add page's result from others.
     */
    private static final int REQUEST_CODE_ADD = 1;

    public static void start(Activity activity, String bizContextId, ActivityEntity activityEntity) {
        Intent intent = new Intent(activity, MyExhibitsActivity.class);
        intent.putExtra("activity_entity", activityEntity);
        intent.putExtra("bizContextId", bizContextId);
        activity.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        new ActToolBar(this).setTitle(R.string.act_exhibits_menu_my).setNavigationOnClickListener(view -> finish());
        // initToolbar is the first hook onCreate runs, so the delete observer is registered here.
        // Each deleted id triggers a full reload rather than removing a single row.
        mViewModel.deleteApplyExhibitsId.observe(this, id -> reload());
    }

    @Override
    protected void setAdapterItemType() {
        mAdapter.setItemType(ExhibitsAdapter.ITEM_TYPE_MY_EXHIBITS);
    }

    @Override
    protected void bindActivityEntity() {
        // The page needs an activity and closes when there is none.
        if (mActEntity == null) {
            finish();
        }
    }

    @Override
    public void loadExhibitsList() {
        bindActivityEntity();
        mViewModel.loadMyExhibitsList(mBizContextId, 0);
    }

    @Override
    public void loadMoreExhibitsList() {
        // Only a COMPLETE state starts a new page, and the state is switched to LOADING first, so
        // further scroll events during the request do nothing. The offset is the current item
        // count; for example, with 20 rows loaded the request starts at 20.
        if (mAdapter.getLoadState() == ExhibitsAdapter.LOADING_COMPLETE) {
            mAdapter.setLoadState(ExhibitsAdapter.LOADING);
            mViewModel.loadMyExhibitsList(mBizContextId, mAdapter.getItemCount());
        }
    }

    /** Deletes the exhibit after asking. */
    @Override
    public void editOrDelete(String id, ApplyExhibits data) {
        DialogHelper.showExhibitsDeleteDialog(this, () -> mViewModel.deleteApplyExhibits(mBizContextId, id));
    }

    @Override
    protected void addExhibits() {
        AddExhibitsActivity.start(this, mBizContextId, mActEntity, null, REQUEST_CODE_ADD);
    }

    private void reload() {
        // Clearing first keeps the first page from being appended after the old rows.
        mAdapter.clearDataList();
        mViewModel.loadMyExhibitsList(mBizContextId, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK) {
            reload();
        }
    }
}
