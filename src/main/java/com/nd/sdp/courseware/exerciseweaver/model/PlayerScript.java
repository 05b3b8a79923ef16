/*
 * Holds one script URL, set by the constructor in a public, mutable field.
 */
package com.nd.sdp.courseware.exerciseweaver.model;

public class PlayerScript {
    public PlayerScript(String url) {
        this.url = url;
    }

    public String url;
}
