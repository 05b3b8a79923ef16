/*
 * Keeps the document page in step with video playback. A page change that does not match the page
 * for the current video second switches to manual mode: automatic page turning is turned off and
 * this plugin's view is shown. A click leaves that mode, turns auto paging back on, jumps to the
 * page for the current second and hides the view.
 */
package com.nd.sdp.android.efv.plugin;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.plugins.doc.VideoDocSyncPlugin;

import java.util.List;

public class CourseVideoDocSyncPlugin extends VideoDocSyncPlugin {

    /**
     * True while the shown page differs from the playback page; auto page turning is enabled
     * exactly when this is false.
     */
    private boolean mSyncMode = false;

    public CourseVideoDocSyncPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onClick(View v) {
        mSyncMode = false;
        VideoDocPlayer videoDocPlayer = VideoDocPlayer.get(getAppId());
        videoDocPlayer.setIsAutoTurnPageEnabled(!mSyncMode);
        try {
            // The player time is divided by 1000 before the page lookup, so 65400 becomes 65.
            long currentTime = videoDocPlayer.getTime() / 1000L;
            List pdfList = getDocument().getPageList();
            int targetPageNumber = getTargetPageNumber(currentTime, pdfList);
            gotoPageNumber(targetPageNumber);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the page lookup or jump is only printed, and hide()
            // below still runs.
            e.printStackTrace();
        }
        hide();
    }

    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);
        if (!mSyncMode) {
            try {
                long currentTime = VideoDocPlayer.get(getAppId()).getTime() / 1000L;
                List pdfList = getDocument().getPageList();
                int targetPageNumber = getTargetPageNumber(currentTime, pdfList);
                if (targetPageNumber != pageNumber) {
                    mSyncMode = true;
                    VideoDocPlayer.get(getAppId()).setIsAutoTurnPageEnabled(!mSyncMode);
                    show();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

    }
}
