/*
 * Requests the play addresses of one course video at a chosen quality, asking for AES-encrypted
 * sources, and parses the response as a list of VideoUrlVo. bind() goes straight to network(),
 * query() yields an empty list and saveToDisk keeps nothing, so each subscription makes a fresh
 * request. The request runs lazily inside fromCallable, only when something subscribes.
 */
package com.nd.hy.android.lesson.data.store;

import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.lesson.data.model.VideoUrlVo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The play addresses of a course video: GET /v1/business_courses/{course_id}/videos/{resource_id}/urls on the
 * course server (quality and encryptions as the course player asks them). Not kept: each play asks anew.
 */
public class VideoUrlVoStore extends BaseCourseStore<List<VideoUrlVo>> {

    private final String mBusinessCourseId;
    private final String mResourceId;
    private final int mQuality;

    private VideoUrlVoStore(String businessCourseId, String resourceId, int quality) {
        mBusinessCourseId = businessCourseId;
        mResourceId = resourceId;
        mQuality = quality;
    }

    public static VideoUrlVoStore get(String businessCourseId, String resourceId, int quality) {
        return new VideoUrlVoStore(businessCourseId, resourceId, quality);
    }

    @Override
    public Observable<List<VideoUrlVo>> bind() {
        return network();
    }

    @Override
    public Observable<List<VideoUrlVo>> query() {
        // Emits one empty list and then completes, so a subscriber still receives an item rather
        // than just a completion.
        return Observable.just(Collections.<VideoUrlVo>emptyList());
    }

    @Override
    public Observable<List<VideoUrlVo>> network() {
        return Observable.fromCallable(new Callable<List<VideoUrlVo>>() {
            @Override
            public List<VideoUrlVo> call() {
                // Jackson needs a constructed collection type here, because a plain class literal
                // cannot carry the List's element type past erasure.
                JavaType type = ObjectMapperUtils.getMapperInstance().getTypeFactory()
                        .constructCollectionType(List.class, VideoUrlVo.class);
                // Course "c1", resource "r2" and quality 2 give
                // "/v1/business_courses/c1/videos/r2/urls?quality=2&encryptions=aes".
                return get("/v1/business_courses/" + mBusinessCourseId + "/videos/" + mResourceId
                        + "/urls?quality=" + mQuality + "&encryptions=aes", type);
            }
        });
    }

    @Override
    public void saveToDisk(List<VideoUrlVo> data) {
    }
}
