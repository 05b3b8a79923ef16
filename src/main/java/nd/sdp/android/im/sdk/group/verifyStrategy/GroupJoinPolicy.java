package nd.sdp.android.im.sdk.group.verifyStrategy;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.group.utils.JoinPolicyFactory;

/**
 * GroupJoinPolicy of the IM SDK, with the members that its callers use: a template's (or a group's) name and its
 * join policies (IJoinPolicy), the group's chosen one selected.
 */
public class GroupJoinPolicy {
    private String mName;
    private final List<Object> mJoinPolicys = new ArrayList<>();

    public java.util.List<Object> getJoinPolicys() { return mJoinPolicys; }
    public String getName() { return mName; }

    public GroupJoinPolicy setfromJoinPolicy(ModelGroupJoinPolicy p0) {
        mName = p0.getName();
        mJoinPolicys.clear();
        for (String type : p0.getTypes()) {
            IJoinPolicy policy = JoinPolicyFactory.INSTANCE.getPolicy(type);
            if (policy != null) {
                policy.setSelected(type.equals(p0.getSelected()));
                mJoinPolicys.add(policy);
            }
        }
        return this;
    }
}
