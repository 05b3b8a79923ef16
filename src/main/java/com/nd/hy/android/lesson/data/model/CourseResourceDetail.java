/*
 * Holds the course resource list Jackson reads from the resources key; getter and setter pass the
 * same list instance through without copying, and the field is null until a list is set.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class CourseResourceDetail implements Serializable {


    @JsonProperty("resources")
    private List<CourseResourceVo> resources;

    public CourseResourceDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setResources(List<CourseResourceVo> resources) {
        this.resources = resources;
    }


    public List<CourseResourceVo> getResources() {
        return resources;
    }
}
