package nd.sdp.android.im.core.im.messageBuilder;

/**
 * ControlMessageCreator of the IM SDK, with the members that its callers use.
 */
public class ControlMessageCreator {
    public <R0> R0 fromType(nd.sdp.android.im.sdk.im.enumConst.ControlType p0) { return null; }
    public <R0> R0 fromTypeWithParam(nd.sdp.android.im.sdk.im.enumConst.ControlType p0, java.util.Map p1) { return null; }
}
