package com.nd.setting.module.log.model.cs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.content.base.authorize.IGetSession;

import java.util.UUID;

/**
 * 日志服务-新建日志记录结果(实体类): the record's id, the content-service path the log file is
 * uploaded to, and the content-service session the upload uses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsNewLogRecordResult implements IGetSession {
    @JsonProperty("id")
    private String id;
    @JsonProperty("download")
    private String download;
    @JsonProperty("session")
    private String session;

    public String getId() {
        return id;
    }

    public String getDownload() {
        return download;
    }

    @Override
    public UUID getSession() {
        return session == null ? null : UUID.fromString(session);
    }
}
