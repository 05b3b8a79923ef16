/*
 * Holds the extra-information block of the comment component's parameters: one nested source-info
 * object, read from and written to JSON under the key "source".
 */
package com.nd.sdp.android.commentui.bean.cmpparam;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 组件参数配置：附加信息类
 *
 */
public class CommentListAddationInfo implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -7650297534542681400L;

    @JsonProperty("source")
    private CommentListParamSourceParamInfo info;

    public CommentListAddationInfo() {
        // Boolean.FALSE unboxes to false, so this body never runs; the branch only puts a
        // reference to Hack in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CommentListParamSourceParamInfo getInfo() {
        return info;
    }

    public void setInfo(CommentListParamSourceParamInfo info) {
        this.info = info;
    }
}
