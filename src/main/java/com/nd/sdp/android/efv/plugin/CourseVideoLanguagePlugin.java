/*
 * Builds the audio language choices in the video settings and switches the audio track when the
 * user picks one. onCreated scans the player's video list for distinct audio indexes that have a
 * language. It then fills a radio group with one button per index, checks the button for the
 * playing video and records that index in VideoCategoryHelper. A later selection builds the old
 * and new category keys from the current quality id and the two audio indexes, then reports the
 * change through NotificationService.
 */
package com.nd.sdp.android.efv.plugin;

import android.text.TextUtils;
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
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.tools.VideoCategoryHelper;

import java.util.ArrayList;
import java.util.List;

public class CourseVideoLanguagePlugin extends VideoPlugin implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup mRadioGroup;

    public CourseVideoLanguagePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }


    @Override
    public void onCreated() {
        super.onCreated();
        List<Video> videoList = getVideoPlayer().getVideoList();
        // audioIndexList and lanList are parallel lists: position i in each describes the same
        // audio track.
        List<Integer> audioIndexList = new ArrayList<>();
        List<String> lanList = new ArrayList<>();
        if (videoList != null) {
            for (Video video : videoList) {
                int index = video.getAudioIndex();
                // Index -1, an empty language and a repeated index are skipped. For a repeated
                // index the first video's language is kept, so indexes 1, 1, 2 with languages A,
                // B, C give [1, 2] and [A, C].
                if (-1 != index
                        && !TextUtils.isEmpty(video.getLanguage())
                        && !audioIndexList.contains(index)) {
                    audioIndexList.add(index);
                    lanList.add(video.getLanguage());
                }
            }
        }
        onBindView(audioIndexList, lanList);
    }

    private void onBindView(List<Integer> audioIndexList, List<String> lanList) {
        if (getContext() != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            TextView mTvContext = (TextView) findViewById(R.id.tv_content);
            mRadioGroup = (RadioGroup) findViewById(R.id.rg_child_item_container);

            View view = findViewById(R.id.v_line);
            view.setVisibility(View.GONE);
            // With no usable track, a single disabled button showing the no-option text is added
            // and no listener is attached.
            if (audioIndexList.isEmpty()) {
                View convertView = layoutInflater.inflate(R.layout.efv_vd_setting_common_item, null);
                RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.rb_child_item);
                radioButton.setText(getContext().getString(R.string.plt_vd_no_option));
                radioButton.setEnabled(false);
                mRadioGroup.addView(radioButton, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            } else {
                for (int i = 0; i < audioIndexList.size(); i++) {
                    View convertView = layoutInflater.inflate(R.layout.efv_vd_setting_common_item, null);
                    RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.rb_child_item);
                    radioButton.setText(lanList.get(i));
                    // The button id is the audio index itself, which onCheckedChanged matches
                    // against the checked id; skipping repeated indexes keeps these ids distinct
                    // within the group.
                    radioButton.setId(audioIndexList.get(i));
                    radioButton.setTag(R.id.tag_audio_index, audioIndexList.get(i));
                    radioButton.setTag(R.id.tag_language, lanList.get(i));
                    mRadioGroup.addView(radioButton, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    Video playVideo = getVideo();
                    if (playVideo != null) {
                        if (playVideo.getAudioIndex() == audioIndexList.get(i)) {
                            radioButton.setChecked(true);
                            VideoCategoryHelper.setCurAudioIndex(playVideo.getAudioIndex());
                        }
                    }
                }
                // The listener is attached after the loop, so the initial setChecked call does not
                // fire onCheckedChanged or report a category change.
                mRadioGroup.setOnCheckedChangeListener(this);
            }
            mTvContext.setText(layoutInflater.getContext().getResources().getString(R.string.plt_vd_settings_audio));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int idx) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View childView = radioGroup.getChildAt(i);
            // Only the child whose id equals the checked id is handled, and only while a video is
            // loaded.
            if (childView.getId() == idx) {
                if (getVideo() != null) {
                    int preAudioIndex = VideoCategoryHelper.getCurAudioIndex();
                    int qualityId = VideoCategoryHelper.getCurQualityId();
                    // The previous key must be built before setCurAudioIndex overwrites the stored
                    // index. With quality 2, a switch from index 0 to 1 reports getMapKey(2, 0)
                    // and then getMapKey(2, 1).
                    String preVideokey = VideoCategoryHelper.getMapKey(qualityId,
                            preAudioIndex);
                    int curAudioIndex = (Integer) childView.getTag(R.id.tag_audio_index);
                    VideoCategoryHelper.setCurAudioIndex(curAudioIndex);
                    String curVideokey = VideoCategoryHelper.getMapKey(qualityId,
                            curAudioIndex);
                    NotificationService.get(getAppId()).onVideoCateChanged(preVideokey,
                            curVideokey);
                    String language = (String) childView.getTag(R.id.tag_language);
                    BehaviorCollectionUtil.INSTANCE.onVideoLanguage("e101_video_lang", language);
                }

            }
        }
    }
}
