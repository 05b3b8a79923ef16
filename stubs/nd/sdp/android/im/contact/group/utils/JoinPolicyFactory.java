// Stand-in for JoinPolicyFactory of the maker's IM SDK, absent from the sources: makes the join policy of a type
// (a JoinPolicyType or its name) for the advanced group verification; the stand-in's policies take no parameters.
package nd.sdp.android.im.contact.group.utils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * JoinPolicyFactory of the IM SDK, with the members that its callers use.
 */
public class JoinPolicyFactory {
    public static final JoinPolicyFactory INSTANCE = new JoinPolicyFactory();

    /** The policy of the type; null for an unknown one. */
    public IJoinPolicy getPolicy(Object p0) {
        for (JoinPolicyType type : JoinPolicyType.values()) {
            if (type == p0 || type.name().equals(p0)) {
                return new Policy(type);
            }
        }
        return null;
    }

    private static final class Policy implements IJoinPolicy {
        private final JoinPolicyType mType;
        private boolean mSelected;

        Policy(JoinPolicyType type) {
            mType = type;
        }

        @Override
        public List<IParam> getParam() {
            return new ArrayList<>();
        }

        @Override
        public JoinPolicyType getType() {
            return mType;
        }

        @Override
        public boolean isSelected() {
            return mSelected;
        }

        @Override
        public void setSelected(boolean p0) {
            mSelected = p0;
        }
    }
}
