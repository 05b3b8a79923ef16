/*
 * Base class for one vertical list row that inflates a shared layout, sets its title from the
 * subclass's getItemTitle when setData is called, and forwards each click on the row to the
 * subclass's doOnClick. The constructor runs initView before initEvent, so the title and divider
 * views are looked up before the click handler is set. A subclass that overrides initView must
 * still inflate the layout and look up these views, or setData and setDividerStyle will
 * dereference null fields.
 */
package com.nd.android.im.remind.ui.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.app.factory.zjyx.R;

/**
 * 提醒业务最小显示单元
 */
public abstract class AlarmBusinessItemView extends LinearLayout {

    private TextView mTvTitle;
    private View mDividerDark;
    private View mDividerLight;

    /**
     * Both init methods are called from this constructor, so any subclass overrides run before the
     * subclass's own field initializers have executed.
     */
    public AlarmBusinessItemView(Context context) {
        super(context);
        initView();
        initEvent();
    }

    /**
     * initialize view
     */
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.alarm_item_business, this, true);

        // A freshly constructed view has no parent, so this is normally null and a new
        // MATCH_PARENT by WRAP_CONTENT set is created; the else branch only rewrites params that
        // already exist.
        LinearLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        if (params == null) {
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);

        setOrientation(LinearLayout.VERTICAL);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mDividerDark = findViewById(R.id.view_divider_dark);
        mDividerLight = findViewById(R.id.view_divider_light);
    }

    /**
     * initialize view event
     */
    protected void initEvent() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doOnClick();
            }
        });
    }

    /**
     * The data argument is not read; the title comes only from the subclass, so the same item
     * shows the same title whatever business it is given.
     */
    public void setData(IAlarmBusiness data) {
        mTvTitle.setText(getItemTitle());
    }

    protected abstract void doOnClick();

    @NonNull
    protected abstract String getItemTitle();

    @DrawableRes
    protected abstract int getIconResId();

    /**
     * For isLastItem true the dark divider is hidden and the light one shown, otherwise the
     * reverse, so exactly one of the two is visible.
     */
    void setDividerStyle(boolean isLastItem) {
        mDividerDark.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        mDividerLight.setVisibility(isLastItem ? View.VISIBLE : View.GONE);
    }
}
