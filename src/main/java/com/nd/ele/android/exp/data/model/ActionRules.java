/*
 * Holds the server's verdict on an action: a boolean result and, nested, an Action with a code, a
 * message and Params carrying a cmp_link. Jackson fills the fields from JSON and skips keys it
 * does not know. There are no setters, so an instance is read-only after parsing.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * ActionRules of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionRules implements Serializable {

    /**
     * Reads false when the key is absent, since a missing boolean keeps the Java default.
     */
    @JsonProperty("result")
    private boolean result;

    @JsonProperty("action")
    private Action action;

    public ActionRules() {
    }

    public boolean isResult() {
        return result;
    }

    public Action getAction() {
        return action;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Action implements Serializable {

        @JsonProperty("code")
        private String code;

        @JsonProperty("message")
        private String message;

        /**
         * Null when the JSON has no params object, so check it before calling getCmpLink.
         */
        @JsonProperty("params")
        private Params params;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public Params getParams() {
            return params;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Params implements Serializable {

            @JsonProperty("cmp_link")
            private String cmpLink;

            public String getCmpLink() {
                return cmpLink;
            }
        }
    }
}
