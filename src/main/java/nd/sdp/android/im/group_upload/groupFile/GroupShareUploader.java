/*
 * Uploads a file into a group's shared space through the transmit SDK. upload reads gid, type and
 * conv from the file's extras, resolves a service name and remote path, then builds and submits a
 * public upload task. It then follows the task's status stream and turns each status into an
 * IUploadCallback event, filling missing file details from the returned Dentry on success.
 * Subclasses change the remote path, service name, token source or post-upload step by overriding
 * the protected hooks. stop cancels a cached task by its upload id.
 */
package nd.sdp.android.im.group_upload.groupFile;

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
import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.group_upload.FileInfo;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;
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
public class GroupShareUploader implements IUploadProxy {
    private static final String TAG = "GroupShareUploader";

    public GroupShareUploader() {

    }

    @Override
    public void upload(Context pContext, final IUploadFile pFile, final IUploadCallback pCallback)
            throws ProxyException {
        if (pFile == null) {
            throw new ProxyException("upload file can't be null");
        }
        if (pCallback == null) {
            throw new ProxyException("upload callback can't be null");
        }
        // Only gid is null-checked. It stays an Object and is turned into text with toString for
        // the service name, remote path and post-upload step.
        Object gid = pFile.getExt("gid");
        if (gid == null) {
            throw new ProxyException("gid can't be null");
        }
        String fileName = pFile.getName();
        String localPath = pFile.getPath();
        // The type extra is unboxed to int, so it must be present as an Integer. This line runs
        // outside the try below, so failures here reach the caller rather than onFail.
        int type = (int) pFile.getExt("type");
        // This runs before the task is built, so a ProxyException from this hook aborts the upload
        // before any callback fires.
        String remotePath = getRemotePath(pFile, gid.toString());
        String md5 = pFile.getMd5();
        String conv = (String) pFile.getExt("conv");
        FileInfo info = new FileInfo();
        info.setType(type);
        info.setName(fileName);

        String serviceName = getServiceName(gid.toString());
        // Each builder step takes a value prepared above. The token supplier and the post-upload
        // registration come from overridable hooks, so subclasses can change them without touching
        // this flow.
        IUploadTask uploadTask = TransmitManager.taskBuilder(serviceName)
                .forUpload().doAfterUpload(getDoAfterTransmit(gid.toString()))
                .setPublic()
                .fromPath(localPath)
                .toPath(remotePath)
                .quickTransmitBy(md5)
                .getTokenBy(getToken(pFile))
                .groupBy(conv)
                .build();

        // Any exception from submitting or subscribing is printed and reported through onFail.
        try {
            // The task id from submit becomes the file's upload id, which stop later uses to find
            // the task. onStart fires only after that id is set.
            String taskId = uploadTask.submit();
            pFile.setUploadId(taskId);
            pCallback.onStart(pFile);
            Observable<IUploadTaskInfo> uploadTaskInfoObservable = uploadTask.getBean().asObservable();
            // takeUntil still emits the SUCCESS or FAIL item that ends the stream, so the
            // subscriber handles the final status before the subscription ends.
            uploadTaskInfoObservable
                    .takeUntil(new Func1<IUploadTaskInfo, Boolean>() {
                        @Override
                        public Boolean call(final IUploadTaskInfo pIUploadTaskInfo) {
                            TransmitStatus status = pIUploadTaskInfo
                                    .getTransmitStatus();
                            return status == TransmitStatus.SUCCESS || status
                                    == TransmitStatus.FAIL;
                        }
                    })
                    .subscribe(new Action1<IUploadTaskInfo>() {
                        @Override
                        public void call(final IUploadTaskInfo pIUploadTaskInfo) {
                            TransmitStatus status = pIUploadTaskInfo.getTransmitStatus();
                            switch (status) {
                                case SUCCESS: {
                                    // Values the caller already set are kept. Only an empty MD5, a
                                    // zero size or an empty name is replaced from the stored
                                    // dentry; for example, a file submitted with size 0 takes the
                                    // inode's size.
                                    Dentry dentry = pIUploadTaskInfo.getData();
                                    if (TextUtils.isEmpty(pFile.getMd5())) {
                                        pFile.setMd5(dentry.getINode().getMd5());
                                    }
                                    if (pFile.getFileSize() == 0) {
                                        pFile.setFileSize(dentry.getINode().getSize());
                                    }
                                    if (TextUtils.isEmpty(pFile.getName())) {
                                        pFile.setName(dentry.getName());
                                    }
                                    pFile.setSrc(dentry.getDentryId().toString());
                                    pCallback.onSuccess(pFile);
                                    break;
                                }
                                case FAIL: {
                                    pCallback.onFail(pFile, pIUploadTaskInfo.getError());
                                    break;
                                }
                                // Every other status is reported as progress, passing total before
                                // progress as the callback expects.
                                default: {
                                    pCallback.onProgress(pFile,
                                            pIUploadTaskInfo.getTotal(),
                                            pIUploadTaskInfo.getProgress());
                                    break;
                                }
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(final Throwable throwable) {
                            pCallback.onFail(pFile, throwable);
                        }
                    });
        } catch (Exception pE) {
            pE.printStackTrace();
            pCallback.onFail(pFile, pE);
        }
    }

    /**
     * Looks up the service name from the group share plug-in's ServiceNameTaker provider, keyed by
     * the local group's tag. Without that provider the name is empty. With it, a gid that matches
     * no local group throws ProxyException.
     */
    protected String getServiceName(final String pGid) throws ProxyException {
        IKvDataProvider nameProvider = AppFactory.instance().getIApfData().getDataCenter
                ().getKvProvider("com.nd.sdp.component" +
                ".groupshareplug-in.ServiceNameTaker");
        String serviceName;
        if (nameProvider == null) {
            serviceName = "";
        } else {
            Group group = MyGroupsProxy.getInstance().getLocalGroupByGid(StringUtils
                    .getLong(pGid));
            if (group == null) {
                throw new ProxyException("can't find local group with gid " + pGid);
            }
            // The tag becomes the key through string concatenation, so tag 3 becomes the key 3.
            serviceName = nameProvider.getString(group.getTag() + "");
        }
        return serviceName;
    }

    @NonNull
    protected String getRemotePath(IUploadFile pFile, String pGid) throws ProxyException {
        // The base layout is service/gid/gshare/name; for example, service s, gid 42 and file
        // a.txt give s/42/gshare/a.txt. With no provider the service name is empty and the path
        // begins with /42.
        return getServiceName(pGid) + "/" + pGid + "/gshare/" + pFile.getName();
    }

    @NonNull
    protected IGetToken getToken(IUploadFile pFile) throws ProxyException {
        try {
            // A NumberFormatException from parsing the gid text is rewrapped as ProxyException.
            long gid = StringUtils.getLong(pFile.getExt("gid").toString());
            return new GetGroupFileTokenImpl(gid);
        } catch (NumberFormatException pE) {
            throw new ProxyException(pE);
        }
    }

    @NonNull
    protected IDoAfterTransmit<Dentry> getDoAfterTransmit(final String pGid) {
        return new RegisterGroupFile(pGid);
    }

    @Override
    public String getBiz() {
        return "IM_GROUP_SHARE";
    }

    @Override
    public void stop(String pUploadId) throws ProxyException {
        // Only a task still in the transmit SDK's cache can be stopped. An unknown id is ignored.
        IAsyncTask<ITransmitTaskInfo> task = TransmitManager
                .queryBuilder()
                .byTaskId(pUploadId)
                .queryCachedTask();
        if (task != null) {
            Log.d(TAG, "stop: " + pUploadId);
            task.stop();
        }

    }

    @Override
    public int getPriority() {
        return 0;
    }
}
