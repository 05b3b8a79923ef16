package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Data of the live servers (SponsorBean).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SponsorBean implements Serializable {
}
