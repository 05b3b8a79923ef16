/*
 * Jackson model of one entity group member, holding its URI and its policy strings from the
 * "policy" field, with unknown JSON fields ignored.
 */
package nd.sdp.android.im.core.entityGroup;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话服务成员 <p/>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EntityGroupMember {

    /**
     * 成员uri
     */
    @JsonProperty("uri")
    private String uri;

    /**
     * 成员权限
     */
    @JsonProperty("policy")
    private List<String> policies;

    public EntityGroupMember() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUri() {
        return uri;
    }

    @NonNull
    public List<String> getPolicies() {
        // Never returns null. A null or empty list gives a fresh empty list, and any other list
        // gives a new copy, so callers can change the result without touching this member.
        return policies == null || policies.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(policies);
    }

}
