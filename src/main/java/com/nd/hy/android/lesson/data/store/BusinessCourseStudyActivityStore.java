package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo;

import rx.Observable;

/**
 * The user's study activity on a resource of a business course, from the course server with its extra data (the
 * current report session and the watched spans); nothing is cached.
 */
public class BusinessCourseStudyActivityStore extends BaseCourseStore<BusinessCourseStudyActivityVo> {

    private String mCourseId;
    private String mResourceId;
    private int mResourceType;
    private String mLessonId;
    private Long mTimestamp;

    private BusinessCourseStudyActivityStore(String courseId, String resourceId, int resourceType, String lessonId,
                                             Long timestamp) {
        mCourseId = courseId;
        mResourceId = resourceId;
        mResourceType = resourceType;
        mLessonId = lessonId;
        mTimestamp = timestamp;
    }

    /** The activity of the user (the one the UC client signs the request as) on the resource of a lesson. */
    public static BusinessCourseStudyActivityStore get(String courseId, String resourceId, int resourceType,
                                                       String lessonId, Long timestamp, String userId) {
        return new BusinessCourseStudyActivityStore(courseId, resourceId, resourceType, lessonId, timestamp);
    }

    @Override
    public Observable<BusinessCourseStudyActivityVo> bind() {
        return null;
    }

    @Override
    public Observable<BusinessCourseStudyActivityVo> query() {
        return null;
    }

    @Override
    public Observable<BusinessCourseStudyActivityVo> network() {
        return getClientApi().activities(mCourseId, mResourceId, mResourceType, mLessonId, mTimestamp, true);
    }

    @Override
    public void saveToDisk(BusinessCourseStudyActivityVo data) {

    }
}
