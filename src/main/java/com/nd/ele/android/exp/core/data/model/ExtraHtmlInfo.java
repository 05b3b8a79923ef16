/*
 * Serializable Jackson bean that pairs a model id with an extra HTML string, mapped from the JSON
 * keys model_id and extra_html.
 */
package com.nd.ele.android.exp.core.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 额外的html信息
 */

public class ExtraHtmlInfo implements Serializable {

    @JsonProperty("model_id")
    private String modelId;

    @JsonProperty("extra_html")
    private String extraHtml;


    /**
     * The no-argument constructor lets Jackson create the bean before it fills the annotated
     * fields.
     */
    public ExtraHtmlInfo() {
    }


    public ExtraHtmlInfo(String modelId, String extraHtml) {
        this.modelId = modelId;
        this.extraHtml = extraHtml;
    }


    public String getModelId() {
        return modelId;
    }


    public void setModelId(String modelId) {
        this.modelId = modelId;
    }


    public String getExtraHtml() {
        return extraHtml;
    }


    public void setExtraHtml(String extraHtml) {
        this.extraHtml = extraHtml;
    }
}
