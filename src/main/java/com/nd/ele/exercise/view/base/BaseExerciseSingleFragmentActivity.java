/*
 * Applies the app font style to the theme after the base class has run its own onBaseCreate step,
 * and locks onResume against overriding.
 */
package com.nd.ele.exercise.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseExerciseSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate {

    public BaseExerciseSingleFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The superclass step runs first, so the font style only reaches views inflated after this
        // method.
        super.onBaseCreate(savedInstanceState);

        //设置应用字体
        getTheme().applyStyle(FontPref.getFontStyle(), true);
    }

}
