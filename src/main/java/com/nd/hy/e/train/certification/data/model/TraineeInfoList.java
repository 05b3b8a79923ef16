/*
 * Jackson fills a page of trainees from JSON, skipping unknown keys at both levels; total counts
 * all trainees while items holds only this page.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a train's trainees (the users enrolled).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TraineeInfoList implements Serializable {

    /**
     * Total can exceed the page's size: total 45 with 20 items leaves 25 for other pages.
     */
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<Trainee> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Trainee> getItems() {
        return items;
    }

    public void setItems(List<Trainee> items) {
        this.items = items;
    }


    /** A user enrolled in a train. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Trainee implements Serializable {
        /**
         * Trainee has getters only; Jackson sets the private fields through these annotations.
         */
        @JsonProperty("user_id")
        private long userId;
        @JsonProperty("user_name")
        private String userName;

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
