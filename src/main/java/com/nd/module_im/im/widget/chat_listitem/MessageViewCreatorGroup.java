package com.nd.module_im.im.widget.chat_listitem;

import com.nd.android.im.extend.interfaces.view.IMessageViewCreator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Holds all creators registered for one content type; the order they were added decides which
 * creator wins.
 */
public class MessageViewCreatorGroup {
    private IMessageViewCreator matchedCreator;
    private int type = 0;
    private List<IMessageViewCreator> creators = new ArrayList<>();

    public MessageViewCreatorGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    void addCreator(IMessageViewCreator creator) {
        // Duplicate registrations are ignored, so each creator keeps its first index.
        if (!creators.contains(creator)) {
            creators.add(creator);
        }
    }

    /**
     * Returns the index of the first creator that accepts msg and remembers it in matchedCreator,
     * or -1 if none does.
     */
    int findSupportingIndex(ISDPMessage msg) {
        int index = 0;
        int size = creators.size();
        IMessageViewCreator creator;
        while (index < size) {
            creator = creators.get(index);
            if (creator.isSupportMessage(msg)) {
                matchedCreator = creator;
                return index;
            }

            index++;
        }

        return -1;
    }

    /**
     * 获取该组的type，为0时表示尚未设置
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        // A zero argument is ignored, so a type once set can never be reset to the "not set" value
        // 0.
        if (type != 0) {
            this.type = type;
        }
    }

    IMessageViewCreator getCreator(int index) {
        return creators.get(index);
    }

    /** What {@link #getSubViewType} answers when no creator of the group takes the message. */
    public static final int NOT_FOUND = -1;

    /** Place of the group among all groups (MessageViewFactory numbers them as it makes them). */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** Same as {@link #addCreator}. */
    public void addViewCreator(IMessageViewCreator creator) {
        addCreator(creator);
    }

    /** The index of the group's creator that takes the message, or {@link #NOT_FOUND}. */
    public int getSubViewType(ISDPMessage msg) {
        int found = findSupportingIndex(msg);
        return found < 0 ? NOT_FOUND : found;
    }
}
