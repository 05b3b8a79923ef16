// Stand-in for RecallMessageDao of the maker's IM SDK, absent from the sources: a group's owner or administrator
// recalls a member's message of the group's conversation on the group server (POST
// {GROUP_URL}/groups/{gid}/messages/actions/recall {"msg_id","msg_time"}); the server takes it back for every member.
package nd.sdp.android.im.core.im.conversation.recallMessage;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.contact.group.dao.BaseGroupDao;

public class RecallMessageDao extends BaseGroupDao<String> {
    private String mGid;
    private String mMsgTime;
    private long mMsgId;

    public RecallMessageDao() { }

    /** p0 the group's gid (the conversation's chatter), p1 the message's time, p2 its id. */
    public RecallMessageDao(String p0, String p1, long p2) {
        mGid = p0;
        mMsgTime = p1;
        mMsgId = p2;
    }

    /** The server's answer; a refusal (IMG/PERMISSION_DENIED for a plain member) throws. */
    @SuppressWarnings("unchecked")
    public <R0> R0 recall() throws com.nd.smartcan.frame.exception.DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("msg_id", mMsgId);
        body.put("msg_time", mMsgTime);
        return (R0) post(getResourceUri() + "/groups/" + mGid + "/messages/actions/recall", body, null, String.class);
    }
}
