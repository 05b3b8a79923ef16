/*
 * Builds the playback-speed choice list for the video settings panel and applies the chosen speed.
 * onCreated picks the speed set, inflates one radio button per speed into the container and checks
 * the one matching the current rate. Each button id is its position in mRates, which
 * onCheckedChanged uses to look the speed back up. Subclasses can supply other speeds through
 * getRates and another button layout through getRadioBtnLayout.
 */
package com.nd.sdp.ele.android.video.plugins.setting;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.util.BehaviorCollectionUtil;
import com.nd.sdp.ele.android.video.common.util.VideoCommonUtil;
import com.nd.sdp.ele.android.video.core.model.rate.IRate;
import com.nd.sdp.ele.android.video.core.model.rate.Rate100X;
import com.nd.sdp.ele.android.video.core.model.rate.Rate125X;
import com.nd.sdp.ele.android.video.core.model.rate.Rate150X;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.imapp.fix.Hack;

public class VideoRatePlugin extends VideoPlugin implements RadioGroup.OnCheckedChangeListener {
    private static final IRate[] ONE_RATE = {new Rate100X()};
    private static final IRate[] DEFAULT_RATE = {new Rate100X(), new Rate125X(),
            new Rate150X()};

    /**
     * The speeds offered, indexed by button id; set in onCreated and never left null or empty
     * there.
     */
    protected IRate[] mRates;

    public VideoRatePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        if (getVideoPlayer() != null && getVideoPlayer().getVideoEngine() != null) {
            // The ORIGINAL engine without speed support gets only 1x; otherwise the overridable
            // getRates list is used, and a null or empty result also falls back to 1x.
            if (EngineType.ORIGINAL==getVideoPlayer().getVideoEngine().getEngineType()
                    && !VideoCommonUtil.isMpSupportSpeed()) {
                mRates = ONE_RATE;
            } else {
                mRates = getRates();
            }

            if (mRates == null || mRates.length==0) {
                mRates = ONE_RATE;
            }
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            TextView mTvContext = (TextView) findViewById(R.id.tv_content);

            RadioGroup mRadioGroup = (RadioGroup) findViewById(R.id.rg_child_item_container);
            for (int i = 0; i < mRates.length; i++) {
                IRate item = mRates[i];
                // With attachToRoot true, inflate returns the RadioGroup, so findViewById searches
                // the whole group. It reaches the new button only because each earlier one was
                // renamed by setId(i).
                View childItemView = layoutInflater.inflate(getRadioBtnLayout(), mRadioGroup, true);
                RadioButton radioButton = (RadioButton) childItemView.findViewById(R.id.rb_child_item);
                radioButton.setText(item.getStrId());
                radioButton.setId(i);

                // Buttons are checked before the listener is attached, so this initial selection
                // does not call setRate.
                if (fixSpeed(getRate()) == item.getSpeed()) {
                    radioButton.setChecked(true);
                }
            }
            mRadioGroup.setOnCheckedChangeListener(this);
            mTvContext.setText(R.string.plt_vd_settings_rate);
        }
    }

    protected float fixSpeed(float rate) {
        // A current rate of 1.01 is treated as 1.0, so the 1x button is checked for it.
        if (1.01f == rate)
            return 1.0f;
        else {
            return rate;
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        float rate = 1.0f;
        // An id outside mRates falls back to 1.0, so a stray id still sets a valid speed.
        if (mRates != null && i >= 0 && i < mRates.length) {
            rate = mRates[i].getSpeed();
        }
        setRate(rate);
        BehaviorCollectionUtil.INSTANCE.onVideoRate("e101_video_play_speed",
                rate);
    }

    protected IRate[] getRates() {
        return DEFAULT_RATE;
    }

    /**
     * 重写改变样式
     */
    protected int getRadioBtnLayout() {
        return R.layout.plt_vd_setting_common_item;
    }
}
