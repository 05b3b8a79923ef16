package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import java.io.Serializable;

/**
 * The user's study record of a live as the progress server answers an upload, or its report session as it answers
 * the session's creation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLiveVo extends BaseModel implements Serializable {

    /** The report session's id. */
    @JsonProperty("id")
    private String id;

    public String getId() {
        return id;
    }

}
