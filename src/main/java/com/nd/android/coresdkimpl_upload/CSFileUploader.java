/*
 * Uploads a local file for a conversation and reports the outcome through the caller's
 * IUploadCallback. upload reads the group id, conversation id and file type from the file's extras
 * and builds one transmit task. The task gets a token from GetTokenImpl, and after upload it runs
 * RegisterConversationFile. The task's status stream then drives onProgress and exactly one
 * terminal callback. The upload id stored on the file is what stop later uses to find the cached
 * task.
 */
package com.nd.android.coresdkimpl_upload;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

@Keep
@Service(IUploadProxy.class)
public class CSFileUploader implements IUploadProxy {

    private static final String TAG = "CSFileUploader";

    @Override
    public String getBiz() {
        return "IM_FILE";
    }

    /**
     * Checks its inputs, submits one upload task, reports onStart and the task's progress, then
     * reports at most one success or failure to the callback.
     */
    @Override
    public void upload(Context pContext, final IUploadFile pFile, final IUploadCallback pCallback) throws ProxyException {

        if (pFile == null) {
            throw new ProxyException("upload file can't be null");
        }

        if (pCallback == null) {
            throw new ProxyException("upload callback can't be null");
        }

        // The group id is required because getRemotePath uses it as a path segment.
        Object gid = pFile.getExt("gid");
        if (gid == null) {
            throw new ProxyException("gid can't be null");
        }

        String fileName = pFile.getName();
        String localPath = pFile.getPath();
        // The "type" extra must hold an Integer, because it is unboxed directly here.
        int type = (Integer) pFile.getExt("type");
        String remotePath = getRemotePath(pFile);
        String md5 = pFile.getMd5();
        // conv must be non-null, since RegisterConversationFile rejects a null conversation. That
        // check runs while the task is being built, before the try block, so the exception reaches
        // the caller instead of onFail.
        String conv = (String) pFile.getExt("conv");

        FileInfo fileInfo = new FileInfo();
        fileInfo.setType(type);
        fileInfo.setName(fileName);

        // The remote path comes from getRemotePath, and the same conv value groups the task. The
        // md5 is passed as the quick-transmit key.
        IUploadTask task = TransmitManager.taskBuilder(getServiceName())
                .forUpload()
                .doAfterUpload(getDoAfterTransmit(conv, fileInfo))
                .setPublic()
                .fromPath(localPath)
                .toPath(remotePath)
                .quickTransmitBy(md5)
                .getTokenBy(getToken(pFile))
                .groupBy(conv)
                .build();

        // Failures in submit or in subscribing are turned into onFail below rather than thrown.
        try {
            String taskId = task.submit();
            // The id is stored on the file so that a caller can pass it to stop.
            pFile.setUploadId(taskId);
            pCallback.onStart(pFile);

            Observable<IUploadTaskInfo> observable = task.getBean().asObservable();
            // takeUntil still emits the first SUCCESS or FAIL item and then completes. As a result
            // the subscriber sees one terminal status and stops receiving updates.
            observable
                    .takeUntil(new Func1<IUploadTaskInfo, Boolean>() {
                        @Override
                        public Boolean call(IUploadTaskInfo pIUploadTaskInfo) {
                            TransmitStatus status = pIUploadTaskInfo.getTransmitStatus();
                            return status == TransmitStatus.SUCCESS || status == TransmitStatus.FAIL;
                        }
                    })
                    .subscribe(new Action1<IUploadTaskInfo>() {
                        @Override
                        public void call(IUploadTaskInfo iUploadTaskInfo) {
                            TransmitStatus status = iUploadTaskInfo.getTransmitStatus();
                            switch (status) {
                                case FAIL:
                                    pCallback.onFail(pFile, iUploadTaskInfo.getError());
                                    return;
                                case SUCCESS:
                                    Dentry data = iUploadTaskInfo.getData();
                                    // Only values the caller left empty or zero are filled from
                                    // the uploaded entry. A caller-supplied md5, size or name is
                                    // kept.
                                    if (TextUtils.isEmpty(pFile.getMd5())) {
                                        pFile.setMd5(data.getINode().getMd5());
                                    }
                                    if (pFile.getFileSize() == 0) {
                                        pFile.setFileSize(data.getINode().getSize());
                                    }
                                    if (TextUtils.isEmpty(pFile.getName())) {
                                        pFile.setName(data.getName());
                                    }

                                    // src receives the uploaded entry's dentry id as a string.
                                    pFile.setSrc(data.getDentryId().toString());
                                    pCallback.onSuccess(pFile);
                                    break;
                                default:
                                    // Every non-terminal status is reported as progress, with the
                                    // total first and then the current amount.
                                    pCallback.onProgress(pFile, iUploadTaskInfo.getTotal(), iUploadTaskInfo.getProgress());
                                    break;
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors raised by the status stream itself are reported as a failure
                            // for this file.
                            pCallback.onFail(pFile, throwable);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            pCallback.onFail(pFile, e);
        }
    }

    @Override
    public void stop(String pUploadId) throws ProxyException {
        // Only tasks still in the transmit cache can be stopped. An unknown id does nothing.
        IAsyncTask<ITransmitTaskInfo> task = TransmitManager.queryBuilder().byTaskId(pUploadId).queryCachedTask();
        if (task != null) {
            Log.d("CSFileUploader", "stop: " + pUploadId);
            task.stop();
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

    /**
     * The protected hooks below can be overridden to change the service name, token source,
     * post-upload step or remote path.
     */
    protected String getServiceName() throws ProxyException {
        return TransmitConfig.getServiceName();
    }

    @NonNull
    protected IGetToken getToken(IUploadFile pFile) throws ProxyException {
        return new GetTokenImpl(pFile);
    }

    @NonNull
    protected IDoAfterTransmit<Dentry> getDoAfterTransmit(String pConv, FileInfo pFileInfo) {
        return new RegisterConversationFile(pConv, pFileInfo);
    }

    @NonNull
    protected String getRemotePath(IUploadFile pFile) throws ProxyException {
        // For example, service "im_conversation_file", gid 42, typeName "image" and name "a.png"
        // give "im_conversation_file/42/image/a.png".
        return getServiceName() + "/" + pFile.getExt("gid") + "/" + pFile.getExt("typeName") + "/" + pFile.getName();
    }
}
