/*
 * Shows a centered vertical panel with two text lines and an icon, either static or with a
 * rotating loading animation. Both show methods make the view visible and set the texts and the
 * icon. Hiding goes through the overridden clearAnimation, which both hides the panel and stops
 * the icon's animation.
 */
package com.nd.sdf.activityui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntSkinUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

public class ActTipsView extends LinearLayout {
    private final TextView mTvTips;
    private final TextView mTvTips1;
    private final ImageView mIvIcon;

    public ActTipsView(Context context) {
        this(context, null);
    }

    public ActTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.act_tips_view, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(CommonSkinUtils.getColor(R.color.color7));
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mTvTips1 = (TextView) findViewById(R.id.tv_tips1);
        mIvIcon = (ImageView) findViewById(R.id.iv_tips_icon);
    }

    public void showTipsView(String top, String bottom, int resId) {
        // clearAnimation also hides the view, so it must run before setVisibility(VISIBLE). It
        // also stops a spinner left running by showProgressTipsView.
        clearAnimation();
        setVisibility(VISIBLE);
        mTvTips.setText(top);
        mTvTips1.setText(bottom);
        mIvIcon.setImageDrawable(EntSkinUtil.getDrawable(getContext(), resId));
    }

    /**
     * No earlier animation is cleared first; starting the new one on the icon takes its place.
     */
    public void showProgressTipsView(String top, String bottom, int resId) {
        setVisibility(VISIBLE);
        mTvTips.setText(top);
        mTvTips1.setText(bottom);
        mIvIcon.setImageDrawable(EntSkinUtil.getDrawable(getContext(), resId));
        Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.act_activity_list_loading);
        mIvIcon.startAnimation(rotateAnim);
    }

    @Override
    public void clearAnimation() {
        // Calling clearAnimation on this view always hides it as well, not just the icon's
        // animation.
        setVisibility(GONE);
        mIvIcon.clearAnimation();
    }
}
