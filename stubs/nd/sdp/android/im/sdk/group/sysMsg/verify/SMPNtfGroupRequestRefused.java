// Stand-in for SMPNtfGroupRequestRefused of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.sysMsg.verify;

/**
 * SMPNtfGroupRequestRefused of the IM SDK, with the members that its callers use.
 */
public class SMPNtfGroupRequestRefused {
}
