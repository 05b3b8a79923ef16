// Stand-in for TransmitManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.transmit_sdk;

import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.transmit_sdk.common.TaskBean;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IQueryBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ITaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

/**
 * TransmitManager of the IM SDK, with the members that its callers use: an upload task sends its file to the
 * content service (CSClient) into the folder given by toPath, then reports SUCCESS with the dentry (or FAIL).
 */
public class TransmitManager {
    /**
     * This stub gives null, so any call chained on the result, such as byTag or queryInfo, throws
     * a NullPointerException, unlike the SDK's TransmitManager, whose queryBuilder gives a builder
     * for finding transfer tasks by tag or task id.
     */
    public static IQueryBuilder queryBuilder() { return null; }

    public static ITaskBuilder taskBuilder(final String serviceName) {
        return new ITaskBuilder() {
            @Override
            public IUploadTaskBuilder forUpload() {
                return new Upload(serviceName);
            }
        };
    }

    private static class Upload implements IUploadTaskBuilder, IUploadTask {
        private final String mService;
        private final TaskBean<IUploadTaskInfo> mBean = new TaskBean<>();
        private int mScope;
        private String mFrom, mTo, mGroup;
        private IGetToken mToken;
        private IGetSession mSession;
        private IDoAfterTransmit mAfter;

        Upload(String service) { mService = service; }
        public IUploadTaskBuilder doAfterUpload(IDoAfterTransmit after) { mAfter = after; return this; }
        public IUploadTaskBuilder setPublic() { mScope = 1; return this; }
        public IUploadTaskBuilder fromPath(String localPath) { mFrom = localPath; return this; }
        public IUploadTaskBuilder toPath(String remotePath) { mTo = remotePath; return this; }
        /** The md5 is not used: the file is always sent whole (no quick upload by md5). */
        public IUploadTaskBuilder quickTransmitBy(String md5) { return this; }
        public IUploadTaskBuilder getTokenBy(IGetToken token) { mToken = token; return this; }
        public IUploadTaskBuilder getSessionBy(IGetSession session) { mSession = session; return this; }
        public IUploadTaskBuilder groupBy(String group) { mGroup = group; return this; }
        public IUploadTask build() { return this; }
        public TaskBean<IUploadTaskInfo> getBean() { return mBean; }

        public String submit() {
            final String id = UUID.randomUUID().toString();
            mBean.set(info(TransmitStatus.TRANSMITTING, null, null));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Dentry dentry = CSClient.uploadSync(mService, mFrom, mTo + "/" + new File(mFrom).getName(), mGroup == null ? "" : mGroup,
                                mScope, mToken, mSession);
                        if (mAfter != null) {
                            mAfter.doAfterTransmit(dentry);
                        }
                        mBean.set(info(TransmitStatus.SUCCESS, dentry, null));
                    } catch (Exception e) {
                        mBean.set(info(TransmitStatus.FAIL, null, e));
                    }
                }
            }, "upload-" + id).start();
            return id;
        }

        private IUploadTaskInfo info(final TransmitStatus status, final Dentry dentry, final Exception error) {
            final long size = new File(String.valueOf(mFrom)).length();
            return new IUploadTaskInfo() {
                @SuppressWarnings("unchecked")
                public <R0> R0 getData() { return (R0) dentry; }
                @SuppressWarnings("unchecked")
                public <R0> R0 getDentryId() { return (R0) (dentry == null ? null : dentry.getDentryId().toString()); }
                @SuppressWarnings("unchecked")
                public <R0> R0 getError() { return (R0) error; }
                public long getProgress() { return status == TransmitStatus.SUCCESS ? size : 0; }
                public int getTotal() { return (int) Math.max(1, size); }
                public TransmitStatus getTransmitStatus() { return status; }
            };
        }
    }
}
