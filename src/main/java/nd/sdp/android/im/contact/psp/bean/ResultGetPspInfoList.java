package nd.sdp.android.im.contact.psp.bean;

/**
 * ResultGetPspInfoList of the IM SDK, with the members that its callers use.
 */
public class ResultGetPspInfoList {
}
