/*
 * Keeps one document-aware player per app id in a static registry. Builder.build creates and
 * registers a player and records its id as lastAppId, and get looks players up with a fallback.
 * Each player holds the document, the has-document flag, the auto-turn flag and the display mode.
 * Page queries go to the ReaderPlayer of the DocPlugin found through the plugin framework for the
 * player's app id. open switches to video-and-doc mode before opening the content, and close
 * unregisters the player.
 */
package com.nd.sdp.ele.android.video.doc;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.doc.plugins.video.DocPlugin;
import com.nd.sdp.ele.android.video.plugins.VideoLockPlugin;
import com.nd.sdp.ele.android.video.tools.PluginUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频文档播放器
 */

public class VideoDocPlayer {

    /**
     * Players keyed by app id. build replaces any earlier player for the same id and close removes
     * it. It is a plain HashMap with no locking.
     */
    private static Map<String, VideoDocPlayer> sVideoDocPlayer = new HashMap<>();
    /**
     * Id of the most recently built player. get falls back to it when the requested id is not
     * registered.
     */
    private static String lastAppId;

    public static class Builder {

        private String mAppId;

        public Builder(String appId) {
            mAppId = appId;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public VideoDocPlayer build() {
            lastAppId = mAppId;
            sVideoDocPlayer.put(mAppId, new VideoDocPlayer(mAppId));
            return sVideoDocPlayer.get(mAppId);
        }
    }

    private String mAppId;
    private boolean mHasDocument = false;
    private boolean mIsAutoTurnPageEnabled = true;
    private Document mDocument;
    private VideoDisplayMode mDisplayMode = VideoDisplayMode.VIDEO;

    private VideoDocPlayer(String appId) {
        mAppId = appId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static VideoDocPlayer get(String appId) {
        VideoDocPlayer player;
        if (sVideoDocPlayer.containsKey(appId)) {
            player = sVideoDocPlayer.get(appId);
        } else {
            // For an unknown id this returns the last-built player, which may belong to a
            // different app id. Only when that lookup is also null (nothing built yet, or that
            // player was closed) is a new player built and registered under appId.
            player = sVideoDocPlayer.get(lastAppId);
        }
        return player == null ? new Builder(appId).build() : player;
    }

    public DocPlugin getDocPlugin() {
        PluginApplication pluginApplication = PluginServices.getInstance().getPluginApplication(mAppId);
        // The plugin is fetched by its fixed id from this app's plugin manager, and the cast
        // assumes that plugin is a DocPlugin.
        DocPlugin docPlugin = (DocPlugin) pluginApplication.getPluginManager().getPlugin("@+id/video_doc");
        return docPlugin;
    }

    public boolean hasDocument (){
        return mHasDocument;
    }

    public void setHasDocument(boolean hasDocument){
        mHasDocument = hasDocument;
    }

    public void setDocument(Document document) {
        mDocument = document;
    }

    public Document getDocument() {
        return mDocument;
    }

    public int getPageCount() {
        // The player is resolved through the registry rather than this instance, so after close
        // the query goes to whatever get returns for mAppId. When no reader exists, the page count
        // is 0.
        ReaderPlayer readerPlayer = get(mAppId).getDocPlugin().getReaderPlayer();
        if (readerPlayer != null) {
            return readerPlayer.getPageCount();
        } else {
            return 0;
        }
    }

    public void gotoPageNumber(int pageNumber) {
        ReaderPlayer readerPlayer = get(mAppId).getDocPlugin().getReaderPlayer();
        if (readerPlayer != null) {
            readerPlayer.gotoPageNumber(pageNumber);
        }
    }

    public int getPageNumber() {

        // As with the page count, this returns 0 when the doc plugin has no reader yet.
        ReaderPlayer readerPlayer = get(mAppId).getDocPlugin().getReaderPlayer();
        if (readerPlayer != null) {
            return readerPlayer.getCurrentPageNumber();
        } else
            return 0;

    }

    public VideoDisplayMode getDisplayMode() {
        return mDisplayMode;
    }

    public void setDisplayMode(VideoDisplayMode displayMode) {
        mDisplayMode = displayMode;
    }

    public void open(ContentProvider contentProvider) {
        setHasDocument(true);
        // The mode is set to VIDEO_AND_DOC just before the lock plugin is configured, so
        // setSingleVideo always receives false here.
        mDisplayMode = VideoDisplayMode.VIDEO_AND_DOC;
        //视频进度锁定
        VideoLockPlugin lockPlugin = PluginUtil.getLockPlugin(mAppId);
        if (null != lockPlugin) {
            lockPlugin.setSingleVideo(
                    VideoDisplayMode.VIDEO == mDisplayMode);
        }

        getDocPlugin().open(contentProvider);
    }

    public void close() {
        // Only the registry entry is dropped. A later get for this id falls back to lastAppId or
        // builds a fresh player with default state.
        sVideoDocPlayer.remove(mAppId);
    }

    public long getTime() {
        return getDocPlugin().getTime();
    }

    public boolean isAutoTurnPageEnabled() {
        return mIsAutoTurnPageEnabled;
    }

    public void setIsAutoTurnPageEnabled(boolean isAutoTurnPageEnabled) {
        mIsAutoTurnPageEnabled = isAutoTurnPageEnabled;
    }
}
