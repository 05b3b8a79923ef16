/*
 * Builds the audio-language choice list for the video settings panel and switches the playing
 * audio track when the user picks one. onCreated gathers one entry per distinct audio index from
 * the player's video list and passes it to onBindView. onBindView turns each entry into a radio
 * button in the shared container and checks the one matching the playing video. The listener is
 * attached only after that initial check, so building the list does not fire a change.
 * VideoCategoryHelper holds the current audio index, which is read and written here and combined
 * with its current quality id into category keys.
 */
package com.nd.sdp.ele.android.video.plugins.setting;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.util.BehaviorCollectionUtil;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.tools.VideoCategoryHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class VideoLanguagePlugin extends VideoPlugin implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup mRadioGroup;

    public VideoLanguagePlugin(PluginContext pluginContext, PluginEntry entry) {
        super(pluginContext, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Without a player nothing is bound, so the container stays empty and no listener is set.
        if (getVideoPlayer() != null) {
            List<Video> videoList = getVideoPlayer().getVideoList();
            List<Integer> audioList = new ArrayList<>();
            List<String> titleList = new ArrayList<>();
            if (null != videoList) {
                for (Video video : videoList) {
                    int temp = video.getAudioIndex();
                    // Videos with index -1 or no language are skipped, and a repeated index keeps
                    // the first language seen; for indexes 0, 1, 0 labelled "en", "zh", "en2" the
                    // result is [0, 1] with ["en", "zh"], so both lists stay aligned by position.
                    if (-1 != temp && !TextUtils.isEmpty(video.getLanguage())
                            && !audioList.contains(temp)) {
                        audioList.add(temp);
                        titleList.add(video.getLanguage());
                    }
                }
            }
            onBindView(audioList, titleList);
        }
    }

    private void onBindView(List<Integer> audioList, List<String> titleList) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        TextView mTvContext = (TextView) findViewById(R.id.tv_content);

        mRadioGroup = (RadioGroup) findViewById(R.id.rg_child_item_container);
        // An empty list yields one disabled placeholder button and no listener, so nothing can be
        // selected.
        if (audioList.isEmpty()) {
            View childItemView = layoutInflater.inflate(R.layout.plt_vd_setting_common_item, null);
            RadioButton radioButton = (RadioButton) childItemView.findViewById(R.id.rb_child_item);
            radioButton.setText(getContext().getString(R.string.plt_vd_no_option));
            radioButton.setEnabled(false);
            mRadioGroup.addView(radioButton,
                    layoutInflater.getContext().getResources().getDimensionPixelSize(R.dimen.plt_vd_setting_item_width), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            for (int i = 0; i < audioList.size(); i++) {
                View childItemView = layoutInflater.inflate(R.layout.plt_vd_setting_common_item, null);
                RadioButton radioButton = (RadioButton) childItemView.findViewById(R.id.rb_child_item);
                radioButton.setText(titleList.get(i));
                // The button id is the audio index itself, which onCheckedChanged later matches
                // against checkedId; the tags keep the index and language for reading back.
                radioButton.setId(audioList.get(i));
                radioButton.setTag(R.id.tag_audio_index, audioList.get(i));
                radioButton.setTag(R.id.tag_language, titleList.get(i));
                mRadioGroup.addView(radioButton,
                        layoutInflater.getContext().getResources().getDimensionPixelSize(R.dimen.plt_vd_setting_item_width), ViewGroup.LayoutParams.MATCH_PARENT);
                Video playVideo = getVideo();
                if (null != playVideo) {
                    // Checking the matching button also records its index in VideoCategoryHelper,
                    // so the helper agrees with what is shown before any user change.
                    if (playVideo.getAudioIndex() == audioList.get(i)) {
                        radioButton.setChecked(true);
                        VideoCategoryHelper.setCurAudioIndex(playVideo.getAudioIndex());
                    }
                }
            }
            mRadioGroup.setOnCheckedChangeListener(this);
        }


        mTvContext.setText(layoutInflater.getContext().getResources().getString(R.string.plt_vd_settings_audio));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The loop finds the child whose id equals checkedId; if no video is loaded, nothing
        // happens.
        for (int i = 0; i < group.getChildCount(); i++) {
            View itemView = group.getChildAt(i);
            if (itemView.getId() == checkedId && getVideo() != null) {
                int audioIndex = VideoCategoryHelper.getCurAudioIndex();
                int qualityId = VideoCategoryHelper.getCurQualityId();
                // The "before" key must be built before setCurAudioIndex overwrites the stored
                // index, otherwise both keys would be equal. The quality id is kept, so only the
                // audio part of the category changes between the two keys.
                String beforeCate = VideoCategoryHelper.getMapKey(qualityId, audioIndex);
                int afterAudio = (int) itemView.getTag(R.id.tag_audio_index);
                VideoCategoryHelper.setCurAudioIndex(afterAudio);
                String afterCate = VideoCategoryHelper.getMapKey(qualityId, afterAudio);
                NotificationService.get(getAppId()).onVideoCateChanged(beforeCate, afterCate);
                String language = (String) itemView.getTag(R.id.tag_language);
                BehaviorCollectionUtil.INSTANCE.onVideoLanguage("e101_video_lang", language);
            }
        }
    }
}
