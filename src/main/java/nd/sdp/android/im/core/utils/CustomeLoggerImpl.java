package nd.sdp.android.im.core.utils;

/**
 * CustomeLoggerImpl of the IM SDK, with the members that its callers use.
 */
public class CustomeLoggerImpl {
}
