// Stands in for the e-learning reader SDK's page layout: one page at a time or pages scrolled in a column.
package com.nd.sdp.ele.android.reader.core.model;

public enum ViewMode {
    SINGLE_PAGE,
    MULTI_PAGE
}
