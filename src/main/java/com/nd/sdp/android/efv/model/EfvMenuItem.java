/*
 * Immutable holder for a menu entry's icon URL, display name and target URL, all set once in the
 * constructor and exposed through getters.
 */
package com.nd.sdp.android.efv.model;

public class EfvMenuItem {
    private String iconUrl;
    private String name;
    private String url;

    public EfvMenuItem(String iconUrl, String name, String url) {
        this.iconUrl = iconUrl;
        this.name = name;
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
