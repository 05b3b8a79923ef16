/*
 * Asks the progress API to create a URL session for one document within one context; network is
 * the only method here that yields data.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.UserUrlVo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class UserUrlVoStore extends BaseCourseStore<UserUrlVo> {


   private String mDocumentId;
   private String mContextId;


    /**
     * The constructor is private, so instances come only from get.
     */
    private UserUrlVoStore(String documentId,String contextId){
        mDocumentId = documentId;
        mContextId = contextId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UserUrlVoStore get(String documentId,String contextId){
        return new UserUrlVoStore(documentId,contextId);
    }

    /**
     * There is no local source: bind and query return null instead of an Observable, so callers
     * must use network.
     */
    @Override
    public Observable<UserUrlVo> bind() {
        return null;
    }

    @Override
    public Observable<UserUrlVo> query() {
        return null;
    }

    @Override
    public Observable<UserUrlVo> network() {
        return getProgressApi().createUrlSession(mDocumentId,mContextId);
    }

    @Override
    public void saveToDisk(UserUrlVo data) {

    }
}
