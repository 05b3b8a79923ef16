/*
 * Request body naming a business course and a resource, plus a break-point content object, all
 * written by Jackson under the snake_case keys shown. Every field is set only in the constructor
 * and exposed through getters, so an instance cannot change after it is built.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class BreakExerciseParam {
    @JsonProperty("business_course_id")
    private String businessCourseId;
    @JsonProperty("resource_id")
    private String resourceId;
    @JsonProperty("break_point_content_vo")
    private BreakPointContentVo breakPointContentVo;

    public BreakExerciseParam(String businessCourseId, String resourceId, BreakPointContentVo breakPointContentVo) {
        this.businessCourseId = businessCourseId;
        this.resourceId = resourceId;
        this.breakPointContentVo = breakPointContentVo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBusinessCourseId() {
        return businessCourseId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public BreakPointContentVo getBreakPointContentVo() {
        return breakPointContentVo;
    }
}
