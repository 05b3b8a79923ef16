/*
 * Process-wide map from wrong-reason tag id to display text, with listeners told of every put.
 * putWrongReason stores the text while holding a lock on the map, then calls every registered
 * listener outside the lock. getWrongReasons turns a comma-separated id string into texts, and its
 * overload reads the values from UserTag objects directly without using the cache.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.text.TextUtils;

import com.nd.ele.android.exp.data.model.wq.UserTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 错因标签的缓存：标签 id 对应的错因文字；错题上的错因是以逗号分隔的标签 id
 */
public class WrongReasonsCacheManager {

    /**
     * 某个错因标签的文字有了更新
     */
    public interface OnWrongReasonRefreshListener {
        void onRefresh(String tagId, String reasons);
    }

    private static final WrongReasonsCacheManager INSTANCE = new WrongReasonsCacheManager();

    private final Map<String, String> mReasons = new HashMap<>();
    /**
     * Copy-on-write lets a listener add or remove listeners during a callback without breaking the
     * iteration.
     */
    private final List<OnWrongReasonRefreshListener> mListeners = new CopyOnWriteArrayList<>();

    public static WrongReasonsCacheManager getInstance() {
        return INSTANCE;
    }

    public void addOnWrongReasonRefreshListener(OnWrongReasonRefreshListener listener) {
        // Null and already registered listeners are ignored, so each listener is called once per
        // put.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnWrongReasonRefreshListener(OnWrongReasonRefreshListener listener) {
        mListeners.remove(listener);
    }

    public void putWrongReason(String tagId, String reason) {
        synchronized (mReasons) {
            mReasons.put(tagId, reason);
        }
        // Listeners run on the caller's thread after the lock is released.
        for (OnWrongReasonRefreshListener listener : mListeners) {
            listener.onRefresh(tagId, reason);
        }
    }

    /**
     * @param tagIds 以逗号分隔的标签 id（或标签文字）
     * @return 各标签的错因文字，按 id 的顺序；没有缓存的标签即其本身
     */
    public List<String> getWrongReasons(String tagIds) {
        List<String> reasons = new ArrayList<>();
        if (TextUtils.isEmpty(tagIds)) {
            return reasons;
        }
        synchronized (mReasons) {
            // Example: with only t1 cached, "t1, t2" gives [t1's text, "t2"]; each id is trimmed
            // before the lookup.
            for (String tagId : tagIds.split(",")) {
                String reason = mReasons.get(tagId.trim());
                if (reason == null) {
                    reason = tagId.trim();
                }
                // Empty pieces, such as the middle one in "a,,b", are dropped.
                if (!TextUtils.isEmpty(reason)) {
                    reasons.add(reason);
                }
            }
        }
        return reasons;
    }

    /**
     * @return 错因标签的文字
     */
    public List<String> getWrongReasons(List<UserTag> userTags) {
        List<String> reasons = new ArrayList<>();
        if (userTags == null) {
            return reasons;
        }
        for (UserTag userTag : userTags) {
            // Null tags and tags with empty values are skipped.
            if (userTag != null && !TextUtils.isEmpty(userTag.getTagValue())) {
                reasons.add(userTag.getTagValue());
            }
        }
        return reasons;
    }
}
