// Stand-in for DefaultUploader of the maker's IM SDK, absent from the sources: uploads a file of a conversation
// to the IM's content service (TransmitConfig's service, under /<service>/<conversation id>) on a worker thread
// and tells its listeners.
package com.nd.android.coresdk.message.upload;

import android.text.TextUtils;

import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultUploader implements com.nd.android.coresdk.message.upload.IUploader {
    private final String mConversationId;
    private final List<IUploadListener<Dentry, String>> mListeners = new CopyOnWriteArrayList<>();

    public DefaultUploader() {
        this("");
    }

    public DefaultUploader(String conversationId) {
        mConversationId = conversationId;
    }

    @SuppressWarnings("unchecked")
    public void registerUploadListener(IUploadListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** What a kind of uploader does with the file uploaded before its listeners hear of it; a throw fails it. */
    protected void onUploaded(IFile file, Dentry dentry) throws Exception {
    }

    /** Starts the upload; answers its task id. */
    @SuppressWarnings("unchecked")
    public <R0> R0 upload(final IFile file) {
        final String taskId = UUID.randomUUID().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (IUploadListener<Dentry, String> listener : mListeners) {
                    listener.onStart(file, taskId);
                }
                try {
                    final String service = TransmitConfig.getServiceName();
                    final UUID session = UUID.nameUUIDFromBytes(mConversationId.getBytes(StandardCharsets.UTF_8));
                    IGetSession getSession = new IGetSession() {
                        @Override
                        public UUID getSession() {
                            return session;
                        }
                    };
                    // a file with no local copy (one of the net disk's, say) is sent by its md5: the service has it
                    boolean local = file.getPath() != null && new File(file.getPath()).exists();
                    Dentry dentry = !local && !TextUtils.isEmpty(file.getMd5())
                            ? CSClient.tryQuickUploadByMd5(service, file.getMd5(),
                                    "/" + service + "/" + mConversationId + "/" + file.getName(), 1, null, getSession)
                            : CSClient.uploadSync(service, file.getPath(), "/" + service + "/" + mConversationId
                                    + "/" + file.getName(), "", 1, null, getSession);
                    if (dentry == null) {
                        throw new Exception("upload of " + file.getPath() + " answered nothing");
                    }
                    onUploaded(file, dentry);
                    for (IUploadListener<Dentry, String> listener : mListeners) {
                        listener.onSuccess(file, dentry);
                    }
                } catch (Exception e) {
                    for (IUploadListener<Dentry, String> listener : mListeners) {
                        listener.onFail(file, e);
                    }
                }
            }
        }, "im-upload").start();
        return (R0) taskId;
    }
}
