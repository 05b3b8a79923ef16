/*
 * Jackson-bound response listing the ids of a node's parents; unknown JSON fields are ignored and
 * each list element is read as a Long.
 */
package com.nd.android.mycontact.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Example
 * {
 "ids": [202256]
 }
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgNodeParents {

    /**
     * 所有父节点的id
     */
    @JsonProperty("ids")
    @JsonDeserialize(contentAs = Long.class)
    public List<Long> parents;

    public OrgNodeParents() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends each id followed by a comma, so [1, 2] gives "1,2," and an empty list gives an empty
     * string; a null list throws NullPointerException.
     */
    public String toString(){
        StringBuilder sb=new StringBuilder();
        for (Long l:parents){
            sb.append(l).append(",");
        }
        return sb.toString();
    }
}
