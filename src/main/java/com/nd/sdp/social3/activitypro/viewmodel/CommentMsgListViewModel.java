/*
 * Loads one page of comment messages for a context on an IO thread and delivers it to the main
 * thread through LiveData. A refresh starts from cursor 0. A load-more reads the list currently
 * held in cmtMsgListLD and uses its last comment's cmtId as the cursor. On success the page
 * replaces cmtMsgListLD's value. On failure the error is logged, then wrapped by the inherited
 * instance helper into mListResponseLiveData.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommentMsgListViewModel extends BasicViewModel {

    private static final String TAG = "CmtMsgListViewModel";

    /**
     * Page size passed to the repository on every query.
     */
    public static final int LIMIT = 20;

    public MutableLiveData<List<CmtIrtComment>> cmtMsgListLD = new MutableLiveData<>();
    public MutableLiveData<List<Object>> recyclerDataListLD = new MutableLiveData<>();

    public MutableLiveData<Response> mListResponseLiveData = new MutableLiveData<>();

    public CommentMsgListViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadCommentMsgList(String contextId, boolean refresh) {
        Observable
                .create((ObservableEmitter<List<CmtIrtComment>> emitter) -> {
                    // Zero is the cursor for a refresh or when nothing is held yet; otherwise a
                    // held list ending in cmtId 57 sends 57 to the query.
                    long maxCmtId = 0L;
                    if (!refresh) {
                        List<CmtIrtComment> tempList = cmtMsgListLD.getValue();
                        if (tempList != null && !tempList.isEmpty()) {
                            maxCmtId = tempList.get(tempList.size() - 1).getCmtId();
                        }
                    }
                    List<CmtIrtComment> list = RepositoryManager.getRepository().getActRemindBizRepository()
                            .queryCommentMsgList(contextId, maxCmtId, LIMIT, false);
                    emitter.onNext(list);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The page replaces the held list rather than being appended, so the next
                    // load-more cursor comes from this page's last item.
                    cmtMsgListLD.setValue(o);
                }, e -> {
                    Log.e(TAG, "loadCommentMsgList fail.", e);
                    mListResponseLiveData.setValue(instance(e));
                });
    }

}
