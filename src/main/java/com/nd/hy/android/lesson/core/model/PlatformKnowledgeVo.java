package com.nd.hy.android.lesson.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A knowledge point of a course's knowledge tree: its id, title and the user's study status (-1 none, 0 not
 * studied, 1 studied not passed, 2 passed).
 */
public class PlatformKnowledgeVo implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("status")
    private int status = -1;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }
}
