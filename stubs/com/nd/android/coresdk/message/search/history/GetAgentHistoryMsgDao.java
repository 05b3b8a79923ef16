// Stand-in for GetAgentHistoryMsgDao of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.search.history;

/**
 * GetAgentHistoryMsgDao of the IM SDK, with the members that its callers use.
 */
public class GetAgentHistoryMsgDao {
    public <R0> R0 get(String p0, long p1, int p2, int p3) throws com.nd.smartcan.frame.exception.DaoException { return null; }
}
