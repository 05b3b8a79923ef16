package com.nd.android.coresdk.entityGroup;

/**
 * EntityGroup of the IM SDK, with the members that its callers use.
 */
public class EntityGroup {
    public int getEntityGroupType() { return 0; }
    public <R0> R0 getGroupId() { return null; }
}
