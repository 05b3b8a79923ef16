/*
 * Hosts a component page inside React Native, chosen by a component string. setCmp asks CmpUtils
 * for the page, and a View result is added directly. A Fragment result needs a fragment manager
 * reached through private React context fields and fixed fragment tags; it is swapped in after a
 * loading layout and a short delay. Anything else shows the empty layout.
 */
package com.nd.sdp.android.rncommon.module.cmpview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ReactCmpView extends FrameLayout {

    public static final String RET_PAGE = "page";
    protected String cmp;

    public ReactCmpView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns early when the value is unchanged, either as equal strings or both null, so repeated
     * prop updates do not rebuild the page. A Fragment page with no fragment manager falls through
     * to the empty view, as does a null or unrecognized page.
     */
    public void setCmp(@Nullable String cmp) {
        if ((this.cmp != null && this.cmp.equals(cmp)) || this.cmp == cmp) {
            return;
        }
        this.cmp = cmp;
        Object page = CmpUtils.getPage(getContext(), cmp);
        if (page instanceof Fragment) {
            FragmentManager fragmentManager = getFragmentManager(getContext());
            if (fragmentManager != null) {
                addLoadingView();
                addPageView(fragmentManager, page);
                return;
            }
        } else if (page instanceof View) {
            removeAllViews();
            addView((View) page);
            return;
        }
        addEmptyView();
    }

    void addLoadingView() {
        // Inflating with a null root drops the layout's own root parameters, so addView gives the
        // view FrameLayout defaults, which fill this view.
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.rcn_include_loading_view, null);
        removeAllViews();
        addView(loadingView);
    }

    void addEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.rcn_include_empty_view, null);
        removeAllViews();
        addView(emptyView);
    }

    /**
     * The timer emits once after 888 ms, and observeOn delivers it on the main thread, where
     * fragment transactions must run. If the timer fails, the error is logged and the empty view
     * is shown instead.
     */
    void addPageView(final FragmentManager fragmentManager, final Object page) {
        // 添加一个延时
        Observable.timer(888, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Long aLong) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // Uses this view's id as the container id, so the view needs an id that
                        // resolves inside the fragment manager's host views.
                        transaction.replace(getId(), (Fragment) page);
                        // Commits even if the activity has already saved its state, instead of
                        // throwing; such a change may not survive state restoration.
                        transaction.commitAllowingStateLoss();
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                        addEmptyView();
                    }
                });
    }

    /**
     * Only a ThemedReactContext is handled; any other context yields null. The activity is read
     * reflectively from private React fields, and the child manager is reached through the
     * fragment tagged _main and its child tagged studymain,default. A missing field, a null
     * activity or fragment along the chain, or an activity that is not a FragmentActivity is
     * caught and also yields null.
     */
    FragmentManager getFragmentManager(Context context) {
        if (context instanceof ThemedReactContext) {
            try {
                Field mReactApplicationContextField = ThemedReactContext.class
                        .getDeclaredField("mReactApplicationContext");
                Field mCurrentActivityField = ReactContext.class.getDeclaredField("mCurrentActivity");
                mReactApplicationContextField.setAccessible(true);
                mCurrentActivityField.setAccessible(true);
                Object applicationContext = mReactApplicationContextField.get(context);
                WeakReference<FragmentActivity> mFragmentActivityWeakRef =
                        (WeakReference<FragmentActivity>) mCurrentActivityField.get(applicationContext);
                return mFragmentActivityWeakRef.get().getSupportFragmentManager()
                        .findFragmentByTag("_main")
                        .getChildFragmentManager()
                        .findFragmentByTag("studymain,default")
                        .getChildFragmentManager();
            } catch (NoSuchFieldException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IllegalAccessException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (NullPointerException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (ClassCastException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return null;
    }
}
