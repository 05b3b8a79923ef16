/*
 * Builds and parses the "qualityId_audioIndex" string keys that group videos, orders those keys by
 * a per-app sort weight, and holds the currently selected quality id and audio index as static
 * state that every caller in the process shares. Keys come from getMapKey, the two FromKey methods
 * split them back apart, and compare turns both halves into weights.
 */
package com.nd.sdp.ele.android.video.tools;

import android.support.annotation.NonNull;

import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.tools.sort.ISortWeight;

/**
 * 提供视频分类信息
 */
public class VideoCategoryHelper {
    /**
     * Shared by all callers, not per player; stays 0 until it is set.
     */
    private static int curQualityId;//cur quality id
    /**
     * Stays -1 until an audio index is chosen.
     */
    private static int curAudioIndex = -1;//curSelect audio index

    public VideoCategoryHelper() {
    }

    public static int getCurAudioIndex() {
        return curAudioIndex;
    }

    public static int getCurQualityId() {
        return curQualityId;
    }

    public static void setCurAudioIndex(int index) {
        curAudioIndex = index;
    }

    public static void setCurQualityId(int qualityId) {
        curQualityId = qualityId;
    }

    public static String getMapKey(@NonNull Video item) {
        return getMapKey(item.getQuality().getId(), item.getAudioIndex());
    }

    public static String getMapKey(int qualityId, int audioIndex) {
        String key = String.format("%s_%s", qualityId, audioIndex);
        return key;
    }

    public static String getQualityIdFromKey(@NonNull String key) {
        // Splits at the first underscore; a key without one gives index -1, and substring then
        // throws.
        int index = key.indexOf("_");
        return key.substring(0, index);
    }

    public static String getAudioIndexFromKey(@NonNull String key) {
        // With no underscore, index + 1 is 0, so the whole key is returned.
        int index = key.indexOf("_");
        return key.substring(index + 1);
    }

    /**
     * 视频排序规则：按照清晰度权重与语音权重之和，权重大的在前
     *
     * @return 1，表示 lhs位于rhs之后；0，表示 rhs跟lhs相同; -1 表示 lhs在rhs之前
     */
    public static int compare(String lhs, String rhs, String appId) {

        final ISortWeight sortWeight = SortWeightConfig.get(appId).getSortWeight();
        int lw, rw;

        int quality = Integer.parseInt(getQualityIdFromKey(lhs));
        int audio = Integer.parseInt(getAudioIndexFromKey(lhs));
        lw = sortWeight.getQualityWeight(Quality.map(quality))
             + sortWeight.getAudioWeight(audio);

        quality = Integer.parseInt(getQualityIdFromKey(rhs));
        audio = Integer.parseInt(getAudioIndexFromKey(rhs));
        rw = sortWeight.getQualityWeight(Quality.map(quality))
             + sortWeight.getAudioWeight(audio);

        // The higher sum sorts first: sums of 12 and 8 give -1, putting lhs ahead; equal sums give
        // 0, which a TreeMap treats as the same key.
        return lw == rw ? 0 : (lw > rw ? -1 : 1);
    }
}
