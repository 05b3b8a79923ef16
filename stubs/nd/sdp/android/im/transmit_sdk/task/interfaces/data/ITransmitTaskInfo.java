// Stand-in for ITransmitTaskInfo of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.transmit_sdk.task.interfaces.data;

/**
 * ITransmitTaskInfo of the IM SDK, with the members that its callers use.
 */
public interface ITransmitTaskInfo {
    default <R0> R0 getData() { return null; }
    default <R0> R0 getDentryId() { return null; }
    default <R0> R0 getLastUpdateTime() { return null; }
    default String getLocalPath() { return null; }
    default String getMd5() { return null; }
    default long getProgress() { return 0; }
    default int getTotal() { return 0; }
    default nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus getTransmitStatus() { return null; }
}
