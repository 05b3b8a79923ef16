/*
 * Uploads a file through the transmit SDK and reports it as an RxJava stream of UploadProgress.
 * getUploadObservable first checks that the argument is a non-null TokenUploadable and that a
 * context is present. It then builds an upload task from the uploadable's service name, paths,
 * token source, scope and optional MD5, submits it, and relays the task's status events through a
 * PublishSubject. Progress events carry a percentage, success adds the dentry ID and completes the
 * stream, and failure ends it with the task's error. One TokenUploadProgress object is reused for
 * every event of an upload.
 */
package com.nd.sdp.im.editwidget.fileTokenTransmit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;

import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;


public class TokenFileUploader implements ICSFileUploader {

    private static final String TAG = "TokenFileUploader";

    @Override
    public Observable<UploadProgress> getUploadObservable(final Uploadable pUploadable, final Context pContext) {
        // The chain is lazy: nothing is checked or submitted until a subscriber arrives, and then
        // the check and task creation run on the io scheduler.
        return checkArgument(pUploadable, pContext)
                .subscribeOn(Schedulers.io())
                .flatMap(uploadFunction())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits the uploadable cast to TokenUploadable and completes. It fails with "Argument wrong"
     * when either argument is null, or with a plain Throwable when the uploadable is another
     * Uploadable type.
     */
    private Observable<TokenUploadable> checkArgument(final Uploadable pUploadable, final Context pContext) {
        return Observable.create(new Observable.OnSubscribe<TokenUploadable>() {
            @Override
            public void call(Subscriber<? super TokenUploadable> pSubscriber) {
                if (pUploadable != null && pContext != null) {
                    if (!(pUploadable instanceof TokenUploadable)) {
                        pSubscriber.onError(new Throwable("TokenFileUploader "));
                        return;
                    }
                    Log.e(TAG, "checkArgument:" + ((TokenUploadable) pUploadable).getFileLocalPath());
                    pSubscriber.onNext((TokenUploadable) pUploadable);
                    pSubscriber.onCompleted();
                } else {
                    pSubscriber.onError(new Throwable("Argument wrong"));
                }

            }
        });

    }

    /**
     * Maps each validated uploadable to the progress stream of its own upload task; overriding
     * genUploadTask or uploadFileToCSService changes either step.
     */
    protected Func1<TokenUploadable, Observable<UploadProgress>> uploadFunction() {
        return new Func1<TokenUploadable, Observable<UploadProgress>>() {
            @Override
            public Observable<UploadProgress> call(TokenUploadable pUploadable) {
                IUploadTask uploadTask = genUploadTask(pUploadable);
                return uploadFileToCSService(uploadTask, pUploadable);
            }
        };
    }

    /**
     * Chooses among four builder chains: setPublic is added only when the scope equals
     * CSScope.Public's value, and quickTransmitBy with the MD5 only when the MD5 is non-empty.
     * Every chain sets the local path, remote name and token source. For example, a non-public
     * file with no MD5 gets the plain forUpload chain.
     */
    protected IUploadTask genUploadTask(TokenUploadable pUploadable) {
        IUploadTask task;
        if (TextUtils.isEmpty(pUploadable.getMD5())) {
            Log.e(TAG, "genUploadTask with MD5:" + pUploadable.getMD5());
            if (pUploadable.getScope() == Uploadable.CSScope.Public.getValue()) {
                task = TransmitManager.taskBuilder(pUploadable.getServiceName()).forUpload().setPublic()
                        .fromPath(pUploadable.getFileLocalPath())
                        .toPath(pUploadable.getRemoteStoreName())
                        .getTokenBy(pUploadable.getTokenTaker())
                        .build();
            } else {
                task = TransmitManager.taskBuilder(pUploadable.getServiceName()).forUpload()
                        .fromPath(pUploadable.getFileLocalPath())
                        .toPath(pUploadable.getRemoteStoreName())
                        .getTokenBy(pUploadable.getTokenTaker())
                        .build();
            }
        } else {
            Log.e(TAG, "genUploadTask:" + pUploadable.getFileLocalPath());
            if (pUploadable.getScope() == Uploadable.CSScope.Public.getValue()) {
                task = TransmitManager.taskBuilder(pUploadable.getServiceName()).forUpload().setPublic()
                        .quickTransmitBy(pUploadable.getMD5())
                        .fromPath(pUploadable.getFileLocalPath())
                        .toPath(pUploadable.getRemoteStoreName())
                        .getTokenBy(pUploadable.getTokenTaker())
                        .build();
            } else {
                task = TransmitManager.taskBuilder(pUploadable.getServiceName()).forUpload()
                        .quickTransmitBy(pUploadable.getMD5())
                        .fromPath(pUploadable.getFileLocalPath())
                        .toPath(pUploadable.getRemoteStoreName())
                        .getTokenBy(pUploadable.getTokenTaker())
                        .build();
            }
        }
        return task;
    }

    /**
     * Submits the task before subscribing to its status bean, and returns a PublishSubject fed
     * from that bean, so the caller sees only events raised after it subscribes. If submit or the
     * subscription throws, the exception is printed and returned as an error observable instead.
     */
    protected Observable<UploadProgress> uploadFileToCSService(IUploadTask pUploadTask, final TokenUploadable pUploadable) {
        Observable<UploadProgress> observable;
        try {
            Log.e("devuser", "uploadFileToCSService submit:" + pUploadable.getFileLocalPath());
            pUploadTask.submit();
            // Created once per upload and bound to the uploadable, so a later setDentryID can
            // write through to it.
            final TokenUploadProgress fileProgress = new TokenUploadProgress();
            fileProgress.setData(pUploadable);
            final PublishSubject<UploadProgress> publishSubject = PublishSubject.create();
            observable = publishSubject;
            pUploadTask.getBean().asObservable().subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<IUploadTaskInfo>() {
                        @Override
                        public void onCompleted() {
                            Log.e("devuser", "uploadFileToCSService onCompleted");
                            publishSubject.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("devuser", "uploadFileToCSService onError:" + e.getMessage());
                            publishSubject.onError(e);
                        }

                        @Override
                        public void onNext(IUploadTaskInfo pUploadTaskInfo) {
                            TransmitStatus status = pUploadTaskInfo.getTransmitStatus();
                            // SUCCESS and FAIL end the stream; any other status, including ones
                            // not named here, is treated as a progress update.
                            switch (status) {
                                case SUCCESS:
                                    Log.e("devuser", "uploadFileToCSService SUCCESS");
                                    onSuccess(publishSubject, pUploadTaskInfo, fileProgress);
                                    break;
                                case FAIL:
                                    Log.e("devuser", "uploadFileToCSService FAIL");
                                    onFail(publishSubject, pUploadTaskInfo, fileProgress);

                                    break;
                                default:
                                    Log.e("devuser", "uploadFileToCSService onProgress");
                                    onProgress(publishSubject, pUploadTaskInfo, fileProgress);

                                    break;
                            }
                        }
                    });
        } catch (Exception pE) {
            pE.printStackTrace();
            observable = Observable.error(pE);
        }
        return observable;
    }

