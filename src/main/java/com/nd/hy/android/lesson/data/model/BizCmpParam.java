package com.nd.hy.android.lesson.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The note parameters a player hands the note component for a course resource ("note_biz_param"): the course, the
 * note's target and its name, the resource, its type (badge) and the note context.
 */
public class BizCmpParam implements Serializable {

    @SerializedName("business_course_id")
    private String mBusinessCourseId;

    @SerializedName("target_id")
    private String mTargetId;

    @SerializedName("target_name")
    private String mTargetName;

    @SerializedName("resource_id")
    private String mResourceId;

    @SerializedName("badge")
    private int mBadge;

    @SerializedName("context_id")
    private String mContextId;

    public BizCmpParam(String businessCourseId, String targetId, String targetName, String resourceId, int badge,
                       String contextId) {
        mBusinessCourseId = businessCourseId;
        mTargetId = targetId;
        mTargetName = targetName;
        mResourceId = resourceId;
        mBadge = badge;
        mContextId = contextId;
    }
}
