// Stand-in for ITaskBuilder of the maker's IM SDK (transmit SDK), absent from the sources: the members that its callers use.
package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

/**
 * ITaskBuilder of the IM SDK: a transfer task of one content service, to be set up as an upload.
 */
public interface ITaskBuilder {
    IUploadTaskBuilder forUpload();
}
