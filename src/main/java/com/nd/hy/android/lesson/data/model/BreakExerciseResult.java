/*
 * Reply holding an integer result code and a message; with only a no-argument constructor and no
 * setters, Jackson fills both private fields through their annotations.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class BreakExerciseResult {
    @JsonProperty("result")
    private int result;
    @JsonProperty("message")
    private String message;

    public BreakExerciseResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
