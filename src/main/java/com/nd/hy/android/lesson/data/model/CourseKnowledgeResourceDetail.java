/*
 * Wraps the list Jackson reads from the resources key of a course knowledge reply; the list is
 * stored and returned as the same instance, so callers share it, and it stays null when the key is
 * absent.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class CourseKnowledgeResourceDetail implements Serializable {


    @JsonProperty("resources")
    private List<CourseKnowledgeResourceVo> resources;

    public CourseKnowledgeResourceDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setResources(List<CourseKnowledgeResourceVo> resources) {
        this.resources = resources;
    }


    public List<CourseKnowledgeResourceVo> getResources() {
        return resources;
    }
}
