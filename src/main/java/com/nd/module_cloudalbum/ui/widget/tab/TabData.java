package com.nd.module_cloudalbum.ui.widget.tab;

/**
 * A tab: the id its screen is found by and its title.
 */
public class TabData {

    public final String id;

    public final String title;

    public TabData(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
