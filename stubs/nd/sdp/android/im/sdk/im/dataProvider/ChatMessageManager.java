// Stand-in for ChatMessageManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.dataProvider;

/**
 * ChatMessageManager of the IM SDK, with the members that its callers use.
 */
public class ChatMessageManager {
    public static final ChatMessageManager INSTANCE_ = new ChatMessageManager();
    public static ChatMessageManager getInstance() { return INSTANCE_; }
    public void init() {}
}
