/*
 * Offers a related group's ids, names, sequencers, note, operator, flag and status through
 * caller-typed getters; each returns null and setRelatedGroupStatus stores nothing.
 */
package nd.sdp.android.im.contact.group.model;

/**
 * RelatedGroup of the IM SDK, with the members that its callers use.
 */
public class RelatedGroup {
    /**
     * R0 is inferred from the assignment target; assigning to a primitive unboxes null and throws.
     */
    public <R0> R0 getConversationId() { return null; }
    public <R0> R0 getFullSequencer() { return null; }
    public <R0> R0 getGroupId() { return null; }
    public <R0> R0 getGroupName() { return null; }
    public <R0> R0 getMessageId() { return null; }
    public <R0> R0 getNote() { return null; }
    public <R0> R0 getOperator() { return null; }
    public <R0> R0 getRelatedGroupFlag() { return null; }
    public <R0> R0 getRelatedGroupStatus() { return null; }
    public <R0> R0 getSimpleSequencer() { return null; }
    public <R0> R0 getTag() { return null; }
    public void setRelatedGroupStatus(nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus p0) {}
}
