package com.nd.hy.android.lesson.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** What a course note carries besides its place (a note's "other_data"): the resource's name and its length. */
public class NoteOtherData implements Serializable {

    @SerializedName("total")
    private long mTotal;

    @SerializedName("resource_name")
    private String mResourceName;

    public long getTotal() {
        return mTotal;
    }

    public void setTotal(long total) {
        mTotal = total;
    }

    public String getResourceName() {
        return mResourceName;
    }

    public void setResourceName(String resourceName) {
        mResourceName = resourceName;
    }
}
