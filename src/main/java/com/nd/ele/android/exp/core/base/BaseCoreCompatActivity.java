/*
 * Base activity that swaps in a language-adjusted context and, during onBaseCreate, starts a
 * rotation observer, applies the font style and sets the subclass layout. It stops the observer in
 * onDestroy. It also supplies the page delegate and small toast and view lookup helpers.
 */
package com.nd.ele.android.exp.core.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.exp.common.widget.CommonToast;
import com.nd.ele.android.exp.core.common.utils.LanguageUtils;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;
import com.nd.sdp.android.common.res.FontPref;

/**
 * Component BaseActivity
 */
public abstract class BaseCoreCompatActivity extends BaseEleCompatActivity implements ISkinDelegate {

    private RotationHelper mRotationHelper;

    /**
     * Layout id
     * @return layout id
     */
    protected abstract int getLayoutId();

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context from LanguageUtils is given to super in place of newBase, so resources and
        // strings resolved through this activity come from it.
        super.attachBaseContext(LanguageUtils.getNewContextSinceAPI24(newBase));
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // 监听横竖屏切换
        mRotationHelper = new RotationHelper(true, false, this, new Handler());
        mRotationHelper.startObserver();
        // The style is forced onto the theme before setContentView, so views inflated from
        // getLayoutId already see its attributes; views inflated before this call would not pick
        // it up.
        getTheme().applyStyle(FontPref.getFontStyle(), true);
        setContentView(getLayoutId());
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.sdp.component.elearning-exam-player");
    }


    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onDestroy runs without onBaseCreate having created the helper.
        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }
    }

    /**
     * Short toast message
     */
    public void showMessage(String msg) {
        CommonToast.show(this, msg);
    }

    /**
     * Short toast message
     */
    public void showMessage(@StringRes int resId) {
        showMessage(getString(resId));
    }

    /**
     * Retrieves a view from this activity, using its ID.
     *
     * @param viewId The ID of the view to return.
     * @return The view, if any, or null if there is none.
     */
    @Nullable
    protected <T> T findView(int viewId) {
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException at the
        // caller.
        return (T) findViewById(viewId);
    }
}
