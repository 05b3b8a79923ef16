package com.nd.hy.ele.android.search.module;

/**
 * The affiliations of a found resource, as the server sends them (not read by the app).
 */
public class Affiliations {
}
