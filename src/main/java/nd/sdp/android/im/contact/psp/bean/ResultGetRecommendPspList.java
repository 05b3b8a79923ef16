package nd.sdp.android.im.contact.psp.bean;

/**
 * ResultGetRecommendPspList of the IM SDK, with the members that its callers use.
 */
public class ResultGetRecommendPspList {
    public java.util.List getItems() { return null; }
}
