/*
 * Wraps the Toolbar with id toolbar in an AppCompatActivity's layout. It fails fast if the layout
 * has no such view, and hides the navigation icon when the activity's parent implements
 * IContainInterface. Setters return this, so calls can be chained.
 */
package com.nd.sdp.social3.activitypro.view;

import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;

public class ActToolBar {

    private AppCompatActivity activity;
    private Toolbar mToolbar;

    public ActToolBar(AppCompatActivity activity) {
        this.activity = activity;
        mToolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        if (mToolbar == null) {
            // Thrown in the constructor, so a layout without this id fails as soon as the wrapper
            // is created.
            throw new Resources.NotFoundException("找不到Toolbar");
        }
        if (activity.getParent() instanceof IContainInterface) {
            mToolbar.setNavigationIcon(null);
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public ActToolBar setTitle(@StringRes int resId) {
        mToolbar.setTitle(resId);
        return this;
    }

    public ActToolBar setTitle(String title) {
        mToolbar.setTitle(title);
        return this;
    }

    public ActToolBar setNavigationOnClickListener(View.OnClickListener clickListener) {
        mToolbar.setNavigationOnClickListener(clickListener);
        return this;
    }
}
