/*
 * Supplies the tab pages of a ViewPager from a list of TrainTabItem, one fragment per item,
 * created by reflection from the item's fragment class. Intro, course, certificate and exam tabs
 * load eagerly; all other tabs load lazily. The offscreen page limit is kept equal to the tab
 * count, so created pages stay attached. Callers find a tab's position or its live fragment by the
 * tab's title resource id, which serves as the tab key.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.e.train.certification.library.common.TrainTabItem;
import com.nd.hy.android.e.train.certification.library.utils.BizTabUtil;
import com.nd.hy.ele.common.widget.lazyviewpager.LazyFragmentPagerAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EleEtcTrainIntroViewPagerAdapter extends LazyFragmentPagerAdapter {

    /**
     * Position in this list is the page position; each item's title resource id is the key used by
     * getFragment and getFragmentPosition.
     */
    private List<TrainTabItem> fragmentItems;
    private Context mContext;
    private FragmentManager mFm;
    private ViewPager container;

    public EleEtcTrainIntroViewPagerAdapter(Context context, FragmentManager fm, ViewPager pager , List<TrainTabItem> fragmentItems) {
        super(fm);
        this.fragmentItems = fragmentItems;
        container = pager;

        mContext = context;
        mFm = fm;

        // With a limit as large as the tab count, the pager does not destroy pages that scroll out
        // of view. That lets getFragment find them by tag later.
        container.setOffscreenPageLimit(fragmentItems.size());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean isLazyByPosition(int position) {
        TrainTabItem tabItem = fragmentItems.get(position);
        int tabItemTitleResId = tabItem.getTitleResId();
        //简介、课程、证书、考试tab不懒加载，其他tab懒加载
        return !BizTabUtil.isIntroFragment(tabItemTitleResId)&&!BizTabUtil.isCourseFragment(tabItemTitleResId)&&
                !BizTabUtil.isCertificateFragment(tabItemTitleResId)&&!BizTabUtil.isExamFragment(tabItemTitleResId);
    }

    @Override
    protected Fragment getItem(ViewGroup viewGroup, int i) {
        return buildItem(i);
    }

    private Fragment buildItem(int i) {
        TrainTabItem tabItem = fragmentItems.get(i);
        Fragment fragment = null;
        try {

            // newInstance needs an accessible no-argument constructor. If reflection fails, the
            // stack trace is printed and the method returns null for this page.
            fragment = (Fragment) tabItem.getFragmentClazz().newInstance();
            // Arguments are attached only when the item carries a bundle; otherwise the fragment
            // gets none.
            if (tabItem.getArguments() != null) {
                fragment.setArguments(tabItem.getArguments());
            }


        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragmentItems.size();
    }

    public void setData(List<TrainTabItem> fragmentKeys) {
        this.fragmentItems = fragmentKeys;
        this.notifyDataSetChanged();
        // The limit is reset to the new list's size, so the retain-all behaviour still holds after
        // the tab set changes.
        container.setOffscreenPageLimit(fragmentKeys.size());
    }

    public Fragment getFragment(int key) {

        if (fragmentItems != null) {
            for (int i = 0; i < fragmentItems.size(); i++) {
                TrainTabItem tabItem = fragmentItems.get(i);
                if(tabItem.getTitleResId() == key){
                    // Looks the fragment up by the tag the pager adapter gave it, built from the
                    // pager's view id and getItemId of the matched position. Only the first tab
                    // with this key is used. The result is null when the fragment has not been
                    // added yet.
                    return mFm.findFragmentByTag(makeFragmentName(container.getId(), this.getItemId(i)));
                }
            }
        }

        return null;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            // A NullPointerException thrown by the superclass's finishUpdate is logged and
            // swallowed instead of propagating to the pager.
            nullPointerException.printStackTrace();
        }
    }

    //根据tab标题资源id查找位置，找不到时返回0
    public int getFragmentPosition(int key) {
        if (fragmentItems != null) {
            for (int i = 0; i < fragmentItems.size(); i++) {
                TrainTabItem tabItem = fragmentItems.get(i);
                if(tabItem.getTitleResId() == key){
                    return i;
                }
            }
        }

        // A match at position 0 and no match both return 0.
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each call resolves the title from the item's string resource, so it follows the current
        // locale.
        return mContext.getString(fragmentItems.get(position).getTitleResId());
    }

    public View getTabView(int position) {
        View v;
        v = LayoutInflater.from(mContext).inflate(R.layout.ele_etc_train_tab, null);
        return v;
    }

    public List<TrainTabItem> getTabItems() {
        return fragmentItems;
    }
}
