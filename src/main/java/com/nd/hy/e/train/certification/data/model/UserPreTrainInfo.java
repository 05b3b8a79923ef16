/*
 * Jackson reads a pre-train's details from pre_train and the user's status number from
 * user_train_status into one Serializable object, ignoring other keys.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A pre-train of a train with the user's status in it (2: finished).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPreTrainInfo implements Serializable {

    @JsonProperty("pre_train")
    private PreTrainDetail preTainDetail;
    /**
     * As an int this stays 0 when the key is missing, never null, so 0 cannot be told apart from
     * an absent status.
     */
    @JsonProperty("user_train_status")
    private int userTrainStatus;

    public PreTrainDetail getPreTainDetail() {
        return preTainDetail;
    }

    public void setPreTainDetail(PreTrainDetail preTainDetail) {
        this.preTainDetail = preTainDetail;
    }

    public int getUserTrainStatus() {
        return userTrainStatus;
    }

    public void setUserTrainStatus(int userTrainStatus) {
        this.userTrainStatus = userTrainStatus;
    }


}
