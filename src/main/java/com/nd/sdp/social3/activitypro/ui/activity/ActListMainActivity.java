/*
 * Builds the activities home page from two fragments: the top one reports type clicks, and the
 * list one holds the tabs. A null type replaces the list pane with ActTypeListFragment, added to
 * the back stack, so Back returns to the list. A real type opens TypeActListActivity with the
 * type's id and name. Both paths pass along the current tab list.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.ui.fragment.ActTypeListFragment;
import com.nd.sdp.social3.activitypro.ui.fragment.MainListFragment;
import com.nd.sdp.social3.activitypro.ui.fragment.MainTopFragment;
import com.nd.sdp.social3.activitypro.view.ActToolBar;

/**
 * 活动首页：上方为横幅与活动类型，下方为按范围分 Tab 的活动列表；点类型看该类型的活动，点“更多”看全部类型
 */
public class ActListMainActivity extends BasicActivity {

    /**
     * The tag lets the list fragment be found again after the activity is recreated.
     */
    private static final String TAG_MAIN_LIST = "act_main_list";

    public static void startMainActivity(Context context, String bizContextId) {
        Intent intent = new Intent(context, ActListMainActivity.class);
        intent.putExtra(KEY_BIZ_CONTEXT_ID, bizContextId);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_list_main);
        new ActToolBar(this).setTitle(R.string.act_tab_normal).setNavigationOnClickListener(v -> finish());
        MainTopFragment topFragment;
        MainListFragment listFragment;
        // Fragments are added only on first creation; on recreation the fragment manager restores
        // them, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            topFragment = MainTopFragment.newInstance(mBizContextId);
            listFragment = MainListFragment.newInstance(mBizContextId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_main_top, topFragment)
                    .add(R.id.fl_main_list, listFragment, TAG_MAIN_LIST)
                    .commitNow();
        } else {
            topFragment = (MainTopFragment) getSupportFragmentManager().findFragmentById(R.id.fl_main_top);
            listFragment = (MainListFragment) getSupportFragmentManager().findFragmentByTag(TAG_MAIN_LIST);
        }
        // A final copy, so the lambda can read the tab list when a click happens.
        final MainListFragment tabs = listFragment;
        // Listeners are not restored with fragments, so this one is set again on every onCreate,
        // on both branches.
        topFragment.setTypeClickListener(type -> {
            if (type == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_main_list, ActTypeListFragment.newInstance(mBizContextId, tabs.getTabList()))
                        .addToBackStack(null)
                        .commit();
            } else {
                TypeActListActivity.start(this, type.getId(), type.getName(), null, mBizContextId, tabs.getTabList());
            }
        });
    }
}
