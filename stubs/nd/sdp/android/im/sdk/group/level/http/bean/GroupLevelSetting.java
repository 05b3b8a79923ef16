// Stand-in for GroupLevelSetting of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.level.http.bean;

/**
 * GroupLevelSetting of the IM SDK, with the members that its callers use.
 */
public class GroupLevelSetting {
}
