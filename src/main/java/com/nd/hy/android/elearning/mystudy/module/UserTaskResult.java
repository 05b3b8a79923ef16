/*
 * Carries one page of tasks as the task server returns it (total and items) and, as a DBflow
 * BaseModel, also as a stored row. The userId has no JSON key, so it is empty after
 * deserialization and must be set before saving, because the table adapter keys the row by it.
 * TaskListConverter turns the items list into and out of the one TEXT column.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's study tasks of a status (kept per user and status).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTaskResult extends BaseModel implements Serializable {

    /**
     * Not in the JSON; the caller fills it, and it is used as the row's primary key.
     */
    private String userId;

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<UserTaskVo> items;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<UserTaskVo> getItems() {
        return items;
    }

    public void setItems(List<UserTaskVo> items) {
        this.items = items;
    }

    /**
     * Keeps the list in one TEXT column as its JSON.
     */
    @com.raizlabs.android.dbflow.annotation.TypeConverter
    public static class TaskListConverter extends TypeConverter<String, List<UserTaskVo>> {

        @Override
        public String getDBValue(List<UserTaskVo> model) {
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<UserTaskVo> getModelValue(String data) {
            // Reads the column's JSON back as a list of UserTaskVo.
            return ConvertUtils.getModelListValue(data, UserTaskVo.class);
        }
    }
}
