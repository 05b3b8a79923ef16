/*
 * A serializable Jackson bean for one specification attribute, holding a name and its value as
 * strings under the keys name and value.
 */
package com.nd.android.storesdk.bean.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 规格属性（名称与取值）
 */
public class AttributeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("name")
    private String name;

    @JsonProperty("value")
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
