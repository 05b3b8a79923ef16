package nd.sdp.android.im.sdk.im.conversation;

/**
 * ConversationObserverImpl of the IM SDK, with the members that its callers use.
 */
public class ConversationObserverImpl {
    public void addIMObserver(nd.sdp.android.im.sdk.im.observer.IIMObserver p0) {}
    public void removeIMObserver(nd.sdp.android.im.sdk.im.observer.IIMObserver p0) {}
}
