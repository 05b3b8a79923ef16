/*
 * Picks an IGroupAction for a group and action type. It asks each IGroupActionCreator found by the
 * service loader, in load order, and falls back to DefaultGroupActionCreator when none answers.
 */
package nd.sdp.android.im.reconstruct;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.reconstruct.impl.action.DefaultGroupActionCreator;
import nd.sdp.android.im.reconstruct.interfaces.IGroupAction;
import nd.sdp.android.im.reconstruct.interfaces.IGroupActionCreator;
import nd.sdp.android.im.sdk.group.Group;

public class GroupActionFactory {

    /**
     * Filled once by the static block when the class is first initialised, and never changed
     * afterwards.
     */
    private static final List<IGroupActionCreator> mCreatorList = new ArrayList<>();
    private static final DefaultGroupActionCreator mDefaultCreator = new DefaultGroupActionCreator();

    static {
        /** 注册IGroupActionCreator **/
        mCreatorList.addAll(ServiceLoaderUtils.getFromServiceLoader(IGroupActionCreator.class));
    }

    public GroupActionFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static IGroupAction getGroupAction(Group pGroup, String pActionType) {
        for (IGroupActionCreator f : mCreatorList) {
            IGroupAction lIGroupAction = f.createAction(pGroup, pActionType);
            // The first non-null action wins, so creator order decides between creators that
            // handle the same action type.
            if(lIGroupAction != null){
                return lIGroupAction;
            }
        }
        return mDefaultCreator.createAction(pGroup, pActionType);
    }
}
