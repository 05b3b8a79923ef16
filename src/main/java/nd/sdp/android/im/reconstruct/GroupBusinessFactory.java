/*
 * Holds the IGroupBusiness implementations that the service loader finds when the single eager
 * instance is built, and hands out copies of that list.
 */
package nd.sdp.android.im.reconstruct;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.reconstruct.interfaces.IGroupBusiness;

public class GroupBusinessFactory {

    private final List<IGroupBusiness> mGroupBusinesses;
    private static final GroupBusinessFactory mInstance = new GroupBusinessFactory();

    private GroupBusinessFactory(){
        mGroupBusinesses = new ArrayList<>();
        /** 注册IGroupBusiness **/
        mGroupBusinesses.addAll(ServiceLoaderUtils.getFromServiceLoader(IGroupBusiness.class));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GroupBusinessFactory getInstance(){
        return mInstance;
    }

    public List<IGroupBusiness> getGroupBusinesses() {
        // Returns a new list on each call, so callers may change it without touching the registry;
        // the business objects themselves are shared.
        return new ArrayList<>(mGroupBusinesses);
    }
}
