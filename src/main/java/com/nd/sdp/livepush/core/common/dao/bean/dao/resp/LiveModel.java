package com.nd.sdp.livepush.core.common.dao.bean.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Data of the live servers (LiveModel).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveModel implements Serializable {
}
