package nd.sdp.android.im.contact.group.model;

/**
 * ResultGroupRequestList of the IM SDK, with the members that its callers use.
 */
public class ResultGroupRequestList {
}
