/*
 * Shared helpers for the HttpClient hooks: one turns a header array into the record's JSON
 * headers, the other stamps the start times of a request.
 */
package com.nd.sdp.networkmonitor.httpclient;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.collect.NetworkRecord;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientUtils {

    public HttpClientUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null array gives an empty object, and a repeated header name keeps its last value. Any
     * headers set on the record earlier are replaced.
     */
    public static void inspectHeaders(NetworkRecord nr, Header[] allHeaders) {
        JSONObject object = new JSONObject();
        if (allHeaders != null) {
            for (Header header : allHeaders) {
                try {
                    object.put(header.getName(), header.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        nr.setHeaders(object);
    }


    /**
     * All three timestamps take one clock reading, so until later steps overwrite them, these
     * phases start from the same instant.
     */
    public static void requestStart(NetworkRecord nr) {
        long time = System.currentTimeMillis();
        nr.getFirstIndex().setRequestStart(time);
        nr.getFirstIndex().setResponseHeaderStart(time);
        nr.getFirstIndex().setFirstArrival(time);
    }

}
