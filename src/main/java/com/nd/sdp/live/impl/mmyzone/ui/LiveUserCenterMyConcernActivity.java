package com.nd.sdp.live.impl.mmyzone.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.impl.list.fragment.LiveMyConcernLiveFragment;
import com.nd.sdp.live.impl.list.fragment.LiveMyConcrenAnchorFragment;

/**
 * 我的关注 (the user's follows, from the user center): the lives the user follows (booked) and the hosts the user
 * follows, in two tabs. "Edit" makes the rows selectable: a bar with "select all" and "unfollow" shows, the tabs
 * stay where they are; the tab's fragment unfollows the selected rows and leaves the edit mode.
 */
public class LiveUserCenterMyConcernActivity extends AppCompatActivity {

    /** the lists are being edited: rows show their check box and a tap selects instead of opening */
    public static boolean isEdited = false;

    private LiveMyConcernLiveFragment liveFragment;
    private LiveMyConcrenAnchorFragment anchorFragment;
    private MyViewPager viewPager;
    private TabLayout tlCategory;
    private Toolbar toolbar;
    private boolean allSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_user_center_tabs);
        isEdited = false;
        liveFragment = LiveMyConcernLiveFragment.newInstance();
        anchorFragment = LiveMyConcrenAnchorFragment.newInstance();
        final Fragment[] fragments = {liveFragment, anchorFragment};
        final int[] titles = {R.string.live_my_concern_tab_live, R.string.live_my_concern_tab_anchor};

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.live_my_concern_title);
        toolbar.inflateMenu(R.menu.live_menu_my_concern);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_edit) {
                    setEdited(!isEdited);
                    return true;
                }
                return false;
            }
        });
        viewPager = (MyViewPager) findViewById(R.id.vp_container);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    liveFragment = (LiveMyConcernLiveFragment) fragment;
                } else {
                    anchorFragment = (LiveMyConcrenAnchorFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        tlCategory = (TabLayout) findViewById(R.id.tl_category);
        tlCategory.setupWithViewPager(viewPager);

        findViewById(R.id.cbAllSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLiveTab()) {
                    liveFragment.setAllselected(!allSelected);
                } else {
                    anchorFragment.setAllselected(!allSelected);
                }
            }
        });
        findViewById(R.id.tvCancelConcern).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLiveTab()) {
                    liveFragment.BathCancelLive();
                } else {
                    anchorFragment.BatchCancelAnchor();
                }
            }
        });
    }

    private boolean isLiveTab() {
        return viewPager.getCurrentItem() == 0;
    }

    /** enters or leaves the edit mode of the tab shown */
    private void setEdited(boolean edited) {
        isEdited = edited;
        toolbar.getMenu().findItem(R.id.action_edit).setTitle(edited ? R.string.live_my_concern_done : R.string.live_edit);
        findViewById(R.id.llAllSelect).setVisibility(edited ? View.VISIBLE : View.GONE);
        viewPager.setScrollble(!edited);
        setTlCategorySatus(!edited);
        setAllSeleted(false);
        ((CheckBox) findViewById(R.id.cbAllSelect)).setChecked(false);
        Fragment current = isLiveTab() ? liveFragment : anchorFragment;
        View list = current.getView() == null ? null : current.getView().findViewById(R.id.rcvBroadcast);
        if (list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null) {
            ((RecyclerView) list).getAdapter().notifyDataSetChanged();
        }
    }

    /** the tab's rows are all selected (the fragment tells after each selection) */
    public void setAllSeleted(boolean allSelected) {
        this.allSelected = allSelected;
    }

    /** the tabs can be switched (not while editing) */
    public void setTlCategorySatus(boolean enabled) {
        // the tab strip is the tab layout's one child, a tab view for each tab
        if (tlCategory.getChildCount() > 0 && tlCategory.getChildAt(0) instanceof ViewGroup) {
            ViewGroup strip = (ViewGroup) tlCategory.getChildAt(0);
            for (int i = 0; i < strip.getChildCount(); i++) {
                strip.getChildAt(i).setEnabled(enabled);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isEdited = false;
    }
}
