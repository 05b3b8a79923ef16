/*
 * Group business plug-in, registered as an IGroupBusiness service, that ties
 * JoinPolicyTempUpdateManager to the session. On login it asks the manager to update join policies
 * using the given context, and on logout it clears the manager.
 */
package nd.sdp.android.im.sdk.group.josinPolicy;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.reconstruct.impl.AbstractGroupBusiness;
import nd.sdp.android.im.reconstruct.interfaces.IGroupBusiness;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempUpdateManager;

@Keep
@Service(IGroupBusiness.class)
public class GroupJoinPolicyBusiness extends AbstractGroupBusiness {

    public GroupJoinPolicyBusiness() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getBizCode() {
        // This business reports null as its code, unlike GroupBusiness_Level, which reports
        // "GROUP_LEVEL".
        return null;
    }

    @Override
    public void onLogin(Context pContext) {
        JoinPolicyTempUpdateManager.INSTANCE.updateJoinPolicy(pContext);
    }

    @Override
    public void onLogout(Context pContext) {
        JoinPolicyTempUpdateManager.INSTANCE.clear();
    }
}
