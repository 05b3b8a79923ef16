/*
 * A serializable Jackson bean for a goods tag: a long id, a name and a code string, each bound by
 * its JSON key.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 商品标签
 */
public class GoodsTagInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private long id;

    @JsonProperty("name")
    private String name;

    /**
     * A string code kept separately from the numeric id. The class does not check that either is
     * unique.
     */
    @JsonProperty("code")
    private String code;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