    protected void onProgress(PublishSubject<UploadProgress> pPublishSubject, IUploadTaskInfo pUploadTaskInfo, TokenUploadProgress pUploadProgress) {
        // Multiplying by 100 before dividing keeps precision in long arithmetic: 512 bytes of 2048
        // gives 51200 / 2048 = 25, where dividing first would give 0. The total must be non-zero,
        // since long division by zero throws.
        final int progess = (int) (pUploadTaskInfo.getProgress() * 100L / pUploadTaskInfo.getTotal());
        pUploadProgress.setUploaded(pUploadTaskInfo.getProgress());
        pUploadProgress.setTotal(pUploadTaskInfo.getTotal());
        pUploadProgress.setProgress(progess);
        // The same object is emitted each time, so a subscriber that keeps it sees later updates
        // too.
        pPublishSubject.onNext(pUploadProgress);
    }

    /**
     * Ends the stream with the error the task info reports; the progress object is left untouched.
     */
    private void onFail(PublishSubject<UploadProgress> pPublishSubject, IUploadTaskInfo pUploadTaskInfo, TokenUploadProgress pUploadProgress) {
        pPublishSubject.onError(pUploadTaskInfo.getError());
    }

    /**
     * Sets the dentry ID on the progress and, through setDentryID, on the uploadable, then emits
     * the final update before completing.
     */
    private void onSuccess(PublishSubject<UploadProgress> pPublishSubject, IUploadTaskInfo pUploadTaskInfo, TokenUploadProgress pUploadProgress) {
        pUploadProgress.setDentryID(pUploadTaskInfo.getDentryId());
        pUploadProgress.setLastUpdateTime(pUploadTaskInfo.getLastUpdateTime());
        pPublishSubject.onNext(pUploadProgress);
        pPublishSubject.onCompleted();
    }


}
