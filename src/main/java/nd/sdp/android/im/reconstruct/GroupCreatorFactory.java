/*
 * Turns a Group into an IGroup by trying each IGroupCreator that the service loader finds at class
 * initialisation, in that order. When every one returns null, it uses DefaultGroupCreator.
 */
package nd.sdp.android.im.reconstruct;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.reconstruct.impl.DefaultGroupCreator;
import nd.sdp.android.im.reconstruct.interfaces.IGroup;
import nd.sdp.android.im.reconstruct.interfaces.IGroupCreator;
import nd.sdp.android.im.sdk.group.Group;

public class GroupCreatorFactory {

    private static final List<IGroupCreator> mGroupCreators = new ArrayList<>();
    private static final DefaultGroupCreator mDefaultGroupCreator = new DefaultGroupCreator();

    static {
        /** 注册IGroupCreator **/
        mGroupCreators.addAll(ServiceLoaderUtils.getFromServiceLoader(IGroupCreator.class));
    }

    public GroupCreatorFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static IGroup createGroup(Group pGroup) {
        for (IGroupCreator f : mGroupCreators) {
            IGroup lIGroup = f.createGroup(pGroup);
            // The first creator that returns non-null wins; with no registered creators, the
            // default is used directly.
            if(lIGroup != null){
                return lIGroup;
            }
        }
        return mDefaultGroupCreator.createGroup(pGroup);
    }
}
