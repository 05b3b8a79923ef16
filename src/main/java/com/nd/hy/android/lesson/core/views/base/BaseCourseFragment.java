/*
 * Base fragment for the course screens that inflates its layout once and reuses it across view
 * recreations, and runs one-time setup through onFirstCreate and onFirstCreateView. A subclass can
 * register an AppBarLayout and a SwipeRefreshLayout. Once both are set, a listener added on resume
 * and removed on pause turns pull-to-refresh on only while the app bar is fully expanded, that is,
 * while its vertical offset is 0. A StudyDataManager is created lazily, and view lookup and toast
 * helpers complete the base class.
 */
package com.nd.hy.android.lesson.core.views.base;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.lesson.core.base.LazyLoad;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.hy.android.lesson.core.utils.LanguageUtils;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

@SuppressWarnings("unused")
public abstract class BaseCourseFragment extends BaseEleFragment {

    @Restore
    private boolean isFirstCreat = false;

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
        return LazyLoad.getLazyFragmentPageDelegate(this,this);
    }

    @Override
    protected final void afterCreate(Bundle savedInstanceState) {
        if (!isFirstCreat) {
            onFirstCreate(savedInstanceState);
            isFirstCreat = true;
        }
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView != null) {
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            // Inflated without a parent, so the container passed to createView is never attached
            // here; the framework attaches the returned view.
            mRootView = inflater.inflate(getLayoutId(), null, false);
            // Locale setup runs only on the first inflation, together with onFirstCreateView.
            LanguageUtils.setApplicationContextLocaleSinceAPI24(getContext());
            onFirstCreateView(container);
        }
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected void onFirstCreateView(ViewGroup container) {
    }

    protected abstract void onFirstCreate(Bundle savedInstanceState);

    /**
     * Subclasses return false to stop the offset listener from toggling the refresh layout at all.
     */
    protected boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is created only when both layouts were set before a resume; if either is
        // still null, nothing is registered and a later resume tries again.
        if(mOffsetChangedListener == null) {
            if (mAppBarLayout != null && mSwipeRefreshLayout != null) {

                mOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        if (isSwipeRefreshEnabled()) {
                            // An offset of 0 means the bar is fully expanded; any collapse gives a
                            // non-zero offset, for example -40, and disables refresh so the swipe
                            // scrolls the list instead.
                            if (verticalOffset == 0) {
                                mSwipeRefreshLayout.setEnabled(true);
                            }
                            else {
                                mSwipeRefreshLayout.setEnabled(false);
                            }
                        }
                    }
                };

                mAppBarLayout.addOnOffsetChangedListener(mOffsetChangedListener);
            }
        }
        else {
            // The existing listener is re-added because onPause removed it, so exactly one
            // registration is active while the fragment is resumed.
            mAppBarLayout.addOnOffsetChangedListener(mOffsetChangedListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mOffsetChangedListener != null){
            mAppBarLayout.removeOnOffsetChangedListener(mOffsetChangedListener);
        }
    }

    public StudyDataManager getDataManager(){
        if (mDataManager == null){
            mDataManager = new StudyDataManager();
        }
        return mDataManager;
    }

    /**
     * Must be called together with setSwipeRefreshLayout before onResume for the offset listener
     * to be created.
     */
    public void setAppBarLayout(AppBarLayout layout) {
        this.mAppBarLayout = layout;
    }

    protected void setSwipeRefreshLayout(SwipeRefreshLayout layout) {
        this.mSwipeRefreshLayout = layout;
    }

    /**
     * Searches the cached root view, so it also works between view recreations and returns null
     * only before the first inflation.
     */
    protected <T> T findViewCall(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    protected void showMessage(CharSequence str) {
        ToastUtil.showShort(str);
    }

    protected void showMessage(int strId) {
        ToastUtil.showShort(strId);
    }
}
