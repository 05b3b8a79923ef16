/*
 * Holds the request body for posting a question. Jackson writes the three private fields under the
 * JSON names app_key, qid and conversation_id. Each setter returns the same instance so calls can
 * be chained, and fields that are never set stay null.
 */
package com.nd.sdp.im.customerservice.basicService.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class AIQuestionReqArg {
    @JsonProperty("app_key")
    private String mAppkey;
    @JsonProperty("qid")
    private String mQuestionId;
    @JsonProperty("conversation_id")
    private String mConvId;

    public AIQuestionReqArg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AIQuestionReqArg setAppKey(String appKey){
        this.mAppkey = appKey;
        return  this;
    }

    public AIQuestionReqArg setQuestionId(String questionId){
        this.mQuestionId = questionId;
        return this;
    }

    public AIQuestionReqArg setConvId(String convId){
        this.mConvId = convId;
        return this;
    }
}
