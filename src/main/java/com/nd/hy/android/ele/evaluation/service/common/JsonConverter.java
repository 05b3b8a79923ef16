package com.nd.hy.android.ele.evaluation.service.common;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.ele.common.widget.util.CommonJsonConverter;

/**
 * Reads and writes the evaluation server's bodies with Jackson (the ring's converter).
 */
public class JsonConverter extends CommonJsonConverter {

    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
    }
}
