// Stand-in for AgentUser of the maker's IM SDK, absent from the sources: an agent (an application's account that
// sends messages: a notification assistant, a bot...) as the agent server gives it.
package com.nd.android.coresdk.agent;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * An agent: its uri (uid in the agents' range), name, kind ("PSP" for an official account's, else an
 * application's) and the page it opens instead of a chat (its notify account's url, may be empty).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgentUser implements java.io.Serializable {
    @JsonProperty("uri")
    private String uri;
    @JsonProperty("name")
    private String name;
    @JsonProperty("agent")
    private String agent;
    @JsonProperty("url")
    private String url;

    public AgentUser() {
    }

    AgentUser(String uri, String name, String agent) {
        this.uri = uri;
        this.name = name;
        this.agent = agent;
    }

    public String getAgent() { return agent; }
    public String getName() { return name; }
    public String getUri() { return uri; }
    public String getUrl() { return url; }

    /** Whether the agent has a page of its own (a url the app can open). */
    public boolean isNotifyAccountValid() {
        return url != null && !url.isEmpty() && AppFactory.instance().urlAvailable(url);
    }
}
