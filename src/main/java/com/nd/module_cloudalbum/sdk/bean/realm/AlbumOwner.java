/*
 * Holds who owns an album, as a uri plus an owner type, and turns the pair into a single
 * type-prefixed owner string. Jackson fills it from the "uri" and "type" keys, ignores unknown
 * keys, and leaves null fields out when writing. build sets both fields in one call, while the
 * no-argument constructor leaves type at OWNER_TYPE_USER and uri null.
 */
package com.nd.module_cloudalbum.sdk.bean.realm;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * <p>Description: 相册拥有者类<br>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AlbumOwner implements Serializable {
    public static final String OWNER_TYPE_USER = "OWNER_TYPE_USER";
    public static final String OWNER_TYPE_GROUP = "OWNER_TYPE_GROUP";
    public static final String OWNER_TYPE_ORG = "OWNER_TYPE_ORG";
    /**
     * uri : uri
     */
    @JsonProperty("uri")
    private String uri;
    /**
     * type : OWNER_TYPE_USER/OWNER_TYPE_GROUP/OWNER_TYPE_ORG
     */
    @JsonProperty("type")
    private String type = OWNER_TYPE_USER;

    public AlbumOwner() {
        // Boolean.FALSE unboxes to false, so the print never runs and construction only applies
        // the field defaults.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建相册拥有者
     * @param uri 相册拥有者uri
     * @param type 相册拥有者类型
     * @return 相册拥有者对象
     */
    public static AlbumOwner build(String uri, String type) {
        AlbumOwner owner = new AlbumOwner();
        owner.uri = uri;
        owner.type = type;
        return owner;
    }

    /**
     * An empty or null uri gives null; otherwise the type picks the prefix. For example,
     * OWNER_TYPE_GROUP with uri "123" gives "g:123", and an unrecognised type string gives the
     * bare uri "123". A null type makes the String switch throw NullPointerException.
     */
    public String getCompletedOwner() {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        switch (type) {
            case OWNER_TYPE_USER:
                sb.append("u:");
                break;
            case OWNER_TYPE_GROUP:
                sb.append("g:");
                break;
            case OWNER_TYPE_ORG:
                sb.append("o:");
                break;
        }
        sb.append(uri);
        return sb.toString();
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
