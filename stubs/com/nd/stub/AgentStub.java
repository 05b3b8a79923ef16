// Stand-in for the agent server (AGENT_URL of the IM component, im-agent.apps.example/v0.2/api), for a signed-in user
// of a UcStub token: GET /v0.2/api/agents lists the app's agents ({"items":[agent...]}), GET /v0.2/api/agents/{uri}
// gives one (404 for none). An agent: {"uri","name","agent":"APP","url":""}, its uri in the agents' range of uids.
// Tests put agents (addAgent) and send their messages to a user (send: the one-to-one conversation of the IM
// stand-in).
package com.nd.stub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class AgentStub {

    public static final String HOST_AGENT = "im-agent.apps.example";

    public static final class Agent {
        public final String uri;
        public final String name;

        Agent(String uri, String name) {
            this.uri = uri;
            this.name = name;
        }

        String json() {
            return "{\"uri\":" + StubServer.quote(uri) + ",\"name\":" + StubServer.quote(name) + ",\"agent\":\"APP\",\"url\":\"\"}";
        }
    }

    private static final Map<String, Agent> AGENTS = new ConcurrentHashMap<>();
    /** Uris from 2^48 + 200000: in the agents' range, clear of the IM's own agents and the official accounts'. */
    private static final AtomicLong NEXT_URI = new AtomicLong(281474976910656L);

    private AgentStub() {
    }

    public static Agent addAgent(String name) {
        Agent agent = new Agent(String.valueOf(NEXT_URI.getAndIncrement()), name);
        AGENTS.put(agent.uri, agent);
        return agent;
    }

    /** The agent sends a text to the user (for tests). */
    public static ImStub.Message send(Agent agent, String uid, String text) {
        return ImStub.send(agent.uri, ImStub.p2pConversation(agent.uri, uid).convId, "Content-Type:text/plain\r\n\r\n" + text);
    }

    public static void clear() {
        AGENTS.clear();
    }

    static void register() {
        StubServer.route(HOST_AGENT, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if (UcStub.accountOf(request) == null) {
                    return new StubServer.Response(401, StubServer.error("AGENT/UNAUTHORIZED", "a signed-in user's token is required"));
                }
                if ("GET".equals(request.method) && request.path.endsWith("/agents")) {
                    StringBuilder items = new StringBuilder();
                    for (Agent agent : AGENTS.values()) {
                        items.append(items.length() == 0 ? "" : ",").append(agent.json());
                    }
                    return new StubServer.Response(200, "{\"items\":[" + items + "]}");
                }
                Agent agent = AGENTS.get(request.path.substring(request.path.lastIndexOf('/') + 1));
                if ("GET".equals(request.method) && request.path.contains("/agents/") && agent != null) {
                    return new StubServer.Response(200, agent.json());
                }
                return new StubServer.Response(404, StubServer.error("AGENT/NOT_FOUND", "no such resource " + request.path));
            }
        });
    }
}
