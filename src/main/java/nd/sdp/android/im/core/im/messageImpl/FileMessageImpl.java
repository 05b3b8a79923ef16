package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.FileBody;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.impl.IMMessage;

import nd.sdp.android.im.sdk.im.message.IFileMessage;

/**
 * A file message ("file/xml") as the UI sees it: its file is the body (name, size, md5, dentry id, local path).
 */
public class FileMessageImpl extends SDPMessageImpl<FileBody> implements IFileMessage {
    public FileMessageImpl(IMMessage message) {
        super(message);
    }

    @Override
    public IFile getFile() {
        return mBody;
    }
}
