/*
 * Groups the ids of a course, video, word and resource with a ResourceType so they can be passed
 * around as one object. It has no Jackson annotations and is not Serializable. Every value arrives
 * through the setters, and each field stays null until it is set.
 */
package com.nd.hy.android.lesson.data.model;

import com.nd.sdp.imapp.fix.Hack;

public class VideoExerciseData {

    private String courseId;

    private String videoId;

    private String wordId;

    /**
     * A string id kept separate from the course, video and word ids above.
     */
    private String resourceUuid;

    private ResourceType resourcesType;

    public VideoExerciseData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    public ResourceType getResourcesType() {
        return resourcesType;
    }

    public void setResourcesType(ResourceType resourcesType) {
        this.resourcesType = resourcesType;
    }
}
