/*
 * Jackson reads a train's appraisal statistics into this Serializable holder: avg_star and total,
 * with every other JSON key ignored.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The train's appraisal statistics: mean star rating and count of appraisals.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppraiseStatInfo implements Serializable {

    /**
     * A mean of stars, so it can be fractional, e.g. 4.5. It stays 0.0 when the key is absent, and
     * total stays 0.
     */
    @JsonProperty("avg_star")
    private double avgStar;
    @JsonProperty("total")
    private int total;

    public double getAvgStar() {
        return avgStar;
    }

    public void setAvgStar(double avgStar) {
        this.avgStar = avgStar;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }


}
