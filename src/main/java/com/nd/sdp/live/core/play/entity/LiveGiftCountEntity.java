package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Data of the live servers (LiveGiftCountEntity).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveGiftCountEntity implements Serializable {
}
