/*
 * Pager adapter that serves fragments from a list of single-entry maps, one map per page in list
 * order. getItem returns the value of a map's first entry. updateFragment replaces the value under
 * a key in the first map containing it, so a re-created fragment can be swapped in without
 * rebuilding the list.
 */
package com.nd.android.backpacksystem.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;
import java.util.Map;

/**
 * 背包页面的adapter
 */

class BackpackFragmentAdapter extends FragmentPagerAdapter {

    private List<Map<String, Fragment>> fragmentMaps;

    public BackpackFragmentAdapter(FragmentManager fm, List<Map<String, Fragment>> fragmentMaps) {
        super(fm);
        this.fragmentMaps = fragmentMaps;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return fragmentMaps != null ? fragmentMaps.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragmentMaps != null && !fragmentMaps.isEmpty()) {
            Map<String, Fragment> fragmentMap = fragmentMaps.get(position);
            if (fragmentMap != null && !fragmentMap.isEmpty()) {
                // Only the first entry is read, so each map is expected to hold one fragment; an
                // empty map or list yields null.
                return fragmentMap.entrySet().iterator().next().getValue();
            }
        }
        return null;
    }

    public void updateFragment(String key, Fragment fragment) {
        if (fragmentMaps != null) {
            for (Map<String, Fragment> map : fragmentMaps) {
                // break stops at the first map holding the key; an unknown key changes nothing.
                if (map.containsKey(key)) {
                    map.put(key, fragment);
                    break;
                }
            }
        }
    }
}
