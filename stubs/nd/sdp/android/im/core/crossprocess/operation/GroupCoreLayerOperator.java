// Stand-in for GroupCoreLayerOperator of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.crossprocess.operation;

/**
 * GroupCoreLayerOperator of the IM SDK, with the members that its callers use.
 */
public class GroupCoreLayerOperator {
    public static rx.Observable getConvMsgReceiptSummary(String p0, long[] p1) { return null; }
    public static void markDeliveredConvMessage(String p0, java.util.ArrayList p1) {}
    public static void sendAtMessage(com.nd.android.coresdk.message.impl.IMMessage p0, Object p1) {}
}
