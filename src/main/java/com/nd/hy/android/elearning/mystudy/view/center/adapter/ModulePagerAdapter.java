/*
 * Lays out a paged row of study-center tiles, four to a page, each a text view with an optional
 * top icon that opens its cmp link when tapped. Pages are built on demand: the pager asks getCount
 * for the page total, then instantiateItem builds a page's tiles from the matching slice of the
 * settings list, and destroyItem drops it again. setSettings swaps the list, and because
 * getItemPosition marks every page stale, the pager rebuilds all visible pages from the new list.
 */
package com.nd.hy.android.elearning.mystudy.view.center.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.module.EleMyStudySetting;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The study center's module tiles (icon and name), four a page; a tap opens the tile's page.
 */
public class ModulePagerAdapter extends PagerAdapter {

    private static final int TILES_PER_PAGE = 4;

    /**
     * Held by reference, not copied; null is allowed and shows no pages.
     */
    private List<EleMyStudySetting> mSettings;

    /** The tiles are plain views of the pager, not fragments: the manager and the pager take no part. */
    public ModulePagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, ArrayList<EleMyStudySetting> settings) {
        mSettings = settings;
    }

    public void setSettings(ArrayList<EleMyStudySetting> settings) {
        mSettings = settings;
        // Without the POSITION_NONE answer below, the pager would keep its old page views after
        // this call.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Ceiling division of tiles by four: 9 settings give (9 + 3) / 4 = 3 pages, the last with
        // one tile; 8 give 2 full pages; an empty list gives 0.
        return mSettings == null ? 0 : (mSettings.size() + TILES_PER_PAGE - 1) / TILES_PER_PAGE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the match.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so notifyDataSetChanged destroys and rebuilds each one
        // rather than reusing a stale tile set.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(container.getContext());
        page.setOrientation(LinearLayout.HORIZONTAL);
        // Caps the slice at the list end: page 2 of 9 settings covers indices 8 up to min(9, 12) =
        // 9, one tile.
        int end = Math.min(mSettings.size(), (position + 1) * TILES_PER_PAGE);
        for (int i = position * TILES_PER_PAGE; i < end; i++) {
            // Zero width with weight 1 splits the row evenly among the tiles on this page, so a
            // one-tile last page stretches that tile across the full width.
            page.addView(createTile(container, mSettings.get(i)),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(page);
        return page;
    }

    private View createTile(ViewGroup container, final EleMyStudySetting setting) {
        TextView tile = new TextView(container.getContext());
        tile.setGravity(Gravity.CENTER);
        tile.setText(setting.getFunctionName());
        // An icon value of 0 means no resource, so the tile shows only its name.
        if (setting.getFunctionIcon() != 0) {
            tile.setCompoundDrawablesWithIntrinsicBounds(0, setting.getFunctionIcon(), 0, 0);
        }
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null cmp leaves the tap doing nothing.
                if (!TextUtils.isEmpty(setting.getCmp())) {
                    AppFactory.instance().goPage(v.getContext(), setting.getCmp());
                }
            }
        });
        return tile;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added and returned as this position's key.
        container.removeView((View) object);
    }
}
