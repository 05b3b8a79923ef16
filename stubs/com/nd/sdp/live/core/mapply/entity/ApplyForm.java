// Stand-in for a data class of the maker's live component (com.nd.sdp.live.core.mapply.entity) absent from the sources: the fields its callers read and write.
package com.nd.sdp.live.core.mapply.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

/**
 * Data of the live servers (ApplyForm).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplyForm extends MarsNetEntity {
}
