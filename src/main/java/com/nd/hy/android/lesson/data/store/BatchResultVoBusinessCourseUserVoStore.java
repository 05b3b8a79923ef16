/*
 * Sends one enrolment request and returns the server's per-user results without caching them. Only
 * network() does any work: bind() and query() complete at once with no items, and saveToDisk()
 * does nothing. A caller that wants the results must therefore subscribe to network().
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Enrols users in a business course: POST /v1/business_courses/{business_course_id}/users/batch with the user
 * ids; answers one result per user. Nothing is kept.
 */
public class BatchResultVoBusinessCourseUserVoStore extends BaseCourseStore<List<BatchResultVoBusinessCourseUserVo>> {

    private final String mCourseId;
    private final String mUserId;
    /**
     * The request body is this list of user ids, posted as it is to the batch path.
     */
    private final List<String> mUserIds;

    private BatchResultVoBusinessCourseUserVoStore(String courseId, String userId, List<String> userIds) {
        mCourseId = courseId;
        mUserId = userId;
        mUserIds = userIds;
    }

    public static BatchResultVoBusinessCourseUserVoStore get(String courseId, String userId, List<String> userIds) {
        return new BatchResultVoBusinessCourseUserVoStore(courseId, userId, userIds);
    }

    @Override
    public Observable<List<BatchResultVoBusinessCourseUserVo>> bind() {
        return Observable.empty();
    }

    @Override
    public Observable<List<BatchResultVoBusinessCourseUserVo>> query() {
        return Observable.empty();
    }

    @Override
    public Observable<List<BatchResultVoBusinessCourseUserVo>> network() {
        // fromCallable defers the POST until subscription, so each subscription sends a new
        // request, and an exception thrown by post() reaches the subscriber as onError.
        return Observable.fromCallable(new Callable<List<BatchResultVoBusinessCourseUserVo>>() {
            @Override
            public List<BatchResultVoBusinessCourseUserVo> call() {
                // The Jackson collection type makes the mapper build a List of
                // BatchResultVoBusinessCourseUserVo items rather than a list of plain maps.
                List<BatchResultVoBusinessCourseUserVo> results = post("/v1/business_courses/" + mCourseId + "/users/batch",
                        mUserIds, ObjectMapperUtils.getMapperInstance().getTypeFactory()
                                .constructCollectionType(List.class, BatchResultVoBusinessCourseUserVo.class));
                // A null answer becomes an empty list, so the emitted list is never null.
                return results == null ? Collections.<BatchResultVoBusinessCourseUserVo>emptyList() : results;
            }
        });
    }

    @Override
    public void saveToDisk(List<BatchResultVoBusinessCourseUserVo> data) {
    }
}
