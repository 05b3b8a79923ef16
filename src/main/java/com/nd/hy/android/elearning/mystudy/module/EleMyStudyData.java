/*
 * Holds a user id as a DBFlow row and as a JSON-mapped object; the id is its only field and the
 * key of its table.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * The user's study statistics, from GET /v3/mine/studies/statistic (kept per user).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleMyStudyData extends BaseModel implements Serializable {

    /**
     * Stored as user_id, the primary key of ele_study_data, so each id has one row.
     */
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
