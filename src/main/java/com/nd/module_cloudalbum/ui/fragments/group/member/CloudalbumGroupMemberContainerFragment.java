/*
 * Hosts two child fragments, the member album grid and the member list, and switches between them
 * with a two-tab TabLayout. Both children are created once, and the owner and photo-task settings
 * are copied into them from this fragment. The selected position is written to the saved state and
 * read back on recreation, so the same tab and child come back. Switching hides the old child
 * instead of removing it, so each child keeps its loaded data.
 */
package com.nd.module_cloudalbum.ui.fragments.group.member;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.ui.fragments.abs.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.widget.tab.TabData;
import com.nd.sdp.android.support.TabLayoutCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloudalbumGroupMemberContainerFragment extends CloudalbumAbsFragment {

    protected static final String BUNDLEKEY_POSITION = "bundlekey_position";

    private static final int POS_ALBUM = 0;
    private static final int POS_MEMBER = 1;
    private static final String TAB_ID_ALBUM = "tab_id_album";
    private static final String TAB_ID_MEMBER = "tab_id_member";
    /**
     * The tags are indexed by POS_ALBUM and POS_MEMBER, so the array order must match those
     * constants.
     */
    private static final String[] FRAGMENT_TAG = {"albumFrag", "memberFrag"};

    private int mCurrentPos = POS_ALBUM;
    private ArrayMap<Integer, Fragment> mFragmentMap = new ArrayMap<>();
    private List<TabData> mTabData = new ArrayList<>();
    private TabLayout mLayoutTab;

    private CloudalbumGroupMemberAlbumFragment mGroupAlbumFragment;
    private CloudalbumGroupMemberListFragment mGroupMemberFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cloudalbum_fragment_group_member_container, null);
        initFragments(savedInstanceState);
        setupViews(root);
        return root;
    }

    private void initFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLEKEY_POSITION)) {
            mCurrentPos = savedInstanceState.getInt(BUNDLEKEY_POSITION);
        }

        // The settings are copied only when a child is created, so later changes to this
        // fragment's fields do not reach an existing child.
        if (mGroupAlbumFragment == null) {
            mGroupAlbumFragment = new CloudalbumGroupMemberAlbumFragment();
            mGroupAlbumFragment.setOwnerUri(mOwnerUri);
            mGroupAlbumFragment.setOwnerType(mOwnerType);
            mGroupAlbumFragment.setPhotoTaskId(mPhotoTaskId);
            mGroupAlbumFragment.setPhotoTaskName(mPhotoTaskName);
            mGroupAlbumFragment.setPhotoTaskNameMulti(mPhotoTaskNameMulti);
        }
        mFragmentMap.put(POS_ALBUM, mGroupAlbumFragment);

        if (mGroupMemberFragment == null) {
            mGroupMemberFragment = new CloudalbumGroupMemberListFragment();
            mGroupMemberFragment.setOwnerUri(mOwnerUri);
            mGroupMemberFragment.setOwnerType(mOwnerType);
            mGroupMemberFragment.setPhotoTaskId(mPhotoTaskId);
            mGroupMemberFragment.setPhotoTaskName(mPhotoTaskName);
            mGroupMemberFragment.setPhotoTaskNameMulti(mPhotoTaskNameMulti);
        }
        mFragmentMap.put(POS_MEMBER, mGroupMemberFragment);

        // Only the current child is placed at first; the other is added on its first tab switch in
        // replaceFragment.
        getChildFragmentManager().beginTransaction().replace(R.id.container, mFragmentMap.get(mCurrentPos), FRAGMENT_TAG[mCurrentPos]).commit();
    }

    private void replaceFragment(int position) {
        // Selecting the tab that is already shown does nothing.
        if (position != mCurrentPos) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // The old child is hidden, not removed, so its views, list and event receiver stay
            // alive.
            transaction.hide(mFragmentMap.get(mCurrentPos));
            Fragment do2Fragment = mFragmentMap.get(position);
            // Example: on the first switch to the member tab, that child is not yet added, so it
            // is added with the tag memberFrag. Switching back to the album tab only shows the
            // album child again.
            if (do2Fragment.isAdded()) {
                transaction.show(do2Fragment).commit();
            } else {
                transaction.add(R.id.container, do2Fragment, FRAGMENT_TAG[position]).commit();
            }
            mCurrentPos = position;
        }
    }

    private void setupViews(View view) {
        mTabData.clear();
        // The tabs are added in POS_ order, so getTabAt(mCurrentPos) selects the tab that matches
        // the restored child.
        mTabData.add(new TabData(TAB_ID_ALBUM, getString(R.string.cloudalbum_member_all_album)));
        mTabData.add(new TabData(TAB_ID_MEMBER, getString(R.string.cloudalbum_members)));

        mLayoutTab = (TabLayout) view.findViewById(R.id.tabs);
        Iterator<TabData> iterator = mTabData.iterator();
        mLayoutTab.removeAllTabs();

        while (iterator.hasNext()) {
            TabData data = iterator.next();
            TabLayout.Tab tab = mLayoutTab.newTab().setText(data.title);
            tab.setTag(data);
            mLayoutTab.addTab(tab);
        }

        mLayoutTab.getTabAt(mCurrentPos).select();

        // The listener is attached after the tabs are added and the tab for mCurrentPos is
        // selected, so neither triggers a switch.
        TabLayoutCompat.addOnTabSelectedListener(mLayoutTab, new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is matched by the id in its TabData tag rather than by its index; a tab
                // without a TabData tag is ignored.
                if (tab != null && tab.getTag() instanceof TabData) {
                    TabData data = (TabData) tab.getTag();
                    String tabId = data.id;

                    if (TAB_ID_ALBUM.equals(tabId)) {
                        replaceFragment(POS_ALBUM);
                    } else if (TAB_ID_MEMBER.equals(tabId)) {
                        replaceFragment(POS_MEMBER);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This position is read back in initFragments to restore both the child and the selected
        // tab.
        outState.putInt(BUNDLEKEY_POSITION, mCurrentPos);
        super.onSaveInstanceState(outState);
    }
}
