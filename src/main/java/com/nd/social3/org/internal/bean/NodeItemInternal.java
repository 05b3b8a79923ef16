/*
 * Carries a lightweight node entry, filled by Jackson from JSON or by the six-argument
 * constructor, and exposes it through NodeItem. Getter and setter detection is off, so only the
 * annotated fields are read or written, and unknown JSON keys are ignored. Unlike
 * NodeInfoInternal, this class holds is_org as a boolean.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodeItemInternal implements NodeItem {
    @JsonProperty(value = "node_id")
    private long mNodeId;
    @JsonProperty(value = "node_name")
    private String mNodeName;
    @Deprecated
    @JsonProperty(value = "obj_id")
    private long mObjId;
    @JsonProperty(value = "is_org")
    private boolean mIsOrg;
    @JsonProperty(value = "node_type")
    private String mNodeType;
    /**
     * Read from user_seq; it stays 0 when the key is absent.
     */
    @JsonProperty(value = "user_seq")
    private int mUserSeq;

    public NodeItemInternal(){}

    /**
     * Argument order differs from field order: nodeType comes before isOrg and objId after it, so
     * positional calls must follow this list.
     */
    public NodeItemInternal(long nodeId,
                            String nodeName,
                            String nodeType,
                            boolean isOrg,
                            long objId,
                            int userSeq){
        mNodeId = nodeId;
        mNodeName = nodeName;
        mNodeType = nodeType;
        mIsOrg = isOrg;
        mObjId = objId;
        mUserSeq = userSeq;
    }

    @Override
    public long getNodeId() {
        return mNodeId;
    }

    @Override
    public String getNodeName() {
        return mNodeName;
    }

    @Deprecated
    @Override
    public long getObjId() {
        return mObjId;
    }

    @Override
    public int getUserSeq() {
        return mUserSeq;
    }

    @Override
    public boolean isOrg() {
        return mIsOrg;
    }

    @Override
    public String getNodeType() {
        return mNodeType;
    }

    @Override
    public String toString() {
        try {
            // Falls back to Object's text after printing the stack trace when obj2json throws
            // IOException.
            return Util.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
