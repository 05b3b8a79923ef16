/*
 * Shows every exhibit of an activity. It is opened through start with the activity and a business
 * context id in the intent. The base activity fills mActEntity, mViewModel and mAdapter and calls
 * back into these overrides. bindActivityEntity decides whether to show the empty view or to
 * request page 0, plus vote matches when voting is open. Paging asks for the next 20-item page,
 * and adding an exhibit is gated by an RBAC permission. A successful add leads to the user's own
 * exhibits screen.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Production;

/**
 * 所有展品
 */
public class ActExhibitsListActivity extends ExhibitsBaseActivity {
   /**
    * Matched in onActivityResult to recognise the return from AddExhibitsActivity.
    */
   public static final int REQUEST_CODE_ADD = 1;

    public ActExhibitsListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The extra keys "activity_entity" and "bizContextId" are what the base activity is expected
     * to read back.
     */
    public static void start(FragmentActivity activity, String bizContextId, ActivityEntity activityEntity) {
        Intent intent = new Intent(activity, ActExhibitsListActivity.class);
        intent.putExtra("activity_entity", activityEntity);
        intent.putExtra("bizContextId", bizContextId);
        activity.startActivity(intent);

    }

    @Override
    protected void initToolbar() {
        ActToolBar mActToolbar = new ActToolBar(this).setTitle(R.string.act_exhibits_list_page_title).setNavigationOnClickListener(view -> finish());
        Toolbar toolbar = mActToolbar.getToolbar();
        // Every menu click opens My exhibits, whichever item was tapped.
        toolbar.setOnMenuItemClickListener(item -> {
            gotoMyProductionActivity();
            return false;
        });
      // The menu item is stored in the inherited mMenuItem field after its skin icon is set.
      mMenuItem = toolbar.getMenu().add(0, R.id.act_exhibits_menu_mine, 0, R.string.act_exhibits_menu_my);
        setMenuIconFromSkin(mMenuItem, R.drawable.general_top_icon_man);
        mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    protected void setAdapterItemType() {
        mAdapter.setItemType(1);
    }

    @Override
    protected void bindActivityEntity() {
        // Without an activity entity the screen closes. With an entity but no production, nothing
        // is loaded.
        if (mActEntity == null) {
            finish();
        } else {
            Production entity = mActEntity.getProduction();
            if (entity != null) {
                // An activity status other than 2 shows the empty view and makes no request.
                if (mActEntity.getActStatus() != 2) {
                    showEmpty();
                } else{
                    long curTime = System.currentTimeMillis();
                    // Vote matches are fetched only while the current time is strictly between the
                    // production's start and due dates.
                    if (curTime > entity.getStartDate() && curTime < entity.getDueDate()){
                        mViewModel.getVoteMatches(mBizContextId);
                    }
                    mViewModel.loadExhibitsList(mBizContextId,0);
                }
            }
        }
    }
    @Override
    public void editOrDelete(String id, ApplyExhibits data) {
    }
    private void gotoMyProductionActivity() {
        MyExhibitsActivity.start(this, mBizContextId, mActEntity);
    }

    @Override
    public void loadExhibitsList() {
        // Refreshing re-runs the same status and date checks and reloads from page 0.
        bindActivityEntity();
    }

    @Override
    public void loadMoreExhibitsList() {
        // Loading more happens only when the adapter's state is 2. Setting it to 1 first makes
        // further calls do nothing until the state returns to 2.
        if (mAdapter.getLoadState() == 2){
            mAdapter.setLoadState(1);
            // The page number comes from 20 items per page: 40 loaded items request page 2, and 45
            // also give page 2 because of integer division.
            int page = mAdapter.getItemCount()/20;
            mViewModel.loadExhibitsList(mBizContextId,page);
        }
    }

    @Override
    protected void addExhibits() {
        // Users without the addProduction permission get a toast instead of the add screen.
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.addProduction")) {
            AddExhibitsActivity.start(this,mBizContextId,mActEntity,null,REQUEST_CODE_ADD);
        } else {
            ToastUtil.show(this, R.string.act_rbac_no_auth);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // My exhibits opens only after a successful add that returned an "apply_exhibits" extra.
        if (requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK) {
            if (data != null && data.getSerializableExtra("apply_exhibits") != null) {
                gotoMyProductionActivity();
            }
        }
    }
}
