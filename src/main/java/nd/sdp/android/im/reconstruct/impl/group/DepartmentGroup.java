/*
 * Group kind that differs from the base only in letting members quit.
 */
package nd.sdp.android.im.reconstruct.impl.group;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.reconstruct.interfaces.IGroupAction;
import nd.sdp.android.im.sdk.group.Group;

public class DepartmentGroup extends AbstractGroup {

    public DepartmentGroup(@NonNull Group pGroup) {
        super(pGroup);
        // Runs after super has filled mDefaultActions. If QUIT is in that list, removing it makes
        // getGroupAction pass QUIT to the factory instead of returning null.
        mDefaultActions.remove(IGroupAction.GroupActionConst.QUIT);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
