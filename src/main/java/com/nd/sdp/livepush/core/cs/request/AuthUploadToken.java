package com.nd.sdp.livepush.core.cs.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Data of the live servers (AuthUploadToken).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthUploadToken implements Serializable {
}
