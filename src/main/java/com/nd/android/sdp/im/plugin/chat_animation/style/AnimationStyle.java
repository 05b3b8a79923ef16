/*
 * Holds one style read from disk: the main animation JSON path, an optional loop JSON path, image
 * file paths keyed by file name, the close action and the layer-to-URL events. StyleLoader fills
 * it through the setters, and the view side reads it through the AnimationMessage getters.
 */
package com.nd.android.sdp.im.plugin.chat_animation.style;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class AnimationStyle implements AnimationMessage {
    private String jsonPath;
    private String loopPath;
    /**
     * Stays null until setImages is called.
     */
    private Map<String, String> images;
    private String performanceStyle;
    private String closeAction;
    /**
     * Starts as an empty map, so getEvents returns an empty map rather than null unless setEvents
     * is given null.
     */
    private Map<String, String> events = new HashMap<>();

    public AnimationStyle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public void setImages(Map<String, String> images) {
        this.images = images;
    }

    public void setLoopPath(String loopPath) {
        this.loopPath = loopPath;
    }

    public void setPerformanceStyle(String performanceStyle) {
        this.performanceStyle = performanceStyle;
    }

    public void setCloseAction(String closeAction) {
        this.closeAction = closeAction;
    }

    public void setEvents(Map<String, String> events) {
        this.events = events;
    }

    @Override
    public String getJsonPath() {
        return jsonPath;
    }

    @Override
    public Map<String, String> getImages() {
        return images;
    }

    @Override
    public String getLoopPath() {
        return loopPath;
    }

    @Override
    public String getCloseAction() {
        return closeAction;
    }

    @Override
    public Map<String, String> getEvents() {
        return events;
    }
}
