// Stand-in for ConversationBean of the maker's IM SDK, absent from the sources: one conversation as the
// signed-in user's IM database keeps it (table "conversation").
package com.nd.android.coresdk.conversation;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.annotation.Transient;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * A conversation: its server id (empty until the server gave one; the local id stands for it), the contact
 * (a user's uri, a group's id) and its kind, the entity group type, the newest message, the read cursor (the
 * id of the last message read) and the count of unread messages.
 */
@Table(name = ConversationBean.TABLE_NAME)
public class ConversationBean implements IIMConversation {
    public static final String TABLE_NAME = "conversation";
    public static final String COLUMN_LOCAL_CONVERSATION_ID = "localConversationId";
    public static final String COLUMN_CONVERSATION_ID = "conversationId";
    public static final String COLUMN_CONTACT_ID = "contactId";
    public static final String COLUMN_ENTITY_GROUP_VALUE = "entityGroupValue";
    public static final String COLUMN_UNREAD_COUNT = "unreadCount";

    @Id
    @NoAutoIncrement
    @Column(column = COLUMN_LOCAL_CONVERSATION_ID)
    private String localConversationId;
    @Column(column = COLUMN_CONVERSATION_ID)
    private String conversationId;
    @Column(column = COLUMN_CONTACT_ID)
    private String contactId;
    @Column(column = "contactType")
    private int contactType;
    @Column(column = COLUMN_ENTITY_GROUP_VALUE)
    private int entityGroupValue;
    @Column(column = "lastMsgId")
    private String lastMsgId;
    @Column(column = "lastMsgTime")
    private long lastMsgTime;
    @Column(column = "readCursor")
    private long readCursor;
    @Column(column = COLUMN_UNREAD_COUNT)
    private int unreadCount;
    @Transient
    private transient BehaviorSubject<ConversationBean> mChanges;

    public ConversationBean() {
    }

    public ConversationBean(String conversationId, String contactId, int entityGroupValue) {
        this.conversationId = conversationId == null ? "" : conversationId;
        this.contactId = contactId;
        this.entityGroupValue = entityGroupValue;
        this.localConversationId = this.conversationId.isEmpty()
                ? entityGroupValue + "_" + contactId : this.conversationId;
    }

    /** The bean now and after each change. */
    public synchronized Observable<ConversationBean> asObservable() {
        if (mChanges == null) {
            mChanges = BehaviorSubject.create(this);
        }
        return mChanges.asObservable();
    }

    private void changed() {
        BehaviorSubject<ConversationBean> changes = mChanges;
        if (changes != null) {
            changes.onNext(this);
        }
    }

    @Override
    public String getChatterURI() {
        return contactId;
    }

    public String getContactId() {
        return contactId;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
        changed();
    }

    /** The server's id, or the local id while the server has given none. */
    @Override
    public String getConversationId() {
        return conversationId == null || conversationId.isEmpty() ? localConversationId : conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
        changed();
    }

    @Override
    public int getEntityGroupTypeValue() {
        return entityGroupValue;
    }

    public int getEntityGroupValue() {
        return entityGroupValue;
    }

    /** The local id of the newest message, empty when there is none. */
    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
        changed();
    }

    public String getLocalConversationId() {
        return localConversationId;
    }

    public long getReadCursor() {
        return readCursor;
    }

    public void setReadCursor(long readCursor) {
        this.readCursor = readCursor;
        changed();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        changed();
    }
}
