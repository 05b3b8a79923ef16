/*
 * A DBFlow model that Jackson fills from the platform's answer on whether a train may be opened.
 * Only trainId and result become table columns, and trainId never comes from the JSON.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * Whether the platform lets the user open a train (table TrainActionRule); when not, the action to take: redirect to its cmp link, or prompt its message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainActionRule extends BaseModel implements Serializable {

    /**
     * Excluded from JSON, so the caller has to set it before saving, because the table uses it as
     * the primary key.
     */
    @JsonIgnore
    private String trainId;

    /**
     * Stored as 1 or 0 in the table, and defaults to false when the JSON omits it.
     */
    @JsonProperty("result")
    private boolean result;

    /**
     * Not a table column, so a rule loaded back from the database has a null action.
     */
    @JsonProperty("action")
    private TrainAction action;

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public TrainAction getAction() {
        return action;
    }

    public void setAction(TrainAction action) {
        this.action = action;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TrainAction implements Serializable {
        @JsonProperty("code")
        private String code;
        @JsonProperty("message")
        private String message;
        @JsonProperty("params")
        private Params params;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public Params getParams() {
            return params;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Params implements Serializable {
            /**
             * The cmp_link value of the params, which is null when the params omit it.
             */
            @JsonProperty("cmp_link")
            private String cmpLink;

            public String getCmpLink() {
                return cmpLink;
            }
        }
    }
}
