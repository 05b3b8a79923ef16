package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A page of the course search (GET /v1/courses/search): the total and the courses of the page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseQuery implements Serializable {

    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<CourseQueryItem> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CourseQueryItem> getItems() {
        return items;
    }

    public void setItems(List<CourseQueryItem> items) {
        this.items = items;
    }

}
