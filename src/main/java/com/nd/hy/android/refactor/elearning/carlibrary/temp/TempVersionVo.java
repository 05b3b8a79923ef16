/*
 * Jackson holder for a configuration version number, read from the capitalised JSON key Version.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.temp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 获取配置版本
 */

public class TempVersionVo implements Serializable {

    @JsonProperty("Version")
    private long Version;

    public long getVersion() {
        return Version;
    }

    public void setVersion(long version) {
        Version = version;
    }
}
