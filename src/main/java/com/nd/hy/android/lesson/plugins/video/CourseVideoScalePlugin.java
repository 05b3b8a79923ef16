/*
 * Builds the aspect ratio choice list with four options, checks the one matching the player's
 * current scale type, and applies the picked option back to the player. Scale is the option shown
 * to the user and ScaleType is the player's setting. mapFromScaleType converts the player's value
 * for display, and onCheckedChanged converts a selection back and logs a label for course
 * analytics.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.utils.StringUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Scale;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;

public class CourseVideoScalePlugin extends VideoPlugin implements RadioGroup.OnCheckedChangeListener {
    /**
     * Set only in onCreated when a context exists; onCheckedChanged walks it to match the checked
     * id.
     */
    private Scale[] mScaleList;
    private RadioGroup mRadioGroup;

    public CourseVideoScalePlugin(PluginContext eventBus, PluginEntry entry) {
        super(eventBus, entry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        if (getContext() != null) {
            // The order in which the buttons appear.
            mScaleList = new Scale[]{Scale.Scale_16_9, Scale.Scale_4_3, Scale.Scale_fill, Scale.Scale_Original};
            TextView mTvContext = (TextView) findViewById(R.id.tv_content);
            mRadioGroup = (RadioGroup) findViewById(R.id.rg_child_item_container);

            Scale curScale = mapFromScaleType(getVideoPlayer().getScale());
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (Scale item : mScaleList) {
                View v = inflater.inflate(R.layout.e_lesson_vd_setting_common_item, null);
                RadioButton radioButton = (RadioButton) v.findViewById(R.id.rb_child_item);
                radioButton.setText(inflater.getContext().getResources().getString(item.getResourceId()));
                v.setId(item.getId());
                mRadioGroup.addView(radioButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Checked before the listener is attached below, so the initial selection does not
                // call setScale or log analytics.
                if (item == curScale) {
                    radioButton.setChecked(true);
                }
            }

            mRadioGroup.setOnCheckedChangeListener(this);
            mTvContext.setText(inflater.getContext().getResources().getString(R.string.plt_vd_settings_size));
        }
    }

    /**
     * Any type not listed falls to Original, the same result as the explicit FitOriginal case.
     */
    private Scale mapFromScaleType(ScaleType scale) {
        switch (scale) {
            case FitFill:
                return Scale.Scale_fill;
            case Fit16_9:
                return Scale.Scale_16_9;
            case Fit4_3:
                return Scale.Scale_4_3;
            case FitOriginal:
                return Scale.Scale_Original;
            default:
                return Scale.Scale_Original;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Compares checkedId with each scale's id. A match on Scale_4_3, for example, sets Fit4_3
        // and logs the 4:3 label.
        for (Scale item : mScaleList) {
            if (item.getId() == checkedId) {
                switch (item) {
                    case Scale_16_9:
                        getVideoPlayer().setScale(ScaleType.Fit16_9);
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_lesson_analy_16_9));
                        break;
                    case Scale_4_3:
                        getVideoPlayer().setScale(ScaleType.Fit4_3);
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_lesson_analy_4_3));
                        break;
                    case Scale_fill:
                        getVideoPlayer().setScale(ScaleType.FitFill);
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_lesson_analy_fill));
                        break;
                    case Scale_Original:
                        getVideoPlayer().setScale(ScaleType.FitOriginal);
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_lesson_analy_original));
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
