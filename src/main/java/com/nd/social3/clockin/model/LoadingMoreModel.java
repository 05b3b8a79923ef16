package com.nd.social3.clockin.model;

/**
 * The "loading more" row at the end of a paged list; carries only its title.
 */
public class LoadingMoreModel {

    private String mTitle;

    public LoadingMoreModel(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
