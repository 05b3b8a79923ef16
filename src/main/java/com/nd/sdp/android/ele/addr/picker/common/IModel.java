package com.nd.sdp.android.ele.addr.picker.common;

/**
 * An entry a picker lists: the text it shows.
 */
public interface IModel {

    String getText();
}
