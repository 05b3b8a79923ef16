package nd.sdp.android.im.sdk.group.sysMsg.info;

/**
 * SMPNtfGroupDismissed of the IM SDK, with the members that its callers use.
 */
public class SMPNtfGroupDismissed {
}
