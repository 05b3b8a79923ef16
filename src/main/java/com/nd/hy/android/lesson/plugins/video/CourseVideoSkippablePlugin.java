/*
 * Limits forward seeking for videos whose resource extras mark them as not freely draggable. The
 * extras store the furthest allowed point, which is multiplied by 1000 before it is compared with
 * player time, and the stored point moves forward as playback passes it. onBeforeVideoSeek returns
 * true exactly when the requested position lies beyond that point.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.os.Bundle;

import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.resource.VideoResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;

public class CourseVideoSkippablePlugin extends VideoPlugin{

    public CourseVideoSkippablePlugin(PluginContext eventBus, PluginEntry entry) {
        super(eventBus, entry);
    }

    @Override public boolean onBeforeVideoSeek(long position) {
        // Starts true; only the beyond-limit case below clears it, and the method returns its
        // negation.
        boolean isSeekTo = true;
        VideoPlayer videoPlayer = getVideoPlayer();
        long time = videoPlayer.getTime();
        Bundle bundle = videoPlayer.getArguments();
        VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
        if (videoResource != null)
        {

            ExtendData extendData = videoResource.getExData();
            Object drawableObject = extendData.get("videoresource_drawable");
            if (drawableObject != null) {
                // Reached only when the flag key is present. A true flag, or a missing flag or
                // position key, leaves every seek unrestricted.
                boolean drawable = (Boolean) drawableObject;
                if (!drawable) {
                    Object drawablePosObject = extendData.get("videoresource_drawable_pos");
                    if (drawablePosObject != null) {
                        long drawablePos = (Long) drawablePosObject;
                        // 当手指快退时，前一次拖拉动作的结束点为此次快退的起始点
                        if (time > drawablePos * 1000){
                            drawablePos = time / 1000;
                            extendData.put("videoresource_drawable_pos", Long.valueOf(drawablePos));
                        }

                        // With a stored value of 45, seeking to 50000 returns true while seeking
                        // to 40000 or exactly 45000 returns false.
                        if (position > drawablePos * 1000){
                            isSeekTo = false;
                        }
                    }
                }
            }
        }
        return !isSeekTo;
    }




}
