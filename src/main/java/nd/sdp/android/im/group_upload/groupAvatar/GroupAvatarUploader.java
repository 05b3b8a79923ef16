/*
 * Uploads a group avatar. It checks the file and callback, reads the group id from the file's
 * extras, asks GroupHttpCom for an avatar upload session, and uploads through a Dentry built from
 * that session's path and token. Start, progress, failure and success events from the transfer
 * listener are forwarded to the caller's IUploadCallback. It is registered as an IUploadProxy
 * service under the GROUP_AVATAR biz tag with priority 0.
 */
package nd.sdp.android.im.group_upload.groupAvatar;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.lifecycleProxy.LifeCycleProxy;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.UUID;

import nd.sdp.android.im.contact.group.GroupHttpCom;
import nd.sdp.android.im.contact.group.groupFile.GroupFileSession;
import nd.sdp.android.im.group.GroupException;

@Keep
@Service(IUploadProxy.class)
public class GroupAvatarUploader implements IUploadProxy {

    public GroupAvatarUploader() {

    }

    @Override
    public void upload(Context pContext, final IUploadFile pFile, final IUploadCallback pListener) throws
            ProxyException {
        if (pFile == null) {
            throw new ProxyException("upload file is null while upload group avatar");
        }
        if (pListener == null) {
            throw new ProxyException("upload callback is null while upload group avatar");
        }
        // The gid extra is read as a Long, and both null and 0 are rejected as missing.
        Long gid = (Long) pFile.getExt("gid");
        if (gid == null || gid == 0) {
            throw new ProxyException("gid is null while upload group avatar");
        }
        GroupFileSession groupSession;
        try {
            groupSession = GroupHttpCom.getInstance().getGroupsAvatarSession(gid);
        } catch (GroupException e) {
            // Failures from the group layer are rewrapped, so this method reports them as
            // ProxyException.
            throw new ProxyException(e);
        }
        if (groupSession == null) {
            throw new ProxyException("get groupSession failed while upload group avatar");
        }
        String token = groupSession.getSession();
        String remotePath = groupSession.getPath();
        String name = pFile.getName();
        // The file's own name is used as both name and other name, and the file is placed at the
        // session's remote path.
        final Dentry dentry = new Dentry.DentryBuilder().setName(name).setOtherName(name).setScope(1).setPath(remotePath).build();
        final ExtendUploadData data = new ExtendUploadData();
        data.setExpireDays(0);
        // The full remote path is the directory, a slash, then the name; for example, path
        // /g/avatar and name a.jpg give /g/avatar/a.jpg.
        data.setFilePath(remotePath + "/" + name);
        try {
            // The session string is parsed as a UUID, and IllegalArgumentException from
            // UUID.fromString is not caught here. The upload uses LifeCycleProxy's context, not
            // pContext.
            dentry.upload(pFile.getPath(), data, LifeCycleProxy.getContext(), UUID.fromString(token), new IDataProcessListener() {
                @Override
                public void onNotifyProgress(String s, String s2, boolean b, long progress, long total) {
                    // The listener gives progress before total, while onProgress takes total
                    // before progress.
                    pListener.onProgress(pFile, total, progress);
                }

                @Override
                public void onNotifyPostFail(String s, String s2, boolean b, Exception e) {
                    pListener.onFail(pFile, e);
                }

                @Override
                public void onNotifyBeginExecute(String s, String s2, boolean b) {
                    pListener.onStart(pFile);
                }

                @Override
                public void onNotifyPostExecute(String s, String s2, boolean b, Object o) {
                    pListener.onSuccess(pFile);
                }
            });
        } catch (DaoException e) {
            // A DaoException thrown while starting the upload is printed and rethrown as
            // ProxyException. Failures during the transfer arrive through onNotifyPostFail
            // instead.
            e.printStackTrace();
            throw new ProxyException(e);
        }
    }

    @Override
    public void stop(String pUploadId) throws ProxyException {

    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getBiz() {
        return "GROUP_AVATAR";
    }
}
