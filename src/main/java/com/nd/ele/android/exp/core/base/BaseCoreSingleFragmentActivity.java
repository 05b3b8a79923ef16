/*
 * Base for activities that host one fragment. It has the same language context, rotation observer
 * and font style setup as the compat base activity, but it calls the parent's onBaseCreate first
 * and sets no layout itself. The observer started here is stopped in onDestroy.
 */
package com.nd.ele.android.exp.core.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.exp.core.common.utils.LanguageUtils;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;
import com.nd.sdp.android.common.res.FontPref;

/**
 * Component BaseSingleFragmentActivity
 */
public abstract class BaseCoreSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate {

    private RotationHelper mRotationHelper;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.getNewContextSinceAPI24(newBase));
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Parent setup runs before the observer starts and before the font style is applied.
        super.onBaseCreate(savedInstanceState);
        // 监听横竖屏切换
        mRotationHelper = new RotationHelper(true, false, this, new Handler());
        mRotationHelper.startObserver();
        getTheme().applyStyle(FontPref.getFontStyle(), true);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.sdp.component.elearning-exam-player");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before onBaseCreate has set the helper.
        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }
    }
}
