/*
 * Uploads a batch of document progress records to the progress API and keeps the UserDocumentVo
 * the server returns. network sends the session values, mac body and parameter list given at
 * construction. Each non-null reply is saved through saveToDisk before it reaches subscribers.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.UploadDataParam;
import com.nd.hy.android.lesson.data.model.UserDocumentVo;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class UploadDocumentProgressStore extends BaseCourseStore<UserDocumentVo> {


    /**
     * Kept as given and sent unchanged with every network call.
     */
    private String mSessionId;
    private String mVSession;
    private String macBody;
    private List<UploadDataParam> mUploadDataParamList;

    public UploadDocumentProgressStore(String sessionId, String vSession, String macBody, List<UploadDataParam> uploadDataParams) {

        this.mSessionId = sessionId;
        this.mVSession = vSession;
        this.macBody = macBody;
        this.mUploadDataParamList = uploadDataParams;
    }

    public static UploadDocumentProgressStore get(String sessionId, String vSession, String macBody, List<UploadDataParam> uploadDataParams) {
        return new UploadDocumentProgressStore(sessionId, vSession, macBody, uploadDataParams);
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
        return getProgressApi().uploadDocumentProgress(mSessionId ,mVSession, macBody, mUploadDataParamList)
                .doOnNext(new Action1<UserDocumentVo>() {
                    @Override
                    public void call(UserDocumentVo userDocumentVo) {

                        // A null reply is still passed on downstream, but nothing is saved.
                        if (userDocumentVo!=null) {
                            saveToDisk(userDocumentVo);
                        }
                    }
                });
    }

    @Override
    public void saveToDisk(UserDocumentVo data) {
        // Saves the single reply model as one row through DbflowBrite; nothing is deleted first.
        DbflowBrite.save(data);
    }
}
