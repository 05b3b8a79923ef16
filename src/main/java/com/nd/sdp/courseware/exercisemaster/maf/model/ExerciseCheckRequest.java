/*
 * Input for ExerciseCheckDao.post. questionID goes into the request path, and data, when non-null,
 * is added as the request fields.
 */
package com.nd.sdp.courseware.exercisemaster.maf.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class ExerciseCheckRequest {
    private String questionID;

    /**
     * A raw Map; when it is null, no fields are added to the post.
     */
    private Map data;

    public ExerciseCheckRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public Map getData() {
        return data;
    }

    public void setData(Map data) {
        this.data = data;
    }

}
