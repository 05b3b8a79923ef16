package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.UserDocumentVo;

import rx.Observable;

/**
 * The user's report session of a document in a study context: network() asks the progress server to create it (the
 * signed-in user's, through the UC client); nothing is cached.
 */
public class UserDocumentVoStore extends BaseCourseStore<UserDocumentVo> {

    private String mDocumentId;
    private String mContextId;

    private UserDocumentVoStore(String documentId, String contextId) {
        mDocumentId = documentId;
        mContextId = contextId;
    }

    /** The session of the document in the context, for the user (the one the UC client signs the request as). */
    public static UserDocumentVoStore get(String documentId, String contextId, String userId) {
        return new UserDocumentVoStore(documentId, contextId);
    }

    @Override
    public Observable<UserDocumentVo> bind() {
        return null;
    }

    @Override
    public Observable<UserDocumentVo> query() {
        return null;
    }

    @Override
    public Observable<UserDocumentVo> network() {
        return getProgressApi().createDocumentSession(mDocumentId, mContextId);
    }

    @Override
    public void saveToDisk(UserDocumentVo data) {

    }
}
