/*
 * Request body that adds a user session id and a latest answer time to the same course, resource
 * and break-point fields as BreakExerciseParam. Like that class, it is fixed at construction and
 * offers only getters.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class BreakExerciseResultParam {
    @JsonProperty("business_course_id")
    private String businessCourseId;
    @JsonProperty("resource_id")
    private String resourceId;
    @JsonProperty("break_point_content_vo")
    private BreakPointContentVo breakPointContentVo;
    @JsonProperty("user_session_id")
    private String userSessionId;
    /**
     * A primitive long, so it is always written, as 0 when the caller passes nothing meaningful;
     * this class sets no unit.
     */
    @JsonProperty("user_latest_answer_time")
    private long userLatestAnswerTime;

    /**
     * Arguments are stored as given with no checks, so a null id or break-point object goes out as
     * a JSON null under Jackson's default settings.
     */
    public BreakExerciseResultParam(String businessCourseId, String resourceId, BreakPointContentVo breakPointContentVo, String userSessionId, long userLatestAnswerTime) {
        this.businessCourseId = businessCourseId;
        this.resourceId = resourceId;
        this.breakPointContentVo = breakPointContentVo;
        this.userSessionId = userSessionId;
        this.userLatestAnswerTime = userLatestAnswerTime;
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

    public String getUserSessionId() {
        return userSessionId;
    }

    public long getUserLatestAnswerTime() {
        return userLatestAnswerTime;
    }
}
