package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One item of an order's detail list ("detail_items"). Nothing reads its fields yet, so they are
 * skipped when the JSON is bound.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BillNoDetailOrderItemDetails {
}
