/*
 * Base for message bodies that must upload a file before the message can be sent. upload() either
 * reports success at once, fails when there is no file, or hands the file to an uploader that
 * calls back into this object's onStart, onSuccess and onFail. Those callbacks read the message
 * from the stored callback, which must be a TransmitMessageSender.UploadCallBack. They record the
 * upload task id and file metadata and mark the message with an "upload" ext. addExtIfNeed turns
 * that ext back into the uploaded flag, and isNeedAutoResend combines that flag with Wi-Fi state
 * and local file presence to decide whether an unsent message may be retried.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.PubFunction;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.BaseXmlBody;
import com.nd.android.coresdk.message.body.interfaces.IUploadBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.impl.TransmitMessageSender;
import com.nd.android.coresdk.message.upload.DefaultUploader;
import com.nd.android.coresdk.message.upload.IUploadListener;
import com.nd.android.coresdk.message.upload.IUploader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;

import java.io.File;

public abstract class TransmitBody extends BaseXmlBody implements IUploadBody, IUploadListener<Dentry, String> {

    /**
     * Callback of the current upload, set by upload(); every listener method reads it, so they
     * assume upload() has run first. It is transient, so it is not serialized with the body.
     */
    private transient IUploadCallBack uploadCallBack;

    private transient IUploader uploader;

    /**
     * Only addExtIfNeed assigns this, from the message's "upload" ext; nothing else in this class
     * sets it to true.
     */
    private boolean uploaded = false;

    public TransmitBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取需要上传的文件
     */
    public abstract IFile getUploadFile();

    /**
     * 设置上传器
     */
    public void setUpLoader(IUploader uploader){
        this.uploader = uploader;
    }

    @Override
    public void upload(@NonNull IUploadCallBack callBack) {
        this.uploadCallBack = callBack;
        // An already-uploaded body skips the uploader entirely, so calling upload again after
        // success never transfers the file a second time.
        if(isUploadSuccess()){
            callBack.onSuccess();
        }else {
            IFile file = getUploadFile();
            if(file == null){
                callBack.onFail(new Throwable("can't get upload file"));
            }else {
                prepareUploader(callBack);
                uploader.upload(file);
            }
        }
    }

    private void prepareUploader(@NonNull IUploadCallBack callBack){
        if(uploader == null){
            // A missing uploader is built from the message's conversation id, which requires
            // callBack to be a TransmitMessageSender.UploadCallBack; any other callback type
            // throws ClassCastException here.
            uploader = new DefaultUploader(((TransmitMessageSender.UploadCallBack) callBack).getMessage().getConversationId());
        }
        uploader.registerUploadListener(this);
    }

    protected boolean isUploadSuccess(){
        return uploaded;
    }

    @Override
    public void onStart(IFile fileBody, String taskId) {
        IMMessage message = (IMMessage) ((TransmitMessageSender.UploadCallBack) uploadCallBack).getMessage();
        // The task id is added as a delayed ext only when none is stored or it differs. For
        // example, a stored "t1" with taskId "t1" adds nothing, while taskId "t2" adds a new ext.
        String id = message.getExtValue("taskId_upload");
        if(TextUtils.isEmpty(id) || !id.equals(taskId)) {
            message.addExt(new MessageExtDelayed("taskId_upload", taskId));
        }
        IMConversationImpl conversation = (IMConversationImpl) Instance.get(ConversationManager.class).getConversation(message.getConversationId());
        IMSDKMessageUtils.setStatusAndNotify(1, message, conversation);
    }

    @Override
    public void onProgress(IFile fileBody, long total, long current, float percent) {
    }

    @Override
    public void onSuccess(IFile fileBody, Dentry dentry) {
        IMMessage message = (IMMessage) ((TransmitMessageSender.UploadCallBack) uploadCallBack).getMessage();
        String conversationId = message.getConversationId();
        ConversationManager manager = Instance.get(ConversationManager.class);
        // If the conversation was removed while uploading, the upload is routed to onFail instead
        // of updating a message that no longer has a conversation.
        if(manager.getConversation(conversationId) == null){
            onFail(fileBody, new IMCoreException("onSuccess but conversation is null"));
            return;
        }
        // The uploaded file must be a FileBody. Size and dentry id always come from the server
        // dentry, while the existing MD5 and name are kept when the dentry's MD5 is empty or the
        // body already has a name.
        FileBody fileMessage = (FileBody) fileBody;
        if(!TextUtils.isEmpty(dentry.getINode().getMd5())){
            fileMessage.setMd5(dentry.getINode().getMd5());
        }
        fileMessage.setFileSize(dentry.getINode().getSize());
        fileMessage.setDentryId(dentry.getDentryId().toString());
        if(TextUtils.isEmpty(fileMessage.getName())){
            fileMessage.setName(dentry.getName());
        }
        // With the default isAllUpload, the first finished file completes the body, and the
        // "upload" ext is what addExtIfNeed later reads to set uploaded. A subclass returning
        // false reruns upload() with the same callback so it can move to its next file.
        if (isAllUpload()) {
            message.addExt(new MessageExtDelayed("upload","true"));
            if (uploadCallBack != null) {
                uploadCallBack.onSuccess();
            }
        } else {
            upload(uploadCallBack);
        }
    }

    protected boolean isAllUpload() {
        return true;
    }

    @Override
    public void onFail(IFile fileBody, Throwable throwable) {
        uploadCallBack.onFail(throwable);
    }

    @Override
    public boolean isNeedAutoResend() {
        if(!isUploadSuccess()){
            // A body that is not yet uploaded is retried only on Wi-Fi, and only when its file can
            // still be found; an uploaded body always returns true.
            if(!PubFunction.isWiFiActive(IMSDKGlobalVariable.getContext())){
                Log.w("autoResend", "not wifi");
                return false;
            }
            IFile fileBody = getUploadFile();
            if(fileBody == null){
                Log.w("autoResend", "can't find upload file");
                return false;
            }
            if(!isFileAvailable(fileBody)){
                return false;
            }
        }
        return true;
    }

    boolean isFileAvailable(IFile fileBody){
        // A file with a known MD5 counts as available without a local copy; only a file without an
        // MD5 needs a local path that exists.
        if(TextUtils.isEmpty(fileBody.getMd5())){
            String path = fileBody.getPath();
            if(TextUtils.isEmpty(path)){
                Log.w("autoResend", "no local path");
                return false;
            }
            File file = new File(path);
            if(!file.exists()){
                Log.w("autoResend", "file not exists");
                return false;
            }
        }
        return true;
    }

    /**
     * 实际需要上传的文件
     */
    public IFile getActualUploadFile(){
        return getUploadFile();
    }

    @Override
    public void addExtIfNeed(IMMessage message) {
        super.addExtIfNeed(message);
        String value = message.getExtValue("upload");
        // Any non-empty value counts as uploaded, for example the "true" that onSuccess writes.
        this.uploaded = !TextUtils.isEmpty(value);
    }
}
