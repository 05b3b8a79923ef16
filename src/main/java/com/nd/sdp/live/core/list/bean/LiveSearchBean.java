/*
 * One search hit read from JSON, made of a numeric business_type and an untyped content value,
 * exposed both as public fields and through getters and setters.
 */
package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 文件描述 : 搜索bean
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveSearchBean {
    @JsonProperty("business_type")
    public long business_type;

    /**
     * 业务中间内容值
     */
    @JsonProperty("content")
    public Object content;

    public LiveSearchBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(long business_type) {
        this.business_type = business_type;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
