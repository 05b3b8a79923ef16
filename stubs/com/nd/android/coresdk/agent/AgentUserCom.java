// Stand-in for AgentUserCom of the maker's IM SDK, absent from the sources: the agent server's calls (AGENT_URL of the
// IM component: GET /agents every agent of the app, GET /agents/{uri} one) and where an agent's picture is kept.
package com.nd.android.coresdk.agent;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.sdk.EnvironmentConfig;

public class AgentUserCom {

    /** The agents as the server lists them. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AgentUserList {
        @JsonProperty("items")
        @JsonDeserialize(contentAs = AgentUser.class)
        public List<AgentUser> items;
    }

    /** The path of the agent's picture in the agents' picture service (AGENT_AVATAR_SERVICE). */
    public static String getAgentAvatarPath(String uri) {
        return "/" + EnvironmentConfig.getAgentAvatarService() + "/avatar/" + uri + ".png";
    }

    static List<AgentUser> getAgentUsers() throws ResourceException {
        return new ClientResource(EnvironmentConfig.getAgentUrl() + "/agents").get(AgentUserList.class).items;
    }

    static AgentUser getAgentUser(String uri) throws ResourceException {
        return new ClientResource(EnvironmentConfig.getAgentUrl() + "/agents/" + uri).get(AgentUser.class);
    }
}
