package com.nd.sdp.live.core.config.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Data of the live servers (ShareBean).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareBean implements Serializable {
}
