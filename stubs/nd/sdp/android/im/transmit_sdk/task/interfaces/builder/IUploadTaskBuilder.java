// Stand-in for IUploadTaskBuilder of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

/**
 * IUploadTaskBuilder of the IM SDK, with the members that its callers use.
 */
public interface IUploadTaskBuilder {
    default <R0> R0 fromPath(String p0) { return null; }
    default <R0> R0 quickTransmitBy(String p0) { return null; }
}
