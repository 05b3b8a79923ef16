package com.nd.sdp.live.core.play.dao.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Data of the live servers (LiveVipDanmakuSendRequest).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveVipDanmakuSendRequest implements Serializable {
}
