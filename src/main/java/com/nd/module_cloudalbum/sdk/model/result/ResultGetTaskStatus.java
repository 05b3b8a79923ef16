/*
 * Holds the JSON reply of a task status query: task_code maps to taskCode and status to status;
 * unknown fields are ignored, and null fields are left out when the object is written back.
 */
package com.nd.module_cloudalbum.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResultGetTaskStatus implements Serializable {

    @JsonProperty("task_code")
    private String taskCode;

    /**
     * A primitive int, so a reply without a status field leaves it at 0, not null.
     */
    @JsonProperty("status")
    private int status;

    public ResultGetTaskStatus() {
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
