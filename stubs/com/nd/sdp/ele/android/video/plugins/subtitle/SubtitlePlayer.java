// Stand-in for the video SDK's caption player (com.nd.sdp.ele.android.video.plugins.subtitle), absent from the
// sources: one per player application; keeps the captions its provider loaded and the one chosen (the first until
// the user chooses another, NotificationService.onSubtitleChanged).
package com.nd.sdp.ele.android.video.plugins.subtitle;

import android.content.Context;

import com.nd.sdp.ele.android.video.core.model.Subtitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubtitlePlayer {

    private static final Map<String, SubtitlePlayer> sPlayers = new HashMap<String, SubtitlePlayer>();

    private final List<Subtitle> mSubtitles = new ArrayList<Subtitle>();
    private Subtitle mSubtitle;

    public static synchronized SubtitlePlayer get(String appId) {
        SubtitlePlayer player = sPlayers.get(appId);
        if (player == null) {
            player = new SubtitlePlayer();
            sPlayers.put(appId, player);
        }
        return player;
    }

    public void open(Context context, SubtitleProvider provider) {
        provider.load(new SubtitleProvider.OnSubtitleGetterListener() {
            @Override
            public void onSubtitleGetFinish(List<Subtitle> subtitles) {
                mSubtitles.clear();
                if (subtitles != null) {
                    mSubtitles.addAll(subtitles);
                }
                mSubtitle = mSubtitles.isEmpty() ? null : mSubtitles.get(0);
            }
        });
    }

    public List<Subtitle> getSubtitles() {
        return mSubtitles;
    }

    /** The caption shown (null: none). */
    public Subtitle getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(Subtitle subtitle) {
        mSubtitle = subtitle;
    }
}
