package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The settings of a promotion: its grades (from an amount on, so much off).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SalesConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("grads")
    private List<Grads> grads;

    public List<Grads> getGrads() {
        return grads;
    }

    /** A grade of a promotion: from the full amount on, the reduction. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Grads implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("full_amount")
        private float fullAmount;

        @JsonProperty("reduction_amount")
        private float reductionAmount;

        public float getFullAmount() {
            return fullAmount;
        }

        public float getReductionAmount() {
            return reductionAmount;
        }
    }
}
