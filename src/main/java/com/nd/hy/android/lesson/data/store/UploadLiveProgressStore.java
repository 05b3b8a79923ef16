/*
 * Reports live-session progress to the progress API and stores the UserLiveVo reply locally. The
 * request carries the session values, mac body and LiveUploadDataParam list passed to get. network
 * saves each non-null reply through saveToDisk before emitting it, so subscribers see a reply only
 * after it has been written.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.LiveUploadDataParam;
import com.nd.hy.android.lesson.data.model.UserLiveVo;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 *
 * 功能简述：直播上报
 */
public class UploadLiveProgressStore extends BaseCourseStore<UserLiveVo> {

    /**
     * Fixed at construction; every network call sends these same values.
     */
    private String mSessionId;
    private String mVSession;
    private String macBody;
    private List<LiveUploadDataParam> mUploadDataParamList;

    private UploadLiveProgressStore(String sessionId, String vSession, String macBody, List<LiveUploadDataParam> uploadDataParams) {

        this.mSessionId = sessionId;
        this.mVSession = vSession;
        this.macBody = macBody;
        this.mUploadDataParamList = uploadDataParams;
    }

    public static UploadLiveProgressStore get(String sessionId, String vSession, String macBody, List<LiveUploadDataParam> uploadDataParams) {
        return new UploadLiveProgressStore(sessionId, vSession, macBody, uploadDataParams);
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

        return getProgressApi().uploadLiveProgress(mSessionId, mVSession, macBody, mUploadDataParamList)
                .doOnNext(new Action1<UserLiveVo>() {
                    @Override
                    public void call(UserLiveVo userLiveVo) {

                        // Null replies go downstream without being saved.
                        if (userLiveVo!=null) {
                            saveToDisk(userLiveVo);
                        }
                    }
                });
    }

    @Override
    public void saveToDisk(UserLiveVo data) {
        // Writes the reply as a single model through DbflowBrite, with no filtering by session.
        DbflowBrite.save(data);
    }
}
