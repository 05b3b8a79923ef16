// Stand-in for RecallMessageDao of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.im.conversation.recallMessage;

/**
 * RecallMessageDao of the IM SDK, with the members that its callers use.
 */
public class RecallMessageDao {
    public RecallMessageDao() { }
    public RecallMessageDao(String p0, String p1, long p2) { }
    public <R0> R0 recall() throws com.nd.smartcan.frame.exception.DaoException { return null; }
}
