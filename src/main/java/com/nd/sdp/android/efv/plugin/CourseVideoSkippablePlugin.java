/*
 * Decides, before each seek in a course video, whether the target lies past the furthest point the
 * viewer has reached, and returns true for such seeks unless the VideoInfo in the player's
 * arguments is marked as freely seekable. The furthest point is kept in the VideoInfo's extend
 * data under "video_drawable_pos", and each seek attempt may first raise it to the current
 * playback time.
 */
package com.nd.sdp.android.efv.plugin;

import android.os.Bundle;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.efv.model.ExtendData;
import com.nd.sdp.android.efv.model.VideoInfo;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 课程视频跳过步骤插件
 */
public class CourseVideoSkippablePlugin extends VideoPlugin {

    public CourseVideoSkippablePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onBeforeVideoSeek(long seekTo) {

        // 判断是否为跳帧
        boolean isSeekTo = true;
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            Bundle arguments = videoPlayer.getArguments();
            VideoInfo videoResource = (VideoInfo) arguments.getSerializable(VideoInfo.class.getSimpleName());
            if (videoResource != null) {
                boolean drawable = videoResource.isDrawable();

                if (!drawable) {
                    ExtendData extendData = videoResource.getExData();
                    // The stored mark is time/1000 and must be a Long. When it is absent, the
                    // current time alone is the limit and nothing is saved.
                    Object drawablePosObject = extendData.get("video_drawable_pos");
                    long time = videoPlayer.getTime();        // 当前播放进度

                    // 可跳帧进度(scrom)
                    long maxDrawablePos = time / 1000;
                    if (null != drawablePosObject) {
                        maxDrawablePos = (Long) drawablePosObject;
                        // 最新可跳进度更新
                        if (time > maxDrawablePos * 1000) {
                            maxDrawablePos = time / 1000;
                            extendData.put("video_drawable_pos", Long.valueOf(maxDrawablePos));
                        }
                    }

                    // 跳转后播放的进度
                    if (seekTo > maxDrawablePos * 1000) {
                        isSeekTo = false;
                    }
                }
            }
        }

        // Returns true only for a seek past the mark on a video that is not marked seekable. A
        // missing player or VideoInfo yields false.
        return !isSeekTo;
    }

}
