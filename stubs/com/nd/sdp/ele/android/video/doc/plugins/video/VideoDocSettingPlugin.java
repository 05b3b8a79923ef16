// Stand-in for the video SDK's document switch button (absent from the sources): a tap shows the video's document
// beside it, or hides it again.
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;

public class VideoDocSettingPlugin extends VideoPlugin implements View.OnClickListener {

    public VideoDocSettingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (getView() != null) {
            getView().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        VideoDocPlayer player = VideoDocPlayer.get(getAppId());
        if (player != null) {
            player.setDisplayMode(player.getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC
                    ? VideoDisplayMode.VIDEO : VideoDisplayMode.VIDEO_AND_DOC);
        }
    }
}
