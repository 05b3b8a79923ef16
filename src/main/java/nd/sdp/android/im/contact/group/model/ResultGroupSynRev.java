package nd.sdp.android.im.contact.group.model;

/**
 * ResultGroupSynRev of the IM SDK, with the members that its callers use.
 */
public class ResultGroupSynRev {
    public java.lang.Object groupRev;
}
