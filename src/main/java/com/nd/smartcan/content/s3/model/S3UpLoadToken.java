package com.nd.smartcan.content.s3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What the content service answers to a direct-upload step: the inode and dentry the upload
 * goes to, and the signed parameters of the storage request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class S3UpLoadToken {

    @JsonProperty("inode_id")
    public String mINodeId;
    @JsonProperty("dentry_id")
    public String mDentryId;
    @JsonProperty("name")
    public String mName;
    @JsonProperty("path")
    public String mPath;
    @JsonProperty("upload_params")
    public S3UpLoadParams mUpLoadParams;
}
