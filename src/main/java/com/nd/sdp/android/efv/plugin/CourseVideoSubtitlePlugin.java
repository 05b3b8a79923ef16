/*
 * Fills the language setting panel with one radio button per subtitle track from the app's
 * SubtitlePlayer, and switches tracks when the user picks one. onCreated gives each inflated item
 * the hashCode of its Subtitle as its id, and onCheckedChanged maps the checked id back to a
 * subtitle through that same hashCode before notifying the player. When no subtitles exist, the
 * panel lists fixed names from a string array instead, all disabled and with no listener attached,
 * so nothing can be chosen.
 */
package com.nd.sdp.android.efv.plugin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.util.BehaviorCollectionUtil;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Subtitle;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitlePlayer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 课程视频语言设置插件
 */
public class CourseVideoSubtitlePlugin extends VideoPlugin implements RadioGroup.OnCheckedChangeListener{

    public CourseVideoSubtitlePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();

        // Without a context there is no inflater or resources, so the panel is left empty.
        if (getContext() == null) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        List<Subtitle> tSubtitles = SubtitlePlayer.get(getAppId()).getSubtitles();
        if (tSubtitles != null && tSubtitles.size() > 0) {
            View view;
            RadioButton radioButton;
            TextView mTvContext = (TextView)findViewById(R.id.tv_content);
            RadioGroup mRadioGroup = (RadioGroup)findViewById(R.id.rg_child_item_container);

            for (int i = 0; i < tSubtitles.size(); i++) {
                Subtitle subTitle = tSubtitles.get(i);
                view = layoutInflater.inflate(R.layout.efv_vd_setting_common_item, null);
                radioButton = (RadioButton)view.findViewById(R.id.rb_child_item);
                radioButton.setText(subTitle.getTitle());
                // The id is the subtitle's hashCode. onCheckedChanged depends on this exact value
                // to find the subtitle again, so both places must use the same key.
                view.setId(subTitle.hashCode());
                view.setTag(subTitle);
                mRadioGroup.addView(radioButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Tracks whose isExists is false are still listed but cannot be selected.
                radioButton.setEnabled(subTitle.isExists());
                // This is a reference comparison, so only the very instance the player holds as
                // current is pre-checked.
                if (subTitle == SubtitlePlayer.get(getAppId()).getSubtitle()) {
                    radioButton.setChecked(true);
                }
            }
            mTvContext.setText(
                    layoutInflater.getContext()
                            .getResources()
                            .getString(R.string.plt_vd_settings_language));
            // The listener is attached after the loop, so pre-checking the current subtitle does
            // not fire a track change.
            mRadioGroup.setOnCheckedChangeListener(this);
        } else {
            String[] subtitles;
            subtitles = getContext().getResources().getStringArray(R.array.plt_vd_subtitles);
            View view;
            RadioButton radioButton;
            TextView mTvContext = (TextView)findViewById(R.id.tv_content);
            RadioGroup mRadioGroup = (RadioGroup)findViewById(R.id.rg_child_item_container);
            for (String item : subtitles) {
                view = layoutInflater.inflate(R.layout.efv_vd_setting_common_item, null);
                radioButton = (RadioButton)view.findViewById(R.id.rb_child_item);
                radioButton.setText(item);
                view.setId(item.hashCode());
                view.setTag(item);
                mRadioGroup.addView(radioButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // These are names only, with no Subtitle behind them, so they stay disabled.
                radioButton.setEnabled(false);
            }
            mTvContext.setText(
                    layoutInflater.getContext()
                            .getResources()
                            .getString(R.string.plt_vd_settings_language));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        List<Subtitle> tSubtitles = SubtitlePlayer.get(getAppId()).getSubtitles();
        // Re-reads the list from SubtitlePlayer and stops at the first hashCode match, so each
        // check sends at most one change notification and one behavior event.
        for (Subtitle subtitle : tSubtitles) {
            if (checkedId == subtitle.hashCode()) {
                NotificationService.get(getAppId()).onSubtitleChanged(subtitle);
                //埋点
                BehaviorCollectionUtil.INSTANCE.onVideoSubtitile("e101_video_caption", subtitle.getTitle());
                break;
            }
        }
    }
}
