package nd.sdp.android.im.sdk.group.verifyStrategy;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;

/**
 * GroupJoinResult of the IM SDK: the answer to a request to join a group, and the group's join policy
 * when the server gave one (null otherwise).
 */
public class GroupJoinResult {
    private GroupJoinResultType mType;
    private IJoinPolicy mJoinPolicy;

    public GroupJoinResult() { }

    public GroupJoinResult(GroupJoinResultType type, IJoinPolicy joinPolicy) {
        mType = type;
        mJoinPolicy = joinPolicy;
    }

    public GroupJoinResultType getType() {
        return mType;
    }
}
