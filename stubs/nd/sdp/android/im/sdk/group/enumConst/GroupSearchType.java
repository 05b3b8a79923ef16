// Stand-in for GroupSearchType of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.enumConst;

/**
 * GroupSearchType of the IM SDK, with the members that its callers use.
 */
public enum GroupSearchType {
    GroupSearchByGroupNumber, GroupSearchByKeyword, GroupSearchFromDatabase, DiscussionSearchFromDatabase, DepartmentGroupSearchFromDatabase, CourseGroupSearchFromDatabase, AllTagGroupSearchFromDatabase;
    public int getValue() {
        return ordinal();
    }
}
