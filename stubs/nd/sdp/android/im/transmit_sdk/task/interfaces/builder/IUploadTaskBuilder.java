// Stand-in for IUploadTaskBuilder of the maker's IM SDK (transmit SDK), absent from the sources: the members that its callers use.
package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;

import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

/**
 * IUploadTaskBuilder of the IM SDK: the settings of an upload to the content service, then {@link #build()}.
 */
public interface IUploadTaskBuilder {
    IUploadTaskBuilder doAfterUpload(IDoAfterTransmit doAfterTransmit);
    IUploadTaskBuilder setPublic();
    IUploadTaskBuilder fromPath(String localPath);
    IUploadTaskBuilder toPath(String remotePath);
    IUploadTaskBuilder quickTransmitBy(String md5);
    IUploadTaskBuilder getTokenBy(IGetToken getToken);
    IUploadTaskBuilder getSessionBy(IGetSession getSession);
    IUploadTaskBuilder groupBy(String group);
    IUploadTask build();
}
