package com.nd.sdp.live.core.play.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Data of the live servers (LiveRollCallResp).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveRollCallResp implements Serializable {
}
