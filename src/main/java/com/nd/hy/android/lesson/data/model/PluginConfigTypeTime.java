package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The time an assistant rule compares against, as the server writes it (e.g. "2019-07-31T00:00:00.000+0800").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PluginConfigTypeTime implements Serializable {

    private static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    @JsonProperty("time")
    private String time;

    /** The time in milliseconds since 1970, or -1 when it is missing or can't be read. */
    public long toMillis() {
        if (time == null || time.isEmpty()) {
            return -1;
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
