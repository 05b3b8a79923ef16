/*
 * Abstract base for recycler-view fragments. On top of BaseEleRecylerViewFragment it adds an
 * injected ClientApi, a root view inflated from the subclass's layout id, and helpers for
 * snackbars, toasts, the support action bar and tab skin colours. createView stores the inflated
 * root in mRootView, which findViewCall and the snackbar helpers depend on, so they return null or
 * do nothing before the view exists. Observables passed through bindLifecycle subscribe on the I/O
 * scheduler from SchedulerFactory and deliver on the Android main thread.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.common.ErrorEntry;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.util.RankErrorTipsUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.ele.baserecylerview.BaseEleRecylerViewFragment;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class EBaseRecylerViewFragment<T> extends BaseEleRecylerViewFragment<T> {

    /**
     * EBaseRecylerViewFragment_MembersInjector assigns this field directly, and it stays null
     * until injection has run.
     */
    @Inject
    protected ClientApi mClienApi;

    public EBaseRecylerViewFragment( ) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClientApi getmClienApi( ) {
        return mClienApi;
    }

    public void setmClienApi( ClientApi mClienApi ) {
        this.mClienApi = mClienApi;
    }





    /**
     * Layout resource that createView inflates as the fragment's root view.
     */
    protected abstract int getLayoutId( );


    protected View mRootView;

    /**
     * 覆写相关类进行自定义处理
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    protected View createView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // The layout is inflated with a null parent, so it is not attached here, and the layout_*
        // attributes on its root element have no parent to resolve against.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    protected <K> K findViewCall( int id ) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment. Returns null until createView has set mRootView.
        return mRootView != null ? (K) mRootView.findViewById(id) : null;
    }

    @Override
    public void onDestroyView( ) {
        super.onDestroyView();

    }

    public void showSnackBar(Throwable ex){
        if(ex!=null&&mRootView!=null&&mRootView.getContext()!=null) {
            // RankErrorTipsUtil maps the throwable to a business code and message. Only a code
            // above zero shows a snackbar; other errors are only printed, and any exception while
            // showing it is caught and printed.
            ErrorEntry errorEntry = RankErrorTipsUtil.GetBizError(ex);
            try {
                if (errorEntry.getCode() > 0) {
                    Snackbar.make(mRootView, errorEntry.getMessage(), Snackbar.LENGTH_SHORT).show();
                } else {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void showSnackBar(CharSequence ex) {
        if (getActivity() != null && mRootView != null && mRootView.getContext() != null) {
            Snackbar.make(mRootView, ex, Snackbar.LENGTH_SHORT).show();
        }

    }

    public Snackbar makeSnarkBar(CharSequence ex,int duration) {
        // Unlike showSnackBar, this does no null check and does not call show(). mRootView must
        // already be set, and the caller shows the returned Snackbar.
        return  Snackbar.make(mRootView, ex, duration);

    }

    protected ActionBar getActionBar( ) {
        Activity activity = getActivity();
        // Returns null when the fragment is detached or the host is not an AppCompatActivity.
        boolean isSupportBar = activity != null && activity instanceof AppCompatActivity;
        return isSupportBar ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    protected void showMessage(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Falls back to the application context when there is no activity, so the toast can
            // still appear after the fragment is detached.
            Context mContext = getActivity() == null ? AppContextUtil.getContext() : getActivity();
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void doSkinLoader(TabLayout mTabLayout){
        if(mTabLayout !=null) {
             try{
            // Any exception while reading the skin colours is logged at debug level and stops the
            // remaining colour updates.
            mTabLayout.setSelectedTabIndicatorColor(CommonSkinUtils.getColor(getActivity(),R.color.navigation_title_second_line_color));
            mTabLayout.setTabTextColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color),
                    CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
               }catch (Exception e){
                 Ln.d(e.getMessage());
               }
        }

    }


    @Override
    protected RxPageDelegate generatePageDelegate( ) {
        return new LazyFragmentPageDelegate(this, this, "emylearn");
    }

    @Override
    protected <T> Observable<T> bindLifecycle(final Observable<T> observable) {
        // The schedulers are added after the parent's lifecycle binding: work subscribes on the
        // I/O scheduler and results arrive on the main thread, where views can be updated.
        return super.bindLifecycle(observable)
                .subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onAttach( Activity activity ) {
        super.onAttach(activity);
       Log.d("resume","onAttach by:"+activity.getClass().getSimpleName());
    }

    @Override
    public final void onResume( ) {
        super.onResume();
        Log.d("resume","resume:"+getClass().getSimpleName());
    }
}
