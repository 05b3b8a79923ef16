package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.UserVideoVo;

import rx.Observable;

/**
 * The user's report session of a video in a study context: network() asks the progress server to create it (the
 * signed-in user's, through the UC client); nothing is cached.
 */
public class UserVideoVoStore extends BaseCourseStore<UserVideoVo> {

    private String mVideoId;
    private String mContextId;

    private UserVideoVoStore(String videoId, String contextId) {
        mVideoId = videoId;
        mContextId = contextId;
    }

    /** The session of the video in the context, for the user (the one the UC client signs the request as). */
    public static UserVideoVoStore get(String videoId, String contextId, String userId) {
        return new UserVideoVoStore(videoId, contextId);
    }

    @Override
    public Observable<UserVideoVo> bind() {
        return null;
    }

    @Override
    public Observable<UserVideoVo> query() {
        return null;
    }

    @Override
    public Observable<UserVideoVo> network() {
        return getProgressApi().createVideoSession(mVideoId, mContextId);
    }

    @Override
    public void saveToDisk(UserVideoVo data) {

    }
}
