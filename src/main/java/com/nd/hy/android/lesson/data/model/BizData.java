package com.nd.hy.android.lesson.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a course note was taken (a note's "biz_data"): the course, the chapter path down to the resource, the
 * resource's name and type, and the place in it (its text and the cmp link that opens the resource there).
 */
public class BizData implements Serializable {

    @SerializedName("course_name")
    private String mCourseName;

    @SerializedName("chapter_name")
    private ChapterName mChapterName;

    @SerializedName("resource_name")
    private String mResourceName;

    @SerializedName("resource_type")
    private String mResourceType;

    @SerializedName("location")
    private Location mLocation;

    public String getCourseName() {
        return mCourseName;
    }

    public ChapterName getChapterName() {
        return mChapterName;
    }

    public String getResourceName() {
        return mResourceName;
    }

    public String getResourceType() {
        return mResourceType;
    }

    public Location getLocation() {
        return mLocation;
    }

    /** A chapter and the chapter below it on the way to the resource. */
    public static class ChapterName implements Serializable {

        @SerializedName("name")
        private String mName;

        @SerializedName("child")
        private ChapterName mChild;

        public String getName() {
            return mName;
        }

        public ChapterName getChild() {
            return mChild;
        }
    }

    /** The place in the resource: its text (e.g. a play time or page) and the cmp link opening it there. */
    public static class Location implements Serializable {

        @SerializedName("location")
        private String mLocation;

        @SerializedName("cmp_link")
        private String mCmpLink;

        public String getLocation() {
            return mLocation;
        }

        public String getCmpLink() {
            return mCmpLink;
        }
    }
}
