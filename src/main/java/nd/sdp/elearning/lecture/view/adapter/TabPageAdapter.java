/*
 * Serves a fixed list of fragments to a ViewPager, with one tab title per page. Titles come either
 * as string resource ids, resolved once at construction, or as ready strings. getCount follows the
 * fragment list, so the title list must be at least as long, or getPageTitle throws for the later
 * pages.
 */
package nd.sdp.elearning.lecture.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nd.sdp.elearning.lecture.view.fragment.base.LectureBaseFragment;

public class TabPageAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private List<LectureBaseFragment> mFragments;
    private List<String> mTitles;

    /**
     * Each resource id is resolved right away with the given context, so the stored titles are
     * plain strings from then on.
     */
    public TabPageAdapter(FragmentManager fm, Context context, List<LectureBaseFragment> fragments, int[] titleIds) {
        super(fm);
        mTitles = new ArrayList<>();
        mContext = context;
        mFragments = fragments;
        for (int num : titleIds) {
            mTitles.add(mContext.getString(num));
        }
    }

    public TabPageAdapter(FragmentManager fm, Context context, List<LectureBaseFragment> fragments, String[] titles) {
        super(fm);
        mContext = context;
        mFragments = fragments;
        // Arrays.asList wraps the array without copying it, so later writes to the titles array
        // show up as page titles.
        mTitles = Arrays.asList(titles);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its manager holds no fragment for the position
        // yet, so the same instance from the list is reused.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
