// Stand-in for a data class of the maker's live component (com.nd.sdp.live.core.cs.request) absent from the sources: the fields its callers read and write.
package com.nd.sdp.live.core.cs.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Data of the live servers (AuthUploadToken).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthUploadToken implements Serializable {
}
