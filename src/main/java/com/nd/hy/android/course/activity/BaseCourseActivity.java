/*
 * Base activity for course screens. It wraps the base context with a language-adjusted context and
 * takes its page delegate from `CourseLaunchUtil`. During creation it inflates the subclass
 * layout, caches the content root, and then calls the `onPreInject` hook, in that order.
 */
package com.nd.hy.android.course.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.platform.course.core.utils.LanguageUtils;

public abstract class BaseCourseActivity extends BaseEleCompatActivity implements ISkinDelegate{

    protected View mRootView;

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
        createView();
        // Looked up after `setContentView`, so it is the content frame holding the inflated
        // layout. If the layout id is 0, it is the empty frame.
        mRootView =findViewById(android.R.id.content);

        onPreInject();
    }

    protected void onPreInject() {

    }

    protected void createView() {
        int layoutId = getLayoutId();
        // A subclass returning 0 sets no layout here and can build its view elsewhere.
        if (layoutId != 0) {
            setContentView(getLayoutId());
        }
    }

    protected abstract int getLayoutId();



    @Override
    protected <T> T findViewCall(int id) {
        // Unchecked cast. A wrong target type fails with `ClassCastException` where the caller
        // uses the result.
        return ((T) findViewById(id));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
