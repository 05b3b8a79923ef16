/*
 * Provides a four-tab pager of best-sign list fragments, one per page type, along with their tab
 * titles and tab views. All fragments are built up front in the constructor. getItem returns them
 * by position from a list kept in the same order as pageTypes, so position, page type and fragment
 * line up. Titles are looked up from string resources by page type, and createTabView turns a
 * title into a single-line centered tab label.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.android.weiboui.fragment.baseSign.BaseSignListFragment;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class BestSignPagerAdapter extends FragmentPagerAdapter{

    private List<Integer> pageTypes = new ArrayList<Integer>();
    /**
     * Kept in the same index order as pageTypes; getItem returns these prebuilt instances rather
     * than creating new ones.
     */
    private List<BaseSignListFragment> fragments = new ArrayList<BaseSignListFragment>();
    private Context context;

    public BestSignPagerAdapter(FragmentManager fm, Context context, int type, String scopeType, String scopeId) {
        super(fm);
        // page types: 0 week, 1 month, 2 quarter, 3 year
        pageTypes.add(0);
        pageTypes.add(1);
        pageTypes.add(2);
        pageTypes.add(3);

        // Each fragment gets the shared list type and scope plus its own page type, matching the
        // pageTypes entry at the same index.
        fragments.add(BaseSignListFragment.newInstance(type, 0, scopeType, scopeId));
        fragments.add(BaseSignListFragment.newInstance(type, 1, scopeType, scopeId));
        fragments.add(BaseSignListFragment.newInstance(type, 2, scopeType, scopeId));
        fragments.add(BaseSignListFragment.newInstance(type, 3, scopeType, scopeId));

        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        // The count follows pageTypes, so a new page type needs a matching fragment at the same
        // index or getItem goes out of range.
        return pageTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitleText(pageTypes.get(position));
    }

    private BaseSignListFragment getFragment(int position) {
        return fragments.get(position);
    }

    private String getTitleText(int type)
    {
        String ret;
        switch (type) {
        case 0:
            ret = context.getString(R.string.weibo_best_sign_week);
            break;
        case 1:
            ret = context.getString(R.string.weibo_best_sign_month);
            break;
        case 2:
            ret = context.getString(R.string.weibo_best_sign_quarter);
            break;
        case 3:
            ret = context.getString(R.string.weibo_best_sign_year);
            break;
        // An unknown page type yields an empty title.
        default:
            ret = "";
        }
        return ret;
    }

    public View createTabView(Context context, int pos) {

        TextView tv = new TextView(context);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER);
        int color = CommonSkinUtils.getColor(context, R.color.navigation_title_second_color);
        tv.setTextColor(color);
        // The dimension is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
        // second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.weibo_hot_tab_text_size));

        // The position is mapped through pageTypes, so tab pos shows the same title as
        // getPageTitle(pos).
        tv.setText(this.getPageTitle(pos));
        return tv;
    }


}
