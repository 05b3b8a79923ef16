package nd.sdp.android.im.contact.group.model;

/**
 * ResultGroupSyn of the IM SDK, with the members that its callers use.
 */
public class ResultGroupSyn {
    public long end;
    public java.util.List<nd.sdp.android.im.contact.group.model.GroupSyn> groupSyns;
}
