/*
 * Converts org-service API entities into the database beans written during sync. Organizations and
 * plain nodes both become NodeInfoDb rows, and users become UserInfoDb rows that carry one
 * NodeUserDb per node membership. UpdateNodeTask and UpdateUserTask apply the node and user
 * converters to fetched pages.
 */
package com.nd.uc.account.internal.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.db.NodeInfoDb;
import com.nd.uc.account.internal.bean.db.NodeUserDb;
import com.nd.uc.account.internal.bean.db.OrgInfoDb;
import com.nd.uc.account.internal.bean.db.UserInfoDb;
import com.nd.uc.account.internal.bean.entity.NodeInternal;
import com.nd.uc.account.internal.bean.entity.NodeItemInternal;
import com.nd.uc.account.internal.bean.entity.OrgInternal;
import com.nd.uc.account.internal.bean.entity.OrgRelationInternal;
import com.nd.uc.account.internal.bean.entity.UserInternal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DbConvertUtil {


    private DbConvertUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Iterates the list directly, so it must be non-null. Unlike the other two converters, it
     * returns an empty list, not null, for empty input.
     */
    public static List<NodeInfoDb> toNodeInfoDbFromOrg(List<OrgInternal> orgInfos) {
        List<NodeInfoDb> dbBeanNodeInfoList = new ArrayList<>();

        for (OrgInternal orgInfo : orgInfos) {
            // Stays "" when the org has no relations or when JSON serialization fails; the failure
            // is only printed.
            String orgRelationStr = "";

            List<OrgRelationInternal> orgRelationList = orgInfo.getOrgRelation();
            if (!CollectionsUtil.isEmpty(orgRelationList)) {
                try {
                    orgRelationStr = JsonUtil.list2Json(orgRelationList);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            OrgInfoDb orgInfoDb = new OrgInfoDb(orgInfo.getOrgId(), orgInfo.getOrgCode(), orgInfo.getOrgIdentity(), orgInfo.getContact(),
                    orgInfo.getMobile(),orgInfo.getWebsite(),orgInfo.getAreaCode(), orgInfo.getAddress(),orgInfo.getLongitude(),
                    orgInfo.getLatitude(), orgInfo.getPersonJoinType(),
                    orgRelationStr);

            // An org becomes a node whose node id and org id are both the org's id, with parent
            // -1, an empty path and seq "1000". It passes true and the OrgInfoDb, where node
            // conversion passes false and null.
            NodeInfoDb nodeInfoDb = new NodeInfoDb(orgInfo.getOrgId(), orgInfo.getOrgId(), -1l, orgInfo.getOrgName(), orgInfo.getNodeType(),
                    orgInfo.getOrgNamePy(), orgInfo.getOrgNamePinyin(), "", orgInfo.getTagIds(), orgInfo.getUpdateTime(),
                    "1000", orgInfo.getExtInfo(), true, orgInfoDb);
            dbBeanNodeInfoList.add(nodeInfoDb);
        }

        return dbBeanNodeInfoList;
    }

    public static List<NodeInfoDb> toNodeInfoDbFromNode(List<NodeInternal> list) {
        // Returns null rather than an empty list for empty input.
        List<NodeInfoDb> result = null;
        if (CollectionsUtil.isEmpty(list)) {
            return result;
        }

        result = new ArrayList<>();
        for (NodeInternal node : list) {
            NodeInfoDb nodeInfoDb = new NodeInfoDb(node.getNodeId(), node.getOrgId(), node.getParentId(), node.getNodeName(), node.getNodeType(),
                    node.getNodeNamePy(), node.getNodeNamePinyin(), node.getNodePath(), node.getTagIds(), node.getUpdateTime(), node.getSeq(),
                    node.getExtInfo(), false, null);
            result.add(nodeInfoDb);
        }

        return result;
    }

    public static List<UserInfoDb> toUserInfoDb(List<UserInternal> list) {
        // Returns null rather than an empty list for empty input.
        List<UserInfoDb> result = null;
        if (CollectionsUtil.isEmpty(list)) {
            return result;
        }
        result = new ArrayList<>();

        for (UserInternal user : list) {
            List<NodeItemInternal> nodeItems = user.getNodeItems();
            List<NodeUserDb> nodeUserDbList = new ArrayList<>();
            // Each user's node item list must be non-null; an empty one yields a user with no
            // membership rows.
            for (NodeItemInternal nodeItemInternal : nodeItems) {
                NodeUserDb nodeUserDb = new NodeUserDb(user.getUid(), nodeItemInternal.getNodeId(), user.getOrgId(),
                        nodeItemInternal.getNodeName(), nodeItemInternal.getNodeType(), nodeItemInternal.isOrg(), nodeItemInternal.getUserSeq());
                nodeUserDbList.add(nodeUserDb);
            }

            // A null birthday is stored as "", and any other value is stored as its toString form.
            UserInfoDb userInfoDb = new UserInfoDb(user.getUid(), user.getOrgId(), user.getOrgName(), user.getOrgCode(), user.getAccountId(),
                    user.getAvatarSource(), user.getAvatarData(), user.getRealName(), user.getRealNamePy(), user.getRealNamePinyin(),
                    user.getNickName(), user.getNicknamePy(), user.getNickNamePinyin(), user.getOrgUserCode(),
                    user.getCountryCode(), user.getMobile(), user.getMobileStatus(),
                    user.getEmail(), user.getEmailStatus(), user.getTelephone(), user.getPassport(), user.getIdCard(),
                    user.getBirthday() == null ? "" : user.getBirthday().toString(),
                    user.getGender(), user.getExtInfo(), nodeUserDbList, user.getUpdateTime(), user.getTagIds(), user.getIsEnable());
            result.add(userInfoDb);
        }
        return result;
    }
}
