/*
 * Applies the app font style to the theme, then inflates the subclass layout, stores the window
 * content view in mRootView and only then calls onPreInject, so the hook already sees an inflated
 * layout and a set root view.
 */
package com.nd.ele.exercise.view.base;

import android.os.Bundle;
import android.view.View;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseExerciseActivity extends BaseEleCompatActivity implements ISkinDelegate {

    protected View mRootView;

    public BaseExerciseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Declared final, so subclasses cannot change resume behaviour.
     */
    @Override
    protected final void onResume() {
        super.onResume();
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        //设置应用字体
        getTheme().applyStyle(FontPref.getFontStyle(), true);

        createView();
        mRootView = findViewById(android.R.id.content);

        onPreInject();
    }

    protected void onPreInject() {
    }

    protected abstract int getLayoutId();

    protected void createView() {
        // A layout id of zero means no layout, so setContentView is skipped.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    @Override
    protected <T> T findViewCall(int id) {
        // Unchecked cast: a wrong target type fails with ClassCastException where the caller
        // assigns the result.
        return (T) findViewById(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
