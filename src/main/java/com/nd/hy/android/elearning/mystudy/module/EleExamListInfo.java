/*
 * Holds a user id as a DBFlow row and as a JSON-mapped object; the id is its only field and the
 * key of its table.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * The user's exams (GET /v1/mine/exams), kept per user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleExamListInfo extends BaseModel implements Serializable {

    /**
     * Stored as user_id, the primary key of ele_mystudy_myexam_list, so there is one row per id.
     */
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
