// Stand-in for the emotion library's cache (package absent from the sources): the built-in groups read once a process, by the
// name of their config directory, and the list of those names (from the resource build's injected groups first).
package com.nd.android.sdp.im.common.emotion.library.cache;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.getter.assets.di.DiAssetsEmotionHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EmotionCache {
    private static final EmotionCache INSTANCE = new EmotionCache();

    private final Map<String, Group> mSystemEmotions = new ConcurrentHashMap<>();
    private volatile String[] mSystemSmileys;

    private EmotionCache() {
    }

    public static EmotionCache INSTANCE() {
        return INSTANCE;
    }

    /**
     * Puts the built-in groups that the resource build injects into the cache.
     *
     * @return their directory names, or the names set before; null when there are none yet
     */
    public String[] injectResDiSystemEmotion() {
        List<Group> groups = DiAssetsEmotionHelper.loadAssetsEmotionGroup();
        if (groups.isEmpty()) {
            return mSystemSmileys;
        }
        for (Group group : groups) {
            saveSystemEmotion(group.getDirName(), group);
        }
        mSystemSmileys = DiAssetsEmotionHelper.getDirNames();
        return mSystemSmileys;
    }

    public void setSystemSmileys(String[] smileys) {
        mSystemSmileys = smileys;
    }

    public Group getCachedSystemEmotion(String dirName) {
        return dirName == null ? null : mSystemEmotions.get(dirName);
    }

    public void saveSystemEmotion(String dirName, Group group) {
        if (dirName != null && group != null) {
            mSystemEmotions.put(dirName, group);
        }
    }
}
