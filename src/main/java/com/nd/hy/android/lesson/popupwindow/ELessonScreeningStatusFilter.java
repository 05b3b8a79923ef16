/*
 * Full-screen dropdown filter offering two status choices, "all" (-1) and "entered" (1). The
 * constructor stores the current status, inflates the layout, binds the views, colours the current
 * choice, and routes clicks from both options and the background to onClick. onClick reports the
 * chosen status to the listener and then dismisses. showAsDropDown and dismiss are overridden to
 * animate the content panel and background in and out over 300 ms, and the popup is actually
 * removed only when the hide animation ends.
 */
package com.nd.hy.android.lesson.popupwindow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.util.FastClickUtils;
import com.nd.sdp.imapp.fix.Hack;

public class ELessonScreeningStatusFilter extends PopupWindow implements View.OnClickListener {
    private FrameLayout mFlBackground;
    private TextView mTvAll;
    private TextView mTvEntered;
    private LinearLayout mLlContent;
    private OnStatusChangedListener mListener;
    /**
     * Status selected when the popup opens. It is used only to colour the options: -1 highlights
     * "all", 1 highlights "entered", and any other value leaves the layout's default colours.
     */
    private int mCurrentStatus;

    public ELessonScreeningStatusFilter(Context context, int currentStatus) {
        super(context);
        mCurrentStatus = currentStatus;
        View contentView = LayoutInflater.from(context).inflate(R.layout.e_lesson_pw_screening_status_filter, null);
        setContentView(contentView);
        // MATCH_PARENT lets the background frame fill the space below the anchor and act as a
        // tap-to-close area.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        setBackgroundDrawable(dw);

        // initViews must run before initEvents, because initEvents dereferences the view fields
        // assigned in initViews.
        initViews(contentView);

        initEvents();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initEvents() {
        mFlBackground.setOnClickListener(this);
        mTvEntered.setOnClickListener(this);
        mTvAll.setOnClickListener(this);
    }

    private void initViews(View contentView) {
        mFlBackground = (FrameLayout) contentView.findViewById(R.id.fl_background);
        mTvAll = (TextView) contentView.findViewById(R.id.tv_all);
        mTvEntered = (TextView) contentView.findViewById(R.id.tv_entered);
        mLlContent = (LinearLayout) contentView.findViewById(R.id.ll_content);

        /**更改文字颜色*/
        if (mCurrentStatus == -1) {
            // color14 marks the selected option and color1 the other one; for status 1 the pair is
            // swapped.
            mTvAll.setTextColor(AppContextUtil.getColor(R.color.color14));
            mTvEntered.setTextColor(AppContextUtil.getColor(R.color.color1));
        } else if (mCurrentStatus == 1) {
            mTvAll.setTextColor(AppContextUtil.getColor(R.color.color1));
            mTvEntered.setTextColor(AppContextUtil.getColor(R.color.color14));
        }

    }

    public void setOnStatusChangedListener(OnStatusChangedListener l) {
        mListener = l;
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtils.isFastClick()) {
            return;
        }

        // The background frame matches neither id, so tapping it dismisses the popup without
        // notifying the listener.
        int id = v.getId();
        if (id == R.id.tv_all) {
            if (mListener != null) {
                mListener.onStatusChanged(-1);
            }

        } else if (id == R.id.tv_entered) {
            if (mListener != null) {
                mListener.onStatusChanged(1);
            }

        }

        // Runs for all three clickable views; for the two options it runs after the listener has
        // been told the new status.
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Scale and alpha start at 0, so the panel and background appear from nothing and reach
        // full size and opacity together.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mLlContent, "scaleY", 0f, 1.0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mLlContent, "alpha", 0f, 1.0f);
        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(mFlBackground, "alpha", 0f, 1.0f);
        // A pivot at y=0 makes the panel unfold downward from its top edge, like a dropdown.
        mLlContent.setPivotY(0);
        AnimatorSet animatorSet = new AnimatorSet();
        // The three animators play simultaneously and share the set's 300 ms duration.
        animatorSet.play(objectAnimator).with(alphaAnimator).with(alphaAnimator2);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    @Override
    public void dismiss() {
        // Mirror of the show animation: the panel collapses toward its top edge while both views
        // fade out.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mLlContent, "scaleY", 1.0f, 0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mLlContent, "alpha", 1.0f, 0f);
        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(mFlBackground, "alpha", 1.0f, 0f);
        mLlContent.setPivotY(0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(alphaAnimator).with(alphaAnimator2);
        animatorSet.setDuration(300);
        animatorSet.start();
        // The listener is attached after start() but still receives the end event, because the
        // animation advances on later frames.
        animatorSet.addListener(new Animator.AnimatorListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls PopupWindow's own dismiss through the qualified super; calling
                // this.dismiss here would start another hide animation every time one ended.
                ELessonScreeningStatusFilter.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * The status passed is -1 for "all" or 1 for "entered".
     */
    public interface OnStatusChangedListener {
        void onStatusChanged(int status);
    }
}
