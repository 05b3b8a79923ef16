/*
 * Draws a two-step progress header for publishing an activity. It inflates a layout and wraps the
 * views of each Step in a StepView, kept in order BASIC_INFO then CONTENT. setStep walks that
 * list: the current step and those before it are marked selected (icon, connecting line, label),
 * and those after it are cleared. All visual change comes from the views' selected state.
 */
package com.nd.sdp.social3.activitypro.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布活动导航
 */

public class PublishStatusNavigation extends RelativeLayout {

    public enum Step {
        BASIC_INFO, CONTENT
    }

    /**
     * Holds one step's label, icon and connecting line; the line is null for BASIC_INFO, so
     * setStep skips it there.
     */
    public class StepView {

        private TextView label;
        private ImageView icon;
        private View line;

        public StepView(TextView label, ImageView icon, View line) {
            this.label = label;
            this.icon = icon;
            this.line = line;
        }

        /**
         * Icon and line share the reached state; the label is set separately through setComplete.
         */
        public void setStep(boolean step) {
            icon.setSelected(step);
            if (line != null) {
                line.setSelected(step);
            }
        }

        public void setComplete(boolean complete) {
            label.setSelected(complete);
        }
    }

    /**
     * List order defines step order for setStep's before/after comparison; the capacity of 3 is
     * only an initial size.
     */
    private List<Pair<Step, StepView>> mStepViews = new ArrayList<>(3);

    public PublishStatusNavigation(@NonNull Context context) {
        this(context, null);
    }

    public PublishStatusNavigation(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishStatusNavigation(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent, then added full width and pinned to both top and bottom of
        // this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.act_layout_publish_status_navigation, null, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        view.setLayoutParams(layoutParams);
        addView(view);


        {
            // The lookups run after addView so the ids resolve inside the inflated layout; the
            // braces only scope the local names.
            TextView label = (TextView) findViewById(R.id.step_label_basic_info);
            ImageView icon = (ImageView) findViewById(R.id.step_icon_basic_info);
            mStepViews.add(new Pair<>(Step.BASIC_INFO, new StepView(label, icon, null)));
        }
        {
            TextView label = (TextView) findViewById(R.id.step_label_content);
            ImageView icon = (ImageView) findViewById(R.id.step_icon_content);
            View lineView = findViewById(R.id.line1);
            mStepViews.add(new Pair<>(Step.CONTENT, new StepView(label, icon, lineView)));
        }
    }

    /**
     * Example: setStep(CONTENT) gives i=0 no match, present still MAX, so BASIC_INFO is selected;
     * i=1 matches and is selected. setStep(BASIC_INFO) sets present=0, then at i=1, 2>0, so
     * CONTENT is cleared.
     */
    public void setStep(Step step) {
        // Sentinel: until the match is found no index is "after" it, so a step not in the list
        // leaves every step selected.
        int present = Integer.MAX_VALUE;
        for (int i = 0; i < mStepViews.size(); i++) {
            Pair<Step, StepView> pair = mStepViews.get(i);
            Step s = pair.first;
            StepView stepView = pair.second;

            if (step == s) {
                present = i;
                stepView.setStep(true);
                stepView.setComplete(true);
            } else if (i + 1 > present) {
                stepView.setStep(false);
                stepView.setComplete(false);
            } else {
                stepView.setStep(true);
                stepView.setComplete(true);
            }
        }
    }
}
