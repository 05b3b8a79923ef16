/*
 * Holds one concern record that serves as both a local database row and a JSON payload. ORM
 * annotations map it to the concern table, and Jackson annotations map the server keys uri and
 * conv_id. Unknown JSON keys are ignored, and the class is Serializable.
 */
package com.nd.im.friend.sdk.concern.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;

import java.io.Serializable;

@Table(name = "concern",
        execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS concern_idx ON concern(uri ASC)")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Concern implements Serializable {
    /**
     * These are the two shake values. The add-notification handler stores SHAKE on every concern
     * it receives.
     */
    public static final int NOT_SHAKE = 0;
    public static final int SHAKE = 1;

    @Id(column = "uri")
    @JsonProperty("uri")
    public String uri;
    @Column(column = "conversationId")
    @JsonProperty("conv_id")
    public String conversationId;
    @Column(column = "shake")
    public int shake;
    @Column(column = "ring_path")
    public String ringPath;

    public void setShake(int shake) {
        this.shake = shake;
    }

    public void setRingPath(String ringPath) {
        this.ringPath = ringPath;
    }

    public String getUri() {
        return uri;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getShake() {
        return shake;
    }

    public String getRingPath() {
        return ringPath;
    }

    @Override
    public String toString() {
        // The separators are mixed: uri is followed by '=', while the other fields are followed by
        // ':'.
        StringBuilder stringBuilder = new StringBuilder("Concern:");
        stringBuilder.append("uri=").append(uri).append(",");
        stringBuilder.append("conversationId:").append(conversationId).append(",");
        stringBuilder.append("shake:").append(shake).append(",");
        stringBuilder.append("ringPath:").append(ringPath);

        return stringBuilder.toString();
    }
}
