// Stand-in for GetGroupLevelInfoDao of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.level.http;

/**
 * GetGroupLevelInfoDao of the IM SDK, with the members that its callers use.
 */
public class GetGroupLevelInfoDao {
    public <R0> R0 get(boolean p0) throws com.nd.smartcan.frame.exception.DaoException { return null; }
}
