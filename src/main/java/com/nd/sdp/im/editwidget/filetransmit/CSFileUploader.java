/*
 * Turns an Uploadable into an RxJava stream of UploadProgress values. It first asks the item for
 * an upload session, then builds a transmit-SDK upload task from that session and maps each task
 * status update to a progress from 0 to 100. getUploadObservable checks the input and chains the
 * session lookup into uploadFile, which fills an UploadParam for getUploadObsByParam to build and
 * submit the task. The stream ends after the first value at MAX_PROGRESS, and on success the
 * item's dentry ID is filled in from the task if it had none.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.utils.FileUtils;
import com.nd.smartcan.content.base.authorize.IGetSession;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;

public class CSFileUploader {

    /**
     * 由图片或者文件数据生成可订阅的上传Observable
     * 先获取上传session, 再按session执行上传并发出上传进度
     *
     * @param file 待上传的数据
     * @param ctx  上下文
     * @return 上传进度的Observable
     */
    public Observable<UploadProgress> getUploadObservable(@NonNull final Uploadable file, @NonNull final Context ctx) {
        // The same folder-plus-name path is rebuilt in uploadFile to choose the source path.
        String strPath = file.getStoreFolder() + File.separator + file.getStoreName();
        // Rejects the item only when all three are missing: no dentry ID, no MD5 and no file at
        // the local path. The exception is thrown at call time, not delivered through onError.
        if (TextUtils.isEmpty(file.getDentryID()) && TextUtils.isEmpty(file.getMD5()) && !FileUtils.isFileExist(strPath)) {
            throw new IllegalArgumentException("File md5 and localPath can not both invalid.");
        }
        // Nothing below runs until subscription; the item's session observable is subscribed
        // first, and each session it emits starts its own upload.
        return Observable.just(file)
                .flatMap(new Func1<Uploadable, Observable<CSSession>>() {
                    @Override
                    public Observable<CSSession> call(Uploadable uploadable) {
                        return uploadable.getUploadSessionObservable();
                    }
                })
                .flatMap(new Func1<CSSession, Observable<UploadProgress>>() {
                    @Override
                    public Observable<UploadProgress> call(CSSession session) {
                        // A null session ends the stream with an error instead of reaching
                        // uploadFile.
                        if (session == null) {
                            return Observable.error(new RuntimeException("Session Invalid"));
                        }
                        return uploadFile(file, session, ctx);
                    }
                });
    }

    /**
     * Builds a public upload task to the session's path, passing the MD5 for quick transmit, and
     * returns the task's status stream.
     */
    private Observable<IUploadTaskInfo> getUploadObsByParam(final UploadParam uploadParam) {
        //构建CS上传任务
        final IUploadTask task = TransmitManager.taskBuilder(uploadParam.serviceName)
                .forUpload()
                .setPublic()
                .fromPath(uploadParam.fromPath).toPath(uploadParam.toPath)
                .quickTransmitBy(uploadParam.md5)
                .getSessionBy(new IGetSession() {
                    @Override
                    public UUID getSession() {
                        // The session string must be in UUID form, otherwise fromString throws
                        // IllegalArgumentException when the SDK asks for it.
                        return UUID.fromString(uploadParam.session);
                    }
                }).build();

        // Because submit runs in doOnSubscribe, the task starts only once a subscriber is
        // attached, and each new subscription submits again. A checked exception from submit is
        // wrapped so it can leave the Action0 and reach the subscriber as an error.
        return task.getBean().asObservable()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        try {
                            task.submit();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
    }

    /**
     * Emits one UploadParam built from the session and the item, then maps the task's status
     * stream to progress values until completion.
     */
    private Observable<UploadProgress> uploadFile(final Uploadable data, final CSSession session, final Context context) {
        return Observable.create(new Observable.OnSubscribe<UploadParam>() {
            @Override
            public void call(Subscriber<? super UploadParam> subscriber) {
                try {
                    UploadParam param = new UploadParam();
                    // The service name is taken from the session's CS path, which is also used as
                    // the destination path.
                    param.serviceName = FileUtils.getServiceNameFromCsPath(session.getPath());
                    param.session = session.getSession();
                    param.toPath = session.getPath();
                    param.md5 = data.getMD5();
                    String strPath = data.getStoreFolder() + File.separator + data.getStoreName();
                    // An existing local file is uploaded from its real path.
                    if (FileUtils.isFileExist(strPath)) {
                        param.fromPath = strPath;
                    }
                    else {
                        // With no local file, fromPath is a unique name under /sdcard/download/:
                        // the MD5 followed by a random UUID when the store name is empty,
                        // otherwise a random UUID followed by the store name.
                        param.fromPath = "/sdcard/download/" + (TextUtils.isEmpty(data.getStoreName()) ?
                                data.getMD5() + UUID.randomUUID() : UUID.randomUUID() + data.getStoreName());
                    }
                    subscriber.onNext(param);
                    subscriber.onCompleted();
                }
                catch (Exception e) {
                    // Any exception while reading the session or item fields reaches the
                    // subscriber as onError rather than being thrown.
                    subscriber.onError(e);
                }
            }
        })
        .flatMap(new Func1<UploadParam, Observable<UploadProgress>>() {
            @Override
            public Observable<UploadProgress> call(UploadParam uploadParam) {
                return getUploadObsByParam(uploadParam)
                        .map(new Func1<IUploadTaskInfo, UploadProgress>() {
                            @Override
                            public UploadProgress call(IUploadTaskInfo iUploadTaskInfo) {
                                UploadProgress progress = new UploadProgress();
                                progress.setData(data);
                                // Any status other than these three leaves progress at its default
                                // of 0.
                                switch (iUploadTaskInfo.getTransmitStatus()) {
                                    case SUCCESS:
                                        progress.setProgress(UploadProgress.MAX_PROGRESS);
                                        break;
                                    case FAIL:
                                        // Throwing inside map ends the stream with onError
                                        // carrying this exception.
                                        throw new RuntimeException("upload Fail");
                                    case TRANSMITTING:
                                        // The product is computed in long so large byte counts do
                                        // not overflow; for example 512 of 2048 bytes gives
                                        // 100*512/2048 = 25. A zero total throws
                                        // ArithmeticException, which also ends the stream with
                                        // onError.
                                        progress.setProgress((int) ((long) UploadProgress.MAX_PROGRESS * iUploadTaskInfo.getProgress() / iUploadTaskInfo.getTotal()));
                                        break;
                                }
                                //仍在传输中时不报告完成进度
                                if (progress.getProgress() == UploadProgress.MAX_PROGRESS
                                        && iUploadTaskInfo.getTransmitStatus() == TransmitStatus.TRANSMITTING) {
                                    progress.setProgress(UploadProgress.MAX_PROGRESS - 1);
                                }

                                // The task's dentry ID is written back onto the item only when the
                                // item had none, so an existing ID is kept.
                                if (progress.getProgress() == UploadProgress.MAX_PROGRESS
                                        && TextUtils.isEmpty(data.getDentryID())) {
                                    data.setDentryID(iUploadTaskInfo.getDentryId());
                                }
                                return progress;
                            }
                        });
            }
        })
        .takeUntil(new Func1<UploadProgress, Boolean>() {
            @Override
            public Boolean call(UploadProgress uploadProgress) {
                return uploadProgress.getProgress() == UploadProgress.MAX_PROGRESS;
            }
        });
    }

    /**
     * Value holder passed from uploadFile to getUploadObsByParam; session holds the session UUID
     * as a string.
     */
    private static class UploadParam {
        String serviceName;
        public String session;
        String toPath;
        String fromPath;
        String md5;
    }
}
