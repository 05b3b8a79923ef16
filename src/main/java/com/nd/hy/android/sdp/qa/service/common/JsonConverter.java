package com.nd.hy.android.sdp.qa.service.common;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.ele.common.widget.util.CommonJsonConverter;

/**
 * The Q&A module's name for the ring's Jackson converter (plain text answers as strings, the rest
 * through the mapper).
 */
public class JsonConverter extends CommonJsonConverter {

    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
    }
}
