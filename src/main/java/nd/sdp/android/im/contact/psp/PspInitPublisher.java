package nd.sdp.android.im.contact.psp;

/**
 * PspInitPublisher of the IM SDK, with the members that its callers use.
 */
public class PspInitPublisher {
    public static final int INTSANCE = 26827;
}
