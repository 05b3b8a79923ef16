package nd.sdp.android.im.contact.group.model;

/**
 * ResultSearchGroupList of the IM SDK, with the members that its callers use.
 */
public class ResultSearchGroupList {
}
