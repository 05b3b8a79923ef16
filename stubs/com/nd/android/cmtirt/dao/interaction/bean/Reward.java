/*
 * Stand-in for the maker's SDK bean: the privilege an interaction uses (its function id and the id
 * of the user's grant)
 */
package com.nd.android.cmtirt.dao.interaction.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Reward implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("function_id")
    private String functionId;

    @JsonProperty("user_function_id")
    private String userFunctionId;

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getUserFunctionId() {
        return userFunctionId;
    }

    public void setUserFunctionId(String userFunctionId) {
        this.userFunctionId = userFunctionId;
    }
}
