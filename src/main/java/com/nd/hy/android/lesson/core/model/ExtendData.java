package com.nd.hy.android.lesson.core.model;

import java.util.HashMap;

/**
 * Extra values of a course, chapter or resource, by key (e.g. "live_status", "courseinfo_biz_view", "url"), that the
 * course platform and its plug-ins hand each other.
 */
public class ExtendData extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
