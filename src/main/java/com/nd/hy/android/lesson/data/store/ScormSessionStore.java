/*
 * Asks the progress API to create a SCORM session for the given scorm id and context id, and emits
 * the resulting UserScorm without caching it.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.UserScorm;

import rx.Observable;

/**
 *
 * 功能简述：获取Scorm session
 */

public class ScormSessionStore extends BaseCourseStore<UserScorm> {

    private String mScormId;
    private String mContextId;
    private ScormSessionStore(String scormId, String contextId){

        this.mScormId = scormId;
        this.mContextId = contextId;
    }

    public static ScormSessionStore get(String scormId, String contextId) {
        return new ScormSessionStore(scormId, contextId);
    }

    @Override
    public Observable<UserScorm> bind() {
        return null;
    }

    @Override
    public Observable<UserScorm> query() {
        return null;
    }

    @Override
    public Observable<UserScorm> network() {
        // Both ids come from get, so a new store is needed for each scorm and context pair.
        return getProgressApi().createScormSession(mScormId, mContextId);
    }

    @Override
    public void saveToDisk(UserScorm data) {

    }
}
