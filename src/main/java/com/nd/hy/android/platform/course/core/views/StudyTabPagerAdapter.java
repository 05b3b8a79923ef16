/*
 * Adapts a list of StudyTabItem entries into ViewPager pages. Each page's fragment is created by
 * reflection from the item's fragment class, with the item's arguments attached, and its title
 * comes from the item's string resource. The list is held by reference, so getCount, getPageTitle,
 * getItemId and isLazyByPosition all read whatever list was last passed to the constructor or
 * setData. Because getItemPosition always answers POSITION_NONE, calling notifyDataSetChanged
 * after setData makes the pager drop and rebuild every page.
 */
package com.nd.hy.android.platform.course.core.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.platform.course.core.utils.BizTabUtil;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.ele.common.widget.lazyviewpager.LazyFragmentPagerAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 页面中Fragment列表适配器
 */
public class StudyTabPagerAdapter extends LazyFragmentPagerAdapter {
    Context mContext;
    /**
     * Shared with the caller, not copied; each index matches a page position.
     */
    List<StudyTabItem> mTabItems;
    FragmentManager mFragmentManager;

    public StudyTabPagerAdapter(Context ctx, FragmentManager fm, List<StudyTabItem> items) {
        super(fm);
        this.mContext = ctx;
        this.mTabItems = items;
        this.mFragmentManager = fm;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int resId = mTabItems.get(position).getTitleResId();
        return mContext.getString(resId);
    }

    /**
     * The item's fragment class needs a public no-argument constructor; if reflection fails, the
     * stack trace is printed and null is returned. Arguments are attached only when the item
     * carries a non-null bundle.
     */
    private Fragment buildItem(int index) {
        StudyTabItem item = mTabItems.get(index);
        Fragment fragment;

        try {
            fragment = item.getFragmentClazz().newInstance();
            if (item.getArguments() != null) {
                fragment.setArguments(item.getArguments());
            }
            return fragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int getCount() {
        return mTabItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Reports the tab's own id as the item id, not its position.
        return mTabItems.get(position).getId();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Inflates a new view on every call; with a null parent, the layout_* attributes on the
     * layout's root are ignored.
     */
    public View getTabView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ele_cs_custom_tab, null);
        return view;
    }

    private void removeFragment(ViewGroup container, int position) {
        String name = getFragmentName(container.getId(), position);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            FragmentTransaction mCurTransaction = mFragmentManager.beginTransaction();
            mCurTransaction.remove(fragment);
            mCurTransaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }
    }

    private String getFragmentName(int viewId, int index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public List<StudyTabItem> getTabItems() {
        return mTabItems;
    }

    /**
     * Only swaps the list reference; the pager sees the new tabs once notifyDataSetChanged is
     * called.
     */
    public void setData(List<StudyTabItem> fragmentKeys) {
        mTabItems = fragmentKeys;
    }

    @Override
    protected Fragment getItem(ViewGroup viewGroup, int i) {
        return buildItem(i);
    }

    @Override
    protected boolean isLazyByPosition(int position) {
        // Intro, chapter, certificate and note tabs report false (not lazy), and every other tab
        // type reports true.
        StudyTabItem item = mTabItems.get(position);
        return !(BizTabUtil.isIntro(item.getType()) || BizTabUtil.isChapter(item.getType()) || BizTabUtil.isCertificate(item.getType()) || BizTabUtil.isNote(item.getType()));
    }
}
