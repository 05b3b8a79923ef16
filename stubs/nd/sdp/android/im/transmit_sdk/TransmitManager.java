// Stand-in for TransmitManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.transmit_sdk;

import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IQueryBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ITaskBuilder;

/**
 * TransmitManager of the IM SDK, with the members that its callers use (no transfer engine yet).
 */
public class TransmitManager {
    public static IQueryBuilder queryBuilder() { return null; }
    public static ITaskBuilder taskBuilder(String serviceName) { return null; }
}
