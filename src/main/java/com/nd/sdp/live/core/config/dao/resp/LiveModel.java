package com.nd.sdp.live.core.config.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Data of the live servers (LiveModel).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveModel implements Serializable {
}
