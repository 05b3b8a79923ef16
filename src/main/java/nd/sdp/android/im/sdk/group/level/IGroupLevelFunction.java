/*
 * Declares the group-level feature: turning it on or off and asking whether it is on, looking up a
 * level by id, joining a group, change listeners, refreshing all level info and logging out. Each
 * default does nothing or returns null, so an implementation must override whatever it offers.
 */
package nd.sdp.android.im.sdk.group.level;

/**
 * IGroupLevelFunction of the IM SDK, with the members that its callers use.
 */
public interface IGroupLevelFunction {
    default void addFunctionChangedListener(nd.sdp.android.im.sdk.group.level.IGroupLevelFunctionListener listener) {}
    default rx.Observable<Boolean> disable() { return null; }
    default rx.Observable<Boolean> enable() { return null; }
    default rx.Observable<nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo> getGroupLevelByID(android.content.Context context, int id) { return null; }
    default nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo getGroupLevelById(android.content.Context context, int id) { return null; }
    default rx.Observable<Boolean> isEnable() { return null; }
    default rx.Observable joinGroup(long p0, long p1) { return null; }
    default void logout() {}
    default void removeFunctionChangedListener(nd.sdp.android.im.sdk.group.level.IGroupLevelFunctionListener listener) {}
    default void updateAllGroupLevelInfo(android.content.Context context, nd.sdp.android.im.contact.group.GroupOperator operator) {}
}
