package com.nd.module_im.group.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * Paged list of groups found by a query; the keyword is highlighted in the names.
 */
public abstract class GroupAdapter<DATA extends Group> extends RecyclerView.Adapter {

    /**
     * Replaces the list; null clears it.
     */
    public abstract void setGroups(String keyword, List<DATA> groups);

    /**
     * Appends the next page.
     */
    public abstract void addGroups(String keyword, List<DATA> groups);
}
