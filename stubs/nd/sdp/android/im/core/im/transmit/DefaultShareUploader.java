// Stand-in for DefaultShareUploader of the maker's IM SDK, absent from the sources: uploads a group chat's file as
// DefaultUploader does, and registers it with the group's shared files (RegisterGroupFile, the group-share
// plug-in's event) before its listeners hear of it.
package nd.sdp.android.im.core.im.transmit;

import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.upload.DefaultUploader;
import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.group_upload.groupFile.RegisterGroupFile;

public class DefaultShareUploader extends DefaultUploader {
    private String mGid;

    public DefaultShareUploader() {
    }

    public DefaultShareUploader(String conversationId) {
        super(conversationId);
    }

    public void setGid(Object gid) {
        mGid = gid == null ? null : gid.toString();
    }

    /** The group's files list it under the name it was sent with (the upload's dentry is named by its folder). */
    @Override
    protected void onUploaded(IFile file, Dentry dentry) throws Exception {
        dentry.setName(file.getName());
        new RegisterGroupFile(mGid).doAfterTransmit(dentry);
    }
}
