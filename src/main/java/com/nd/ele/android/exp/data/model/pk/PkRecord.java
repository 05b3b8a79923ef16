/*
 * Records one PK between a challenger and a defender, together with each side's pk answer value.
 * All five fields are plain strings read from JSON, so the answers are kept as strings here, not
 * as PkAnswer objects. Any field absent from the response is null.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * PkRecord of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PkRecord implements Serializable {

    @JsonProperty("pk_record_id")
    private String pkRecordId;

    @JsonProperty("challenger")
    private String challenger;

    @JsonProperty("defender")
    private String defender;

    @JsonProperty("defender_pk_answer")
    private String defenderPkAnswer;

    @JsonProperty("challenger_pk_answer")
    private String challengerPkAnswer;

    public PkRecord() {
    }

    public String getPkRecordId() {
        return pkRecordId;
    }

    public String getChallenger() {
        return challenger;
    }

    public String getDefender() {
        return defender;
    }

    public String getDefenderPkAnswer() {
        return defenderPkAnswer;
    }

    public String getChallengerPkAnswer() {
        return challengerPkAnswer;
    }

}
