/*
 * Group business registered as an IGroupBusiness service under the code "GROUP_LEVEL" that drives
 * GroupLevelFunction. On logout it calls GroupLevelFunction.logout. After group synchronization it
 * builds a GroupOperator from the current context and URI and refreshes all group level info.
 */
package nd.sdp.android.im.sdk.group.level.reconstruct;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.reconstruct.impl.AbstractGroupBusiness;
import nd.sdp.android.im.reconstruct.interfaces.IGroupBusiness;
import nd.sdp.android.im.sdk.group.level.GroupLevelFunction;

/**
 * 描述：IM群业务层级等级相关的功能
 */
@Keep
@Service(IGroupBusiness.class)
public class GroupBusiness_Level extends AbstractGroupBusiness {
    /**
     * The constructor is public, so instances other than this one can exist. getInstance always
     * returns this static one.
     */
    private static final GroupBusiness_Level mInstance = new GroupBusiness_Level();
    public GroupBusiness_Level() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GroupBusiness_Level getInstance(){
        return mInstance;
    }

    @Override
    public String getBizCode() {
        return "GROUP_LEVEL";
    }

    @Override
    public void onLogout(Context pContext) {
        GroupLevelFunction.getInstance().logout();
    }

    @Override
    public void onGroupSynchronized() {
        Context context = GroupCore.getContext();
        // A new operator is built on each sync from GroupCore's current context and URI, so it
        // follows whichever user URI is current at that time.
        GroupOperator operator = GroupFactory.getGroupOperator(context, GroupCore.getCurrentUri());

        GroupLevelFunction.getInstance().updateAllGroupLevelInfo(context, operator);
    }
}
