/*
 * Holds one parent link of an organization, read from JSON as an element of OrgInfoInternal's
 * org_relation list and exposed through OrgRelation. Only the four annotated fields are mapped and
 * unknown keys are skipped. toString uses Util.obj2json and falls back to Object's text.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.OrgRelation;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;

/**
 * 组织关系对象
 */

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgRelationInternal implements OrgRelation {

    @JsonProperty("inst_id")
    private long mInstId;

    @JsonProperty("parent_id")
    private long mParentId;

    @JsonProperty("node_path")
    private String mNodePath;

    /**
     * Held as an int, while OrgNodeInfoInternal holds its seq as a String; 0 when the key is
     * absent.
     */
    @JsonProperty("seq")
    private int mSeq;

    /**
     * 父节点ID
     *
     * @return
     */
    @Override
    public long getParentId() {
        return mParentId;
    }

    /**
     * 企业ID
     *
     * @return
     */
    public long getInstId() {
        return mInstId;
    }

    /**
     * 节点路径
     *
     * @return
     */
    @Override
    public String getNodePath() {
        return mNodePath;
    }

    /**
     * 企业中的顺序
     *
     * @return
     */
    public int getSeq() {
        return mSeq;
    }

    @Override
    public String toString() {
        try {
            return Util.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
