/*
 * Collects the arguments for DownloadManager.add: create sets the title, chained calls set the
 * rest, and add reads the package-private fields directly.
 */
package com.nd.sdp.ele.android.download.core;

import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * What a new download task holds: its title, description, extra data and the repositories its
 * resources come from.
 */
public class TaskCreator {
    String mTitle;
    String mDescription;
    String mExtraData;
    /**
     * Kept in order; add stamps each one with the new task's id, and resolve queries them in this
     * order.
     */
    final List<ResourceRepository> mRepositories = new ArrayList<>();

    public static TaskCreator create(String title) {
        TaskCreator creator = new TaskCreator();
        creator.mTitle = title;
        return creator;
    }

    public TaskCreator description(String description) {
        mDescription = description;
        return this;
    }

    public TaskCreator extraData(String extraData) {
        mExtraData = extraData;
        return this;
    }

    public TaskCreator addRepository(String name, String uri, String extraData) {
        mRepositories.add(new ResourceRepository(name, uri, extraData));
        return this;
    }
}
