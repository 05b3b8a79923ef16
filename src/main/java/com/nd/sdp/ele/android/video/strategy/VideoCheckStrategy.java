/*
 * Picks playable video sources out of a map from quality key to candidate lists, steered by the
 * check flags held as a bitmask in the strategy field. checkFirstVideo walks the qualities in the
 * map's key order and returns the first source that passes. checkOtherVideo removes the already
 * chosen source from the map, then either keeps the first passing source of each quality or hands
 * the map to VideoFormat.mapToList unchecked, depending on CHECK_OTHER_IN_BUFFER. Each source goes
 * through checkVideoValidity: HTTP URLs get a network probe backed by the shared VideoWhiteList
 * cache, and any other string is treated as a local file path that must exist. The public
 * Observables are deferred, so the checks run on the IO scheduler only once subscribed.
 */
package com.nd.sdp.ele.android.video.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.common.util.VideoUrlUtil;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.exception.ErrorLogException;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkUtil;
import com.nd.sdp.ele.android.video.tools.LogUtil;
import com.nd.sdp.ele.android.video.tools.VideoCategoryHelper;
import com.nd.sdp.ele.android.video.tools.VideoChecker;
import com.nd.sdp.ele.android.video.tools.VideoFormat;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 视频检测策略类
 * 用于控制视频检测过程
 */

public class VideoCheckStrategy {

    /**
     * 不检测视频片段
     */
    public static final int NO_CHECK = 0;
    /**
     * 检测首个视频片段
     */
    public static final int CHECK_FIRST_VALID = 1;
    /**
     * 不检测正在播放的视频片段，并且在缓存的时候直接过滤掉不合格的视频源
     */
    public static final int CHECK_OTHER_IN_BUFFER = 1 << 1;

    public static final int CHECK_IN_CHANGE_QUALITY = 1 << 2;
    public static final int DELETE_CHECK_INVALID = 1 << 3;
    private WeakReference<Context> mContext;
    private String mAppId;
    private int strategy;

    public VideoCheckStrategy(Context context, String appId) {
        // Default flags are 1 | 2 = 3, so isNeedCheck is true and the other qualities are filtered
        // when checkOtherVideo runs.
        this(context, appId, CHECK_FIRST_VALID | CHECK_OTHER_IN_BUFFER);
    }

    public VideoCheckStrategy(Context context, String appId, int strategy) {
        // The context is held weakly, so mContext.get() can yield null later; that value is passed
        // on to LogUtil and getErrorMessage as is.
        this.mContext = new WeakReference<>(context);
        this.mAppId = appId;
        this.strategy = strategy;
    }

    public boolean isNeedCheck() {
        // Tests only bit 0; for example a strategy of 2 (CHECK_OTHER_IN_BUFFER alone) gives false.
        return (strategy & CHECK_FIRST_VALID) > 0;
    }

