/*
 * Supplies a tab pager with one fragment per StudyTabItem. Titles, ids and the page count come
 * from the item list, and each fragment is created by reflection from the item's fragment class,
 * with the item's arguments attached. The LazyFragmentPagerAdapter base asks isLazyByPosition
 * which tabs may be deferred, and BizTabUtil decides by the item's type. Because getItemPosition
 * reports POSITION_NONE for every page, a data change followed by notifyDataSetChanged makes the
 * pager drop and rebuild all pages.
 */
package com.nd.hy.android.lesson.core.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.utils.BizTabUtil;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.ele.common.widget.lazyviewpager.LazyFragmentPagerAdapter;

import java.util.List;

public class StudyTabPagerAdapter extends LazyFragmentPagerAdapter {
    Context mContext;
    List<StudyTabItem> mTabItems;
    FragmentManager mFragmentManager;
    public StudyTabPagerAdapter(Context ctx, FragmentManager fm, List<StudyTabItem> items) {
        super(fm);
        mContext = ctx;
        mTabItems = items;
        mFragmentManager =fm;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int resId = mTabItems.get(position).getTitleResId();
        return mContext.getString(resId);
    }

    /**
     * newInstance needs a public no-argument constructor. Any failure, including a class that is
     * not a Fragment, is printed and null is returned for that page.
     */
    private Fragment buildItem(int index) {
        StudyTabItem item = mTabItems.get(index);
        Fragment fragment =null;
        try {
            fragment = (Fragment) item.getFragmentClazz().newInstance();
            if (item.getArguments() != null) {
                fragment.setArguments(item.getArguments());
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment = null;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTabItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the tab item's own id rather than its position, so an id stays with its tab when
        // the list order changes.
        return mTabItems.get(position).getId();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public View getTabView(){
        // Inflated with a null parent, so layout parameters declared on the layout root are not
        // applied until the view is attached.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ele_lesson_custom_tab, null);
        return  view;
    }

    private void removeFragment(ViewGroup container, int position) {
        // The tag has the form android:switcher:<container id>:<index>. A fragment found under it
        // is removed even after state was saved, and executePendingTransactions makes the removal
        // take effect before the method returns.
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

    public void setData(List<StudyTabItem> fragmentKeys) {
        // Only swaps the list reference; the pager picks up the new tabs after
        // notifyDataSetChanged.
        mTabItems = fragmentKeys;

    }

    @Override
    protected Fragment getItem(ViewGroup viewGroup, int index) {
        return buildItem(index);
    }

    @Override
    protected boolean isLazyByPosition(int position) {
        return BizTabUtil.isLazyTab(mTabItems.get(position).getType());
    }
}
