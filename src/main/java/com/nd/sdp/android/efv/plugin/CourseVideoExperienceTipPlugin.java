/*
 * Shows a temporary tip on preview-limited videos and hides it after a delay. Each refresh runs
 * when the view is bound and at each play start. It cancels the pending hide and hides the tip.
 * When the VideoInfo in the player arguments has a positive experience position, it shows the tip
 * again with either the custom text or a default message built from that position, then schedules
 * a new hide.
 */
package com.nd.sdp.android.efv.plugin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.efv.model.VideoInfo;
import com.nd.sdp.android.efv.utils.TimeUtils;
import com.nd.sdp.ele.android.video.VideoPlugin;

public class CourseVideoExperienceTipPlugin extends VideoPlugin {

    private TextView mExperienceTip;
    /**
     * Holds the last posted hide task so that the next refresh can cancel it before it posts
     * another.
     */
    private Runnable mHideTipRunnable;

    public CourseVideoExperienceTipPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View bindView) {
        super.onBindView(bindView);
        mExperienceTip = (TextView) findViewById(R.id.ele_course_experience_tip);
        refreshExperienceTip();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        refreshExperienceTip();
    }

    /**
     * Des:刷新试听状态
     */
    private void refreshExperienceTip() {
        if (mExperienceTip != null) {
            if (mHideTipRunnable != null) {
                // Without this removal, a hide scheduled by an earlier refresh could cut the new
                // tip short.
                mExperienceTip.removeCallbacks(mHideTipRunnable);
            }
            mExperienceTip.setVisibility(View.GONE);
            Bundle bundle = getVideoPlayer().getArguments();
            if (bundle != null) {
                VideoInfo resource = (VideoInfo) bundle.getSerializable(VideoInfo.class.getSimpleName());
                if (resource != null) {
                    //处理试听
                    int expLength = resource.getExperiencePos();

                    // A position of zero or less leaves the tip hidden.
                    if (expLength > 0) {
                        mExperienceTip.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(resource.getExperiencingTip())) {
                            mExperienceTip.setText(resource.getExperiencingTip());
                        } else {
                            // The default message formats the experience position through
                            // TimeUtils.getExperienceTime into the string resource.
                            mExperienceTip.setText(AppContextUtil.getString(R.string.efv_experience_sign_tip,
                                    TimeUtils.getExperienceTime(expLength)));
                        }

                        // Each call replaces the pending hide after 10000 ms.
                        mHideTipRunnable = new Runnable() {
                            @Override
                            public void run() {
                                mExperienceTip.setVisibility(View.GONE);
                            }
                        };
                        mExperienceTip.postDelayed(mHideTipRunnable, 10000);
                    }
                }
            }
        }
    }
}
