/*
 * Base single-fragment activity for course screens. Like `BaseCourseActivity`, it wraps the base
 * context with a language-adjusted context and gets its page delegate from `CourseLaunchUtil`.
 * Fragment creation itself is left to subclasses through the parent class.
 */
package com.nd.hy.android.course.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.platform.course.core.utils.LanguageUtils;

public abstract class BaseCourseSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.getNewContextSinceAPI24(newBase));
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return CourseLaunchUtil.getLazyActivityDelegate(this, this);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
    }
}
