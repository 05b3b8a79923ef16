package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The time block of an order ("time"). Nothing reads its fields yet, so they are skipped when the
 * JSON is bound.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BillNoDetailOrderItemTime {
}
