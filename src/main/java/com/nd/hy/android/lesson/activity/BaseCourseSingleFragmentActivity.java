/*
 * Fragment-hosting counterpart of BaseCourseActivity. It applies the same LanguageUtils context
 * wrapping and CourseLaunchUtil page delegate to an activity that shows one fragment of type F.
 */
package com.nd.hy.android.lesson.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.lesson.core.utils.LanguageUtils;
import com.nd.hy.android.lesson.utils.CourseLaunchUtil;

public abstract class BaseCourseSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate {

    @Override
    protected void attachBaseContext(Context newBase){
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
    protected void onBaseCreate(Bundle savedInstance) {
        super.onBaseCreate(savedInstance);
    }

}
