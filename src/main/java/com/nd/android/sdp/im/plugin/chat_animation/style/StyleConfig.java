/*
 * Jackson binding for a style.json file, in which unknown keys are ignored and the hyphenated keys
 * are mapped to fields by the annotations. StyleLoader reads it to pick the JSON resource, the
 * loop file, the close action and the layer events.
 */
package com.nd.android.sdp.im.plugin.chat_animation.style;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StyleConfig {
    @JsonProperty("Performance-Style")
    private String performanceStyle;
    @JsonProperty("Resource-Name")
    @JsonDeserialize(contentAs = String.class)
    private List<String> resourceNames;

    @JsonProperty("Resource-Loop")
    private String resourceLoop;

    @JsonProperty("close")
    private String closeAction;

    @JsonDeserialize(contentAs = Map.class)
    @JsonProperty("event")
    private List<Map<String, String>> events;

    public StyleConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPerformanceStyle() {
        return performanceStyle;
    }

    public List<String> getResourceNames() {
        return resourceNames;
    }

    public String getResourceLoop() {
        return resourceLoop;
    }

    public String getCloseAction() {
        return closeAction;
    }

    /**
     * Flattens the list of layer maps into one new map, and a later entry wins on a duplicate key,
     * so [{a:u1},{a:u2,b:u3}] gives {a:u2,b:u3}. A missing or empty list yields an empty map,
     * never null.
     */
    public Map<String, String> getEvents() {
        Map<String, String> urls = new HashMap<>();
        if (events != null && !events.isEmpty()) {
            for (Map<String, String> eventMap : events) {
                for (String name : eventMap.keySet()) {
                    urls.put(name, eventMap.get(name));
                }
            }
        }
        return urls;
    }
}
