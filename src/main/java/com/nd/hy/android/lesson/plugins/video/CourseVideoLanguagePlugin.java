/*
 * Builds an audio-language selector from the player's video list and switches the audio track when
 * the user picks an entry. onCreated collects distinct audio indexes and keeps the first language
 * seen for each one. The private onBindView then inflates one radio button per index, using the
 * index as the view id and storing index and language as tags. The button that matches the playing
 * video is checked and recorded in VideoCategoryHelper before the listener is attached. A later
 * change builds before and after category keys from the current quality id, notifies
 * NotificationService and logs the chosen language.
 */
package com.nd.hy.android.lesson.plugins.video;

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

public class CourseVideoLanguagePlugin extends VideoPlugin implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup  mRadioGroup;

    public CourseVideoLanguagePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        List<Video> videoList = getVideoPlayer().getVideoList();
        List<Integer> audioIndexList = new ArrayList<>();
        List<String > audioLanguageList = new ArrayList<>();
        if(null != videoList){
            for(Video video: videoList){
                // Entries with audio index -1 or an empty language are skipped, as are repeated
                // indexes. For example, videos with indexes 1, 1 and 2 give two buttons, labelled
                // with the languages of the first and third videos.
                int temp = video.getAudioIndex();
                if(-1 != temp && !TextUtils.isEmpty(video.getLanguage()) && !audioIndexList.contains(temp)){
                    audioIndexList.add(temp);
                    audioLanguageList.add(video.getLanguage());
                }
            }
        }
        // The two lists are parallel: position i in each describes the same audio track.
        onBindView(audioIndexList, audioLanguageList);
    }

    private void onBindView(List<Integer> audioIndexList, List<String> audioLanguageList) {
        // Without a context, no buttons are built and no listener is attached.
        if(null != getContext()) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            TextView mTvContext = (TextView) findViewById(R.id.tv_content);
            mRadioGroup = (RadioGroup) findViewById(R.id.rg_child_item_container);
            View mVLine = findViewById(R.id.v_line);
            mVLine.setVisibility(View.GONE);
            // An empty list gives a single disabled placeholder button and no listener, so this
            // group can never trigger a track switch.
            if (audioIndexList.isEmpty()) {
                View itemView = layoutInflater.inflate(R.layout.e_lesson_vd_setting_common_item, null);
                RadioButton childView = (RadioButton) itemView.findViewById(R.id.rb_child_item);
                childView.setText(getContext().getString(R.string.plt_vd_no_option));
                childView.setEnabled(false);
                mRadioGroup.addView(childView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                for (int i = 0; i < audioIndexList.size(); i++) {
                    View itemView = layoutInflater.inflate(R.layout.e_lesson_vd_setting_common_item, null);
                    RadioButton childView = (RadioButton) itemView.findViewById(R.id.rb_child_item);
                    childView.setText(audioLanguageList.get(i));
                    // The audio index doubles as the view id so that onCheckedChanged can match
                    // checkedId against the children's ids.
                    childView.setId(audioIndexList.get(i));
                    childView.setTag(R.id.tag_audio_index, audioIndexList.get(i));
                    childView.setTag(R.id.tag_language, audioLanguageList.get(i));
                    mRadioGroup.addView(childView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // set Selected
                    Video playVideo = getVideo();
                    if (null != playVideo && playVideo.getAudioIndex() == audioIndexList.get(i)) {
                        // This runs before the listener is set below, so the initial check does
                        // not fire onCheckedChanged or send a category change.
                        childView.setChecked(true);
                        // Recording the index here gives the first user change a correct before
                        // value.
                        VideoCategoryHelper.setCurAudioIndex(playVideo.getAudioIndex());
                    }
                }
                mRadioGroup.setOnCheckedChangeListener(this);
            }
            mTvContext.setText(layoutInflater.getContext().getResources().getString(R.string.plt_vd_settings_audio));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The children are scanned to find the one whose id equals checkedId; its tags supply the
        // new index and language.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View itemView = radioGroup.getChildAt(i);
            if (itemView.getId() == checkedId) {
                if (getVideo() != null) {
                    // get origin audio index and quality id
                    int beforeAudioIndex = VideoCategoryHelper.getCurAudioIndex();
                    int curQualityId = VideoCategoryHelper.getCurQualityId();

                    // set changed audio index and get quality id And notify change
                    String beforeCategory = VideoCategoryHelper.getMapKey(curQualityId, beforeAudioIndex);
                    int afferAudioIndex = (int) itemView.getTag(R.id.tag_audio_index);
                    // The helper already holds the new index by the time the change notification
                    // is sent.
                    VideoCategoryHelper.setCurAudioIndex(afferAudioIndex);
                    String afetCategory = VideoCategoryHelper.getMapKey(curQualityId, afferAudioIndex);
                    NotificationService.get(getAppId()).onVideoCateChanged(beforeCategory, afetCategory);


                    String language = (String) itemView.getTag(R.id.tag_language);
                    // The chosen language is reported to behaviour collection under the event name
                    // e101_video_lang.
                    BehaviorCollectionUtil.INSTANCE.onVideoLanguage("e101_video_lang", language);
                }
            }
        }
    }
}