    /**
     * Emits null when no source in any quality passes.
     */
    public Observable<Video> checkFirstVideo(final Map<String, List<Video>> qualityVideos) {
        return Observable.defer(() -> Observable.just(qualityVideos))
                .map(map -> getFirstAvailableVideo(qualityVideos))
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<Video>> checkOtherVideo(final Video video, final Map<String, List<Video>> qualityListMap) {
        // The removal changes the caller's own lists in place and runs before filtering, so the
        // source already chosen is not probed a second time.
        return Observable.defer(() -> Observable.just(qualityListMap))
                .doOnNext(map -> removeVideoFromMap(video, map))
                .map(videoMap -> ((strategy & CHECK_OTHER_IN_BUFFER) > 0) ? getAvailableVideos(videoMap) : VideoFormat.mapToList(videoMap))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 查找视同分辨率下的第一条可用视频源
     */
    public Observable<Video> checkFirstValidVideoInSameCate(final List<Video> videos) {
        return Observable.defer(() -> Observable.just(videos))
                .subscribeOn(Schedulers.io())
                .map(videoList -> checkFirstAvailableVideo(videoList));
    }

    /**
     * Which source wins depends on the iteration order of the map passed in; the loop stops at the
     * first quality that yields a passing source.
     */
    private Video getFirstAvailableVideo(Map<String, List<Video>> videoMap) {
        Video availableVideo = null;
        Set<String> keySet = videoMap.keySet();
        for (String quality : keySet) {
            List<Video> videos = videoMap.get(quality);
            availableVideo = checkFirstAvailableVideo(videos);
            if (availableVideo != null) {
                break;
            }
        }
        return availableVideo;
    }

    /**
     * 将已检测的视频移除，防止重复检测
     *
     * @param removeVideo 已检测的视频
     * @param videoMap    视频列表集合
     */
    private void removeVideoFromMap(Video removeVideo, Map<String, List<Video>> videoMap) {
        Set<String> keySet = videoMap.keySet();
        for (String quality : keySet) {
            // Only the list under the matching key is touched, and List.remove drops just the
            // first equal element; a key with no match leaves the map unchanged.
            if (quality.equals(VideoCategoryHelper.getMapKey(removeVideo))) {
                List<Video> videos = videoMap.get(quality);
                videos.remove(removeVideo);
                break;
            }
        }
    }

    /**
     * 检测集合每一项中的视频，取出第一条合格的视频
     *
     * @param videoMap 视频列表集合
     * @return 每个视频分辨率下的第一条可用视频
     */
    private List<Video> getAvailableVideos(Map<String, List<Video>> videoMap) {
        List<Video> availableVideos = new ArrayList<>();
        Set<String> keySet = videoMap.keySet();
        for (String quality : keySet) {
            // A quality with no passing source adds nothing, so the result can be shorter than the
            // key set or empty.
            Video availableVideo = checkFirstAvailableVideo(videoMap.get(quality));
            if (availableVideo != null) {
                availableVideos.add(availableVideo);
            }
        }
        return availableVideos;
    }

    /**
     * 查找同一视频分辨率下的第一条可用视频
     *
     * @param videos 视频集合
     * @return 第一条可用的视频Video对象，没有则为null
     */
    final Video checkFirstAvailableVideo(List<Video> videos) {
        Video availableVideo = null;
        // The loop stops at the first pass, so later sources in the list are never probed; entries
        // with an empty URL are skipped before any check or logging.
        for (Video video : videos) {
            String url = video.getVideoUrl();
            if (!TextUtils.isEmpty(url) && checkVideoValidity(video)) {
                availableVideo = video;
                break;
            }
        }
        return availableVideo;
    }

    /**
     * 对视频源进行检测，有本地和线上
     *
     * @param video 待检测的视频
     * @return 待检测的视频是否可用
     */
    private boolean checkVideoValidity(Video video) {
        boolean isValidity = false;
        // Start and end are logged on every call, even when the URL turns out empty and the result
        // stays false.
        LogUtil.checkVideoStart(mContext.get(), video);

        String url = video.getVideoUrl();
        if (!TextUtils.isEmpty(url)) {
            LogUtil.showDebugLog(this, "video checking : " + url);

            // Any URL not recognised as HTTP is taken as a file path.
            if (VideoUrlUtil.isHttpUrl(url)) {
                isValidity = checkUrlValidity(video);
            } else {
                File file = new File(url);
                isValidity = checkFileValidity(file);
            }
        }
        LogUtil.checkVideoEnd(mContext.get(), video, isValidity);
        return isValidity;
    }

    private boolean checkUrlValidity(Video video) {
        String videoUrl = video.getVideoUrl();
        // A cached result skips the network probe; only good results are cached, so a URL found
        // bad is probed again next time.
        Boolean isValid = VideoWhiteList.get(videoUrl);
        boolean checkRst;
        if (isValid != null) {
            checkRst = isValid;
        } else if (NetworkUtil.isNetNotConnect(AppContextUtils.getContext())) {
            checkRst = false;

        } else {
            // Preset to false so that either caught exception leaves the source marked unusable.
            checkRst = false;
            try {
                checkRst = VideoChecker.check(videoUrl);
            } catch (ErrorLogException e) {
                // Only ErrorLogException is reported onward; a NullPointerException is just
                // logged.
                uploadErrorMessage(video, e);
            } catch (NullPointerException e) {
                Logger.printStackTrace(e);
            }
            // Only good results from a real probe reach the cache; cached or offline answers are not
            // written back.
            if (checkRst) {
                VideoWhiteList.set(videoUrl, true);
            }
        }
        return checkRst;
    }

    private boolean checkFileValidity(File file) {

        // Only existence is checked; an empty or corrupt file still passes.
        return file.exists();
    }

    /**
     * 将错误信息上报到后台
     *
     * @param exception 错误信息异常对象
     */
    private void uploadErrorMessage(Video video, ErrorLogException exception) {
        try {
            // Any exception while building or sending the report is caught and logged, so
            // reporting cannot break the check.
            UploadErrorMessage errorMassage = exception.getErrorMessage(mContext.get(), video);
            if (errorMassage != null) {
                // A null message means nothing is sent.
                NotificationService.get(mAppId)
                        .onVideoError(errorMassage);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }
}
