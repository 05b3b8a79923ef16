/*
 * Reply about one upload, built only through the two factory methods, so a failure never carries
 * an address.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.pr.data;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一段录音的上传结果：成功时带下载地址
 */
public class PrTrainingUploadResult {

    @JsonProperty("id")
    private final String id;

    @JsonProperty("success")
    private final boolean success;

    @JsonProperty("url")
    private final String url;

    /**
     * Private, so success and url can only be paired the way the two factories allow.
     */
    private PrTrainingUploadResult(String id, boolean success, String url) {
        this.id = id;
        this.success = success;
        this.url = url;
    }

    public static PrTrainingUploadResult createSuccess(String id, String url) {
        return new PrTrainingUploadResult(id, true, url);
    }

    public static PrTrainingUploadResult createFailure(String id) {
        // Failure keeps the id, sets success to false and leaves url null.
        return new PrTrainingUploadResult(id, false, null);
    }

    public String getId() {
        return id;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUrl() {
        return url;
    }
}
