/*
 * Carries a reply that Jackson fills from the question_content and answer keys; missing keys leave
 * the fields null. Keep stops code shrinking from stripping or renaming the class, and the setters
 * return this for chaining.
 */
package com.nd.sdp.im.customerservice.basicService.http.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@Keep
public class AIQuestionResponse {

    @JsonProperty("question_content")
    private String mContent;

    @JsonProperty("answer")
    private String mAnswer;

    public AIQuestionResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getContent() {
        return mContent;
    }

    public AIQuestionResponse setContent(String content) {
        this.mContent = content;
        return this;
    }

    public String getAnswer() {
        return mAnswer;
    }

    public AIQuestionResponse setAnswer(String answer) {
        this.mAnswer = answer;
        return this;
    }


}
