// Stand-in for IUploadTask of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

/**
 * IUploadTask of the IM SDK, with the members that its callers use.
 */
public interface IUploadTask {
    default nd.sdp.android.im.transmit_sdk.common.TaskBean<nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo> getBean() { return null; }
    default String submit() { return null; }
}
