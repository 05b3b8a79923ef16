/*
 * One sort key of a query, holding a field name and its order as plain strings. The two-argument
 * constructor is the only way to set them, since the class has no setters.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * SortParam of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SortParam implements Serializable {

    @JsonProperty("field")
    private String field;

    @JsonProperty("order")
    private String order;

    public SortParam() {
    }

    public SortParam(String field, String order) {
        this.field = field;
        this.order = order;
    }

}
