package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk.group.grank.Grank;

public class GroupGrankDao extends BaseGroupDao<Grank> {

    private long mGroupId;
    private Grank mGrankInfo;

    public GroupGrankDao(List<String> uri, List<Integer> role, long groupId) {
        this.mGroupId = groupId;
        mGrankInfo = new Grank(uri, role);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // For groupId 42 this gives base URL + "/groups/42/invitation".
        String uri = new StringBuilder(GroupFactory.getBaseUrl())
                .append("/groups/")
                .append(mGroupId)
                .append("/invitation")
                .toString();
        return uri;
    }

    public void post() throws GroupException {
        // Posts the Grank built from the constructor's uri and role lists; a server or network
        // error reaches the caller as a GroupException.
        post(getResourceUri(), mGrankInfo, null, String.class);
    }
}
