/*
 * Holds one organization relation read from JSON: Jackson fills the four annotated fields by their
 * snake_case keys, and the getters return the values through the OrgRelation interface. Getter and
 * setter detection is off, so only the @JsonProperty fields take part in mapping. Unknown keys are
 * skipped, and numeric keys missing from the JSON leave 0.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.bean.OrgRelation;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgRelationInternal implements OrgRelation {

    @JsonProperty("inst_id")
    private long mInstId;

    @JsonProperty("parent_id")
    private long mParentId;

    @JsonProperty("node_path")
    private String mNodePath;

    @JsonProperty("seq")
    private int mSeq;

    public OrgRelationInternal() {
        // Boolean.FALSE unboxes to false, so this body never runs; it only leaves the class with a
        // compile-time reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getParentId() {
        return mParentId;
    }

    public long getInstId() {
        return mInstId;
    }

    @Override
    public String getNodePath() {
        return mNodePath;
    }

    public int getSeq() {
        return mSeq;
    }

}
