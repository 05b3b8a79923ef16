/*
 * Backs a ViewPager with one goods list page per tag, each a GoodsListFragment made for that tag's
 * id with the current filter config and refresh listener. A position-to-fragment map is filled by
 * both getItem and instantiateItem, so callers can reach live pages through getFragment or
 * getFragments. destroyItem does nothing, so fragments are not detached when paged away and their
 * map entries remain. setFilterConfig only affects fragments made by later getItem calls.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.store.view.bean.FilterConfig;
import com.nd.android.store.view.fragment.GoodsListFragment;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表，Fragment适配器
 */
public class GoodsTabAdapter extends FragmentPagerAdapter {

    private FilterConfig filterConfig = new FilterConfig();
    private List<GoodsTagInfo> tags;
    private Map<Integer, GoodsListFragment> fragments = new HashMap<>();
    private GoodsListFragment.OnRefreshListener refreshListener;
    private List<String> titles = new ArrayList<>();

    public GoodsTabAdapter(FragmentManager fm, List<GoodsTagInfo> tags, GoodsListFragment.OnRefreshListener listener) {
        super(fm);
        this.tags = tags;
        this.refreshListener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls getItem only when it finds no existing fragment under this
        // page's tag. tags must hold at least i+1 entries.
        GoodsListFragment fragment = GoodsListFragment.getInstance(tags.get(i).getId());
        fragment.updateFilterConfig(filterConfig);
        fragment.setOnRefreshListener(refreshListener);
        fragments.put(i, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a fragment the FragmentManager already holds instead of
        // calling getItem, so the listener and map entry are set again here.
        Object obj = super.instantiateItem(container, position);
        String title = makeFragmentTag(container.getId(), getItemId(position));
        // Each call appends, so the same tag can appear in the list more than once.
        titles.add(title);

        if (obj instanceof GoodsListFragment) {
            GoodsListFragment fragment = (GoodsListFragment) obj;
            fragment.setOnRefreshListener(refreshListener);
            fragments.put(position, fragment);
        }
        return obj;
    }

    private String makeFragmentTag(int containerId, long id) {
        // Builds the same tag form that FragmentPagerAdapter uses to name its fragments, from the
        // pager's view id and the item id, which is the position by default.
        return "android:switcher:" + containerId + ":" + id;
    }

    public void setFilterConfig(FilterConfig config) {
        if (config != null) {
            this.filterConfig = config;
        }
    }

    public GoodsListFragment getFragment(int position) {
        return fragments.containsKey(position) ? fragments.get(position) : null;
    }

    public Map<Integer, GoodsListFragment> getFragments() {
        return fragments;
    }

    public List<String> getTitles() {
        return titles;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public View createTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setMaxEms(4);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(CommonSkinUtils.getColor(context, R.color.navigation_title_second_color));
        // The dimension is read in pixels, so it is applied with COMPLEX_UNIT_PX to keep it from
        // being scaled a second time.
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.store_fontsize14);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        return textView;
    }

}
