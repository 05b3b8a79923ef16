/*
 * Converts between a flat video list and a map of lists keyed by "qualityId_audioIndex", where the
 * map's order comes from VideoCategoryHelper.compare using the app's weights. mapToList joins the
 * groups back together in that order.
 */
package com.nd.sdp.ele.android.video.tools;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 视频格式转换
 */
public class VideoFormat {

    public VideoFormat() {

    }


    public static List<Video> mapToList(Map<String, List<Video>> videoMap) {
        List<Video> videos = new ArrayList<>();
        // A null map yields an empty list.
        if (videoMap != null) {
            for (String quality : videoMap.keySet()) {
                videos.addAll(videoMap.get(quality));
            }
        }
        return videos;
    }

    /**
     * list转map,map有序
     *
     * @param videoList list数据
     * @param appId     用于获取排序权重配置
     * @return map
     */
    public static Map<String, List<Video>> listToMap(List<Video> videoList, String appId) {
        // A TreeMap with this comparator puts the heaviest keys first and treats two keys with
        // equal weight sums as one key.
        Map<String, List<Video>> map = new TreeMap<>(new Comparator<String>() {

            @Override
            public int compare(String lhs, String rhs) {
                return VideoCategoryHelper.compare(lhs, rhs, appId);
            }
        });

        List<String> keys = new ArrayList<>();
        for (Video video : videoList) {
            String id = VideoCategoryHelper.getMapKey(video);
            if (keys.contains(id)) {//已包含
                List<Video> list = map.get(id);
                list.add(video);
            } else {
                keys.add(id);
                // containsKey uses the comparator, so a new id that ties with a stored key joins
                // that key's list; for example, "2_0" and "3_1" with equal sums both land under
                // "2_0".
                List<Video> list = map.containsKey(id) ? map.get(id) : new ArrayList<Video>();
                list.add(video);
                map.put(id, list);
            }
        }
        return map;
    }


}
