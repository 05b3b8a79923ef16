/*
 * Holds the JSON form of a content-service entry. Each field is bound to a snake_case key through
 * @JsonProperty, and unknown top-level keys are ignored. Fields that have only a getter, such as
 * service_id, uid, hits, the timestamps and flag, are still filled on deserialization because
 * Jackson writes the annotated private fields directly. The nested INode carries the stored
 * content's digest, size, MIME type, extension, link count, ip and creation time. Both classes are
 * Serializable, so an entry can be passed as a Java-serialized extra.
 */
package com.nd.smartcan.content.base.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.UUID;

/**
 * A directory entry of the content service: the object at a path, with the inode that holds its
 * content. type 0 is a folder, 1 a file, 2 a link to stored content; valid is -1 while the
 * upload behind it is not confirmed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Dentry implements Serializable {

    /**
     * Jackson reads the UUID from its string form; a malformed id string makes deserialization of
     * the whole entry throw.
     */
    @JsonProperty("dentry_id")
    private UUID dentryId;
    @JsonProperty("path")
    private String path;
    @JsonProperty("name")
    private String name;
    /**
     * A primitive int, so a missing "type" key reads as 0 rather than as absent.
     */
    @JsonProperty("type")
    private int type;
    /**
     * A missing "valid" key reads as 0, not -1, so absence is not treated as unconfirmed.
     */
    @JsonProperty("valid")
    private int valid;
    @JsonProperty("scope")
    private int scope;
    /**
     * Stays null when the answer has no "inode" object, so callers must check before reading the
     * size or MD5.
     */
    @JsonProperty("inode")
    private INode iNode;
    @JsonProperty("service_id")
    private UUID serviceId;
    @JsonProperty("parent_id")
    private UUID parentId;
    @JsonProperty("inode_id")
    private UUID iNodeId;
    /**
     * Boxed, like the timestamps below, so a missing or null value stays null, and unboxing it
     * without a check throws NullPointerException.
     */
    @JsonProperty("uid")
    private Long uid;
    @JsonProperty("hits")
    private int hits;
    @JsonProperty("create_at")
    private Long createAt;
    @JsonProperty("update_at")
    private Long updateAt;
    @JsonProperty("expire_at")
    private Long expireAt;
    @JsonProperty("flag")
    private int flag;

    public UUID getServiceId() {
        return serviceId;
    }

    public UUID getParentId() {
        return parentId;
    }

    public UUID getINodeId() {
        return iNodeId;
    }

    public Long getUid() {
        return uid;
    }

    public int getHits() {
        return hits;
    }

    public Long getCreateAt() {
        return createAt;
    }

    public Long getUpdateAt() {
        return updateAt;
    }

    public Long getExpireAt() {
        return expireAt;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * The accessor annotations repeat the field's key so that Jackson merges field, getter and
     * setter into one property; a different name here would create a second JSON property.
     */
    @JsonProperty("dentry_id")
    public UUID getDentryId() {
        return dentryId;
    }

    @JsonProperty("dentry_id")
    public void setDentryId(UUID dentryId) {
        this.dentryId = dentryId;
    }

    @JsonProperty("path")
    public String getPath() {
        return path;
    }

    @JsonProperty("path")
    public void setPath(String path) {
        this.path = path;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("type")
    public int getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(int type) {
        this.type = type;
    }

    @JsonProperty("valid")
    public int getValid() {
        return valid;
    }

    @JsonProperty("valid")
    public void setValid(int valid) {
        this.valid = valid;
    }

    @JsonProperty("scope")
    public int getScope() {
        return scope;
    }

    @JsonProperty("scope")
    public void setScope(int scope) {
        this.scope = scope;
    }

    @JsonProperty("inode")
    public INode getINode() {
        return iNode;
    }

    @JsonProperty("inode")
    public void setINode(INode iNode) {
        this.iNode = iNode;
    }

    /**
     * The stored content of a dentry.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    /** Builds an empty entry (no id, no inode). */
    public static class DentryBuilder {
        public Dentry build() {
            return new Dentry();
        }
    }

    /**
     * Content record nested under "inode". Its size is a primitive long, so an absent size reads
     * as 0, while create_at is boxed and stays null.
     */
    public static class INode implements Serializable {

        @JsonProperty("md5")
        private String md5;
        @JsonProperty("size")
        private long size;
        @JsonProperty("mime")
        private String mime;
        @JsonProperty("ext")
        private String ext;
        @JsonProperty("links")
        private int links;
        @JsonProperty("ip")
        private String ip;
        @JsonProperty("create_at")
        private Long createAt;

        public String getExt() {
            return ext;
        }

        public int getLinks() {
            return links;
        }

        public String getIP() {
            return ip;
        }

        public Long getCreateAt() {
            return createAt;
        }

        @JsonProperty("md5")
        public String getMd5() {
            return md5;
        }

        @JsonProperty("md5")
        public void setMd5(String md5) {
            this.md5 = md5;
        }

        @JsonProperty("size")
        public long getSize() {
            return size;
        }

        @JsonProperty("size")
        public void setSize(long size) {
            this.size = size;
        }

        @JsonProperty("mime")
        public String getMIME() {
            return mime;
        }

        @JsonProperty("mime")
        public void setMIME(String mime) {
            this.mime = mime;
        }
    }
}
