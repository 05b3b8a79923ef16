package com.nd.sdp.live.core.list.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

/**
 * Data of the live servers (ShareOperationResp).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareOperationResp extends MarsNetEntity {
}
