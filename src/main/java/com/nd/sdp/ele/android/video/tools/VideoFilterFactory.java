/*
 * Turns a flat video list into groups keyed by quality and audio and ordered by the app's sort
 * weights, then orders each group by container type to suit the chosen playback engine, removing
 * types for the original engine. filterVideos drives the steps: VideoTypeUtil.videoType runs on
 * the list first, VideoFormat.listToMap groups it, and sortByEngineType rewrites each group's
 * list. The comparators sort lists in place, so the Video lists must be modifiable, and they end
 * up reordered.
 */
package com.nd.sdp.ele.android.video.tools;

import android.content.Context;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.core.model.Video.Type;
import com.nd.sdp.ele.android.video.engine.model.EngineType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 过滤视频列表,去除和播放器决策不相干的视频
 */
public class VideoFilterFactory {

    public Map<String, List<Video>> filterVideos(Context context, EngineType engineType, List<Video> videoList, String appId) {
        VideoTypeUtil.videoType(videoList);
        Map<String, List<Video>> newMap = VideoFormat.listToMap(videoList, appId);
        for (String k : newMap.keySet()) {
            // Replacing the value of a key that is already present is not a structural change, so
            // the keySet loop is not disturbed.
            newMap.put(k, sortByEngineType(context, engineType, newMap.get(k)));
        }
        return newMap;
    }

    private List<Video> sortByEngineType(Context context, EngineType engineType, List<Video> videoList) {
        switch (engineType) {
            case ONLY_ORIGINAL:
                VideoTypeManager videoTypeManager = new VideoTypeManager(context, engineType);
                // 兼容ONLY_ORIGINAL的黑名单设备
                if (OriginalSpecialDevice.isDeviceNotSupportM3u8ForOriginal()) {
                    videoList = videoTypeManager.removeVideoTypeFromPlayList(Video.Type.M3U8.getTypeName(), videoList);
                }

                if (!OriginalSpecialDevice.isDeviceNotSupportF4vForOriginal()
                        && videoTypeManager.isSupportVideoType(Type.f4v.getTypeName())) {
                    // For example, [Mp4, flv, M3U8, f4v] becomes [M3U8, f4v, flv, Mp4].
                    sortByM3u8F4v(videoList);
                } else {
                    // When f4v is barred or unsupported, those entries are removed and Mp4 takes
                    // their place behind M3U8.
                    videoList = videoTypeManager.removeVideoTypeFromPlayList(Type.f4v.getTypeName(), videoList);
                    sortByM3u8Mp4(videoList);
                }

                break;
            case VLC_ENGINE:
            case LEAF_ENGINE:
                // Both engines share one order: f4v, then flv, then all other types.
                sortByF4v(videoList);
                break;
            // Any other engine keeps the group in the order listToMap produced.
            default:
                break;
        }
        return videoList;
    }


    /**
     * Returns a new list without Mp4 entries and leaves the input list as it is.
     */
    private List<Video> filterForVLC(List<Video> videoList) {
        List<Video> videos = new ArrayList<>();
        for (Video video : videoList) {
            if (!video.getType().equals(Type.Mp4)) {
                videos.add(video);
            }
        }

        return videos;
    }

    private void sortByF4v(List<Video> videoList) {
        // Collections.sort is stable, so videos that compare equal keep their input order; for
        // example, [Mp4, flv, f4v] becomes [f4v, flv, Mp4].
        Collections.sort(videoList, (video, t1) -> {
            if (video.getType().equals(Type.f4v) && !t1.getType().equals(Type.f4v)) {
                return -1;
            } else if (video.getType().equals(Type.flv) && t1.getType().equals(Type.f4v)) {
                return 1;
            } else if (video.getType().equals(Type.flv) && !t1.getType().equals(Type.flv)) {
                return -1;
            } else if (!video.getType().equals(t1.getType())
                    && (t1.getType().equals(Type.f4v) || t1.getType().equals(Type.flv))) {
                return 1;
            } else {
                return 0;
            }
        });

    }

    private void sortByM3u8F4v(List<Video> videoList) {
        Collections.sort(videoList, (video, t1) -> {
            Type first = video.getType();
            Type second = t1.getType();
            // Order is M3U8, then f4v, then flv, then the rest. Entries of the same type
            // compare as equal.
            if (first.equals(second)) {
                return 0;
            } else if (first.equals(Type.M3U8) || ((first.equals(Type.f4v)) && !second.equals(Type.M3U8)) ||
                    ((first.equals(Type.flv)) && !second.equals(Type.M3U8) && !second.equals(Type.f4v))) {
                return -1;
            } else if (second.equals(Type.M3U8) || second.equals(Type.f4v) || second.equals(Type.flv)) {
                return 1;
            } else {
                return 0;
            }
        });

    }

    private List<Video> filterForOriginal(List<Video> videoList) {
        List<Video> videos = new ArrayList<>();
        for (Video video : videoList) {
            // Builds a new list with f4v and flv dropped; the other types keep their order.
            if (!(video.getType().equals(Type.f4v) || video.getType().equals(Type.flv))) {
                videos.add(video);
            }
        }
        return videos;
    }

    private void sortByMp4(List<Video> videoList) {
        Collections.sort(videoList, (video, t1) -> {
            // Mp4 comes first, and all other types follow in their original order.
            if (video.getType().equals(Type.Mp4) && !t1.getType().equals(Type.Mp4)) {
                return -1;
            } else if (!video.getType().equals(Type.Mp4) && t1.getType().equals(Type.Mp4)) {
                return 1;
            } else {
                return 0;
            }
        });
    }

    private void sortByM3u8Mp4(List<Video> videoList) {
        Collections.sort(videoList, (video, t1) -> {
            Type first = video.getType();
            Type second = t1.getType();
            if (first.equals(second)) {
                return 0;
            } else if (first.equals(Type.M3U8) || ((first.equals(Type.Mp4)) && !second.equals(Type.M3U8))) {
                return -1;
            } else if (second.equals(Type.M3U8) || second.equals(Type.Mp4)) {
                return 1;
            } else {
                return 0;
            }
        });
    }

}
