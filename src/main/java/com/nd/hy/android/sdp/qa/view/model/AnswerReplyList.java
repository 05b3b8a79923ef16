package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the replies to an answer: the total count and the replies of this page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnswerReplyList implements Serializable {

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<ReplyReturnVo> replyList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ReplyReturnVo> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyReturnVo> replyList) {
        this.replyList = replyList;
    }
}
