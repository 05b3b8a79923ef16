/*
 * Offers a timed-quit choice in the video settings panel, and brings up the TimingQuitPlugin when
 * the chosen time runs out or the current video ends. onCreated builds one radio button per
 * VideoTimingSetting. onCheckedChanged records the choice in currentSetting and, for the 10M, 20M
 * and 30M options, starts an RxTimer whose ticks rewrite the checked button's label. The shared
 * state is currentSetting, the checked button and a single live timer, which is torn down before
 * every restart and when the app is destroyed. onPostVideoFinish weighs the auto-play setting,
 * whether the activity is in front, and currentSetting to decide what runs next.
 */
package com.nd.sdp.android.efv.plugin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.plugin.frame.utils.front.ActivityIsFrontUtil;
import com.nd.sdp.android.efv.plugin.helper.SettingCacheHelper;
import com.nd.sdp.android.efv.plugin.model.VideoTimingSetting;
import com.nd.sdp.android.efv.utils.TimeUtils;
import com.nd.sdp.android.efv.widget.FlowRadioGroup;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnPostVideoListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 课程视频定时设置插件
 */
public class CourseVideoTimingPlugin extends VideoPlugin implements
        RadioGroup.OnCheckedChangeListener, RxTimer.OnChangeListener, OnPostVideoListener{

    /**
     * Starts at TIMING_NOT_OPEN. It decides which button onCreated pre-checks and whether
     * onPostVideoFinish shows the timing plugin.
     */
    private VideoTimingSetting currentSetting = VideoTimingSetting.TIMING_NOT_OPEN;
    /**
     * This is the button whose label shows the countdown. It is null until a selection is made,
     * and it stays null if the checked child is not a RadioButton, in which case onChange does
     * nothing.
     */
    private RadioButton mCheckedBtn;
    private FlowRadioGroup mRadioGroup;
    /**
     * At most one timer is live at a time; destroyTimer stops it and clears the reference.
     */
    private RxTimer mTimer;

    public CourseVideoTimingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();

        if (getContext() == null) {
            return;
        }

        VideoTimingSetting[] setting = { VideoTimingSetting.TIMING_NOT_OPEN,
                VideoTimingSetting.TIMING_FINISH_CURRENT,
                VideoTimingSetting.TIMING_10M,
                VideoTimingSetting.TIMING_20M,
                VideoTimingSetting.TIMING_30M };

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        TextView mTvContext = (TextView) findViewById(R.id.tv_content);
        mRadioGroup = (FlowRadioGroup)findViewById(R.id.rg_child_item_container);

        for (VideoTimingSetting item : setting) {
            View view = layoutInflater.inflate(R.layout.efv_vd_setting_common_item, null);
            RadioButton radioButton = (RadioButton)view.findViewById(R.id.rb_child_item);
            radioButton.setText(layoutInflater.getContext().getResources().getString(item.getResourceId()));
            // Button ids come from VideoTimingSetting.getId, and onCheckedChanged matches checkId
            // against those same ids.
            radioButton.setId(item.getId());
            radioButton.setTag(item);
            mRadioGroup.addView(radioButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Restores the current choice when the panel is built again within the same plugin
            // instance.
            if (item == currentSetting) {
                radioButton.setChecked(true);
            }
        }
        // The listener is set after pre-checking, so restoring the selection does not restart a
        // timer.
        mRadioGroup.setOnCheckedChangeListener(this);
        mTvContext.setText(AppContextUtil.getString(R.string.efv_timing_quit));
    }

    private void showNextPlugin() {
    }

    private void showTimingPlugin() {
        try {
            // The plugin is looked up by its id string, and any exception during lookup or display
            // is only logged.
            Plugin timingPlugin = getPluginContext().getPluginManager().getPlugin("@+id/video_timing_quit");
            if (timingPlugin != null) {
                // The visibility check keeps repeated zero-or-below ticks from calling startShow
                // again while the plugin is already showing.
                if (timingPlugin instanceof TimingQuitPlugin && !timingPlugin.isVisible()) {
                    timingPlugin.show();
                    TimingQuitPlugin plugin = (TimingQuitPlugin) timingPlugin;
                    plugin.startShow();
                }
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void openNextResource() {
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Cancels any running countdown first, so switching to TIMING_NOT_OPEN or
        // TIMING_FINISH_CURRENT leaves no timer behind.
        destroyTimer();
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View child = radioGroup.getChildAt(i);
            RadioButton radioButton = null;
            if (child instanceof RadioButton) {
                radioButton = (RadioButton) child;
                // Resets every label to its setting's plain text, which erases countdown text left
                // on the previously checked button.
                radioButton.setText(
                        AppContextUtil.getString(((VideoTimingSetting)child.getTag()).getResourceId()));
            }
            if (child.getId() == checkId) {
                mCheckedBtn = radioButton;
            }
        }
        // TIMING_FINISH_CURRENT starts no timer and takes effect only through onPostVideoFinish.
        if (checkId == VideoTimingSetting.TIMING_NOT_OPEN.getId()) {
            currentSetting = VideoTimingSetting.TIMING_NOT_OPEN;
        } else if (checkId == VideoTimingSetting.TIMING_FINISH_CURRENT.getId()) {
            currentSetting = VideoTimingSetting.TIMING_FINISH_CURRENT;
        } else if (checkId == VideoTimingSetting.TIMING_10M.getId()) {
            currentSetting = VideoTimingSetting.TIMING_10M;
            startTimer();
        } else if (checkId == VideoTimingSetting.TIMING_20M.getId()) {
            currentSetting = VideoTimingSetting.TIMING_20M;
            startTimer();
        } else if (checkId == VideoTimingSetting.TIMING_30M.getId()) {
            currentSetting = VideoTimingSetting.TIMING_30M;
            startTimer();
        }
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        // Stops the timer so it cannot keep calling onChange after the app is destroyed.
        destroyTimer();
    }

    private void destroyTimer() {
        if (mTimer != null) {
            mTimer.destroy();
            mTimer = null;
        }
    }

    private void startTimer() {
        destroyTimer();
        // setInvokeChangeOnStart(true) makes the first onChange fire at once, so the label changes
        // to time text as soon as the option is picked. The start value is the setting's
        // getCountTime.
        mTimer = RxTimer.create()
                .setBaseSecond(currentSetting.getCountTime())
                .setDirection(1)
                .setInvokeChangeOnStart(true)
                .setOnChangeListener(this)
                .start();
    }

    @Override
    public void onChange(long sec, String str) {
        if (mCheckedBtn != null) {
            // sec is cast to int for formatting. Once it reaches zero or below, showTimingPlugin
            // runs.
            mCheckedBtn.setText(TimeUtils.formatRemainTimeMS((int)sec));
            if (sec <= 0) {
                showTimingPlugin();
            }
        }
    }

    @Override
    public void onPostVideoFinish() {
        // With auto-play on and the activity in front, a chosen timer option shows the timing
        // plugin and TIMING_NOT_OPEN calls showNextPlugin. With the activity in the background,
        // openNextResource is called instead. With auto-play off, only a choice other than
        // TIMING_NOT_OPEN shows the timing plugin.
        if (SettingCacheHelper.isAutoPlay()) {
            if (ActivityIsFrontUtil.get(getActivity()).isFront()) {
                if (currentSetting != VideoTimingSetting.TIMING_NOT_OPEN) {
                    showTimingPlugin();
                } else {
                    showNextPlugin();
                }
            } else {
                openNextResource();
            }
        } else if (currentSetting != VideoTimingSetting.TIMING_NOT_OPEN) {
            showTimingPlugin();
        }

    }
}
