/*
 * Turns a raw Group into the IGroup wrapper that matches its tag: the numeric tag is looked up in
 * GroupTag, and each recognised kind gets its own AbstractGroup subclass.
 */
package nd.sdp.android.im.reconstruct.impl;

import nd.sdp.android.im.reconstruct.impl.group.AbstractGroup;
import nd.sdp.android.im.reconstruct.impl.group.AiService;
import nd.sdp.android.im.reconstruct.impl.group.CourseGroup;
import nd.sdp.android.im.reconstruct.impl.group.DepartmentGroup;
import nd.sdp.android.im.reconstruct.impl.group.NormalGroup;
import nd.sdp.android.im.reconstruct.impl.group.RecommendGroup;
import nd.sdp.android.im.reconstruct.interfaces.IGroup;
import nd.sdp.android.im.reconstruct.interfaces.IGroupCreator;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

public class DefaultGroupCreator implements IGroupCreator{
    @Override
    public IGroup createGroup(Group pGroup) {
        // pGroup must not be null, since it is dereferenced here.
        int tag = pGroup.getTag();
        GroupTag groupTag = GroupTag.getTag(tag);
        // A tag that GroupTag does not recognise yields null instead of a NormalGroup, so callers
        // must check the result.
        if (groupTag == null) {
            return null;
        }
        AbstractGroup abstractGroup = null;
        switch (groupTag) {
            case COURSE:
                abstractGroup = new CourseGroup(pGroup);
                break;
            case RECOMMEND:
                abstractGroup = new RecommendGroup(pGroup);
                break;
            case DEPARTMENT:
                abstractGroup = new DepartmentGroup(pGroup);
                break;
            case AiService:
                abstractGroup = new AiService(pGroup);
                break;
            // Any recognised tag without its own case falls back to NormalGroup.
            default:
                abstractGroup = new NormalGroup(pGroup);
                break;
        }
        return abstractGroup;
    }
}
