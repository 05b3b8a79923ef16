package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;

/**
 * One extension of a conversation as the IM database keeps it (table "conversationExt"): the conversation's
 * id, the extension's key and its value in JSON; a conversation holds one row a key.
 */
@Table(name = "conversationExt")
public class ConversationExt {
    @Id
    @NoAutoIncrement
    @Column(column = "id")
    private String id;
    @Column(column = "conversationId")
    private String conversationId;
    @Column(column = "key")
    private String key;
    @Column(column = "value")
    private String value;

    public String getConversationId() { return conversationId; }
    public String getKey() { return key; }
    public String getValue() { return value; }

    public void setConversationIdAndKey(String conversationId, String key) {
        this.conversationId = conversationId;
        this.key = key;
        this.id = conversationId + "_" + key;
    }

    public void setValue(String value) { this.value = value; }
}
