package nd.sdp.android.im.sdk.im.conversation;

/**
 * An extension of a conversation (pinned, draft, @ list, no-disturb...), stored by its key.
 */
public interface IConversationExt {

    /** The key the extension is stored under, one per extension type. */
    String getKey();

    /** Whether the extension holds a value worth keeping. */
    default boolean isValid() {
        return true;
    }

    /** Reads the value from its stored JSON. */
    void fromJson(String json);
}
