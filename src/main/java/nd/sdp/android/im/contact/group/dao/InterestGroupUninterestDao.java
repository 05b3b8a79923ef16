/*
 * Builds the uninterest-action URL for one group and posts a caller-supplied body to it, returning
 * the response as a String.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.model.InterestGroupUninterestRequest;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.GroupDaoConfig;

/**
 * Description : dao for marking an interest group as uninterested
 */
public class InterestGroupUninterestDao extends BaseGroupDao<InterestGroupUninterestRequest> {
    /**
     * A long, so unlike the join DAO the id can never be null.
     */
    private long mGid;

    /**
     * dao
     *
     * @param gid gid
     */
    public InterestGroupUninterestDao(long gid) {
        this.mGid = gid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The body is whatever the caller passes; this method does not build one.
     */
    public String post(Object data) throws GroupException {
        return super.post(getResourceUri(), data, null, String.class);
    }

    @Override
    protected String getResourceUri() {
        // String.valueOf turns gid 7 into "7", giving base + "/groups/7/actions/uninterest".
        return (GroupDaoConfig.getGroupRecommendUrl() + "/groups/_gid_/actions/uninterest")
            .replace("_gid_", String.valueOf(mGid));
    }
}
