/*
 * Base for course fragments. It adds a lazy page delegate, a lazily created StudyDataManager,
 * toast and snackbar helpers, and a link between an AppBarLayout and a SwipeRefreshLayout. Once
 * both layouts have been set, an offset listener enables pull-to-refresh only while the app bar
 * sits at offset 0. The listener is registered in onResume and removed in onPause, so it acts only
 * while the fragment is resumed.
 */
package com.nd.hy.android.platform.course.core.views.base;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.platform.course.core.base.LazyLoad;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseCourseFragment extends BaseEleFragment {
    private AppBarLayout mAppBarLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AppBarLayout.OnOffsetChangedListener mOffsetChangedListener;
    StudyDataManager mDataManager;

    public BaseCourseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return LazyLoad.getLazyFragmentPageDelegate(this, this);
    }

    public StudyDataManager getDataManager() {
        if (mDataManager == null) {
            mDataManager = new StudyDataManager();
        }
        return mDataManager;
    }


    protected <T> T findViewById(int id, Class<T> clazz) {
        // Returns null before the view is created or after it is destroyed; clazz only fixes T.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    protected void showSnackbar(CharSequence msg) {
        // Needs getView() to be non-null, so call it only while the fragment's view exists.
        Snackbar.make(getView(), msg, Snackbar.LENGTH_LONG).show();
    }

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.mAppBarLayout = appBarLayout;
    }

    protected void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.mSwipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * 是否开启刷新功能
     */
    protected boolean isSwipeRefreshEnabled() {
        // Returning false makes the listener leave the refresh layout's enabled state as it last
        // was.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is built only once. If either layout is still null at this resume, creation
        // is tried again on the next one, and every later resume re-adds the same instance.
        if (mOffsetChangedListener == null) {
            if (mAppBarLayout != null && mSwipeRefreshLayout != null) {
                mOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        if (isSwipeRefreshEnabled()) {
                            // Offset 0 means the bar is fully expanded; scrolled up by 120 px the
                            // offset is -120, so refresh stays off until the bar is expanded
                            // again.
                            if (i == 0) {
                                mSwipeRefreshLayout.setEnabled(true);
                            } else {
                                mSwipeRefreshLayout.setEnabled(false);
                            }
                        }
                    }
                };
                mAppBarLayout.addOnOffsetChangedListener(mOffsetChangedListener);
            }
        } else {
            mAppBarLayout.addOnOffsetChangedListener(mOffsetChangedListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mOffsetChangedListener != null) {
            mAppBarLayout.removeOnOffsetChangedListener(mOffsetChangedListener);
        }
    }

    protected void showMessage(CharSequence text) {
        ToastUtil.showShort(text);
    }

    protected void showMessage(int strId) {
        ToastUtil.showShort(strId);
    }
}
