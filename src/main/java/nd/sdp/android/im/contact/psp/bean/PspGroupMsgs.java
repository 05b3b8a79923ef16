package nd.sdp.android.im.contact.psp.bean;

/**
 * PspGroupMsgs of the IM SDK, with the members that its callers use.
 */
public class PspGroupMsgs {
}
