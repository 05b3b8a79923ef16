/*
 * Shows a load-failure panel. Each constructor ends in the three-argument one, which inflates a
 * fixed layout into this view, keeps its hint TextView, sets the background and calls afterCreate.
 * The setTvHint overloads take either a string or a string resource id.
 */
package com.nd.hy.android.lesson.core.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class LoadFailView extends RelativeLayout {

    private TextView mTvHint;

    public LoadFailView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.e_lesson_include_load_fail_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_load_fail);
        setBackgroundColor(getResources().getColor(R.color.color7));
        afterCreate(ctx);
    }

    /**
     * Called from the constructor, before a subclass's field initializers run, so an override must
     * not depend on its own fields.
     */
    protected void afterCreate(Context context) {
    }

    public void setTvHint(String hint) {
        mTvHint.setText(hint);
    }

    public void setTvHint(int resource) {
        mTvHint.setText(resource);
    }

    public TextView getTvHint() {
        return mTvHint;
    }
}
