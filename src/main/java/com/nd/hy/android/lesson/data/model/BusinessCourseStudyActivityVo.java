package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The user's study activity on a resource of a business course (GET .../resources/{resource_id}/activities): the current report session and the watched spans (extra_data).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessCourseStudyActivityVo implements Serializable {

    @JsonProperty("current_session_id")
    private String currentSessionId;
    @JsonProperty("extra_data")
    private ExtraData extraData;

    public String getCurrentSessionId() {
        return currentSessionId;
    }

    public void setCurrentSessionId(String currentSessionId) {
        this.currentSessionId = currentSessionId;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    /**
     * The extra data of a study activity: the watched spans, encoded (see ELessonMacUtil.decodeProgressToList).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ExtraData implements Serializable {
        @JsonProperty("watched_data")
        private String watchedData;

        public String getWatchedData() {
            return watchedData;
        }

        public void setWatchedData(String watchedData) {
            this.watchedData = watchedData;
        }
    }

}
