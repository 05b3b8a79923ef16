package nd.sdp.android.im.core.noDisturb;

/**
 * NoDisturbDetail of the IM SDK, with the members that its callers use.
 */
public class NoDisturbDetail {
}
