package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One of the user's study tasks: its name, the user's status in it (0 not started, 1 underway, 2 not passed, 3 passed, 4 ended).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTaskVo implements Serializable {

    @JsonProperty("task_id")
    private String taskId;

    @JsonProperty("task_name")
    private String taskName;

    @JsonProperty("status")
    private int status;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getStatus() {
        return status;
    }
}
