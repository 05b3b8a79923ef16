/*
 * Stands in for hy's lazy view pager library (com.nd.hy.ele.common.widget.lazyviewpager, absent from the sources):
 * a fragment pager adapter whose lazy pages (isLazyByPosition) make their fragment only once they are shown, so
 * heavy tabs are not loaded with their neighbours. Fragments are tagged "android:switcher:<pager id>:<item id>".
 */
package com.nd.hy.ele.common.widget.lazyviewpager;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyFragmentPagerAdapter extends PagerAdapter {

    /** What a lazy page holds until it is shown. */
    private static final class LazyPage {
        final int position;
        /** The page's fragment, once it is shown. */
        Fragment fragment;

        LazyPage(int position) {
            this.position = position;
        }
    }

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;

    public LazyFragmentPagerAdapter(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    protected abstract Fragment getItem(ViewGroup container, int position);

    /** Whether the page at position makes its fragment only when it is shown. */
    protected boolean isLazyByPosition(int position) {
        return false;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = mFragmentManager.findFragmentByTag(makeFragmentName(container.getId(), getItemId(position)));
        if (fragment != null) {
            beginTransaction().attach(fragment);
        } else if (isLazyByPosition(position) && !isShown(container, position)) {
            return new LazyPage(position);
        } else {
            fragment = addFragment(container, position);
        }
        if (fragment != null && fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    private boolean isShown(ViewGroup container, int position) {
        return container instanceof LazyViewPager && ((LazyViewPager) container).getCurrentItem() == position;
    }

    private Fragment addFragment(ViewGroup container, int position) {
        Fragment fragment = getItem(container, position);
        if (fragment != null) {
            beginTransaction().add(container.getId(), fragment, makeFragmentName(container.getId(), getItemId(position)));
        }
        return fragment;
    }

    private FragmentTransaction beginTransaction() {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        return mCurTransaction;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = object instanceof LazyPage ? ((LazyPage) object).fragment : (Fragment) object;
        if (fragment != null) {
            beginTransaction().detach(fragment);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = object instanceof Fragment ? (Fragment) object : null;
        if (object instanceof LazyPage) {
            // the lazy page is shown now: its fragment is made in place of the placeholder
            fragment = mFragmentManager.findFragmentByTag(makeFragmentName(container.getId(), getItemId(position)));
            if (fragment == null) {
                fragment = addFragment(container, ((LazyPage) object).position);
            }
            ((LazyPage) object).fragment = fragment;
        }
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Fragment fragment = object instanceof LazyPage ? ((LazyPage) object).fragment : (Fragment) object;
        return fragment != null && fragment.getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    protected static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
