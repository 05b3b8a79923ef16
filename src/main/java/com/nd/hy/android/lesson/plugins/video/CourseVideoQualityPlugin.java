/*
 * Builds the video quality choice list from the player's video list. Each distinct quality found
 * becomes a radio button, buttons follow a fixed low-to-high order, and the one matching the
 * playing video starts checked. Picking another quality stores the new quality id in
 * VideoCategoryHelper, builds the old and new category keys with the current audio index, and
 * reports the change through NotificationService, then logs behavior and analytics.
 * VideoCategoryHelper holds the current quality id and audio index that both keys depend on.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.util.BehaviorCollectionUtil;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.tools.VideoCategoryHelper;

import java.util.ArrayList;
import java.util.List;

public class CourseVideoQualityPlugin extends VideoPlugin implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup mRadioGroup;

    public CourseVideoQualityPlugin(PluginContext eventBus, PluginEntry entry) {
        super(eventBus, entry);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        List<Video> videos = getVideoPlayer().getVideoList();//最原始的数据,Quality在Video里
        // Distinct qualities in first-seen order: videos with Standard, HD, Standard give
        // [Standard, HD].
        List<Quality> qualityList = new ArrayList<>();
        if (videos != null && videos.size() != 0) {
            for (Video video : videos) {
                Quality temp = video.getQuality();
                if (!qualityList.contains(temp)) {
                    qualityList.add(temp);
                }
            }
        } else {
            // With no videos, Standard alone is offered, so the list is never empty.
            qualityList.add(Quality.Standard);
        }

        onBindView(qualityList);
    }

    private void onBindView(List<Quality> qualityList) {

        // Without a context no buttons are built and no listener is attached.
        if (getContext() != null) {
            // Fixed display order. Only entries that also appear in qualityList get a button, so a
            // quality outside this array is never shown.
            Quality[] mQualityList = new Quality[]{Quality.Low, Quality.Smooth, Quality.Standard, Quality.HD, Quality.SD};
            LayoutInflater inflater = LayoutInflater.from(getContext());
            TextView mTvContext = (TextView) findViewById(R.id.tv_content);
            mRadioGroup = (RadioGroup) findViewById(R.id.rg_child_item_container);

            for (Quality item : mQualityList) {
                if (qualityList.contains(item)) {
                    RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.e_lesson_vd_setting_common_item, null).findViewById(R.id.rb_child_item);
                    radioButton.setText(AppContextUtil.getString(item.getResourceId()));
                    // The button id is the quality id and the tag holds the Quality;
                    // onCheckedChanged reads both back.
                    radioButton.setId(item.getId());
                    radioButton.setTag(item);
                    mRadioGroup.addView(radioButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    Video playVideo = getVideo();//get current video
                    if (playVideo != null && playVideo.getQuality() == item) {
                        // Seeds the helper with the playing quality, so the first change can build
                        // the old key from it.
                        VideoCategoryHelper.setCurQualityId(item.getId());
                        // Checked before the listener is attached below, so this initial check
                        // does not report a quality change.
                        radioButton.setChecked(true);
                    }
                }
            }

            mRadioGroup.setOnCheckedChangeListener(this);
            mTvContext.setText(AppContextUtil.getString(R.string.e_lesson_quality));
        }


    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View radioButton = group.getChildAt(i);

            // Without a current video, nothing is changed or reported.
            if (radioButton.getId() == checkedId && getVideo() != null) {
                int audioIndex = VideoCategoryHelper.getCurAudioIndex();
                // Read before the update below, so it still holds the previous quality id.
                int cate_old = VideoCategoryHelper.getCurQualityId();
                //根据last checked 拿到key
                String cateKey_old = VideoCategoryHelper.getMapKey(cate_old, audioIndex);
                Quality q = (Quality) radioButton.getTag();
                //根据选中的item gettag 拿到key
                VideoCategoryHelper.setCurQualityId(q.getId());
                String cateKey_new = VideoCategoryHelper.getMapKey(q.getId(), audioIndex);

                // Listeners get both keys, for example the key for Standard and the key for HD
                // under the same audio index.
                NotificationService.get(getAppId()).onVideoCateChanged(cateKey_old, cateKey_new);

                BehaviorCollectionUtil.INSTANCE.onVideoQuality("e101_video_quality", q.getId());
                CourseAnalyticsUtil.ele2CourseSetItem(AppContextUtil.getString(q.getResourceId()));
            }
        }
    }
}
