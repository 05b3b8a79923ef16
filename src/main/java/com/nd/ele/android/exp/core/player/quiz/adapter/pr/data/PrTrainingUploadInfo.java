/*
 * Parsed from the training component's upload request: an id and the local path of the recording,
 * with unknown keys ignored.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.pr.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 问答训练组件要上传的一段录音
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrTrainingUploadInfo {

    @JsonProperty("id")
    private String id;

    @JsonProperty("record_file_path")
    private String recordFilePath;

    public String getId() {
        return id;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }
}
