// Stand-in for the video SDK's document sync button (absent from the sources): a plug-in of the document beside a
// video; a tap turns the document to the page of the video's current time (each VideoDocPage lasts its duration in
// seconds of the video) and hides the button.
package com.nd.sdp.ele.android.video.doc.plugins.doc;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.model.VideoDocPage;

import java.util.List;

public class VideoDocSyncPlugin extends ReaderPlugin implements View.OnClickListener {

    public VideoDocSyncPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View convertView) {
        super.onBindView(convertView);
        if (convertView != null) {
            convertView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        long currentTime = VideoDocPlayer.get(getAppId()).getTime() / 1000L;
        gotoPageNumber(getTargetPageNumber(currentTime, getDocument().getPageList()));
        hide();
    }

    /**
     * The page (from 1) shown at the given second of the video; the last page after the end.
     *
     * @throws IllegalArgumentException when the document has no pages
     */
    protected int getTargetPageNumber(long currentTime, List pageList) {
        if (pageList == null || pageList.isEmpty()) {
            throw new IllegalArgumentException("the document has no pages");
        }
        long end = 0;
        for (int i = 0; i < pageList.size(); i++) {
            Object page = pageList.get(i);
            if (page instanceof VideoDocPage) {
                end += ((VideoDocPage) page).getDuration();
            }
            if (currentTime < end) {
                return i + 1;
            }
        }
        return pageList.size();
    }
}
