/*
 * Builds the quality radio buttons of the player's settings and switches quality when the user
 * picks another. onCreated collects the distinct qualities of the video list, inflates one button
 * per quality and checks the one that is playing. A check change records the new quality in
 * VideoCategoryHelper and notifies NotificationService with the old and new category keys.
 * Subclasses can change the button layout and react after a switch.
 */
package com.nd.sdp.ele.android.video.plugins.setting;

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
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.tools.VideoCategoryHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The quality choice of the player's settings: one button a quality the videos have (from low to super
 * definition), the playing one checked; choosing another goes on with that quality at the same position.
 */
public class VideoQualityPlugin extends VideoPlugin implements RadioGroup.OnCheckedChangeListener {

    public VideoQualityPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The distinct qualities are kept in list order here, but the buttons below follow the
        // enum's order.
        List<Quality> qualities = new ArrayList<Quality>();
        for (Video video : getVideoList()) {
            if (!qualities.contains(video.getQuality())) {
                qualities.add(video.getQuality());
            }
        }
        // A list with no videos still gets one Standard button, so the group is never empty.
        if (qualities.isEmpty()) {
            qualities.add(Quality.Standard);
        }
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_child_item_container);
        if (radioGroup == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Iterating Quality.values() orders the buttons by the enum's declaration, whatever order
        // the videos came in.
        for (Quality quality : Quality.values()) {
            if (!qualities.contains(quality)) {
                continue;
            }
            RadioButton radioButton = (RadioButton) inflater.inflate(getRadioBtnLayout(), null)
                    .findViewById(R.id.rb_child_item);
            radioButton.setText(quality.getResourceId());
            // The button's id is the quality id, so the checkedId passed to onCheckedChanged finds
            // this button and its Quality tag.
            radioButton.setId(quality.getId());
            radioButton.setTag(quality);
            radioGroup.addView(radioButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Video playing = getVideo();
            if (playing != null && playing.getQuality() == quality) {
                // Stores the playing quality as current, and onCheckedChanged later uses it to
                // build the old key.
                VideoCategoryHelper.setCurQualityId(quality.getId());
                radioButton.setChecked(true);
            }
        }
        // The listener is attached only after the initial setChecked, so showing the playing
        // quality does not count as a change.
        radioGroup.setOnCheckedChangeListener(this);
        if (tvContent != null) {
            tvContent.setText(R.string.plt_vd_settings_quality);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View checked = group.findViewById(checkedId);
        if (checked == null || !(checked.getTag() instanceof Quality) || getVideo() == null) {
            return;
        }
        Quality quality = (Quality) checked.getTag();
        int audioIndex = VideoCategoryHelper.getCurAudioIndex();
        // The old key must be built before setCurQualityId overwrites the current id. The audio
        // index is kept, so only the quality part of the key changes.
        String oldKey = VideoCategoryHelper.getMapKey(VideoCategoryHelper.getCurQualityId(), audioIndex);
        VideoCategoryHelper.setCurQualityId(quality.getId());
        String newKey = VideoCategoryHelper.getMapKey(quality.getId(), audioIndex);
        NotificationService.get(getAppId()).onVideoCateChanged(oldKey, newKey);
        BehaviorCollectionUtil.INSTANCE.onVideoQuality("e101_video_quality", quality.getId());
        onCustomAfterChange(quality);
    }

    /** The layout of a quality's button (a RadioButton with id rb_child_item). */
    protected int getRadioBtnLayout() {
        // Must contain a RadioButton with id rb_child_item, or the lookup in onCreated returns
        // null.
        return R.layout.plt_vd_setting_common_item;
    }

    /** Called after the user chose another quality. */
    protected void onCustomAfterChange(Quality afterQuality) {
    }
}
