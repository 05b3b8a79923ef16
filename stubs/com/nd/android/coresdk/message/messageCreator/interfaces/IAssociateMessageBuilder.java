// Stand-in for IAssociateMessageBuilder of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.messageCreator.interfaces;

/**
 * Builder of a merged forward (several messages forwarded as one).
 */
public interface IAssociateMessageBuilder extends com.nd.android.coresdk.message.messageCreator.IMessageBuilder {
    /** A merged forward of the messages, with its title, summary, the times it spans and the source's entity type. */
    IAssociateMessageBuilder fromForwardMessages(java.util.List<com.nd.android.coresdk.message.forward.ForwardMessageItem> messages,
                                                 long startTime, long endTime, String title, String summary, int sourceEntityType);

    /** A merged forward as its content (the XML of a merged message already sent). */
    IAssociateMessageBuilder fromSerializedString(String content);
}
