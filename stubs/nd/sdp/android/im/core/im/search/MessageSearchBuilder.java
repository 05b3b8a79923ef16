// Stand-in for MessageSearchBuilder of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.im.search;

/**
 * MessageSearchBuilder of the IM SDK, with the members that its callers use.
 */
public class MessageSearchBuilder implements nd.sdp.android.im.sdk.im.message.search.IMessageSearchBuilder {
}
