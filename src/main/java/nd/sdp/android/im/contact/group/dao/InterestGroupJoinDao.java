/*
 * Builds the join-action URL for one group from the recommend base URL and posts a caller-supplied
 * body to it, returning the response as a String.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.model.InterestGroupJoinRequest;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.GroupDaoConfig;

/**
 * Description : dao for joining an interest group
 */
public class InterestGroupJoinDao extends BaseGroupDao<InterestGroupJoinRequest> {

    /**
     * gid
     */
    private String mGid;

    /**
     * dao
     *
     * @param gid gid
     */
    public InterestGroupJoinDao(String gid) {
        // Kept as a String and placed into the URL exactly as given.
        this.mGid = gid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Every "_gid_" is replaced, so gid "42" gives base + "/groups/42/actions/join"; a null
        // gid makes String.replace throw.
        return (GroupDaoConfig.getGroupRecommendUrl() + "/groups/_gid_/actions/join")
            .replace("_gid_", mGid);
    }

    public String post(Object data) throws GroupException {
        return super.post(getResourceUri(), data, null, String.class);
    }
}
