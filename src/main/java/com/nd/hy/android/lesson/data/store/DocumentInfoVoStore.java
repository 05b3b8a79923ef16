/*
 * Fetches a document resource through the client API and keeps the last answer per user, course
 * and resource in a static map shared by all instances. network() stores each non-null document
 * through saveToDisk(), which first writes the three ids onto it. bind() and query() then replay
 * the stored document once, or complete empty.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.DocumentInfoVo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action1;

/**
 * A document resource of a business course for a user: GET /v1/business_courses/{business_course_id}/documents/
 * {resource_id} on the course server (ClientApi.documents), kept per user, course and resource (query() emits the
 * kept document, none before the first answer).
 */
public class DocumentInfoVoStore extends BaseCourseStore<DocumentInfoVo> {

    private static final Map<String, DocumentInfoVo> DOCUMENTS = new ConcurrentHashMap<>();

    private final String mBusinessCourseId;
    private final String mResourceId;
    private final String mUserId;

    private DocumentInfoVoStore(String businessCourseId, String resourceId, String userId) {
        mBusinessCourseId = businessCourseId;
        mResourceId = resourceId;
        mUserId = userId;
    }

    public static DocumentInfoVoStore get(String businessCourseId, String resourceId, String userId) {
        return new DocumentInfoVoStore(businessCourseId, resourceId, userId);
    }

    private String key() {
        // For user "u1", course "c9" and resource "r3" the key is "u1/c9/r3", so each resource is
        // kept apart.
        return mUserId + "/" + mBusinessCourseId + "/" + mResourceId;
    }

    @Override
    public Observable<DocumentInfoVo> bind() {
        return query();
    }

    @Override
    public Observable<DocumentInfoVo> query() {
        DocumentInfoVo kept = DOCUMENTS.get(key());
        return kept == null ? Observable.<DocumentInfoVo>empty() : Observable.just(kept);
    }

    @Override
    public Observable<DocumentInfoVo> network() {
        // The document still reaches the caller after saveToDisk() has run on it.
        return getClientApi().documents(mBusinessCourseId, mResourceId).doOnNext(new Action1<DocumentInfoVo>() {
            @Override
            public void call(DocumentInfoVo documentInfoVo) {
                if (documentInfoVo != null) {
                    saveToDisk(documentInfoVo);
                }
            }
        });
    }

    @Override
    public void saveToDisk(DocumentInfoVo data) {
        // The ids are written onto the same object that is kept and emitted, so both carry the
        // keys it is stored under.
        data.setUserId(mUserId);
        data.setBusinessCourseId(mBusinessCourseId);
        data.setResourceId(mResourceId);
        DOCUMENTS.put(key(), data);
    }
}
