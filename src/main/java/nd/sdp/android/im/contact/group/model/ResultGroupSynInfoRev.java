package nd.sdp.android.im.contact.group.model;

/**
 * ResultGroupSynInfoRev of the IM SDK, with the members that its callers use.
 */
public class ResultGroupSynInfoRev {
    public long memberRev;
}
