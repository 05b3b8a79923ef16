/*
 * Wraps the activity's toolbar and its custom title text view so callers can configure them
 * through chained calls that each return this wrapper. The constructor looks up both views once
 * and keeps them, so every later setter acts on those same views. The toolbar becomes the
 * activity's action bar only when setSupportActionBar is called explicitly.
 */
package com.nd.social3.clockin.view;

import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;

public class ClockInToolBar {

    private Toolbar mToolbar;
    private TextView mTitleTextView;

    private AppCompatActivity activity;

    public ClockInToolBar(AppCompatActivity activity) {
        this.activity = activity;
        mToolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        if (mToolbar == null) {
            // Failing here lets every method below use mToolbar without a null check.
            throw new Resources.NotFoundException("找不到Toolbar");
        }
        // 嵌入容器页面时不显示返回图标
        if (activity.getParent() instanceof IContainInterface) {
            mToolbar.setNavigationIcon(null);
        }
        // The title view is searched only inside the toolbar. The title setters and the title
        // click listener assume the toolbar layout contains this view.
        mTitleTextView = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Both setTitle overloads write to the custom title view, not to the Toolbar's own title.
     */
    public ClockInToolBar setTitle(@StringRes int resId) {
        mTitleTextView.setText(resId);
        return this;
    }

    public ClockInToolBar setTitle(String title) {
        mTitleTextView.setText(title);
        return this;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ClockInToolBar setTitleClickListener(View.OnClickListener clickListener) {
        mTitleTextView.setOnClickListener(clickListener);
        return this;
    }

    public ClockInToolBar setSupportActionBar() {
        activity.setSupportActionBar(mToolbar);
        return this;
    }

    public ClockInToolBar setNavigationOnClickListener(View.OnClickListener clickListener) {
        mToolbar.setNavigationOnClickListener(clickListener);
        return this;
    }

}
