/*
 * Package-private names for the conversation table and its columns. Each string must match the
 * stored schema, so changing a value changes which column is read or written.
 */
package nd.sdp.android.im.sdk.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

class ConversationBean {

    static final String TABLE_NAME = "conversation";

    static final String COLUMN_CONVERSATION_ID = "conversationId";
    static final String COLUMN_LOCAL_CONVERSATION_ID = "local_conversationId";
    static final String COLUMN_UNREAD_COUNT = "unReadCount";
    static final String COLUMN_READ_CURSOR = "read_cursor";
    static final String COLUMN_CONTACT_ID = "contactId";
    static final String COLUMN_CONTACT_TYPE = "contactType";
    static final String COLUMN_TIME = "time";
    static final String COLUMN_LAST_MSG_ID = "lastMsgId";
    static final String COLUMN_ENTITY_GROUP_ID = "entityGroupId";
    static final String COLUMN_ENTITY_GROUP_TYPE = "entityGroupType";

    ConversationBean(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
