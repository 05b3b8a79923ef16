/*
 * Jackson model of a member-list response, with the entity group itself under "entity_group" and
 * its members under "items".
 */
package nd.sdp.android.im.core.entityGroup;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.entityGroup.EntityGroup;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话服务成员资源（用于获取会话服务的成员列表）
 */

public class EntityGroupMemberPolicies {

    /**
     * 会话服务信息
     */
    @JsonProperty("entity_group")
    private EntityGroup entityGroup;
    /**
     * 会话服务成员列表
     */
    @JsonProperty("items")
    private List<EntityGroupMember> groupMembers;

    public EntityGroupMemberPolicies() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EntityGroup getEntityGroup() {
        return entityGroup;
    }

    @NonNull
    public List<EntityGroupMember> getGroupMembers() {
        // Builds a new list on every call, empty when "items" was absent. Callers may change it
        // freely without altering the stored members.
        return groupMembers == null? new ArrayList<EntityGroupMember>() : new ArrayList<EntityGroupMember>(groupMembers);
    }
}
