/*
 * Files a report against the comment held in mComment, using the comment service obtained from
 * CmtIrtServiceFactory. The caller must set mComment before calling report with a context id and
 * report type. The report object is built on the calling thread and sent on an IO thread. The
 * outcome arrives on the main thread in mReportCommentResponseLiveData, either as a Response
 * wrapping the returned report or as the error converted by the inherited instance helper.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.cmtirt.service.ICmtIrtCommentService;
import com.nd.sdp.social3.activitypro.BasicViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentReportViewModel extends BasicViewModel {

    private static final String TAG = "CommentViewModel";

    public MutableLiveData<Response> mReportCommentResponseLiveData = new MutableLiveData<>();

    private ICmtIrtCommentService mCommentService = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService();

    /**
     * Comment to report; report silently does nothing while this is null.
     */
    public CmtIrtComment mComment;

    public CommentReportViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void report(String contextId, int typeId) {
        if (mComment != null) {
            // The report carries fixed business type ACTIVITY and object type COMMENT, the
            // comment's id, the caller's typeId, and the comment's content as its description.
            CmtIrtPostReportComment reportComment = new CmtIrtPostReportComment();
            reportComment.setBizType("ACTIVITY");
            reportComment.setCommentId(mComment.getId());
            reportComment.setType(typeId);
            reportComment.setDesc(mComment.getContent());
            reportComment.setObjectType("COMMENT");
            Observable
                    .create((ObservableEmitter<CmtIrtReportComment> emitter) -> {
                        // Blocking service call, which is why the stream subscribes on the IO
                        // scheduler; contextId travels alongside the report.
                        CmtIrtReportComment result = mCommentService.reportComment(reportComment, contextId);
                        emitter.onNext(result);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(comment -> {
                        mReportCommentResponseLiveData.setValue(new Response(comment));
                    }, e -> {
                        Log.e(TAG, "Create comment fail.", e);
                        mReportCommentResponseLiveData.setValue(instance(e));
                    });
        }
    }
}
