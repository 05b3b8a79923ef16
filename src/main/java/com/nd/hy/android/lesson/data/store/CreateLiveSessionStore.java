package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.UserLiveVo;

import rx.Observable;

/**
 * The user's report session of a live in a study context: network() asks the progress server to create it (the
 * signed-in user's, through the UC client); nothing is cached.
 */
public class CreateLiveSessionStore extends BaseCourseStore<UserLiveVo> {

    private String mLiveId;
    private String mContextId;

    private CreateLiveSessionStore(String liveId, String contextId) {
        mLiveId = liveId;
        mContextId = contextId;
    }

    /** The session of the live in the context, for the user (the one the UC client signs the request as). */
    public static CreateLiveSessionStore get(String liveId, String contextId, String userId) {
        return new CreateLiveSessionStore(liveId, contextId);
    }

    @Override
    public Observable<UserLiveVo> bind() {
        return null;
    }

    @Override
    public Observable<UserLiveVo> query() {
        return null;
    }

    @Override
    public Observable<UserLiveVo> network() {
        return getProgressApi().createLiveSession(mLiveId, mContextId);
    }

    @Override
    public void saveToDisk(UserLiveVo data) {

    }
}
