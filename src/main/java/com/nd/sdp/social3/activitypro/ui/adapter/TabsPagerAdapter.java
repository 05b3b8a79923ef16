/*
 * Supplies the tabs of the activity detail pager. addFragment rebuilds a list of titles and a list
 * of fragments: the detail tab always comes first, followed by apply, atlas and comment tabs, each
 * gated by RBAC permission checks on bizContextId. It then passes the fragments to updateData. The
 * pager reads pages through getItem, getCount and getPageTitle, and findTabByName maps a tab key
 * to its current position.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.ui.fragment.ActAtlasFragment;
import com.nd.sdp.social3.activitypro.ui.fragment.ActContentFragment;
import com.nd.sdp.social3.activitypro.ui.fragment.CommentFragment;
import com.nd.sdp.social3.activitypro.ui.fragment.SignUpMembersFragment;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.view.DynamicFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情 - 选项卡适配器
 *
 */
public class TabsPagerAdapter extends DynamicFragmentPagerAdapter {
    /**
     * These two lists run in parallel: index i in one matches index i in the other, because each
     * tab adds its title and its fragment together. addFragment replaces both lists as a whole.
     */
    private List<Fragment> mFragments = new ArrayList<>(4);
    private List<ActivityDetailViewModel.TabEntity> mTitles = new ArrayList<>(4);

    /**
     * Fragments are cached across addFragment calls. Each is created once, with the bizContextId
     * of the first call that needs it, and is reused after that even if a later call passes a
     * different id.
     */
    private ActContentFragment mContentFragment;
    private SignUpMembersFragment mMembersFragment;
    private ActAtlasFragment mAtlasFragment;
    private CommentFragment mCommentFragment;

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Matches the tab key ("detail", "member_apply", "atlas" or "comment"), not the displayed
     * title, and returns -1 if nothing matches. For example, with the apply tab hidden and the
     * atlas tab shown, "atlas" is at 1 and "comment" is at 2.
     */
    public int findTabByName(String name) {
        if (mTitles != null) {
            for (int i = 0, n = mTitles.size(); i < n; i++) {
                ActivityDetailViewModel.TabEntity tab = mTitles.get(i);
                if (tab.name.equals(name)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The lists are built locally and assigned to the fields only at the end, just before
     * updateData receives the new fragment list.
     */
    public void addFragment(Context context, String bizContextId, boolean showApply, boolean showAtlas) {
        List<Fragment> fragments = new ArrayList<>(4);
        List<ActivityDetailViewModel.TabEntity> titles = new ArrayList<>(4);

        ActivityDetailViewModel.TabEntity tabEntity = new ActivityDetailViewModel.TabEntity(
                context.getResources().getString(R.string.act_detail_tab_title_detail),
                "detail");
        titles.add(tabEntity);
        if (mContentFragment == null) {
            mContentFragment = ActContentFragment.newInstance(bizContextId);
        }
        fragments.add(mContentFragment);

        // The apply and atlas tabs need both their flag and an RBAC permission. The comment tab
        // depends on its permission alone.
        if (showApply) {
            showApplyTab(context, titles, fragments, bizContextId);
        }

        if (showAtlas) {
            showAtlasTab(context, titles, fragments, bizContextId);
        }

        showCommentTab(context, titles, fragments, bizContextId);

        mFragments = fragments;
        mTitles = titles;
        updateData(mFragments);
    }

    private void showApplyTab(Context context, List<ActivityDetailViewModel.TabEntity> titles,
                              List<Fragment> fragments, String bizContextId) {
        // The permission key is checked against the given bizContextId. If the check fails,
        // neither a title nor a fragment is added.
        if (RBACHelper.hasRbac(bizContextId, "com.nd.social.activitypro.showApplyUsersTab")) {
            ActivityDetailViewModel.TabEntity tabEntity = new ActivityDetailViewModel.TabEntity(
                    context.getResources().getString(R.string.act_detail_tab_title_member_apply),
                    "member_apply");
            titles.add(tabEntity);

            if (mMembersFragment == null) {
                mMembersFragment = SignUpMembersFragment.newInstance(bizContextId);
            }
            fragments.add(mMembersFragment);
        }
    }

    private void showAtlasTab(Context context, List<ActivityDetailViewModel.TabEntity> titles,
                              List<Fragment> fragments, String bizContextId) {
        if (RBACHelper.hasRbac(bizContextId, "com.nd.social.activitypro.showAtlasTab")) {
            ActivityDetailViewModel.TabEntity tabEntity = new ActivityDetailViewModel.TabEntity(
                    context.getResources().getString(R.string.act_detail_tab_title_member_atlas),
                    "atlas");
            titles.add(tabEntity);

            if (mAtlasFragment == null) {
                mAtlasFragment = ActAtlasFragment.newInstance(bizContextId);
            }
            fragments.add(mAtlasFragment);
        }
    }

    private void showCommentTab(Context context, List<ActivityDetailViewModel.TabEntity> titles,
                              List<Fragment> fragments, String bizContextId) {
        if (RBACHelper.hasRbac(bizContextId, "com.nd.social.activitypro.showCommentsTab")) {
            ActivityDetailViewModel.TabEntity tabEntity = new ActivityDetailViewModel.TabEntity(
                    context.getResources().getString(R.string.act_detail_tab_title_member_comment),
                    "comment");
            titles.add(tabEntity);

            if (mCommentFragment == null) {
                mCommentFragment = CommentFragment.newInstance(bizContextId);
            }
            fragments.add(mCommentFragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments != null ? mFragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every existing page as removed on each data
        // change, so pages are rebuilt after tabs are added or dropped.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Reads from mTitles at the same position getItem uses for mFragments, which lines up
        // because the two lists are parallel.
        return mTitles.get(position).title;
    }
}
