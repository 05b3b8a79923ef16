package nd.sdp.android.im.contact.group.model;

/**
 * PatchGroupApproveCont of the IM SDK, with the members that its callers use.
 */
public class PatchGroupApproveCont {
    public void setAgree(int p0) {}
}
