/*
 * Envelope for messages to and from the question-and-answer training component: an event type plus
 * its payload carried as JSON text, with helpers that parse the payload into a type and build an
 * outgoing envelope.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.pr.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;

/**
 * 与问答训练组件往来的消息：事件类型与 JSON 形式的事件数据
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrTrainingMessageEntity {

    private static final String TAG = "PrTrainingMessageEntity";

    @JsonProperty("event_type")
    private String eventType;

    @JsonProperty("event_data")
    private String eventData;

    /**
     * The no-argument constructor lets Jackson create instances when reading incoming messages.
     */
    public PrTrainingMessageEntity() {
    }

    public PrTrainingMessageEntity(String eventType, String eventData) {
        this.eventType = eventType;
        this.eventData = eventData;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventData() {
        return eventData;
    }

    /**
     * 事件数据按给定类型读出，读不出时为 null
     */
    public <T> T readValue(Class<T> clazz) {
        // A message without a payload yields null without touching the mapper.
        if (eventData == null) {
            return null;
        }
        try {
            // Parse failures are logged and turned into null, so callers must check the result.
            return ObjectMapperUtils.getMapperInstance().readValue(eventData, clazz);
        } catch (IOException e) {
            ExpLog.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * @return 一条消息的 JSON：事件类型与写成 JSON 的数据（文本原样放入）
     */
    public static String writeValue(String eventType, Object data) {
        try {
            // Text is taken as ready-made JSON, and other objects are serialised first; for
            // example, the text {"a":1} ends up as "event_data":"{\"a\":1}", an escaped string
            // inside the envelope.
            String dataJson = data instanceof String ? (String) data
                    : ObjectMapperUtils.getMapperInstance().writeValueAsString(data);
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(new PrTrainingMessageEntity(eventType, dataJson));
        } catch (JsonProcessingException e) {
            ExpLog.e(TAG, e.toString());
            return null;
        }
    }

    @Override
    public String toString() {
        return "PrTrainingMessageEntity{eventType='" + eventType + "', eventData='" + eventData + "'}";
    }
}
