package com.nd.smartcan.content.obj.upload.adapter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.content.s3.model.S3UpLoadToken;

import java.util.ArrayList;

/**
 * Progress of a multipart upload, kept in shared preferences so the upload can resume: the
 * initiate answer, the storage's upload id, the chunk size and the ETags of the parts sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class S3UploadStatus {

    @JsonProperty("upload_id")
    private String upload_id;
    @JsonProperty("init_token")
    private S3UpLoadToken init_token;
    @JsonProperty("etags")
    private ArrayList<String> etags;
    @JsonProperty("chunk_size")
    private int chunkSize;

    public String getUpload_id() {
        return upload_id;
    }

    public void setUpload_id(String upload_id) {
        this.upload_id = upload_id;
    }

    public S3UpLoadToken getInit_token() {
        return init_token;
    }

    public void setInit_token(S3UpLoadToken init_token) {
        this.init_token = init_token;
    }

    public ArrayList<String> getEtags() {
        return etags;
    }

    public void setEtags(ArrayList<String> etags) {
        this.etags = etags;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }
}
